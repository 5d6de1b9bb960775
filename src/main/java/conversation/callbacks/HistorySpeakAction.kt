/*
 * Reads a history entry's translated text aloud. It applies the stored speech settings to the
 * fragment's text-to-speech engine and clears hasNewTranslation. It then speaks in the locale
 * built from the entry's target-language tag and logs the press, in that order.
 */
package conversation.callbacks

import app.extensions.applySpeechSettings
import app.tts.speakText
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment
import java.util.Locale

/**
 * Speaker-button handler attached to each history row: reads the entry's translation aloud
 * in the target language.
 */
class HistorySpeakAction(private val fragment: ConversationFragment) {

    fun speakHistory(history: History) {
        fragment.textToSpeech.applySpeechSettings(fragment.preferences)
        fragment.hasNewTranslation = false
        val toLocale = Locale.forLanguageTag(history.translationToCode)
        val speech = fragment.textToSpeech
        val activity = fragment.requireActivity()
        speech.speakText(activity, history.translatedText, toLocale)
        fragment.logEvent("conversation_frag_speaker_pressed")
    }
}
