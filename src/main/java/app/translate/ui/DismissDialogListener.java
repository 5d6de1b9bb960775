/*
 * Dialog click listener that closes the dialog whichever button was pressed, ignoring the which
 * argument.
 */
package app.translate.ui;

import android.content.DialogInterface;

import com.obbetor.alllanguagetranslator.presentation.fragments.home.HomeFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = HomeFragment.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
