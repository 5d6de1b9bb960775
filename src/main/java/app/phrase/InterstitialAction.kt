/*
 * Runs one navigation or ad step, chosen by kind, as a no-argument function, so it can be passed
 * wherever a plain callback is expected. The bookmark branch passes two DialogClickHandler objects
 * (kinds 4 and 5) to the interstitial helper, and those decide what happens next.
 */
package app.phrase

import app.bookmark.DialogClickHandler
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseBookFragment
import navigation.NavigationUtils

/**
 * Kinds 0 and 1 leave a PhraseBookFragment, popping destination itemId (its own). Other kinds treat fragment as a
 * BookmarkFragment and show an interstitial. A fragment of the wrong type throws
 * ClassCastException.
 */
class InterstitialAction(val fragment: BaseFragment, val itemId: Int, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // With inclusive set to true, popBackStack removes itemId itself along with every
            // destination above it.
            0 -> NavigationUtils.findNavController(fragment as PhraseBookFragment).popBackStack(itemId, true)
            1 -> NavigationUtils.findNavController(fragment as PhraseBookFragment).popBackStack(itemId, true)
            else -> {
                val fragB = fragment as BookmarkFragment
                val contextA = fragB.activity
                // If the activity is null or is not a MainActivity, no ad is shown, but the event
                // below is still logged.
                if (contextA is MainActivity) { // Ensure context is from MainActivity
                    val remoteAdId = contextA.getString(R.string.inter_ad_res)
                    app.ads.InterstitialAdHelper.showInterstitialWithCallbacks(
                        contextA,
                        remoteAdId,
                        true,
                        DialogClickHandler(fragB, 4),
                        DialogClickHandler(fragB, 5)
                    )
                }
                if (itemId == R.id.homeFragment) {
                    fragB.logEvent("Home_History_frag_back_2home_press")
                } else {
                    fragB.logEvent("Home_History_frag_back_2home_press")
                }
            }
        }
    }
}
