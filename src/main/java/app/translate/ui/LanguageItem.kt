package app.translate.ui

/**
 * A language the translator offers: its ML Kit code (e.g. "fr"), its English display name (the
 * value stored under "from"/"to" in app_data) and whether its offline model is on the device.
 */
data class LanguageItem(
    val code: String,
    val name: String,
    val isDownloaded: Boolean = false
) {
    companion object {
        /** Every language ML Kit on-device translation supports, by English name. */
        @JvmField
        val languages: List<LanguageItem> = listOf(
            "af" to "Afrikaans", "sq" to "Albanian", "ar" to "Arabic", "be" to "Belarusian",
            "bn" to "Bengali", "bg" to "Bulgarian", "ca" to "Catalan", "zh" to "Chinese",
            "hr" to "Croatian", "cs" to "Czech", "da" to "Danish", "nl" to "Dutch",
            "en" to "English", "eo" to "Esperanto", "et" to "Estonian", "tl" to "Filipino",
            "fi" to "Finnish", "fr" to "French", "gl" to "Galician", "ka" to "Georgian",
            "de" to "German", "el" to "Greek", "gu" to "Gujarati", "ht" to "Haitian Creole",
            "he" to "Hebrew", "hi" to "Hindi", "hu" to "Hungarian", "is" to "Icelandic",
            "id" to "Indonesian", "ga" to "Irish", "it" to "Italian", "ja" to "Japanese",
            "kn" to "Kannada", "ko" to "Korean", "lv" to "Latvian", "lt" to "Lithuanian",
            "mk" to "Macedonian", "ms" to "Malay", "mt" to "Maltese", "mr" to "Marathi",
            "no" to "Norwegian", "fa" to "Persian", "pl" to "Polish", "pt" to "Portuguese",
            "ro" to "Romanian", "ru" to "Russian", "sk" to "Slovak", "sl" to "Slovenian",
            "es" to "Spanish", "sw" to "Swahili", "sv" to "Swedish", "ta" to "Tamil",
            "te" to "Telugu", "th" to "Thai", "tr" to "Turkish", "uk" to "Ukrainian",
            "ur" to "Urdu", "vi" to "Vietnamese", "cy" to "Welsh"
        ).map { (code, name) -> LanguageItem(code, name) }

        @JvmField
        val allLanguages: List<LanguageItem> = languages

        /** The code for a display name such as "French" ("fr"); English for an unknown name. */
        @JvmStatic
        fun getLanguageCode(name: String): String =
            languages.firstOrNull { it.name.equals(name, true) }?.code ?: "en"
    }
}
