/*
 * A Room entity for one translation record, holding language names and codes, the source and
 * result text, flags and an optional image path.
 */
package com.obbetor.alllanguagetranslator.domain.models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert. The time field defaults to the moment the
 * object is created.
 */
@Keep
@Entity
data class History(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val translationFrom: String = "English",
    val translationTo: String = "Spanish",
    val translationFromCode: String = "en",
    val translationToCode: String = "es",
    val translationText: String = "any",
    val translatedText: String = "any",
    val tran : Boolean = false,
    var bookmark : Boolean = false,
    var isDeleted : Boolean = false,
    val imagePath : String? = null,
    val time : Long  = System.currentTimeMillis(),
)
