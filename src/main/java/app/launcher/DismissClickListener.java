/*
 * Closes the dialog on any button press; the FriendViewHolder given to the constructor is neither
 * kept nor used.
 */
package app.launcher;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(FriendsAdapter.FriendViewHolder holder) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
