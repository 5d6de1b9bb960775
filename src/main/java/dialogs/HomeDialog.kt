package dialogs

import android.app.Dialog
import android.content.Context

/**
 * The home screen's dialog.
 */
class HomeDialog(context: Context) : Dialog(context)
