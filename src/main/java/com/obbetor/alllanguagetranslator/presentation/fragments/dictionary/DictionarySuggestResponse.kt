/*
 * Holds a status code, a message and a nullable suggestion list from a response.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import androidx.annotation.Keep

@Keep
data class DictionarySuggestResponse(
    val code: Int,
    val message: String,
    val data: List<Suggestions>?
)
