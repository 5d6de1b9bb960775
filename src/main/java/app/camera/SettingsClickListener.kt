/*
 * Opens the system app details settings screen for the context's package when the dialog button is
 * clicked, so a denied permission can be granted there. Mode 0 starts it from a CameraDetection
 * host, and any other mode from a HomeFragment.
 */
package app.camera

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import base.BaseFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.obbetor.alllanguagetranslator.presentation.fragments.home.HomeFragment

/**
 * The host must match mode, or the cast throws ClassCastException. The package name comes from
 * context, not from the host.
 */
class SettingsClickListener(val context: Context, val host:     BaseFragment, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                (host as CameraDetection).apply {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package-scheme URI tells the settings action which app's details to
                        // open.
                        data = Uri.fromParts("package", this@SettingsClickListener.context.packageName, null)
                    }
                    startActivity(intent)
                }
            }
            else -> {
                (host as HomeFragment).apply {
                    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val packageName: String = this@SettingsClickListener.context.packageName
                    val packageUri = Uri.fromParts("package", packageName, null)

                    settingsIntent.data = packageUri
                    startActivity(settingsIntent)
                }
            }
        }

    }
}
