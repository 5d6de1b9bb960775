/*
 * Maps a screen index to a back action for the phrase detail screen; as a no-argument function it
 * can be handed to any code that expects a Unit callback.
 */
package app.phrase

import app.ads.InterstitialAdHelper
import navigation.NavigationUtils
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseDetailFragment

class PhraseDetailActions(private val fragment: PhraseDetailFragment, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            // Indexes 0 through 3 pop one level off the navigation stack.
            0, 1, 2, 3 -> {
                NavigationUtils.findNavController(fragment).navigateUp()
            }
            4, 5 -> {
                fragment.backToHome()
            }
            else -> {
                // Any other index, negatives included, needs an attached MainActivity; both
                // callbacks given to the ad helper call backToHome, so either path ends on home.
                fragment.activity?.let {
                    fragment.logEvent("back to home from conversation")
                    if (it is MainActivity) {
                        val ad = InterstitialAdHelper.interstitialAd
                        val adText = it.getString(R.string.ad_back_to_home)
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            it,
                            adText,
                            true,
                            { fragment.backToHome() },
                            { fragment.backToHome() }
                        )
                    }
                }
            }
        }
    }
}
