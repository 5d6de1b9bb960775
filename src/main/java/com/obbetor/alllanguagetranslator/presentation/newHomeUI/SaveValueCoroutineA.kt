package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import Nc.C_2
import com.applovin.impl.M_2
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences

class SaveValueCoroutineA(
    private val appPreferences: AppPreferences,
    private val value: Any?,
    private val key: String
) : suspend (C_2) -> Unit {
    /**
     * Only String, Int, Long, Float and Boolean values are stored. A null value or any other type
     * throws IllegalArgumentException.
     */
    override suspend operator fun invoke(scope: C_2) {

        val sharedPreferences =
            M_2.f(appPreferences, "app_data", 0, "getSharedPreferences(...)")

        val editor = sharedPreferences.edit()

        // Perform the appropriate saving logic based on the type
        when (value) {
            is String -> editor.putString(key, value).apply()
            is Int -> M_2.B(value, editor, key)
            is Long -> M_2.D(value, editor, key)
            is Float -> M_2.w(value, editor, key)
            is Boolean -> M_2.v(value, editor, key)
            else -> throw IllegalArgumentException("Unsupported type")
        }
        // apply writes to disk asynchronously. It is reached only when the value had a supported
        // type.
        editor.apply()
    }

}
