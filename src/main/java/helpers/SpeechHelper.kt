package helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * Speech input, language-code and toast helpers of the home screen.
 */
object SpeechHelper {

    /** Opens the system speech recognizer for [language] (a display name such as "French"). */
    fun startSpeechRecognition(fragment: Fragment, language: String, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguageCode(language))
        }
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            fragment.context?.let { showToast(it, e.localizedMessage) }
        }
    }

    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The language code for an English display name ("Spanish" -> "es"); a name that matches no
     * locale language is returned unchanged.
     */
    fun getLanguageCode(languageName: String): String =
        Locale.getAvailableLocales()
            .firstOrNull { it.getDisplayLanguage(Locale.ENGLISH).equals(languageName, true) }
            ?.language
            ?: languageName
}
