/*
 * Handles a back press from the phrase book according to kind. Kinds 0 and 1 navigate back at
 * once. Any other kind logs the press and shows an interstitial. Its two callbacks are new
 * PhraseBookBackAction objects of kinds 0 and 1, so whichever one the helper runs navigates back.
 */
package app.phrase

import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseBookFragment

class PhraseBookBackAction(val fragment: PhraseBookFragment, val kind: Int) : () -> Unit {

    override fun invoke() {
        val fragA = fragment
        when (kind) {
            0 -> {
                PhraseBookFragment.navigateBack(fragA)
            }
            1 -> {
                PhraseBookFragment.navigateBack(fragA)

            }
            else -> {
                val context = fragA.activity
                // When the fragment has no activity, nothing is logged, no ad is shown and nothing
                // navigates.
                if (context != null) {
                    fragA.logEvent("home_phrasebook_frag_back_2home_press")
                    if (context is MainActivity) {
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            context,
                            context.getString(R.string.inter_ad_res),
                            true,
                            PhraseBookBackAction(fragA, 0),
                            PhraseBookBackAction(fragA, 1)
                        )
                    }
                }
            }
        }
    }
}
