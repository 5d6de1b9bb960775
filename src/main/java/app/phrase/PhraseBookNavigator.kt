/*
 * Opens the phrase translation screen for a tapped category after logging the category and showing
 * an interstitial ad. Both callbacks given to the ad helper do the same thing: they put the item
 * in a bundle under "phraseItemKey" and navigate along action_lowerBook_tonextBook.
 */
package app.phrase

import android.os.Bundle
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseBookFragment
import navigation.NavigationUtils

class PhraseBookNavigator(
    val fragment: PhraseBookFragment
) {

    fun openPhraseTranslation(item: PhraseItem) {

        val mainTitle = item.mainTitle

        fragment.logEvent("phrasebook_frag_$mainTitle")
        // A fragment with no activity logs the tap but opens nothing.
        fragment.activity?.let { activity ->
            val navController = NavigationUtils.findNavController(fragment)

            app.ads.InterstitialAdHelper.showInterstitialWithCallbacks(
                activity,
                activity.getString(R.string.inter_ad_res),
                true,
                {
                    val bundle = Bundle().apply {
                        putParcelable("phraseItemKey", item)
                    }

                    val currentDestinationId = navController.currentDestination?.id
                    // Navigation happens only while the controller is still on phraseBookFragment.
                    // This stops a late or repeated callback from firing the action from another
                    // destination, where it does not exist.
                    if (currentDestinationId == R.id.phraseBookFragment) {
                        navController.navigate(R.id.action_lowerBook_tonextBook, bundle)
                    }
                },
                {
                    val bundle = Bundle().apply {
                        putParcelable("phraseItemKey", item)
                    }

                    val currentDestinationId = navController.currentDestination?.id
                    if (currentDestinationId == R.id.phraseBookFragment) {
                        navController.navigate(R.id.action_lowerBook_tonextBook, bundle)
                    }
                }
            )
        }
    }
}
