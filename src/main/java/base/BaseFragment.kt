package base

import androidx.fragment.app.Fragment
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
