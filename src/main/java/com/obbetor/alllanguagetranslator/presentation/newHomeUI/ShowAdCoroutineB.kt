package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import Nc.C_2

class ShowAdCoroutineB(private val  home: NewHome) : suspend (C_2) -> Unit {

    /**
     * Only delegates to showAdIf. The scope argument is not used.
     */
    override suspend operator fun invoke(scope: C_2) {
        home.showAdIf()
    }
}
