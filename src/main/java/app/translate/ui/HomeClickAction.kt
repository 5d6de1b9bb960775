/*
 * Turns a kind number fixed at construction into one home-screen action, run each time the
 * instance is invoked as a no-argument function. Most kinds log an analytics event through
 * fragment.logEvent and then ask InterstitialAdHelper for an interstitial, navigating only inside
 * its onComplete callback. Settings navigates at once, and the camera kind goes through a
 * permission check instead of the helper. The state read along the way is the fragment's activity
 * and nav controller, the RemoteConfig exit flag and the "permissionDenied" count in the
 * "app_data" shared preferences.
 */
package app.translate.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.HomeFragment
import com.obbetor.alllanguagetranslator.utils.RemoteConfig

/**
 * kind picks the branch in performAction. Values 0 through 9 have their own branches, and any
 * other value, negative ones included, falls through to the history branch.
 */
internal class HomeClickAction(
    private val fragment: HomeFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (kind) {
            // This acts only while the nav controller's current destination is homeFragment. From
            // any other destination the call does nothing.
            0 -> {
                // Exit from the home screen
                val navController = fragment.findNavController()
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    // With the RemoteConfig flag set, the exit screen opens only from the ad's
                    // onComplete. If the activity is null or not a MainActivity, nothing happens
                    // at all, not even the navigation.
                    if (RemoteConfig.isInterstitialShowInExit) {
                        val activity = fragment.activity
                        if (activity != null && activity is MainActivity) {
                            InterstitialAdHelper.showInterstitialWithCallbacks(
                                activity = activity,
                                adId = activity.getString(R.string.admob_interstitial_id),
                                isCapped = true,
                                dismissCallBack = {},
                                onComplete = { navController.navigate(R.id.exitNativeFragment, null) }
                            )
                        }
                    } else {
                        navController.navigate(R.id.exitNativeFragment, null)
                    }
                }
            }
            // Kinds 1 and 2 both hand the same fragment to HomeFragment.handleTutorial.
            1 -> {
                HomeFragment.handleTutorial(fragment)
            }
            2 -> {
                HomeFragment.handleTutorial(fragment)
            }
            3 -> {
                // A detached fragment returns here before anything is logged. An attached activity
                // that is not a MainActivity still logs the event but shows no ad and does not
                // navigate. Kinds 4, 5, 7, 9 and the fallback follow the same pattern.
                val activity = fragment.activity ?: return
                fragment.logEvent("main_translate_everything_click")
                if (activity is MainActivity) {
                    // The nav controller is captured before the ad is requested, so the onComplete
                    // lambda navigates with this controller.
                    val navController = fragment.findNavController()
                    // onComplete runs whether the ad was shown, failed or skipped, so it navigates.
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.actionDashboard_to_translateFragment, null) }
                    )
                }
            }
            4 -> {
                val activity = fragment.activity ?: return
                fragment.logEvent("main_voice_conversation_click")
                if (activity is MainActivity) {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.actionDashboard_to_conversationOneUiFragment, null) }
                    )
                }
            }
            5 -> {
                val activity = fragment.activity ?: return
                fragment.logEvent("main_speak_n_translate_click")
                if (activity is MainActivity) {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.newConversationFragment, null) }
                    )
                }
            }
            // With CAMERA granted, this calls fragment.showInterstitialAd rather than
            // InterstitialAdHelper. Otherwise it either shows a settings dialog or requests the
            // permission.
            6 -> {
                fragment.logEvent("main_camera_translate_click")
                // A null context counts as not granted and leads to the else branch.
                if (fragment.context != null && ContextCompat.checkSelfPermission(
                        fragment.context!!,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Permission already granted
                    fragment.showInterstitialAd()
                } else {
                    // The denial count is read from "app_data" with a default of 0. Nothing in
                    // this class writes it.
                    val deniedCount = fragment.prefs.context
                        .getSharedPreferences("app_data", 0)
                        .getInt("permissionDenied", 0)
                    // For example, a stored count of 2 or more shows the dialog and makes no
                    // system request, while a count of 0 or 1 reaches the permission launcher.
                    if (deniedCount >= 2) {
                        HomeFragment.showDialog(
                            fragment,
                            fragment.requireActivity(),
                            fragment.getString(R.string.camera_permission_required),
                            fragment.getString(R.string.to_use_the_camera_feature_please_enable_the_permission_in_the_app_settings),
                            fragment.getString(R.string.grant),
                            fragment.getString(R.string.cancel)
                        )
                    } else {
                        // This repeats the outer check. If it now reports granted, the empty
                        // branch does nothing; otherwise the launcher asks for CAMERA alone.
                        when {
                            fragment.context != null && ContextCompat.checkSelfPermission(
                                fragment.context!!,
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED -> {
                                // User granted the permission.
                            }
                            else -> {
                                fragment.requestPermissionLauncher.launch(
                                    arrayOf(
                                        Manifest.permission.CAMERA,
                                    )
                                )
                            }
                        }
                    }
                }
            }
            7 -> {
                val activity = fragment.activity ?: return
                fragment.logEvent("main_phrase_book_click")
                if (activity is MainActivity) {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.actionDashboard_to_phrasebookFragment, null) }
                    )
                }
            }
            // Settings is the only kind that navigates straight away, with no activity check and
            // no ad.
            8 -> {
                fragment.logEvent("main_drawer_settings_click")
                fragment.findNavController()
                    .navigate(R.id.action_homeFragment_to_settingsFragment, null)
            }
            9 -> {
                val activity = fragment.activity ?: return
                fragment.logEvent("main_bookmarks_click")
                if (activity is MainActivity) {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.actionDashboard_to_bookmarkFragment, null) }
                    )
                }
            }
            else -> {
                // Any kind not matched above opens history through the same ad-then-navigate flow.
                val activity = fragment.activity ?: return
                fragment.logEvent("main_history_click")
                if (activity is MainActivity) {
                    val navController = fragment.findNavController()
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        activity = activity,
                        adId = activity.getString(R.string.admob_interstitial_id),
                        isCapped = true,
                        dismissCallBack = {},
                        onComplete = { navController.navigate(R.id.actionDashboard_to_historyFragment, null) }
                    )
                }
            }
        }
    }
}
