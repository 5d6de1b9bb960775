/*
 * Callback that starts a translation of the given text between the named languages and switches
 * the screen to the result layout.
 */
package app.translate.ui

import android.util.Log
import android.view.View
import databinding.FragmentTranslateEverythingBinding
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment

class TranslationResultAction(val fragment: TranslateEverythingFragment, val binding: FragmentTranslateEverythingBinding) :
    (String, String, String) -> Unit {

    override fun invoke(text: String, input: String, output: String) {
        // The text is stored in the shared companion field before the check, so a blank text still
        // replaces the previous input.
        TranslateEverythingFragment.inputText = text
        if (input == "English") {
            fragment.logEvent("language_translated_from_english")
        }
        if (!TranslateEverythingFragment.inputText.isNullOrBlank()) {
            Log.d("trasnsaltion from$input", "trasnsaltion to: $output")
            fragment.viewModel.translate(TranslateEverythingFragment.inputText!!, input, output)
            binding.beforeTranslationContainer.visibility = View.GONE
            binding.translationLayout.root.visibility = View.VISIBLE
        } else {
            // Blank input clears the output text and keeps the current layout.
            binding.translationLayout.outputText.setText("")
        }
    }
}
