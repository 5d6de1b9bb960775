/*
 * Runs as a suspend block that simply calls showAdIf on the given NewHome.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import kotlinx.coroutines.CoroutineScope

class ShowAdCoroutineA(private val  home: NewHome) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        home.showAdIf()
    }
}
