package base

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity

/**
 * Base of the app's screens: analytics events go through the host MainActivity.
 */
open class BaseFragment : Fragment() {

    fun logEvent(event: String) {
        (activity as? MainActivity)?.logEvent(event)
    }

    /** Logs that a screen was shown, as an analytics event of that name. */
    fun logScreen(screen: String) {
        logEvent(screen)
    }

    /**
     * Shows [selected] as the chosen plan card and [other] as not chosen. [price] and [trialPrice]
     * are the chosen plan's price and trial offer; the swap itself is the same for every plan.
     */
    fun selectCard(selected: ConstraintLayout, other: ConstraintLayout, price: String, trialPrice: String = "") {
        selected.setBackgroundResource(R.drawable.bg_plan_selected)
        other.setBackgroundResource(R.drawable.bg_plan_unselected)
    }

    /** Returns to the screen opened before this one; with none left, the activity closes. */
    fun openLatestFragment(activity: FragmentActivity, navController: NavController) {
        if (!navController.popBackStack()) activity.finish()
    }

    /**
     * Shows the screens' interstitial (loading one when none is ready) before [onNext]; without
     * MainActivity as host, [onNext] runs at once. [screenKey] names the screen in the log.
     */
    fun loadOrShowInterstitialAd(screenKey: String, onNext: () -> Unit) {
        val activity = activity as? MainActivity ?: return onNext()
        android.util.Log.d("Interstitial_ad_log", "loadOrShowInterstitialAd: $screenKey")
        InterstitialAdHelper.showInterstitialWithCallbacks(activity, activity.getString(R.string.inter_screens_ids), true, {}, onNext)
    }
}
