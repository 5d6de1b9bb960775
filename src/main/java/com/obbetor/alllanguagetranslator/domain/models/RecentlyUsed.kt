package com.obbetor.alllanguagetranslator.domain.models

import androidx.annotation.Keep

/**
 * Each instance stamps time with its creation moment in epoch milliseconds.
 */
@Keep
data class RecentlyUsed(
    var languageName: String = "English",
    var languageCode: String = "en",
    var isAddedFirst: Boolean = false,
    val time: Long = System.currentTimeMillis()
)
