package speech

import android.speech.tts.UtteranceProgressListener
import app.translate.ui.TranslateEverythingLoadCoroutine
import app.translate.ui.TranslateEverythingRefreshCoroutine
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Speech progress of the translate screen: when an utterance ends, or fails, the fragment may show
 * an interstitial, on the main thread (the callbacks come from the TTS thread).
 */
class TtsProgressListener(private val fragment: TranslateEverythingFragment) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(
            block = TranslateEverythingLoadCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(
            block = TranslateEverythingRefreshCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
