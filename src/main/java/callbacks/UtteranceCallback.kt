package callbacks

import android.speech.tts.UtteranceProgressListener
import com.airbnb.lottie.LottieAnimationView
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.NewConversationFragment

/** Speech progress of the speak-to-translate screen: the speaking mic animates until the utterance ends. */
class UtteranceCallback(private val fragment: NewConversationFragment) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        stopMic()
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        stopMic()
    }

    // Callbacks come off the main thread; the view is touched on the UI thread, if still there.
    private fun stopMic() {
        fragment.activity?.runOnUiThread {
            if (fragment.view != null) (fragment.binding.fromMic as LottieAnimationView).cancelAnimation()
        }
    }
}
