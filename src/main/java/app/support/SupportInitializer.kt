package app.support

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/** Applies the night mode saved under "theme" in "app_data" (AppCompatDelegate modes, -1 = system). */
object SupportInitializer {
    fun initialize(context: Context) {
        val theme = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt("theme", -1)
        AppCompatDelegate.setDefaultNightMode(theme)
    }
}
