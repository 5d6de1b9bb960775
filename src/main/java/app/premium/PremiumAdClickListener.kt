/*
 * Handles clicks on the premium screen. Modes 0 and 1 show an interstitial ad and pass
 * PremiumCallbackLambda as its callback, which closes the screen, while any other mode closes the
 * screen at once.
 */
package app.premium

import android.view.View
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment

class PremiumAdClickListener : View.OnClickListener {
    val fragment: PremiumFragment
    val mode: Int
    
    override fun onClick(v: View) {
        val defaultValue = PremiumFragment.DEFAULT_VALUE
        when (this.mode) {
            0 -> {
                val activity =
                    fragment
                        .activity
                // A detached fragment has no activity, so the click is ignored rather than showing
                // an ad without a host.
                if (activity != null) {
                    val interstitialAd = InterstitialAdHelper.interstitialAd
                    // Both ad modes use the same ad unit string and differ only in the mode given
                    // to the callback, which closes the screen for either value.
                    InterstitialAdHelper.showInterstitial(
                        activity,
                        activity.getString(
                            R.string.inter_weekly_screen
                        ),
                        true,
                        PremiumCallbackLambda(fragment, 0)
                    )
                }
            }
            1 -> {
                val activity =
                    fragment
                        .activity
                if (activity != null) {
                    val interstitialAd = InterstitialAdHelper.interstitialAd
                    InterstitialAdHelper.showInterstitial(
                        activity,
                        activity.getString(
                            R.string.inter_weekly_screen
                        ),
                        true,
                        PremiumCallbackLambda(fragment, 1)
                    )
                }
            }
            else -> fragment.onCloseClicked()
        }
    }

    constructor (fragment: PremiumFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }
}
