package com.obbetor.alllanguagetranslator.presentation.fragments.feature

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.feature.FeatureCheckListener
import app.feature.FeatureToggleAction
import app.ui.clicks.ClickDispatcher
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import databinding.SwapLanguageBinding
import org.koin.android.ext.android.inject
import prefs.PrefsHolder

/**
 * Onboarding "features you are interested in" screen: one row per feature, tapped to choose or
 * unchoose it (FeatureToggleAction), and a next button (ClickDispatcher kind 9) that needs at least
 * one chosen feature.
 */
class InterestedFeature : BaseFragment() {

    lateinit var binding: SwapLanguageBinding

    val prefsHolderLazy = inject<PrefsHolder>()

    var translationSelected = false
    var cameraSelected = false
    var conversationSelected = false
    var objectTranslationSelected = false

    /** True while at least one feature is chosen. */
    val isSelected: Boolean
        get() = translationSelected || cameraSelected || conversationSelected || objectTranslationSelected

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwapLanguageBinding.bind(inflater.inflate(R.layout.interested_feature, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colors = ContextCompat.getColorStateList(requireContext(), R.color.feature_selected)
        binding.apply {
            lnTranslation.setOnClickListener { FeatureToggleAction(this@InterestedFeature, binding, colors, 0).invoke() }
            lnCamera.setOnClickListener { FeatureToggleAction(this@InterestedFeature, binding, colors, 1).invoke() }
            lnConversation.setOnClickListener { FeatureToggleAction(this@InterestedFeature, binding, colors, 2).invoke() }
            lnObjectTranslation.setOnClickListener { FeatureToggleAction(this@InterestedFeature, binding, colors, 3).invoke() }
            checkBox1.setOnCheckedChangeListener(FeatureCheckListener(colors, lnTranslation, checkBox1, this@InterestedFeature))
            checkBox2.setOnCheckedChangeListener(FeatureCheckListener(colors, lnCamera, checkBox2, this@InterestedFeature))
            checkBox3.setOnCheckedChangeListener(FeatureCheckListener(colors, lnConversation, checkBox3, this@InterestedFeature))
            checkBox4.setOnCheckedChangeListener(FeatureCheckListener(colors, lnObjectTranslation, checkBox4, this@InterestedFeature))
            nextBtn.setOnClickListener(ClickDispatcher(this@InterestedFeature, 9))
        }
    }

    companion object {
        /**
         * Shows a feature's row in the state it takes after a tap: [wasSelected] is the state
         * before, so the row turns chosen (checked, selected background, check box tinted with
         * [colors]) when it was not chosen, and back when it was.
         */
        fun updateSelection(colors: ColorStateList?, wasSelected: Boolean, checkBox: CheckBox, layout: View) {
            checkBox.isChecked = !wasSelected
            CompoundButtonCompat.setButtonTintList(checkBox, if (wasSelected) null else colors)
            layout.isSelected = !wasSelected
        }
    }
}
