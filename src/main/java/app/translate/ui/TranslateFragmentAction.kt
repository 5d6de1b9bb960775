/*
 * Callbacks for the translate screen, chosen by index: going home, continuing after the exit
 * interstitial, handling the back press, or asking the fragment to maybe show an interstitial. The
 * back-press index builds two more instances of this class as the ad's callbacks. Each of them
 * carries the activity and NavController captured at that moment.
 */
package app.translate.ui

import app.ads.InterstitialAdHelper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment

/**
 * The index picks which action runs when this is invoked as a no-argument callback. Indices 2 and 3 run
 * after the exit interstitial, when the fragment has left: they use the activity and NavController taken
 * while the back press ran.
 */
class TranslateFragmentAction(
    val fragment: TranslateEverythingFragment, val index: Int,
    val activity: FragmentActivity? = null, val navController: NavController? = null
) : () -> Unit {

    /**
     * invoke forwards to execute, where the index alone picks the branch.
     */
    override fun invoke() {
        execute()
    }

    private fun execute() {
        when (index) {
            0 -> {

                // Navigation happens only while translateFragment is the current destination; from
                // any other destination, indices 0 and 1 do nothing.
                val navController = fragment.findNavController()
                navController.currentDestination?.takeIf { it.id == R.id.translateFragment }?.let {
                    navController.navigate(R.id.homeFragment, null)
                }

            }

            1 -> {
                val navController = fragment.findNavController()
                navController.currentDestination?.takeIf { it.id == R.id.translateFragment }?.let {
                    navController.navigate(R.id.homeFragment, null)
                }

            }

            // Indices 2 and 3 need both activity and navController; invoking them without either
            // throws NullPointerException.
            2 -> TranslateEverythingFragment.navigateAfterOnboarding(fragment, activity!!, navController!!)

            3 -> TranslateEverythingFragment.navigateAfterOnboarding(fragment, activity!!, navController!!)

            4 -> {
                fragment.logEvent("home_translator_frag_back_2home_press")
                fragment.logEvent("translator_frag_back_2home_press")
                val activity = fragment.activity;
                (activity as? MainActivity)?.let {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        it, it.getString(R.string.Interstitial_EXIT), true,
                        { TranslateFragmentAction(fragment, 2, it, navController).invoke() },
                        { TranslateFragmentAction(fragment, 3, it, navController).invoke() }
                    )
                }
            }

            // Index 5 and any unlisted index both call maybeShowInterstitialAd.
            5 -> fragment.maybeShowInterstitialAd()

            else -> fragment.maybeShowInterstitialAd()
        }
    }
}
