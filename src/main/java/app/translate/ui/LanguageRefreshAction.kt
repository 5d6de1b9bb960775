/*
 * Pops the select-language screen off the back stack when invoked, for either kind.
 */
package app.translate.ui

import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment

internal class LanguageRefreshAction(
    private val fragment: SelectLanguageFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        // Both kinds pop only when the current destination is selectLanguageFragment. A null or
        // different destination leaves the back stack unchanged.
        when (kind) {
            0 -> {
                val homeFragment = fragment.findNavController().currentDestination
                if (homeFragment != null && homeFragment.id == R.id.selectLanguageFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
            else -> {
                val homeFragment = fragment.findNavController().currentDestination
                if (homeFragment != null && homeFragment.id == R.id.selectLanguageFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
