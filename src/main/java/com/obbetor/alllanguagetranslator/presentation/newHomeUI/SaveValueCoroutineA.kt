/*
 * When run as a suspend block, stores value under key in the "app_data" SharedPreferences file of
 * the preferences' context. Only String, Int, Long, Float and Boolean are written; null or any
 * other type throws IllegalArgumentException, and nothing is saved.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import kotlinx.coroutines.CoroutineScope
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences

class SaveValueCoroutineA(
    private val appPreferences: AppPreferences,
    private val value: Any?,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {

        val sharedPreferences =
            appPreferences.context.getSharedPreferences("app_data", 0)

        // For example, 5 goes through putInt and 5L through putLong, while 1.5, a Double, reaches
        // the else branch and throws.
        val editor = sharedPreferences.edit()

        // Perform the appropriate saving logic based on the type
        when (value) {
            is String -> editor.putString(key, value).apply()
            is Int -> editor.putInt(key, value).apply()
            is Long -> editor.putLong(key, value).apply()
            is Float -> editor.putFloat(key, value).apply()
            is Boolean -> editor.putBoolean(key, value).apply()
            else -> throw IllegalArgumentException("Unsupported type")
        }
        editor.apply()
    }

}
