/*
 * Click handler for the two language labels: it logs an analytics event for the tapped label and
 * passes that label's current text to onLanguageChosen.
 */
package app.translate.ui

import android.app.Activity
import app.analytics.Analytics
import databinding.FragmentTranslateEverythingBinding

/** Logs analytics and forwards the click to the language-selector flow. */
internal class LanguageClickAction(
    private val kind: Int,
    private val activity: Activity,
    private val onLanguageChosen: (String) -> Unit,
    private val binding: FragmentTranslateEverythingBinding
) : () -> Unit {
    /**
     * Kind 0 means the initial-language label; every other kind, such as 1, is treated as the
     * secondary label.
     */
    override fun invoke() {
        when (kind) {
            0 -> { Analytics.logEvent(activity, "main_change_initial_language_click"); onLanguageChosen(binding.initialLanguageText.text.toString()) }
            else -> { Analytics.logEvent(activity, "main_change_secondary_language_click"); onLanguageChosen(binding.secondaryLanguageText.text.toString()) }
        }
    }
}
