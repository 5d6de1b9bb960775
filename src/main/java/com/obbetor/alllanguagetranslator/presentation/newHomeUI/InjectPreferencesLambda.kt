package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import android.content.ComponentCallbacks
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences

class InjectPreferencesLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yd.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    /**
     * Fetches AppPreferences on every call, passing the qualifier and parameters through
     * unchanged.
     */
    override fun invoke(): Any =
        G.e_2.s(callbacks).a(AppPreferences::class, parameters, qualifier)
}
