/*
 * Keeps a fixed list of sixteen display languages, with English first and the rest in alphabetical
 * order by English name. Every call returns the same list.
 */
package utils

import com.obbetor.alllanguagetranslator.domain.models.Language

/** The app display languages offered on the language screen (LanguageFragment). */
object LanguageList {
    /**
     * Each entry holds a country code, an English name, a two-letter language code and a flag. The
     * country and language codes often differ, as with PK and ur, so they are not interchangeable.
     */
    private val languages = listOf(
        Language("US", "English", "en", "🇺🇸"),
        Language("SA", "Arabic", "ar", "🇸🇦"),
        Language("CN", "Chinese", "zh", "🇨🇳"),
        Language("FR", "French", "fr", "🇫🇷"),
        Language("DE", "German", "de", "🇩🇪"),
        Language("IN", "Hindi", "hi", "🇮🇳"),
        Language("ID", "Indonesian", "id", "🇮🇩"),
        Language("IT", "Italian", "it", "🇮🇹"),
        Language("JP", "Japanese", "ja", "🇯🇵"),
        Language("KR", "Korean", "ko", "🇰🇷"),
        Language("PT", "Portuguese", "pt", "🇵🇹"),
        Language("RU", "Russian", "ru", "🇷🇺"),
        Language("ES", "Spanish", "es", "🇪🇸"),
        Language("TR", "Turkish", "tr", "🇹🇷"),
        Language("PK", "Urdu", "ur", "🇵🇰"),
        Language("VN", "Vietnamese", "vi", "🇻🇳"),
    )

    /**
     * Returns the same read-only list each time, so all callers share one instance.
     */
    fun getLanguages(): List<Language> = languages
}
