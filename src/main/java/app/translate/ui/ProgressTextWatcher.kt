/*
 * Only onTextChanged does any work; the other two TextWatcher callbacks are empty. A null or empty
 * sequence calls onEmpty after the bar is hidden, and any other text logs an analytics event.
 */
package app.translate.ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.analytics.Analytics
import databinding.FragmentTranslateEverythingBinding

/** Shows the progress bar while there is input text and hides it otherwise. */
internal class ProgressTextWatcher(
    private val binding: FragmentTranslateEverythingBinding,
    private val onEmpty: () -> Unit,
    private val activity: Activity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    /**
     * The analytics event is logged on every non-empty change, so typing "abc" one key at a time
     * logs it three times.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
            binding.translationProgress.visibility = View.GONE
            onEmpty()
            Log.d("onTextChangedonTextChanged+++", "onTextChanged: ")
        } else {
            binding.translationProgress.visibility = View.VISIBLE
            Analytics.logEvent(activity, "translator_frag_text_entered")
        }
    }
    override fun afterTextChanged(s: Editable?) { }
}
