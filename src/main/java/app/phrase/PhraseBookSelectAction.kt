/*
 * Records in PremiumViewModel which side, "From" or "To", is being chosen, then opens the shared
 * language picker. LanguageAdapter and PhraseLanguageAction branch on exactly these two strings.
 */
package app.phrase

import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseBookFragment
import navigation.NavigationUtils
import viewmodel.PremiumViewModel

/** Sets the phrase language direction, then opens the phrase language picker. */
class PhraseBookSelectAction(
    val fragment: PhraseBookFragment,
    val kind: Int
) : (String) -> Unit {
    /**
     * Kind 0 selects the from side and any other kind the to side; the string argument is not
     * used.
     */
    override fun invoke(it: String) {
        when (kind) {
            0 -> {
                (fragment.viewModel.value as PremiumViewModel).direction ="From"
                NavigationUtils.findNavController(fragment).navigate(R.id.action_lowerBook_to_selectLanguages_2, null)
            }
            else -> {
                (fragment.viewModel.value as PremiumViewModel).direction ="To"
                NavigationUtils.findNavController(fragment).navigate(R.id.action_lowerBook_to_selectLanguages_2, null)
            }
        }
    }
}
