package app.extensions

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.obbetor.alllanguagetranslator.R
import prefs.PrefsHolder
import java.util.Locale

/** Applies the speech speed and pitch saved in "app_data" (1.0 when unset). */
fun TextToSpeech.applySpeechSettings(prefs: PrefsHolder) {
    val data = prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
    setSpeechRate(data.getFloat("speed", 1.0f))
    setPitch(data.getFloat("pitch", 1.0f))
}

/** Language code of a language stored by its English name ("Spanish" -> "es"); a code stays as it is. */
fun String.toLanguageCode(): String {
    val name = trim()
    return Locale.getAvailableLocales()
        .firstOrNull { it.getDisplayLanguage(Locale.ENGLISH).equals(name, true) }
        ?.language ?: name
}

/** A language name as the screens show it: trimmed, first letter upper case. */
fun formatLanguage(name: String): String =
    name.trim().replaceFirstChar { it.titlecase(Locale.ENGLISH) }

/** Starts speech recognition in [languageName] (a name as the labels show it). */
fun Fragment.launchSpeechInput(languageName: String, launcher: ActivityResultLauncher<Intent>) {
    launcher.launch(
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageName.toLanguageCode())
            .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.text_to_speak))
    )
}
