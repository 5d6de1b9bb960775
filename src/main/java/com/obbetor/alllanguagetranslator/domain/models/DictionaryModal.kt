/*
 * A Room entity for a saved dictionary lookup, with text fields defaulting to "any" and an
 * English-to-Spanish language pair.
 */
package com.obbetor.alllanguagetranslator.domain.models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id defaults to 0 with autoGenerate, Room assigns a new key on insert. The time field is
 * captured when the object is constructed.
 */
@Keep
@Entity
data class DictionaryModal(

    @PrimaryKey(autoGenerate = true)
    val id : Long = 0,
    var title: String = "any",
    var subTitle: String = "any",
    var defination: String = "any",
    var others: String = "any",
    var from : String = "English",
    var to : String = "Spanish",
    val time : Long  = System.currentTimeMillis(),
    var favourite: Boolean = false,
    /** Comma-separated definitions. */
    var definitions: String = "",
    /** Comma-separated example sentences. */
    var examples: String = "",
) {

}
