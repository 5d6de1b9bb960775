/*
 * Handles three permission results for the home screen, chosen by index. Index 0 logs the answer
 * to a single permission prompt as analytics events. Index 1 checks the camera permission after an
 * activity returns and, if it is granted, runs the tutorial and resets the stored denial count.
 * The other index takes a permission map and runs the tutorial for each granted entry. For each
 * denial it either asks again, counts the denial in app_data under permissionDenied, or shows a
 * settings dialog.
 */
package app.translate.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.HomeFragment

class HomePermissionCallback(
    val homeFragment: HomeFragment, val index: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (index) {

            0 -> {
                // Index 0 expects a Boolean result, and each answer logs two events.
                val isGranted = result as Boolean
                if (isGranted) {
                    homeFragment.logEvent("notifications_allow_press")
                    homeFragment.logEvent("splash_notifications_popup_allow_select")
                } else {
                    homeFragment.logEvent("notifications_not_allow_press")
                    homeFragment.logEvent("splash_notifications_popup_dont_allow_select")
                }
            }

            1 -> {
                // The ActivityResult is only cast and never read; the current permission state
                // decides what happens.
                result as ActivityResult?
                if (ContextCompat.checkSelfPermission(
                        homeFragment.requireActivity(), Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    HomeFragment.handleTutorial(homeFragment)
                    homeFragment.prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().apply {
                        // resetValue is an Int, so the else branch runs and putInt stores 0.
                        when (val resetValue: Any = 0) {
                            is String -> putString("permissionDenied", resetValue).apply()
                            else -> putInt("permissionDenied", 0).apply()
                        }
                    }.apply()
                }
            }

            else -> {
                // The map pairs each requested permission with whether it was granted; the request
                // launched below asks only for the camera.
                val permissions = result as Map<*, *>
                var permissionGranted = false
                permissions.entries.forEach { entry ->
                    val isGranted = entry.value as Boolean
                    if (isGranted) {
                        permissionGranted = true
                        // handleTutorial runs once for each granted entry in the map.
                        HomeFragment.handleTutorial(homeFragment)
                    } else {
                        val activity = homeFragment.activity
                        // A true rationale flag means the user denied the prompt but can still be
                        // asked. When the flag is false after a denial, the system no longer shows
                        // the prompt, so the else branch offers settings through a dialog. A null
                        // activity also takes the else branch.
                        if (activity != null &&
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                        ) {
                            // The count is written to preferences and read back, so the threshold
                            // check uses the stored value. Example: starting from 0, the first
                            // such denial stores 1 and asks again, and the second stores 2 and
                            // shows the settings dialog.
                            homeFragment.permissionDeniedCount++
                            val deniedCount = homeFragment.permissionDeniedCount
                            homeFragment.prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().apply {
                                // deniedCount is an Int, so putInt stores it.
                                when (val savedValue: Any = deniedCount) {
                                    is String -> putString("permissionDenied", savedValue).apply()
                                    else -> putInt("permissionDenied", deniedCount).apply()
                                }
                            }.apply()

                            val sharedPreferences =
                                homeFragment.prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            // defaultValue is an Int, so getInt reads the count with 0 as the
                            // default.
                            val permissionDenied = when (val defaultValue: Any = 0) {
                                is String -> sharedPreferences.getString("permissionDenied", defaultValue) as Int
                                else -> sharedPreferences.getInt("permissionDenied", 0)
                            }
                            if (permissionDenied >= 2) {
                                HomeFragment.showDialog(
                                    homeFragment,
                                    homeFragment.requireActivity(),
                                    homeFragment.getString(R.string.allow_permissions),
                                    homeFragment.getString(R.string.to_use_this_feature_please_allow_permission_from_setting),
                                    homeFragment.getString(R.string.settings),
                                    homeFragment.getString(R.string.cancel)
                                )
                            } else {
                                val context = homeFragment.context
                                // A null context also relaunches the camera request, while an
                                // already granted permission skips it.
                                if (context == null || ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.CAMERA
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    homeFragment.requestPermissionLauncher.launch(
                                        arrayOf(
                                            Manifest.permission.CAMERA
                                        )
                                    )
                                }
                            }
                        } else {
                            // Without a context no dialog is shown and nothing happens.
                            val context = homeFragment.context
                            if (context != null) {
                                HomeFragment.showDialog(
                                    homeFragment,
                                    context,
                                    homeFragment.getString(R.string.allow_permissions),
                                    homeFragment.getString(R.string.to_use_this_feature_please_allow_permission_from_setting),
                                    homeFragment.getString(R.string.settings),
                                    homeFragment.getString(R.string.cancel)
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
