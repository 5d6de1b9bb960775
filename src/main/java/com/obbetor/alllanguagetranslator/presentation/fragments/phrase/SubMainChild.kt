/*
 * Wraps a list of SubMainChild1 entries under the name translation.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import androidx.annotation.Keep

@Keep
data class SubMainChild(val translation: List<SubMainChild1>)
