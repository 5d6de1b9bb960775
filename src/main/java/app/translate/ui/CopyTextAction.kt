package app.translate.ui

import android.app.Activity
import app.analytics.Analytics
import app.data.SwapLanguageBinding
import app.tts.copyTextVerified

/** Copies the relevant text-view text via clipboard. */
internal class CopyTextAction(
    private val kind: Int,
    private val activity: Activity,
    private val binding: SwapLanguageBinding,
    private val onCopied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 copies the input text, any other kind the output text. onCopied runs only
            // when copyTextVerified returns true, never when the context is null.
            0 -> { Analytics.logEvent(activity, "translator_frag_lower_text_copy_press"); binding.root.context?.copyTextVerified(binding.inputText.text.toString())?.let { if (it) onCopied() } }
            else -> { Analytics.logEvent(activity, "translator_frag_lower_text_copy_press"); binding.root.context?.copyTextVerified(binding.outputText.text.toString())?.let { if (it) onCopied() } }
        }
    }
}
