package app.translate.ui

import android.app.Activity
import app.analytics.Analytics
import databinding.FragmentTranslateEverythingBinding
import app.tts.copyTextVerified

/** Copies the relevant text-view text via clipboard. */
internal class CopyTextAction(
    private val kind: Int,
    private val activity: Activity,
    private val binding: FragmentTranslateEverythingBinding,
    private val onCopied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 copies the input text, any other kind the output text. onCopied runs only
            // when copyTextVerified returns true.
            0 -> { Analytics.logEvent(activity, "translator_frag_lower_text_copy_press"); if (copyTextVerified(binding.root.context, binding.edTranslateFromParent.text.toString())) onCopied() }
            else -> { Analytics.logEvent(activity, "translator_frag_lower_text_copy_press"); if (copyTextVerified(binding.root.context, binding.translationLayout.outputText.text.toString())) onCopied() }
        }
    }
}
