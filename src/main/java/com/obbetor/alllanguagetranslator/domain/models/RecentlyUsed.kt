/*
 * Room entity for a recently used language, keyed by language code, so each code has at most one
 * row; time defaults to the creation millis.
 */
package com.obbetor.alllanguagetranslator.domain.models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class RecentlyUsed(
    var languageName: String = "English",
    @PrimaryKey
    var languageCode: String = "en",
    var isAddedFirst: Boolean = false,
    val time: Long = System.currentTimeMillis()
)
