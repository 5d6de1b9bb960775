/*
 * Names the three row actions a history item's buttons report.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

enum class ActionType {
    DELETE, COPY, FAVORITE
}
