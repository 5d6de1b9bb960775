/*
 * Speaks text through Android TextToSpeech and, when the current engine lacks the locale, switches
 * to the Google engine and rechecks it with delays. It also holds small UI helpers for navigation,
 * back handling, clipboard, sharing, window and status-bar styling, the keyboard, dates, dialogs
 * and fullscreen, plus a map from language code to flag emoji. speakText creates a BooleanRef and
 * an IntRef and passes them down through speakWithGoogleTts (which may call itself) to speakOnce.
 * Every attempt in one chain therefore shares a single retry counter and a single spoken-once
 * flag.
 */
package app.tts

import app.analytics.Analytics
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

import com.obbetor.alllanguagetranslator.R
import kotlin.jvm.internal.Ref

import java.util.Calendar
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the bound engine when isLanguageAvailable returns LANG_AVAILABLE or higher, which includes
 * the country and variant levels. Otherwise it hands off to the Google package with isRetry false,
 * which starts a fresh retry count.
 */
fun TextToSpeech.speakText(activity: Activity, text: String, locale: Locale) {
    Log.d("tts speaker speakOut", "Text: $text, Locale: $locale")
    // Both refs live for one speakText call and are shared by every retry, so a chain of retries
    // speaks the text at most once.
    val spoken = Ref.BooleanRef()
    val retryCount = Ref.IntRef()
    when {
        isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE -> {
            Log.d("tts speaker speakOut", "LANG_AVAILABLE")
            // setLanguage can still reject the locale after the availability check, so its result
            // is checked before speaking.
            when (setLanguage(locale)) {
                TextToSpeech.LANG_NOT_SUPPORTED -> {
                    Toast.makeText(activity, "${locale.displayLanguage} is not supported", Toast.LENGTH_SHORT).show()
                    Log.d("tts speaker speakOut", "LANG_NOT_SUPPORTED")
                }
                TextToSpeech.LANG_MISSING_DATA -> {
                    Toast.makeText(activity, "${locale.displayLanguage}: Missing TTS data", Toast.LENGTH_SHORT).show()
                    Log.d("tts speaker speakOut", "LANG_MISSING_DATA")
                }
                else -> speakOnce(spoken, this, text, locale)
            }
        }
        else -> {
            Log.d("tts speaker speakOut", "Language not available with default engine, attempting Google TTS")
            Analytics.logEvent(activity, "google_tts_called")
            speakWithGoogleTts(retryCount, this, "com.google.android.tts", activity, locale, spoken, text, false)
        }
    }
}

/**
 * Has two possible endings: a one-time speak, or a toast when the package is missing or the locale
 * is still unavailable after the retries.
 */
fun speakWithGoogleTts(
    retryCount: Ref.IntRef, speech: TextToSpeech, googleTtsPackage: String,
    context: Activity, locale: Locale, spoken: Ref.BooleanRef, text: String, isRetry: Boolean
) {
    // The count resets only on the first call, so recursive retries keep adding to the same
    // counter.
    if (isRetry.not()) retryCount.element = 0

    Log.d("tts speaker speakOut", "Retrying with Google TTS")
    // engines lists the installed TTS engines. If the package is not among them, nothing is
    // spoken.
    if (speech.engines.any { it.name == googleTtsPackage }) {
        speech.setEngineByPackageName(googleTtsPackage)
        Log.d("tts speaker speakOut", "Using Google TTS engine")
        // The IO coroutine exists only to wait off the main thread. The availability check and the
        // speaking both run on Main.
        CoroutineScope(Dispatchers.IO).launch {
            if(isRetry) {
                // Retries wait one second after setEngineByPackageName before checking the engine
                // again. The first attempt checks at once.
                delay(1000)
            }
            withContext(Dispatchers.Main) {
                when {
                    speech.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE -> {
                        Analytics.logEvent(context, "google_tts_success")
                        speech.setLanguage(locale)
                        speakOnce(spoken, speech, text, locale)
                        Log.d("tts speaker speakOut", "Speaking with Google TTS for $locale")
                    }
                    else -> {
                        Log.d("tts speaker speakOut", "attemptSpeakingWithGoogleTts: ${speech.isLanguageAvailable(locale)} - $locale ")

                        Log.d("tts speaker speakOut", "Language not supported by Google TTS")
                        // Re-select the engine and check again, at most five times
                        if (retryCount.element <= 4) {
                            retryCount.element++
                            speakWithGoogleTts(retryCount, speech, googleTtsPackage, context, locale, spoken, text, true)
                        } else {
                            Analytics.logEvent(context, "google_tts_failed_not_supported")
                            Toast.makeText(context, "${locale.displayLanguage} is not supported by Google TTS", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    } else {
        Analytics.logEvent(context, "google_tts_failed_not_available")
        Toast.makeText(context, "Google TTS is not available on your device", Toast.LENGTH_SHORT).show()
        Log.d("tts speaker speakOut", "Google TTS not available")
    }
}

/**
 * QUEUE_FLUSH drops anything the engine is already speaking. A random UUID is used as the
 * utterance id. Once the flag is set, later calls with the same ref do nothing.
 */
fun speakOnce(spoken: Ref.BooleanRef, speech: TextToSpeech, text: String, locale: Locale) {
    if (spoken.element.not()) {
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
        Log.d("tts speaker speakOut", "Speaking with $locale")
        spoken.element = true
    }
}

/**
 * Navigates only when the controller is still on the expected source destination, so a second
 * trigger after navigation has already happened is ignored. Exceptions thrown by navigate are
 * logged, not rethrown.
 */
fun NavController.navigateSafely(currentDestinationId: Int, targetDestinationId: Int, args: Bundle?) {
    try {
        if (currentDestination?.id == currentDestinationId) {
            args?.let {
                navigate(targetDestinationId, it)
            } ?: navigate(targetDestinationId, null)
        }
    } catch (e: Exception) {
        Log.d("find", e.toString())
    }
}

/**
 * Catches Throwable, which includes Errors, and only logs it. Because the function is inline, the
 * lambda may use a non-local return.
 */
inline fun runSafely(function: () -> Unit) {
    try {
        function.invoke()
    } catch (e: Throwable) {
        Log.d("find", e.localizedMessage.toString())
    }
}

/**
 * Keys are two-letter language codes and values are country flag emoji, so several languages share
 * one flag. For example, hi, gu, kn, mr, ta and te all map to India. An unlisted code gives null
 * from get.
 */
val languageFlags = mapOf(
    "af" to "🇿🇦", // Afrikaans
    "sq" to "🇦🇱", // Albanian
    "ar" to "🇸🇦", // Arabic
    "be" to "🇧🇾", // Belarusian
    "bg" to "🇧🇬", // Bulgarian
    "bn" to "🇧🇩", // Bengali
    "ca" to "🇪🇸", // Catalan
    "zh" to "🇨🇳", // Chinese
    "hr" to "🇭🇷", // Croatian
    "cs" to "🇨🇿", // Czech
    "da" to "🇩🇰", // Danish
    "nl" to "🇳🇱", // Dutch
    "en" to "🇬🇧", // English
    "eo" to "🇵🇱", // Esperanto
    "et" to "🇪🇪", // Estonian
    "fi" to "🇫🇮", // Finnish
    "fr" to "🇫🇷", // French
    "gl" to "🇪🇸", // Galician
    "ka" to "🇬🇪", // Georgian
    "de" to "🇩🇪", // German
    "el" to "🇬🇷", // Greek
    "gu" to "🇮🇳", // Gujarati
    "ht" to "🇭🇹", // Haitian Creole
    "he" to "🇮🇱", // Hebrew
    "hi" to "🇮🇳", // Hindi
    "hu" to "🇭🇺", // Hungarian
    "is" to "🇮🇸", // Icelandic
    "id" to "🇮🇩", // Indonesian
    "ga" to "🇮🇪", // Irish
    "it" to "🇮🇹", // Italian
    "ja" to "🇯🇵", // Japanese
    "kn" to "🇮🇳", // Kannada
    "ko" to "🇰🇷", // Korean
    "lt" to "🇱🇹", // Lithuanian
    "lv" to "🇱🇻", // Latvian
    "mk" to "🇲🇰", // Macedonian
    "mr" to "🇮🇳", // Marathi
    "ms" to "🇲🇾", // Malay
    "mt" to "🇲🇹", // Maltese
    "no" to "🇳🇴", // Norwegian
    "fa" to "🇮🇷", // Persian
    "pl" to "🇵🇱", // Polish
    "pt" to "🇵🇹", // Portuguese
    "ro" to "🇷🇴", // Romanian
    "ru" to "🇷🇺", // Russian
    "sk" to "🇸🇰", // Slovak
    "sl" to "🇸🇮", // Slovenian
    "es" to "🇪🇸", // Spanish
    "sv" to "🇸🇪", // Swedish
    "sw" to "🇰🇪", // Swahili
    "tl" to "🇵🇭", // Tagalog
    "ta" to "🇮🇳", // Tamil
    "te" to "🇮🇳", // Telugu
    "th" to "🇹🇭", // Thai
    "tr" to "🇹🇷", // Turkish
    "uk" to "🇺🇦", // Ukrainian
    "ur" to "🇵🇰", // Urdu
    "vi" to "🇻🇳", // Vietnamese
    "cy" to "🇬🇧"  // Welsh
)

fun copyText(context: Context, text: String) {
    // The label is only a description attached to the clip. The plain text is what gets pasted.
    val clipData = ClipData.newPlainText("Translation Text", text)
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(clipData)
    Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
}

/**
 * Writes the clip, then reads back the first item and compares it with the input. It reports
 * failure whenever the read-back is null or different.
 */
fun copyTextVerified(context: Context, text: String): Boolean {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Translation Text", text)
    clipboardManager.setPrimaryClip(clipData)
    val currentClip = clipboardManager.primaryClip?.getItemAt(0)?.text
    val isCopied = currentClip == text
    if (isCopied) {
        Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, "Failed to copy", Toast.LENGTH_SHORT).show()
    }
    return isCopied
}

/**
 * The callback is enabled from the start and is removed when lifecycleOwner is destroyed. onReset
 * must be crossinline because it is called from inside the object.
 */
inline fun FragmentActivity.addBackPressedCallback(
    lifecycleOwner: LifecycleOwner, navController: NavController, currentDestinationId: Int,
    crossinline onReset: () -> Unit
) {
    try {
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the current entry is not the given destination, the press is consumed
                // without navigating, because the enabled callback still handles it.
                if (navController.currentBackStackEntry?.destination?.id == currentDestinationId) {
                    navController.navigateUp()
                    onReset()
                }
            }
        }
        this.onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback)
    } catch (e: Exception) {
        Log.d("find", e.toString())
    }
}

fun Activity.applyWindowStyle() {
    window.apply {
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT

        // Bar colors are drawn only when this flag is set. Without it the transparent values are
        // ignored.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setBackgroundDrawableResource(R.color.window_background)

        // Dark bar icons are used only when the theme_mode string resource equals "Day".
        if (getString(R.string.theme_mode) == "Day") {
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so older versions set
            // only the light status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            // Zero clears every system UI flag, which gives light icons over the transparent bars.
            decorView.systemUiVisibility = 0
        }
    }
}


/**
 * color is a color resource id and is resolved through ContextCompat. It is not a packed color
 * int.
 */
fun FragmentActivity.applyStatusBarColor(color: Int) {
    // The translucent status flag would override statusBarColor, so it is cleared first.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = ContextCompat.getColor(this, color)
    // Clears only the light status bar bit and keeps the other visibility flags.
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

fun TextView.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token. If the view is not attached, the call has no window to act
    // on.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

fun shareText(context: Context, text: String) {
    try {
        // Starts the send intent directly without a chooser. If no app can handle it,
        // startActivity throws and the exception is only logged.
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
            context.startActivity(this)
        }
    } catch (e: Exception) {
        Log.d("find", "${e.message}")
    }
}

/**
 * Returns epoch milliseconds for now shifted by the given number of calendar days, keeping the
 * current time of day. Negative values go backward. DAY_OF_YEAR carries over into the next or
 * previous year.
 */
fun FragmentActivity.daysFromToday(days: Int): Long {
    return Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, days)
    }.time.time
}

fun FragmentActivity.formatDate(resultDate: Long): String {
    val calendar = Calendar.getInstance(Locale.ENGLISH)
    calendar.timeInMillis = resultDate
    // The pattern gives a two-digit day, an abbreviated month name and a two-digit year, separated
    // by hyphens.
    return DateFormat.format("dd-MMM-yy", calendar).toString()
}

fun ViewGroup.buildDialog(): AlertDialog {
    // The ViewGroup becomes the dialog content, so it must not already have a parent.
    return MaterialAlertDialogBuilder(context).setView(this).create()
}

fun FragmentActivity.enableFullscreen() {
    val window = this.window
    // The safe call skips the flag change when the activity has no window. disableFullscreen
    // clears the same flag.
    window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun FragmentActivity.disableFullscreen() {
    val window = this.window
    window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
