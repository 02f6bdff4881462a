/*
 * Click handler for a dialog button that only closes the dialog and changes nothing else.
 */
package app.launcher;

import android.content.DialogInterface;

// for dismiss dialog
public
class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener (InboxAdapter.InboxViewHolder holder) {
    }

    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
