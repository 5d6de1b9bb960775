/*
 * Toggles one of four onboarding feature choices when invoked, with the index choosing which
 * InterestedFeature flag, checkbox and row layout are involved. Each branch restyles the row from
 * the flag's current value, flips the flag, and logs an event named for that feature. invoke
 * simply delegates to toggle.
 */
package app.feature

import databinding.SwapLanguageBinding

import android.content.res.ColorStateList

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.obbetor.alllanguagetranslator.presentation.fragments.feature.InterestedFeature

class FeatureToggleAction(
    @JvmField val feature: InterestedFeature,
    @JvmField val binding: SwapLanguageBinding,
    @JvmField val colors: ColorStateList?,
    @JvmField val index:Int
) : () -> Unit {
    override fun invoke() {
        toggle()
    }

    /**
     * Indices 0, 1 and 2 select translation, camera and conversation; any other value, including a
     * negative one, falls through to object translation.
     */
    fun toggle() = when (index) {
        0 -> {
            // updateSelection receives the flag before it is flipped; the casts throw
            // ClassCastException if the bound views have other types.
            InterestedFeature.updateSelection(
                colors,
                feature.translationSelected,
                binding.checkBox1 as AppCompatCheckBox,
                binding.lnTranslation as ConstraintLayout
            )
            // Flipping after the restyle keeps the flag matching the new look, and a second call
            // with the same index reverts both.
            feature.translationSelected = !feature.translationSelected
            feature.logEvent("Feature_choose_translate_lanuages_onboard")
        }

        1 -> {
            InterestedFeature.updateSelection(
                colors,
                feature.cameraSelected,
                binding.checkBox2 as AppCompatCheckBox,
                binding.lnCamera as ConstraintLayout
            )
            feature.cameraSelected = !feature.cameraSelected
            feature.logEvent("Feature_choose_camera_onboard")
        }

        2 -> {
            InterestedFeature.updateSelection(
                colors,
                feature.conversationSelected,
                binding.checkBox3 as AppCompatCheckBox,
                binding.lnConversation as ConstraintLayout
            )
            feature.conversationSelected = !feature.conversationSelected
            feature.logEvent("Feature_choose_conversation_onboard")
        }

        else -> {
            InterestedFeature.updateSelection(
                colors,
                feature.objectTranslationSelected,
                binding.checkBox4 as AppCompatCheckBox,
                binding.lnObjectTranslation as ConstraintLayout
            )
            feature.objectTranslationSelected = !feature.objectTranslationSelected
            feature.logEvent("Feature_choose_object_translate_onboard")
        }
    }
}
