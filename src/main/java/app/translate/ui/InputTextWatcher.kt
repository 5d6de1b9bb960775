/*
 * Watches the main input editor and updates the surrounding views on each edit. When the text
 * becomes empty, onTextChanged hides the favorite icon and the swap view and shows the
 * pre-translation container. afterTextChanged then either resets both editors and the button group
 * or moves focus and the caret to the end of the swap editor.
 */
package app.translate.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.data.FragmentLayoutBinding
import app.data.SwapLanguageBinding
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment

/**
 * Keeps the input editor and the swap view's editor in step with the typed text.
 */
internal class InputTextWatcher(
    private val binding: FragmentLayoutBinding,
    private val swapBinding: SwapLanguageBinding
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString()!!
        if (text.isEmpty()) {
            binding.favoriteIcon.visibility = View.GONE
            binding.beforeTranslationContainer.visibility = View.VISIBLE
            binding.swapBinding.root.visibility = View.GONE
        }
    }

    /**
     * This runs after every edit, so isRequestPending is reset on each keystroke;
     * TranslateRunnable sets it back to true only after it sends a request while online.
     */
    override fun afterTextChanged(s: Editable?) {
        TranslationViewBinder.isRequestPending = false
        if (s.isNullOrEmpty()) {
            binding.edTranslateFromParent.apply {
                requestFocus()
                setSelection(0)
                text.clear()
                swapBinding.inputText.text.clear()
                binding.btnGroupBefore.visibility = View.GONE
                binding.favoriteIcon.visibility = View.GONE
                binding.favoriteIcon.setImageResource(R.drawable.bbs)
                TranslateEverythingFragment.isSpeechActive = !TranslateEverythingFragment.isSpeechActive
            }
        } else {
            swapBinding.inputText.apply {
                requestFocus()
                setSelection(s.length)
            }
        }
    }
}
