package prefs

import android.content.Context

/**
 * Holds the context whose "app_data" preferences the screens read and write.
 */
class PrefsHolder(val context: Context)
