/*
 * Guides the user through enabling a permission. Intent extras pick the screen: an accessibility
 * animation, a display-over-apps animation, or, with neither extra, a permission dialog. onCreate
 * marks AppState as running. onDestroy clears that flag unless Turn On was tapped. Turn On closes
 * the task, opens the accessibility settings and relaunches this activity with the accessibility
 * extra, while tapping either animation just closes the task.
 */
package com.obbetor.alllanguagetranslator.presentation.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import base.BaseActivity
import com.obbetor.alllanguagetranslator.presentation.utils.AppState
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils
import databinding.FloatingPermissionBinding
import databinding.PermissionDialogBinding

class FloatingPermissionActivity : BaseActivity() {
    /**
     * Only Turn On sets this. The dismiss listener and onDestroy read it to tell a Turn On from a
     * plain dismissal.
     */
    private var isTurnOnClicked = false
    private  var _binding: FloatingPermissionBinding? = null
    /**
     * The getter throws if it is read before onCreate inflates the binding.
     */
    private val binding: FloatingPermissionBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = FloatingPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Portrait is locked only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        AppState.setFloatingActivityRunning(true)

        val showAccessibilityAnimation =
            intent.getBooleanExtra("showAccessibilityAnimation", false)

        val showDisplayOverAppsAnimation =
            intent.getBooleanExtra("showDisplayOtherAppsAnimation", false)

        with(UiUtils) {
            // The branches are checked in order, so if both extras are true the accessibility
            // animation wins.
            when {
                showAccessibilityAnimation -> {
                    binding.serviceAnimation.show()
                    binding.tvAccessibilityApps.show()
                    binding.displayOverOthersAppAnimation.hide()
                    binding.tvDisplayApps.hide()
                    binding.serviceAnimation.playAnimation()
                }

                showDisplayOverAppsAnimation -> {
                    binding.serviceAnimation.hide()
                    binding.tvAccessibilityApps.hide()
                    binding.displayOverOthersAppAnimation.show()
                    binding.tvDisplayApps.show()
                    binding.displayOverOthersAppAnimation.playAnimation()
                }

                else -> {
                    binding.serviceAnimation.hide()
                    binding.displayOverOthersAppAnimation.hide()
                    binding.tvAccessibilityApps.hide()
                    binding.tvDisplayApps.hide()
                    showPermissionDialog()
                }
            }
        }

        clickListeners()


    }

    private fun clickListeners() {
        with(UiUtils) {
            // finishAffinity closes this activity and those below it in the same task.
            binding.serviceAnimation.setOnOneClickListener {
                finishAffinity()
            }
            binding.displayOverOthersAppAnimation.setOnOneClickListener {
                finishAffinity()
            }
        }
    }

    private fun showPermissionDialog() {

        val dialogBinding = PermissionDialogBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()

        // Width and height are forced to wrap content on a copy of the window attributes. Any
        // exception from show is swallowed, but the listeners below are still attached.
        try {
            val layoutParams = WindowManager.LayoutParams().apply {
                copyFrom(alertDialog.window?.attributes)
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog.window?.attributes = layoutParams
            alertDialog.setCancelable(true)
            alertDialog.show()
        } catch (e: Exception) {

        }


        dialogBinding.btnTurnOn.setOnClickListener {
            // The flag must be set before dismiss() runs so the dismiss listener and onDestroy
            // leave the task and the running flag to the relaunched instance.
            isTurnOnClicked = true
            finishAffinity()
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            val activityIntent = Intent(this, FloatingPermissionActivity::class.java).apply {
                putExtra("showAccessibilityAnimation", true)
            }
            startActivity(activityIntent)
            alertDialog.dismiss()
        }
        // The dialog is cancelable, so back or an outside tap also lands here and closes the task.
        alertDialog.setOnDismissListener {
            if (!isTurnOnClicked) {
                finishAffinity()
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // After Turn On a new instance has been launched and owns the running flag.
        if (!isTurnOnClicked) {
            AppState.setFloatingActivityRunning(false)
        }
    }




}
