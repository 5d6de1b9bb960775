package prefs

import android.content.Context
import kotlin.reflect.KProperty

/**
 * Holds the context whose "app_data" preferences the screens read and write.
 */
class PrefsHolder(val context: Context) {
    var from by AppData("from", "English")
    var to by AppData("to", "Spanish")
    var from2 by AppData("from2", null)
    var to2 by AppData("to2", null)
    var simpleFrom by AppData("simpleFrom", null)
    var simpleTo by AppData("simpleTo", null)

    /** A String of the "app_data" preferences, stored under [key]. */
    private class AppData(val key: String, val default: String?) {
        operator fun getValue(holder: PrefsHolder, property: KProperty<*>): String? =
            holder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString(key, default)

        operator fun setValue(holder: PrefsHolder, property: KProperty<*>, value: String?) =
            holder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
