/*
 * Click handler for the upper text area's two buttons, chosen by kind. Kind 0 resets the screen:
 * it forgets TranslateEverythingFragment.lastSpokenText, stops speech, empties the input and
 * output, hides the favorite icon and the keyboard, then logs an event. Any other kind speaks the
 * input in the initial language's locale.
 */
package app.translate.ui

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import app.analytics.Analytics
import databinding.FragmentTranslateEverythingBinding
import app.tts.hideKeyboard
import app.tts.speakText
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import java.util.Locale

/** clear-text x button or speaker button logic. */
internal class UpperTextAction(
    private val kind: Int,
    private val binding: FragmentTranslateEverythingBinding,
    private val activity: Activity,
    private val speech: TextToSpeech
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                TranslateEverythingFragment.lastSpokenText = null
                if (speech.isSpeaking) speech.stop()
                // Both the input and the shown translation are cleared so they stay in step.
                binding.edTranslateFromParent.text.clear()
                binding.translationLayout.outputText.setText("")
                binding.favoriteIcon.visibility = View.GONE
                binding.edTranslateFromParent.hideKeyboard()
                Analytics.logEvent(activity, "translator_frag_upper_text_crossed")
            }
            else -> {
                // Blank input, such as only spaces, skips both the analytics event and speech.
                // Unlike kind 0, this branch does not stop speech that is already playing.
                if (binding.edTranslateFromParent.text.toString().isNotBlank()) {
                    Analytics.logEvent(activity, "translator_frag_upper_text_speaker_press")
                    // The label is trimmed before it is mapped to a language code and then to a
                    // Locale, so surrounding spaces in the label never reach getLanguageCode.
                    val locale = Locale.forLanguageTag(LanguageItem.getLanguageCode(binding.initialLanguageText.text.toString().trim()))
                    speech.speakText(activity, binding.edTranslateFromParent.text.toString(), locale)
                }
            }
        }
    }
}
