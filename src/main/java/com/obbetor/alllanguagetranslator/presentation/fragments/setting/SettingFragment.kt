/*
 * Builds the settings screen and keeps its rows in step with the "app_data" SharedPreferences.
 * onViewCreated reads BillingState to choose between the premium and non-premium layouts, then
 * labels each row from a stored value (language, theme, speech speed, pitch) and wires a debounced
 * click handler that opens a dialog or screen and writes the user's choice back to the same
 * preferences. A theme choice is saved as soon as a radio button is tapped, but it only takes
 * effect on Confirm, which navigates through the splash and home screens and re-runs
 * SupportInitializer. A remote flag decides whether the native ad is shown, and system back pops
 * to the home screen.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.setting

import billing.BillingState
import app.ads.NativeAdLoader
import prefs.PrefsHolder
import Y3.SwapLanguageBinding
import app.support.AppUtils
import app.support.SupportInitializer
import app.settings.DrawerMenuAction
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import toast.ToastUtils.showToast
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.applyWindowStyle

class SettingFragment : BaseFragment() {

    /**
     * Set in onCreateView and read throughout onViewCreated, so it must not be touched before the
     * view exists. It is never cleared, so after onDestroyView it still points at the old view.
     */
    lateinit var binding: SwapLanguageBinding

    /**
     * Injected lazily by Koin. Here only its context is used, to open "app_data", and it is passed
     * on to the speed and pitch dialogs.
     */
    val appPrefs: PrefsHolder by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not each time the view is recreated.
        logEvent("setting_fragment_created")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the supplied container
        // is not used.
        binding = SwapLanguageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated may have changed the window flags and background for the non-premium
        // layout, and the activity's window style is applied again when the view goes away.
        activity?.applyWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation, so the layout does not switch if the billing state changes
        // while the screen is open.
        val isPurchased = BillingState.isSetUpComplete
        val constraintLayout = binding.nonPremiumToolbar
        val layoutPurchaseDetails = binding.linearLayout3
        if (!isPurchased) {
            layoutPurchaseDetails.visibility = View.VISIBLE
            binding.tvBuyPrem.visibility = View.VISIBLE
            constraintLayout.visibility = View.GONE
            activity?.let {
                it.window.apply {
                    // These window changes show the settings background behind the system bars
                    // while the non-premium toolbar is used.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    setBackgroundDrawableResource(R.drawable.setting_window_background)
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
            // Two infinite reversing animators pulse the buy button between 90% and 100% scale,
            // 1200 ms each way. Any exception while starting them is swallowed and the button
            // stays static.
            try {
                ObjectAnimator.ofFloat(binding.tvBuyPrem, "scaleX", 0.9f, 1.0f).apply {
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }.start()

                ObjectAnimator.ofFloat(binding.tvBuyPrem, "scaleY", 0.9f, 1.0f).apply {
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }.start()

            } catch (_: Exception) {
            }

        } else {
            layoutPurchaseDetails.visibility = View.GONE
            binding.tvBuyPrem.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
        }


        // Every row is bound only when a context is attached. ctx is reused later for dialogs and
        // toasts.
        context?.let { ctx ->
            binding.ivBack.setOnClickListener {
                // Navigates home first, then publishes a result under "FilterRequestBack" for
                // whichever listener is registered for that key. Both back icons behave the same.
                findNavController().navigate(R.id.action_fragment_setting_to_fragment_home)
                setFragmentResult(
                    "FilterRequestBack",
                    bundleOf("SettingRequest" to true)
                )
            }

            binding.ivBack2.setOnClickListener {
                findNavController().navigate(R.id.action_fragment_setting_to_fragment_home)
                setFragmentResult(
                    "FilterRequestBack",
                    bundleOf("SettingRequest" to true)
                )
            }
            // DebouncedClickListener(600L) is used on every row so that repeated taps within 600
            // ms do not start a second navigation or open a second dialog.
            binding.tvBuyPrem.setOnClickListener(DebouncedClickListener(600L) {
                findNavController().navigate(R.id.premiumFragment)
            })
            binding.appOption.apply {
                icon.setImageResource(R.drawable.ic_app_option)
                tvHeading.text = binding.root.context.getString(R.string.option_about)
                tvSubHeading.visibility = View.GONE
                root.setOnClickListener(DebouncedClickListener(600L) {
                    findNavController().navigate(R.id.action_fragment_setting_to_about)
                })
            }
            // The stored value defaults to "en". "en" or "English", in any letter case, shows the
            // system-default label, and any other value is shown as stored. For example, "fr" is
            // shown as "fr".
            val currentSourceLanguage = appPrefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("language", "en") as String
            binding.appLanguage.apply {
                icon.setImageResource(R.drawable.ic_app_language)
                tvHeading.text = binding.root.context.getString(R.string.app_language)
                // English is shown with the default label
                if (!currentSourceLanguage.equals("en", false) &&
                    !currentSourceLanguage.equals("English", false)
                ) {
                    tvSubHeading.text = currentSourceLanguage
                } else {
                    tvSubHeading.text = binding.root.context.getString(R.string.system_default)
                }
                root.setOnClickListener(DebouncedClickListener(600L) {
                    findNavController().navigate(R.id.action_fragment_setting_to_languageFragment)
                })
            }
            // 1 means light and 2 means dark. Any other value, including the default -1, counts as
            // system default, both here and in the dialog.
            val themeMode = appPrefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getInt("theme", -1)

            binding.appTheme.apply {
                icon.setImageResource(R.drawable.ic_app_theme)
                tvHeading.text = binding.root.context.getString(R.string.app_theme)
                tvSubHeading.text = when (themeMode) {
                    1 -> "Light"
                    2 -> "Dark"
                    else -> binding.root.context.getString(R.string.system_default)
                }
                root.setOnClickListener(DebouncedClickListener(600L) {
                    val prefs = appPrefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    // A new bottom sheet is built on every tap and holds no state between
                    // openings.
                    val dialog = BottomSheetDialog(ctx).apply {
                        setContentView(layoutInflater.inflate(R.layout.dialog_change_them_mode, null, false))
                    }

                    val rbLight = dialog.findViewById<RadioButton>(R.id.rbLight)
                    val rbDark = dialog.findViewById<RadioButton>(R.id.rbDark)
                    val rbSystem = dialog.findViewById<RadioButton>(R.id.rbSystemDefault)
                    // Preselects the radio button from the value stored now, which may differ from
                    // the row label if the dialog was used earlier.
                    when (prefs.getInt("theme", -1)) {
                        1 -> rbLight?.isChecked = true
                        2 -> rbDark?.isChecked = true
                        else -> {
                            rbSystem?.text = ctx.getString(R.string.system_default)
                            rbSystem?.isChecked = true
                        }
                    }

                    // Each radio button writes to the preferences immediately. Cancel does not
                    // undo the write, so the new value is applied at the next SupportInitializer
                    // run.
                    rbLight?.setOnClickListener {
                        prefs.edit().putInt("theme", 1).apply()
                    }
                    rbDark?.setOnClickListener {
                        prefs.edit().putInt("theme", 2).apply()
                    }

                    rbSystem?.setOnClickListener {
                        prefs.edit().putInt("theme", -1).apply()
                    }

                    dialog.findViewById<TextView>(R.id.txtCancel)?.setOnClickListener {
                        dialog.dismiss()
                        // Cancel also leaves the settings screen and goes to homeFragment.
                        findNavController().navigate(R.id.homeFragment)
                    }

                    dialog.findViewById<TextView>(R.id.txtConfirm)?.apply {
                        setOnClickListener {
                            // Runs in the fragment's lifecycleScope, so the 1 s delay and the
                            // navigations are cancelled if the fragment is destroyed first. The
                            // splash-then-home navigation happens before the theme is applied.
                            lifecycleScope.launch {
                                delay(1000)
                                findNavController().navigate(R.id.action_fragment_setting_to_splashFragment)
                                findNavController().navigate(R.id.homeFragment)
                                dialog.dismiss()
                                // Applies the saved theme now, as MyApp does at start.
                                SupportInitializer.initialize(ctx)
                            }
                        }
                    }

                    dialog.show()
                })
            }

            val speedOption = appPrefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getFloat("speed", 1.0f)
            binding.appSpeed.apply {
                icon.setImageResource(R.drawable.ic_speed)
                tvHeading.text = binding.root.context.getString(R.string.speech_speed)
                // Matches exact floats only. 1.0, 1.5 and 2.0 get their own labels, and anything
                // else, for example 0.75, is shown as "0.5x".
                tvSubHeading.text = when (speedOption) {
                    1.0f -> "1x"
                    1.5f -> "1.5x"
                    2.0f -> "2x"
                    else -> "0.5x"
                }
                root.setOnClickListener(DebouncedClickListener(600L) {
                    val prefs = appPrefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    // The callback stores the chosen speed and shows a toast such as "… 1.5x". The
                    // row subtitle keeps its old text until the view is created again.
                    AppUtils.showSpeedDialog(ctx, appPrefs) { speed ->
                        prefs.edit().putFloat("speed", speed as Float).apply()
                        showToast(
                            context = ctx,
                            getString(R.string.speech_rate_set_to) + " ${speed}x"
                        )
                    }
                })
            }

            val pitchOption = appPrefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getFloat("pitch", 1.0f)
            binding.appPitch.apply {
                icon.setImageResource(R.drawable.ic_pitch)
                tvHeading.text = binding.root.context.getString(R.string.speech_pitch)
                // 0.5 shows Low and 1.5 shows High. Every other stored pitch, including the
                // default 1.0, shows Normal.
                tvSubHeading.text = when (pitchOption) {
                    0.5f -> binding.root.context.getString(R.string.Low)
                    1.5f -> binding.root.context.getString(R.string.High)
                    else -> binding.root.context.getString(R.string.Normal)
                }
                root.setOnClickListener(DebouncedClickListener(600L) {
                    val prefs = appPrefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    // Same flow as speed: store the float, then show a toast with the raw value,
                    // for example "… 1.5".
                    AppUtils.showPitchDialog(ctx, appPrefs) { pitch ->
                        prefs.edit().putFloat("pitch", pitch as Float).apply()
                        showToast(
                            context = ctx,
                            getString(R.string.pitch_rate_set_to) + " ${pitch}"
                        )
                    }
                })
            }

            // Share, rate and feedback each get an icon, a title and a DrawerMenuAction built from
            // this fragment and a numeric code, all through AppUtils.bindItemView.
            AppUtils.bindItemView(binding.appShare, R.drawable.ic_share, R.string.share_app, DrawerMenuAction(this@SettingFragment, 9))

            AppUtils.bindItemView(binding.appRateUs, R.drawable.ic_rate_us, R.string.rate_us, DrawerMenuAction(this@SettingFragment, 3))

            AppUtils.bindItemView(binding.appFeedback, R.drawable.ic_feedback, R.string.feedback, DrawerMenuAction(this@SettingFragment, 4))

            // The privacy row is bound here directly rather than through bindItemView, so it can
            // hide imageView2 and the subheading.
            binding.appPrivacyPolicy.apply {
                icon.setImageResource(R.drawable.ic_privacy_policy)
                imageView2.visibility = View.GONE
                tvSubHeading.visibility = View.GONE
                tvHeading.text = root.context.getString(R.string.privacy_policy)
                // The DrawerMenuAction is given to DebouncedClickListener as its action, with the
                // same 600 ms window as the other rows.
                root.setOnClickListener(DebouncedClickListener(600L, DrawerMenuAction(this@SettingFragment, 5)))
            }

        }

        // When the remote flag is off, only the outer ad container is hidden and no loader is
        // created.
        if (RemoteConfig.setting_native_ad) {
            NativeAdLoader.applyNativeConfig(
                NativeAdLoader(requireContext()),
                "setting_native",
                binding.layoutNative.nativeContainerMain,
                binding.layoutNative.admobNativeContainerMain,
                271,
                getString(R.string.native_ad_id)
            ) { }
        } else {
            binding.layoutNative.nativeContainerMain.visibility = View.GONE
        }
        activity?.let {
            // The callback is tied to viewLifecycleOwner, so it is removed with the view. It pops
            // back to homeFragment and keeps homeFragment on the stack, because the inclusive flag
            // is false.
            it.addBackPressedCallback(
                viewLifecycleOwner,
                findNavController(),
                R.id.settingFragment
            ) {
                findNavController().popBackStack(
                    R.id.homeFragment,
                    false
                )
            }
        }


    }
    companion object {
        const val DEFAULT_INDEX = 0

    }
}
