/*
 * Speaks the swap view's input or output text through a shared TextToSpeech instance. The locale
 * comes from the matching language label in the main layout. Any ongoing speech is stopped first,
 * so a press halts whatever is playing before anything new starts.
 */
package app.translate.ui

import android.app.Activity
import android.speech.tts.TextToSpeech
import app.analytics.Analytics
import app.data.FragmentLayoutBinding
import app.data.SwapLanguageBinding
import app.tts.speakText
import java.util.Locale

/** Plays the relevant TTS for the active editor's text. */
internal class SpeakTextAction(
    private val kind: Int,
    private val speech: TextToSpeech,
    private val binding: FragmentLayoutBinding,
    private val swapBinding: SwapLanguageBinding,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (speech.isSpeaking) speech.stop()
                // The label text is trimmed and mapped to a language code, which
                // Locale.forLanguageTag turns into the locale. If the swap input is blank, nothing
                // is spoken, but the stop above has already taken effect.
                val lang = LanguageItem.getLanguageCode(binding.initialLanguageText.text.toString().trim())
                if (swapBinding.inputText.text.toString().isNotBlank()) {
                    val locale = Locale.forLanguageTag(lang)
                    speech.speakText(activity, swapBinding.inputText.text.toString(), locale)
                }
            }
            else -> {
                if (speech.isSpeaking) speech.stop()
                // Only the output speaker logs an analytics event, and it logs it even when the
                // output is blank. The output text is also trimmed before it is spoken, unlike the
                // input.
                Analytics.logEvent(activity, "translator_frag_lower_text_speaker_press")
                val lang = LanguageItem.getLanguageCode(binding.secondaryLanguageText.text.toString().trim())
                if (swapBinding.outputText.text.toString().isNotBlank()) {
                    val locale = Locale.forLanguageTag(lang)
                    speech.speakText(activity, swapBinding.outputText.text.toString().trim(), locale)
                }
            }
        }
    }
}
