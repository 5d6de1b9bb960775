/*
 * Lets the user pick an app language, in one of two modes chosen by the "setting" argument: a
 * settings mode that starts from the current app locale and shows Save and a back arrow, or an
 * onboarding mode that starts from the system locale and shows Done. onViewCreated first places
 * and sizes a native ad container from remote config, then sets the mode-specific toolbar. It then
 * runs findCurrentLanguage, setupLanguageList and setupDoneButton in that order. The pinned
 * current-language row and the recycler list of the other languages both write to
 * selectedLanguage, and applySelectionStyle repaints the pinned row from its radio button state.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.setting.language

import app.language.LanguageAdapter
import app.language.LanguageClickListener
import app.ads.NativeAdLoader
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.Language
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.material.color.MaterialColors
import databinding.LanguageBinding
import layouts.LanguageItemBinding
import prefs.PrefsHolder
import utils.CountryFlagHelper
import utils.LanguageList
import app.tts.addBackPressedCallback
import viewmodel.PremiumViewModel

class LanguageFragment : BaseFragment() {
    private var _binding: LanguageBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so only
     * touch it while the view exists.
     */
    val binding get() = _binding!!
    /**
     * Starts as the detected current language and is replaced whenever the pinned row or a list
     * entry is tapped.
     */
    var selectedLanguage: Language? = null
    /**
     * lateinit and assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adHelper: PrefsHolder
    var isDoneEnabled: Boolean = false
    private val viewModel: PremiumViewModel by activityViewModels()
    private val navController by lazy { findNavController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("language_fragment_created")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = LanguageBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding a destroyed view tree while it
        // sits on the back stack.
        _binding = null
    }

    private fun setupDoneButton() {
        if (isSettingMode()) {
            // Setting mode shows the Save label and clears the button's drawables and padding, so
            // the text stands alone.
            binding.tvDone.text = context?.getString(R.string.save)

            binding.tvDone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvDone.compoundDrawablePadding = 0
            binding.tvDone.setPadding(0, 0, 0, 0)
        } else {
            // Regular behavior for onboarding mode
            binding.tvDone.text = context?.getString(R.string.done)
            // Onboarding mode enables Done immediately, because the detected language already
            // counts as a valid pick.
            isDoneEnabled = true
            binding.tvDone.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.light_grey
                )
        }

        // Done saves the pick under "language", applies it and moves on (LanguageClickListener).
        binding.tvDone.setOnClickListener(LanguageClickListener(this, 1))
    }

    fun isSettingMode(): Boolean {
        // With no arguments or no "setting" key, this falls back to false, which means onboarding
        // mode.
        return arguments?.getBoolean("setting") ?: false
    }

    /**
     * Setting mode needs an exact match against the whole app-locale tag string. If nothing
     * matches, first() throws and the catch falls back to "en". Onboarding mode also falls back
     * to "en" when the system language is unmatched.
     */
    private fun findCurrentLanguage(): Language {
        val language = if (isSettingMode()) {
            try {
                LanguageList.getLanguages().first {
                    // The full tag list is compared, so two app locales such as "en-US,fr" never
                    // match a single code. An empty locale list gives "" and also falls through to
                    // the catch.
                    it.languageCode == AppCompatDelegate.getApplicationLocales().toLanguageTags()
                }
            } catch (e: Exception) {
                // If "en" is also absent, this first() throws out of the catch, and
                // onViewCreated's try block absorbs it.
                LanguageList.getLanguages().first { it.languageCode == "en" }
            }
        } else {
            // Compare against the two-letter code of the first system locale
            LanguageList.getLanguages().firstOrNull {
                // Only the first system locale's first two letters are used, so "fr-CA,en-US"
                // becomes "fr-CA" and then "fr". An empty list gives "", which matches nothing and
                // selects "en".
                it.languageCode == LocaleManagerCompat.getSystemLocales(binding.root.context)
                    .toLanguageTags().substringBefore(",").take(2)
            } ?: LanguageList.getLanguages().first { it.languageCode == "en" }
        }

        val item = binding.languageItem
        item.countryFlag.text = CountryFlagHelper.getFlag(language.countryCode)
        item.languageName.text = language.languageName

        // Only settings mode pre-checks the pinned row. setupLanguageList later reads this checked
        // state, so the order of the two calls matters.
        if (isSettingMode()) {
            item.radioButton.isChecked = true
            applySelectionStyle(item)
        }

        item.container.setOnClickListener {
            selectedLanguage = language
            item.radioButton.isChecked = true
            applySelectionStyle(item)
            findNavController().navigate(R.id.languageFragment)
        }
        return language
    }

    private fun setupLanguageList(language: Language) {
        try {
            if (activity != null) {
                val currentBinding = binding
                // The current language is removed by equals, so it appears only in the pinned row
                // and not again in the list.
                val languages = LanguageList.getLanguages().filter { it != language }

                currentBinding.languagesRecycler.adapter = LanguageAdapter(
                    languages,
                    { selected: Language ->
                        selectedLanguage = selected
                        // Picking from the list unchecks the pinned row and restyles it, so only
                        // one choice looks selected.
                        currentBinding.languageItem.radioButton.isChecked = false
                        applySelectionStyle(currentBinding.languageItem)
                        // This forces every row to rebind, so the adapter can redraw which entry
                        // is selected.
                        currentBinding.languagesRecycler.adapter?.notifyDataSetChanged()
                        // Re-running this restores the label and tint for the current mode and
                        // attaches a fresh click listener after each pick.
                        setupDoneButton()
                    },
                    isPreSelected = binding.languageItem.radioButton.isChecked
                )
            }
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The onboarding analytics event is logged only on the first-run path, never when the
        // screen is opened from settings.
        if (!isSettingMode()) {
            logEvent("Onboarding_App_Language")
        }
        adHelper = PrefsHolder(view.context)

        // The "bottom" placement uses the primary container. Any other value, including an unset
        // one, uses the secondary container.
        if (RemoteConfig.language_native_placement == "bottom") {
            binding.nativeContainerSecondary.nativeContainerMain.visibility =
                View.GONE
            binding.nativeContainerPrimary.nativeContainerMain.visibility =
                View.VISIBLE
            // A size of 350 to 450 gets the _140sdp height, and 90 to 279 gets _60sdp. A value
            // such as 300 or 500 matches neither range and keeps the height from the layout.
            if (RemoteConfig.language_native_size in 350..450) {
                val layoutParams = binding.nativeContainerPrimary.nativeContainerMain.layoutParams
                layoutParams.height =
                    requireContext().resources.getDimensionPixelSize(R.dimen._140sdp)
                binding.nativeContainerPrimary.nativeContainerMain.layoutParams = layoutParams
            } else if (RemoteConfig.language_native_size in 90 until 280) {
                val layoutParams = binding.nativeContainerPrimary.nativeContainerMain.layoutParams
                layoutParams.height =
                    requireContext().resources.getDimensionPixelSize(R.dimen._60sdp)
                binding.nativeContainerPrimary.nativeContainerMain.layoutParams = layoutParams
            }
            // When the ad flag is off, the container that was just made visible is hidden again,
            // so no empty space is left.
            if (RemoteConfig.language_native) {
                NativeAdLoader.applyNativeConfig(
                    NativeAdLoader(requireContext()),
                    "language_change_native",
                    binding.nativeContainerPrimary.nativeContainerMain,
                    binding.nativeContainerPrimary.admobNativeContainerMain,
                    RemoteConfig.language_native_size,
                    getString(R.string.native_ad_id)
                ) { }

            } else {
                binding.nativeContainerPrimary.nativeContainerMain.visibility =
                    View.GONE
            }
        } else {
            // This mirrors the "bottom" branch but on the secondary container, with the same size
            // thresholds and ad flag handling.
            binding.nativeContainerSecondary.nativeContainerMain.visibility =
                View.VISIBLE
            binding.nativeContainerPrimary.nativeContainerMain.visibility =
                View.GONE
            if (RemoteConfig.language_native_size in 350..450) {
                val layoutParams = binding.nativeContainerSecondary.nativeContainerMain.layoutParams
                layoutParams.height =
                    requireContext().resources.getDimensionPixelSize(R.dimen._140sdp)
                binding.nativeContainerSecondary.nativeContainerMain.layoutParams = layoutParams
            } else if (RemoteConfig.language_native_size in 90 until 280) {
                val layoutParams = binding.nativeContainerSecondary.nativeContainerMain.layoutParams
                layoutParams.height =
                    requireContext().resources.getDimensionPixelSize(R.dimen._60sdp)
                binding.nativeContainerSecondary.nativeContainerMain.layoutParams = layoutParams
            }
            if (RemoteConfig.language_native) {
                NativeAdLoader.applyNativeConfig(
                    NativeAdLoader(requireContext()),
                    "language_change_native",
                    binding.nativeContainerSecondary.nativeContainerMain,
                    binding.nativeContainerSecondary.admobNativeContainerMain,
                    RemoteConfig.language_native_size,
                    getString(R.string.native_ad_id)
                ) { }

            } else {
                binding.nativeContainerSecondary.nativeContainerMain.visibility =
                    View.GONE
            }
        }
        // Settings mode shows the Done button, tints it and adds a back arrow that pops one
        // screen.
        if (isSettingMode()) {
            binding.tvDone.visibility = View.VISIBLE
            isDoneEnabled = true
            binding.tvDone.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.light_grey
                )
            binding.tvDone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.toolbarTitle.text = activity?.getString(R.string.language)
            binding.icBack.visibility = View.VISIBLE
            binding.icBack.setPadding(20, 0, 10, 0)

            binding.icBack.setOnClickListener {
                findNavController().popBackStack()
            }
        } else {

            // Onboarding mode has no back arrow and gives the content area side margins instead.
            binding.headerTitle.text = getString(R.string.select_language)
            binding.icBack.visibility = View.GONE
            val layoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(20, 0, 10, 0)
        }

        // Detection must come first: it fills selectedLanguage and the pinned row's checked state,
        // which the list and the button then depend on. Any exception is only logged, so the rest
        // of the screen still loads.
        try {
            val language = findCurrentLanguage()
            selectedLanguage = language
            setupLanguageList(language)
            setupDoneButton()
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }

        (binding.headerTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            50, 30, 50, 0
        )

        (binding.subtitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            50, 60, 50, 0
        )

        // System back pops the stack down to homeFragment and keeps homeFragment itself, since
        // inclusive is false.
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            findNavController(),
            R.id.languageFragment
        ) {
            findNavController().popBackStack(R.id.homeFragment, false)
        }
    }

    /**
     * Styling depends on radioButton.isChecked, so callers set the checked state before calling
     * this, as the click handlers do.
     */
    fun applySelectionStyle(item: LanguageItemBinding) {
        // Radio button tint
        item.radioButton.buttonTintList = if (item.radioButton.isChecked) {
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    item.container.context, R.color.ic_launcher_background
                )
            )
        } else {
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    item.container.context, R.color.light_grey
                )
            )
        }
        // Text and background colors
        if (item.radioButton.isChecked) {
            item.languageName.setTextColor(
                ContextCompat.getColor(
                    item.container.context, R.color.ic_launcher_background
                )
            )
            // A checked row gets the card_back tint and launcher-colored text. An unchecked row
            // goes transparent with a neutral text color.
            item.container.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(item.container.context, R.color.card_back)
            )

        } else {
            item.languageName.setTextColor(
                MaterialColors.getColor(item.container.context, R.attr.NAV_TEXT_COLOR, "")
            )
            item.container.backgroundTintList =
                ColorStateList.valueOf(Color.TRANSPARENT)
            item.languageName.setTextColor(
                ContextCompat.getColor(
                    item.container.context, R.color.black
                )
            )
        }
    }

}
