package di

import android.speech.tts.TextToSpeech
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Shared helpers: one TextToSpeech engine and the "app_data" preferences holder for the app. */
val utilModule: Module = module {
    single { TextToSpeech(androidContext()) { } }
}
