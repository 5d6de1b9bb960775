/*
 * Maps an integer action code to one command from the settings screen: going home, going home
 * behind an interstitial ad, rate-us, feedback, privacy policy, premium, offline packages, app
 * language or sharing the app. Each instance is a no-argument function, so it can be handed to
 * code that expects a callback and be invoked later. Most branches log an analytics event through
 * the fragment and then navigate with the fragment's NavController. The interstitial branch builds
 * two more instances of this class as its callbacks, so the ad path reuses the plain home
 * navigation codes.
 */
package app.settings

import app.ads.InterstitialAdHelper
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment
import app.support.AppUtils
import androidx.core.os.bundleOf
import app.tts.languageFlags
import app.tts.navigateSafely
import navigation.NavigationUtils

class DrawerMenuAction(
    private val fragment: SettingFragment,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            // Codes 0 and 1 do the same thing; they are also the two callbacks the interstitial
            // branch passes to the ad helper.
            0 -> NavigationUtils.navController(fragment).navigate(R.id.homeFragment, null)
            1 -> NavigationUtils.navController(fragment).navigate(R.id.homeFragment, null)
            2 -> {
                // A detached fragment has no activity, so the command ends here without logging or
                // navigating.
                val activity = fragment.activity ?: return
                fragment.logEvent("Home_Setting_frag_back_2home_press")
                // Hosts other than MainActivity skip the ad and also never go home, because the
                // only navigation in this branch happens through the callbacks.
                val mainActivity = activity as? MainActivity ?: return

                val interstitialAd = InterstitialAdHelper.interstitialAd
                // Both callbacks navigate to homeFragment, so whichever one the helper calls, the
                // user ends on the home screen; the ad unit comes from the inter_back_to_home_page
                // string resource.
                InterstitialAdHelper.showInterstitialWithCallbacks(
                    mainActivity,
                    mainActivity.getString(R.string.inter_back_to_home_page),
                    true,
                    DrawerMenuAction(fragment, 0),
                    DrawerMenuAction(fragment, 1),
                )
            }

            3 -> {
                fragment.logEvent("main_drawer_rate_us_click")
                // Without a context the rate-us dialog is not shown, though the click event has
                // already been logged.
                val context = fragment.context ?: return
                AppUtils.showRateUsDialog(false, context, NavigationUtils.navController(fragment))
            }

            4 -> {
                fragment.logEvent("main_drawer_feedback_click")
                languageFlags
                NavigationUtils.navController(fragment).navigateSafely(R.id.settingFragment, R.id.action_fragment_setting_to_feedback, null)
            }

            5 -> {
                fragment.logEvent("main_drawer_privacy_policy_click")
                val context = fragment.context ?: return
                (context as? MainActivity)?.logEvent("setting privacy clicked")
                // Any exception from the network lookup or from starting the viewer, such as no
                // app able to open the link, is logged under the find tag and the click then does
                // nothing visible.
                try {
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager != null) {
                        // Null capabilities count as no usable network, so the toast is shown
                        // instead of opening the page.
                        val capabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        // Only open the page when Wi-Fi, cellular or ethernet is available
                        val hasTransport = capabilities != null &&
                            (
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                )
                        if (hasTransport) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://privacy-policy.example/home"),
                                ),
                            )
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    } else {
                        // Reached when the connectivity service is unavailable; the user gets the
                        // same message as when no transport is present.
                        Toast.makeText(
                            context,
                            context.getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                } catch (e: Exception) {
                    Log.d("find", e.toString())
                }
            }

            6 -> NavigationUtils.navController(fragment).navigate(R.id.action_fragment_setting_to_premiumFragment, null)
            7 -> {
                fragment.logEvent("main_drawer_offline_packages_click")
                NavigationUtils.navController(fragment).navigate(R.id.action_fragment_setting_to_offlinePackages, null)
            }

            8 -> {
                fragment.logEvent("main_drawer_app_language_click")
                NavigationUtils.navController(fragment).navigate(R.id.languageFragment, bundleOf("setting" to true))
            }

            else -> {
                fragment.logEvent("main_drawer_share_click")
                val activity = fragment.activity ?: return
                // Inside apply, action and type resolve to the Intent's own properties, not to
                // this class's action code.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "I've been using ${activity.getString(R.string.app_name)} to translate text. Check out app at: https://play.google.com/store/apps/details?id=com.example.app",
                    )
                    type = "text/plain"
                }
                // The share intent is started from the fragment's activity without a chooser.
                activity.startActivity(sendIntent)
            }
        }
    }
}
