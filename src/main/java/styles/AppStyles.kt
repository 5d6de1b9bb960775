package styles

import com.obbetor.alllanguagetranslator.R

/**
 * Style resources the code passes to dialogs.
 */
object AppStyles {
    val CustomAlertDialog = R.style.CustomAlertDialog
}
