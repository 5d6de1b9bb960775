/*
 * Click handler for the exit screen: index 0 shows the exit interstitial and then pops back either
 * way, and any other index ends the process.
 */
package app.translate.ui

import app.ads.InterstitialAdHelper
import android.view.View
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.ExitNativeFragment
import kotlin.system.exitProcess

class ExitNativeClickListener(val fragment: ExitNativeFragment, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                (fragment.activity as? MainActivity)?.let {
                    // Both callbacks pop the back stack, whichever of the two outcomes the ad
                    // helper reports.
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        it,
                        it.getString(R.string.Interstitial_EXIT),
                        true,
                        { ExitNativeAction(fragment, 0).invoke() },
                        { ExitNativeAction(fragment, 1).invoke() }
                    )
                }
            }

            else -> {
                fragment.findNavController()
                // exitProcess never returns, so nothing after it runs.
                exitProcess(0)
            }
        }
    }
}
