/*
 * Callback that pops the exit fragment's back stack; index 0 and every other index take the same
 * path.
 */
package app.translate.ui

import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.presentation.fragments.home.ExitNativeFragment

class ExitNativeAction(val fragment: ExitNativeFragment, val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> fragment.findNavController().popBackStack()
            else -> fragment.findNavController().popBackStack()
        }
    }
}
