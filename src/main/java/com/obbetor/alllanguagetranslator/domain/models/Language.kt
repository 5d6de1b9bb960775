/*
 * One selectable language: country code, display name, language code defaulting to "en", and flag.
 */
package com.obbetor.alllanguagetranslator.domain.models

import androidx.annotation.Keep

@Keep
data class Language(
    val countryCode: String, val languageName: String,
    val languageCode: String = "en", // Default language code
    val flag: String
)
