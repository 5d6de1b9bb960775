/*
 * A callback that is bound to the offline packages fragment and chooses what to do from an integer
 * action id. Ids 0, 1 and 3 navigate straight from the offline packages screen to the settings
 * screen. Id 2 and any other id show an interstitial ad through InterstitialAdHelper, and only
 * when the host activity is a MainActivity. In those cases the ad helper receives further
 * OfflineAction instances, or NoOpAction, as its two callbacks. This is how one ad display can
 * lead to navigation later.
 */
package app.offline

import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages
import navigation.NavigationUtils

class OfflineAction(
    private val packages: FragmentOfflinePackages,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() = perform()

    private fun perform() {
        val fragment = packages
        when (actionId) {
            0 -> {
                NavigationUtils.findNavController(fragment).navigate(R.id.action_fragmentOfflinePackages_to_settingFragment, null)
            }
            1 -> NavigationUtils.findNavController(fragment).navigate(R.id.action_fragmentOfflinePackages_to_settingFragment, null)
            2 -> {
                // If the fragment has no activity, or its host is not a MainActivity, nothing is
                // shown and no navigation happens.
                fragment.activity?.let { activity ->
                    if (activity is MainActivity) InterstitialAdHelper
                        .showInterstitialWithCallbacks(
                            activity,
                            activity.getString(R.string.admob_interstitial_id),
                            true,
                            OfflineAction(fragment, 0),
                            OfflineAction(fragment, 1),
                        )
                }
            }
            3 -> NavigationUtils.findNavController(fragment).navigate(R.id.action_fragmentOfflinePackages_to_settingFragment, null)
            else -> {
                // This branch covers every id other than 0 to 3. Its first callback is NoOpAction,
                // so only the second callback (id 3) can navigate.
                fragment.activity?.let { activity ->
                    if (activity is MainActivity) InterstitialAdHelper
                        .showInterstitialWithCallbacks(
                            activity,
                            activity.getString(R.string.admob_interstitial_id),
                            true,
                            NoOpAction,
                            OfflineAction(fragment, 3),
                        )
                }
            }
        }
    }
}
