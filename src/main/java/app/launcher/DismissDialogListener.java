/*
 * Closes the dialog on any button; the FollowDialog given to the constructor is neither stored nor
 * used.
 */
package app.launcher;

import com.mivonix.svideo.FollowDialog;

public class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public DismissDialogListener(FollowDialog dialog) {

    }
}
