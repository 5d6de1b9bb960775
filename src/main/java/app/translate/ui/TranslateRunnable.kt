/*
 * Decides, for the current input text, whether to clear the result, translate or warn. It reads
 * the flags in TranslationViewBinder: a running request makes it return at once, and a request
 * sent while online sets isRequestPending. The translation itself is handed to onTranslate along
 * with the text and both language labels.
 */
package app.translate.ui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Toast
import app.analytics.Analytics
import databinding.FragmentTranslateEverythingBinding
import com.obbetor.alllanguagetranslator.R

/** Starts the translation of the typed text, or reports a missing connection. */
internal class TranslateRunnable(
    private val text: Editable?,
    private val beforeViews: FragmentTranslateEverythingBinding,
    private val activity: Activity,
    private val languages: List<LanguageItem>,
    private val speech: TextToSpeech,
    private val onTranslate: (String, String, String) -> Unit,
    private val onLanguageSet: (String) -> Unit,
    private val onDone: () -> Unit
) : Runnable {
    /**
     * The Editable is read when run executes, not when the runnable is built, so a posted runnable
     * sends whatever the editor holds at that moment; a null text reads as empty.
     */
    override fun run() {
        val t = text?.toString().orEmpty()
        // Returning here leaves every view unchanged; releaseRunningRequest clears this flag after
        // an 800 ms delay.
        if (TranslationViewBinder.isRequestRunning) return
        // Empty or blank input hides the button group and the progress bar and, through
        // onTranslate, clears the shown translation; nothing is sent and no toast shows.
        if (t.isBlank()) {
            beforeViews.btnGroupBefore.visibility = View.GONE
            beforeViews.translationProgress.visibility = View.GONE
            onTranslate(t, beforeViews.initialLanguageText.text.toString(), beforeViews.secondaryLanguageText.text.toString())
        } else {
            Analytics.logEvent(activity, "translator_frag_text_entered")
            val current = beforeViews.secondaryLanguageText.text.toString()
            // A target language counts as supported only when its displayed name exactly equals an
            // entry's name in languages, so case and spacing must match.
            val isSupported = languages.any { it.name == current }
            // Online when Wi-Fi, cellular or ethernet transport is available
            val hasNet = run {
                // When there is no active network, getNetworkCapabilities yields null, and that
                // counts as offline.
                val connectivityManager = beforeViews.root.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities = connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            }
            // Being online takes priority: the request is sent and isRequestPending is set. When
            // offline, a supported target language still translates but leaves the flag untouched.
            // Otherwise a toast is shown and the progress bar is hidden, for example when the
            // device is in airplane mode and the target language is not in languages.
            if (hasNet) {
                beforeViews.btnGroupBefore.visibility = View.VISIBLE
                Log.d("WRITE TEXT HERE", "FromParent")
                onTranslate(t, beforeViews.initialLanguageText.text.toString(), beforeViews.secondaryLanguageText.text.toString())
                TranslationViewBinder.isRequestPending = true
            } else if (isSupported) {
                beforeViews.btnGroupBefore.visibility = View.VISIBLE
                onTranslate(t, beforeViews.initialLanguageText.text.toString(), beforeViews.secondaryLanguageText.text.toString())
            } else {
                with(beforeViews.root) { Toast.makeText(context, context.getString(R.string.please_check_your_internet), Toast.LENGTH_SHORT).show() }
                beforeViews.translationProgress.visibility = View.GONE
            }
        }
    }
}
