/*
 * Pairs a title with a Tabs list, which PhraseItem flattens into a Parcel.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import androidx.annotation.Keep

@Keep
data class MainItem(val title : String, val tabsLst : Tabs)
