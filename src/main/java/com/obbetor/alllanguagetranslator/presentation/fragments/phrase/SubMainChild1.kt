/*
 * Holds a single string, translateText1, as one entry of SubMainChild's list.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import androidx.annotation.Keep

@Keep
data class  SubMainChild1(val translateText1 : String)
