/*
 * One click listener serves three screens and picks its behaviour from a mode fixed at
 * construction. The untyped fields target, owner and value hold the objects that mode needs and
 * are cast back inside onClick, so if the mode and the objects don't match, the cast throws
 * ClassCastException on the click. Modes 0 and 1 swap plan highlights and button text and set the
 * fragment's yearlySelected flag. Other modes select a language row and enable the Done button.
 */
package app.premium

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.tts.languageFlags
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.Language
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail
import app.language.LanguageAdapter
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.language.LanguageFragment
import databinding.FragmentLayoutBinding
import databinding.PremiumBinding2
import layouts.LanguageItemBinding
import androidx.core.content.ContextCompat

// mode 0: yearly plan on the premium screen, 1: plan on the weekly screen without trial, else: a language row
class FragmentClickListener : View.OnClickListener {
    val mode: Int
    val owner: Any?
    val target: Any?
    val value: Any?
    
    override fun onClick(v: View) {
        // Each branch reads the fields in its own roles: in mode 0 owner is the fragment and
        // target the binding, but in the language branch target is the fragment and owner the
        // language.
        when (this.mode) {
            0 -> {
                val binding = this.target as PremiumBinding2
                val premiumFragment = this.owner as PremiumFragment
                val yearlyPrice = this.value as String
                val defaultValue = PremiumFragment.DEFAULT_VALUE
                binding.yearlyPlan.setBackgroundResource(R.drawable.bg_plan_selected)
                binding.weeklyPlan.setBackgroundResource(R.drawable.bg_plan_unselected)
                premiumFragment.binding.continueButton.text =
                    premiumFragment.getString(R.string.most_popular)
                // For a yearlyPrice of "4.99" the label becomes "4.99/" followed by the localized
                // month string.
                binding.tvPrice.text =
                    yearlyPrice + "/" + premiumFragment.getString(R.string.month)
                premiumFragment.yearlySelected = true
            }
            1 -> {
                val layoutBinding = this.target as FragmentLayoutBinding
                val trailAmount = this.value as String
                val weeklyWithOutTrail = this.owner as WeeklyWithOutTrail
                val defaultValue = WeeklyWithOutTrail.DEFAULT_VALUE
                (layoutBinding.yearBtn as ConstraintLayout).setBackgroundResource(R.drawable.bg_plan_unselected)
                (layoutBinding.weekBtn as ConstraintLayout).setBackgroundResource(R.drawable.bg_gold_gradient_selected)
                // The label depends only on whether the passed text is empty: any non-empty value
                // gives the free-trial label, and an empty one gives the most-popular label.
                if (trailAmount.length == 0) {
                    layoutBinding.startbtn.text =
                        weeklyWithOutTrail.getString(R.string.most_popular)
                } else {
                    layoutBinding.startbtn.text =
                        weeklyWithOutTrail.getString(R.string.start_free_trial)
                }
                weeklyWithOutTrail.yearlySelected = false
            }
            else -> {
                val languageFragment = this.target as LanguageFragment
                val language = this.owner as Language
                val languageItemBinding = this.value as LanguageItemBinding
                languageFragment.let {  it.selectedLanguage = language }
                if (languageFragment.isSettingMode()) {
                    languageFragment.binding!!
                }
                // The radio button is checked and the list refreshed only when the tapped row was
                // not already checked, so tapping a selected row skips the adapter refresh.
                if (!(languageItemBinding.radioButton as RadioButton).isChecked) {
                    (languageItemBinding.radioButton as RadioButton).isChecked = true
                    val languageBinding = languageFragment.binding!!
                    val adapter =
                        (languageBinding.languagesRecycler as RecyclerView)
                            .adapter as LanguageAdapter
                    adapter.notifyDataSetChanged()
                    adapter.selectedPosition = -1
                }
                languageFragment.applySelectionStyle(languageItemBinding)
                val flags = languageFlags
                (languageFragment.binding!!.tvDone as AppCompatButton)
                    .isEnabled = true
                // The Done button is enabled both on the view and in the fragment's isDoneEnabled
                // flag, then tinted with the accent colour so it looks active.
                languageFragment.isDoneEnabled = true
                (languageFragment.binding!!.tvDone as AppCompatButton).backgroundTintList =
                    ContextCompat.getColorStateList(
                        languageFragment.requireContext(),
                        R.color.accentLight
                    )
            }
        }
    }

    constructor (mode: Int, target: Any?, owner: Any?, value: Any?) {
        this.mode = mode
        this.target = target
        this.owner = owner
        this.value = value
    }

    /**
     * Shortcut for mode 1 that takes the weekly screen's objects with their real types, so their
     * roles can't be mixed up; its parameter order differs from the general constructor.
     */
    constructor (binding: FragmentLayoutBinding, value: String, owner: WeeklyWithOutTrail) {
        this.mode = 1
        this.target = binding
        this.value = value
        this.owner = owner
    }
}
