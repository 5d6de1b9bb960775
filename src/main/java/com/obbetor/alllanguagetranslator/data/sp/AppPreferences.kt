package com.obbetor.alllanguagetranslator.data.sp

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obbetor.alllanguagetranslator.presentation.newHomeUI.SaveValueCoroutineA

/**
 * The app's settings store: the "app_data" preferences of [context].
 */
class AppPreferences(val context: Context) {

    /** Writes [value] under [key] in "app_data", by its type, on the IO dispatcher. */
    fun saveValue(key: String, value: Any?) {
        CoroutineScope(Dispatchers.IO).launch {
            SaveValueCoroutineA(this@AppPreferences, value, key).invoke(this)
        }
    }
}
