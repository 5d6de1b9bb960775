/*
 * Click listener that dismisses its dialog whatever action code it was built with, since all three
 * branches call dismiss.
 */
package app.settings

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DialogDismissListener(
    private val dialog: AlertDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
