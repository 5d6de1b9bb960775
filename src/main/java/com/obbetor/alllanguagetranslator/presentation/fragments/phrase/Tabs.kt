/*
 * Wraps a list of strings, which PhraseItem writes with writeStringList.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import androidx.annotation.Keep

@Keep
data class Tabs(val tabsLst : List<String>)
