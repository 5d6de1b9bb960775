/*
 * Callback that opens the language picker from the translate screen, passing the chosen language
 * as the source for index 1 or as the target otherwise.
 */
package app.translate.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import app.tts.navigateSafely

class LanguageSelectAction(val fragment: TranslateEverythingFragment, val index: Int) : (String) -> Unit {

    override fun invoke(language: String) {
        applyLanguage(language)
    }

    private fun applyLanguage(language: String) {
        when (index) {
            // Index 1 sends the language under from with isFrom true; every other index sends it
            // under to with isFrom false.
            1 -> {
                fragment.findNavController().navigateSafely(
                    R.id.translateFragment, R.id.selectLanguageFragment,
                    bundleOf("from" to language, "isFrom" to true)
                )
            }

            else -> {
                fragment.findNavController().navigateSafely(
                    R.id.translateFragment, R.id.selectLanguageFragment,
                    bundleOf("to" to language, "isFrom" to false)
                )
            }
        }
    }
}
