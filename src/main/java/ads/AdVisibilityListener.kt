/*
 * Shows or hides the main activity's banner container as navigation moves between screens. Each
 * destination change goes to updateAdVisibility, which matches the destination id against a fixed
 * set of screens. On those screens, while BillingState.isSetUpComplete is false, it loads the
 * banner and shows the container only with a network; any other destination hides it.
 */
package ads

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import app.ads.InterstitialAdHelper

class AdVisibilityListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        updateAdVisibility(controller, destination)
    }

    fun updateAdVisibility(controller: NavController, destination: NavDestination) {

        val act = activity
        val ad = InterstitialAdHelper.interstitialAd
        val isNetworkAvailable = InterstitialAdHelper.isNetworkAvailable(act)


        when (destination.id) {
            // Once BillingState.isSetUpComplete is true, these screens leave the container's
            // visibility as it was.
            R.id.selectLanguageFragment, R.id.languageFragment, R.id.settingFragment,
            R.id.newConversationFragment,
            R.id.translateFragment, R.id.conversationFragment, R.id.textDetectionFragment, R.id.homeFragment,
                -> {
                //  load banner ad
                if (!BillingState.isSetUpComplete) {
                    activity.loadBanner()
                    // GONE rather than INVISIBLE, so the offline container takes no layout space.
                    activity.binding.adViewContainer.visibility = if (!isNetworkAvailable) View.GONE else View.VISIBLE
                }
           }

            else -> {
                // Hide banner
                activity.binding.adViewContainer.visibility = View.GONE
            }
        }
    }
}
