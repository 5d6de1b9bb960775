/*
 * Registers three Koin singletons built from the application context: AppPreferences, the
 * AppDatabase instance and a PrefsHolder. Koin creates each one on first request and reuses it
 * afterwards.
 */
package di

import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import prefs.PrefsHolder

/** Storage: the "app_data" preferences and the Room database. */
val dataModule: Module = module {
    single { AppPreferences(androidContext()) }
    single { AppDatabase.getInstance(androidContext()) }
    single { PrefsHolder(androidContext()) }
}
