/*
 * Handles the bookmark screen's dialog and navigation clicks by an integer action code, with each
 * instance bound to one fragment and one code. Codes 0 and 6 show and dismiss the delete dialog,
 * and 1, 2, 4 and 5 pop the back stack. Code 3 hands navigation to an interstitial ad, passing new
 * handlers with codes 1 and 2 as its callbacks. Any other code deletes all bookmarks.
 */
package app.bookmark

import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click or ad callback is
 * expected.
 */
class DialogClickHandler(private val fragment: BookmarkFragment, private val action: Int) :
    () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                fragment.logEvent("History_frag_delete_press")
                // The check stops repeated presses from showing the dialog again; the !! makes
                // both calls throw if the fragment's dialog is null.
                if (!fragment.dialog!!.isShowing) {
                    fragment.dialog!!.show()
                }
            }

            1 -> {
                fragment.findNavController().popBackStack()
            }

            2 -> fragment.findNavController().popBackStack()

            3 -> {
                val navController = fragment.findNavController()

                // Throws NullPointerException when there is no current back-stack entry.
                val currentDestinationId = navController.currentBackStackEntry!!.destination.id

                val activity = fragment.activity
                if (activity != null) {
                    fragment.logEvent("back to home from History")
                    if (activity is MainActivity) {
                        val ad = InterstitialAdHelper.interstitialAd
                        val adId = activity.getString(R.string.admob_interstitial_id)
                        // This branch never pops the back stack itself; the screen is left only
                        // through the handlers with codes 1 and 2 given here.
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            activity,
                            adId,
                            true,
                            DialogClickHandler(fragment, 1),
                            DialogClickHandler(fragment, 2)
                        )
                    }

                }
                if (currentDestinationId == R.id.bookmarkFragment) {
                    fragment.logEvent("Home_History_frag_back_2home_press")
                } else {
                    fragment.logEvent("Home_History_frag_back_2home_press")
                }
            }

            4 -> fragment.findNavController().popBackStack()

            5 -> fragment.findNavController().popBackStack()

            6 -> {
                fragment.logEvent("History_frag_delete_cancel_press")
                if (fragment.dialog!!.isShowing) {
                    fragment.dialog!!.dismiss()
                }
            }

            else -> {
                fragment.logEvent("History_frag_delete_clearall_press")
                // Deletion is a suspend call, so it runs in the fragment's lifecycle scope and is
                // cancelled along with that lifecycle.
                fragment.lifecycleScope.launch {
                    fragment.deleteBookmarksAndClose()
                }
            }
        }
    }
}
