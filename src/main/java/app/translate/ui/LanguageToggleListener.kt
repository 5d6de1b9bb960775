/*
 * Flips the fragment's allowSwap flag on each click, whatever the index.
 */
package app.translate.ui

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment

internal class LanguageToggleListener(
    private val fragment: SelectLanguageFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both branches flip the flag, so two clicks restore its value.
        when (index) {
            0 -> {
                fragment.allowSwap = !fragment.allowSwap
            }
            else -> {
                fragment.allowSwap = !fragment.allowSwap
            }
        }
    }
}
