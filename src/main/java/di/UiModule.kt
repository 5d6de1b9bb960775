/*
 * Declares seven Koin view model factories. One gets the context, two get a dependency Koin
 * resolves by type, and four get the Application.
 */
package di

import com.obbetor.alllanguagetranslator.presentation.viewmodels.LanguageViewModel
import com.obbetor.alllanguagetranslator.presentation.viewmodels.SettingsViewModel
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel.ConversationViewModel
import viewmodel.RecentlyUsedViewModel
import viewmodel.TranslateViewModel
import viewmodels.HistoryViewModel

/** The screens' view models. */
val uiModule: Module = module {
    viewModel { TranslatorViewModel(androidContext()) }
    // get() resolves the constructor's parameter type when the view model is created; if no loaded
    // module provides that type, creation fails.
    viewModel { LanguageViewModel(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { TranslateViewModel(androidApplication()) }
    viewModel { RecentlyUsedViewModel(androidApplication()) }
    viewModel { ConversationViewModel(androidApplication()) }
    viewModel { HistoryViewModel(androidApplication()) }
}
