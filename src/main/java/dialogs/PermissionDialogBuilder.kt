package dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Builds the rationale dialog shown before asking again for a denied permission.
 */
class PermissionDialogBuilder(private val context: Context) {
    private val builder = AlertDialog.Builder(context).setCancelable(true)

    fun setTitle(title: String): PermissionDialogBuilder {
        builder.setTitle(title)
        return this
    }

    /** The standard explanation: the permission can be granted in the app's settings. */
    fun withMessage(): PermissionDialogBuilder {
        builder.setMessage("This feature needs the permission. You can grant it in the app settings.")
        return this
    }

    /** "Settings" runs [onClick], then opens this app's details page in system settings. */
    fun withPositiveButton(onClick: (DialogInterface, Int) -> Unit): PermissionDialogBuilder {
        builder.setPositiveButton("Settings") { dialog, which ->
            onClick(dialog, which)
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        return this
    }

    fun withNegativeButton(): PermissionDialogBuilder {
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        return this
    }

    fun create(): AlertDialog = builder.create()
}
