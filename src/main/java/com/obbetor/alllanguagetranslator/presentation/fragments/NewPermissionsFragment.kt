/*
 * Shows a screen from which the user can open the system settings that let this app draw over
 * other apps or run an accessibility service. Each button first opens a consent dialog whose Allow
 * button is enabled only while its checkbox is ticked. Pressing Allow launches the matching
 * settings screen and then, after a delay, starts FloatingPermissionActivity with an extra that
 * picks which guide to show. The drawOverEnable and accessibilityEnable flags decide whether a
 * button opens its dialog or only shows a toast.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.obbetor.alllanguagetranslator.ads.AdConfig
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences
import com.obbetor.alllanguagetranslator.presentation.activities.FloatingPermissionActivity
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.findNavControllerSafely
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.setOnOneClickListener
import androidx.fragment.app.Fragment
import databinding.AccessibilityDialogBinding
import databinding.FragmentPermissionsBinding
import databinding.OverlayDialogBinding
import org.koin.android.ext.android.inject
import styles.AppStyles
import toast.ToastUtils

class NewPermissionsFragment : Fragment() {

    /**
     * Set in onCreateView and only read through safe calls, so while it is null the buttons get no
     * listeners.
     */
    private var binding: FragmentPermissionsBinding? = null
    private val sp : AppPreferences by inject()

    /**
     * While true, the overlay button shows the already-granted toast instead of opening its
     * dialog.
     */
    private var drawOverEnable = false
    /**
     * Registered when the fragment object is constructed, because an activity result launcher must
     * be registered before the fragment is created. The overlay dialog's Allow button launches
     * through it.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

        }
    /**
     * While true, the accessibility button shows the already-granted toast instead of opening its
     * dialog.
     */
    private var accessibilityEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding=FragmentPermissionsBinding.inflate(inflater, container,false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()


    }


    override fun onResume() {
        super.onResume()
        // Sets the shared AdConfig.dontshow flag every time this screen resumes.
        AdConfig.dontshow = true
        activity?.let{
            if(it is MainActivity){




            }
        }




    }

    /**
     * Wires the buttons only when the host is MainActivity and the binding exists, so the dialogs
     * always receive a MainActivity.
     */
    private fun initClickListeners() {

        activity?.let { fragmentActivity ->
            if(fragmentActivity is MainActivity){
                binding?.apply {

                    btnBack.setOnOneClickListener { navigateBack() }

                    btnAccessibility.setOnOneClickListener {
                        if(!accessibilityEnable){
                            showAccessibilityPermissionDialog(fragmentActivity)
                        } else {
                            activity?.let { act -> ToastUtils.showToast(act, "permission_already_granted") }
                        }
                    }
                    btnDrawOverlay.setOnOneClickListener {
                        if(!drawOverEnable){
                            showDrawOverPermissionDialog(fragmentActivity)
                        }else{
                            activity?.let { ToastUtils.showToast(it,"permission_already_granted") }
                        }


                    }
                }
            }
        }

    }

    /**
     * Does nothing if findNavControllerSafely returns null.
     */
    private fun navigateBack() {
        findNavControllerSafely()?.navigateUp()
    }

    /**
     * Scales the view from its current size to 0.75 on both axes over 500 ms, then REVERSE with
     * repeatCount 1 plays it back once. For a view at scale 1.0, it returns to full size after
     * about 1000 ms. The two animators are started back to back and run together.
     */
    private fun animation(view: View) {
        val animatiorX = ObjectAnimator.ofFloat(
            view, "scaleX",
            0.75f
        )
        animatiorX.repeatMode = ObjectAnimator.REVERSE
        animatiorX.repeatCount = 1
        animatiorX.duration = 500



        val animatiorY = ObjectAnimator.ofFloat(
            view, "scaleY",
            0.75f
        )
        animatiorY.repeatMode = ObjectAnimator.REVERSE
        animatiorY.repeatCount = 1
        animatiorY.duration = 500


        animatiorX.start()
        animatiorY.start()
    }


    /**
     * Builds a new dialog on each call, and the local binding shadows the fragment's binding
     * field. Touching outside the dialog or pressing back also closes it.
     */
    private fun showDrawOverPermissionDialog(fragmentActivity: MainActivity) {
        val binding = OverlayDialogBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(fragmentActivity, AppStyles.CustomAlertDialog)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        // Allow starts disabled unless the checkbox is already ticked, and the listener keeps the
        // button's state matched to the box from then on.
        binding.btnAllow.isEnabled = binding.agreeCheckBox.isChecked
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.btnAllow.isEnabled = isChecked
        }

        // Unticking the box before launching also disables Allow through the listener above. The
        // intent's package URI points the settings screen at this app's own entry.
        binding.btnAllow.setOnOneClickListener {
            activity?.let { activity ->
                if (binding.agreeCheckBox.isChecked) {
                    try {
                        binding.agreeCheckBox.isChecked = false
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${fragmentActivity.packageName}"),
                        )
                        startForResult.launch(intent)

                        // Opens the animated guide over the settings screen once it has appeared
                        if(MainActivity.totalRAM>3000){
                            // The guide's delay is 800 ms when MainActivity.totalRAM is above
                            // 3000, otherwise 2000 ms. The isAdded check skips startActivity if
                            // the fragment has been detached during the wait, since startActivity
                            // on a detached fragment throws.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val guideIntent = Intent(activity, FloatingPermissionActivity::class.java)
                                guideIntent.putExtra("showDisplayOtherAppsAnimation", true)
                                if (isAdded) startActivity(guideIntent)
                            }, 800)
                        } else {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val guideIntent = Intent(activity, FloatingPermissionActivity::class.java)
                                guideIntent.putExtra("showDisplayOtherAppsAnimation", true)
                                if (isAdded) startActivity(guideIntent)
                            }, 2000)
                        }


                    } catch (e: Exception) {
                        // A failure is only printed, and the dialog is still dismissed below.
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                }
            }


        }
        // Clears the box before closing so the dialog state starts over. A reopened dialog is a
        // fresh instance anyway.
        binding.btnCancel.setOnOneClickListener {
            binding.agreeCheckBox.isChecked = false
            dialog.dismiss()
        }

        dialog.setOnDismissListener {

        }


    }

    /**
     * Follows the same consent flow as the overlay dialog. It starts ACTION_ACCESSIBILITY_SETTINGS
     * directly from mainActivity rather than through startForResult, so no result comes back here.
     */
    private fun showAccessibilityPermissionDialog(mainActivity: MainActivity) {
        val binding = AccessibilityDialogBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(mainActivity, AppStyles.CustomAlertDialog)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        binding.btnAllow.isEnabled = binding.agreeCheckBox.isChecked
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.btnAllow.isEnabled = isChecked
        }


        binding.btnAllow.setOnOneClickListener {
            activity?.let { activity ->
                if (binding.agreeCheckBox.isChecked) {
                    try {
                        // Unticking the box first also disables Allow, so a second tap cannot
                        // launch settings again before dismissal.
                        binding.agreeCheckBox.isChecked = false
                        mainActivity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                        // Opens the animated guide over the settings screen once it has appeared
                        if(MainActivity.totalRAM>3000){
                            // Uses the same 800 ms or 2000 ms delay rule as the overlay dialog,
                            // but sets the showAccessibilityAnimation extra instead.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val guideIntent = Intent(activity, FloatingPermissionActivity::class.java)
                                guideIntent.putExtra("showAccessibilityAnimation", true)
                                if (isAdded) startActivity(guideIntent)
                            }, 800)
                        } else {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val guideIntent = Intent(activity, FloatingPermissionActivity::class.java)
                                guideIntent.putExtra("showAccessibilityAnimation", true)
                                if (isAdded) startActivity(guideIntent)
                            }, 2000)
                        }
                    } catch (e: Exception) {
                        // The user is told settings could not be opened, and the dismiss on the
                        // next line still runs.
                        ToastUtils.showToast(activity, "Unable to open accessibility settings")
                    }
                    dialog.dismiss()

                }
            }

        }
        // Unticks the box and closes the dialog without opening settings.
        binding.btnCancel.setOnOneClickListener {
            binding.agreeCheckBox.isChecked = false
            dialog.dismiss()
        }

        dialog.setOnDismissListener {


        }


    }


}
