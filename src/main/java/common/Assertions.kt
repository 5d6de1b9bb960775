package common

import android.speech.tts.TextToSpeech
import prefs.PrefsHolder
import java.util.Locale

/** Phrase-book speech: the phrases read aloud are those of the "to" side. */
object Assertions {

    /** Locales of the phrase-book language names (the names saved under "from_phrase"/"to_phrase"). */
    private val phraseLocales = mapOf(
        "English" to Locale.ENGLISH,
        "Arabic" to Locale("ar"),
        "Chinese-Simplified" to Locale.SIMPLIFIED_CHINESE,
        "Dutch" to Locale("nl"),
        "French" to Locale.FRENCH,
        "German" to Locale.GERMAN,
        "Indonesian" to Locale("id"),
        "Italian" to Locale.ITALIAN,
        "Japanese" to Locale.JAPANESE,
        "Russian" to Locale("ru"),
        "Spanish" to Locale("es"),
        "Swedish" to Locale("sv"),
        "Turkish" to Locale("tr")
    )

    /** Sets [textToSpeech] to the saved "to" phrase language (Spanish until one is chosen). */
    @JvmStatic
    fun setTtsLanguage(textToSpeech: TextToSpeech, prefs: PrefsHolder) {
        val toLanguage = prefs.context.getSharedPreferences("app_data", 0).getString("to_phrase", "Spanish")
        textToSpeech.setLanguage(phraseLocales[toLanguage] ?: Locale.ENGLISH)
    }
}
