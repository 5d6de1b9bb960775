/*
 * Bundles a word with its def and pos strings into one suggestion.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import androidx.annotation.Keep

@Keep
data class Suggestions(
    val word: String,
    val def: String,
    val pos: String,
)
