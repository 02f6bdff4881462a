/*
 * Handles a two-choice dialog opened from MainActivity. Choice 0 opens DiscoverActivity. Choice 1
 * either starts loginActivity for a result when userId is empty, or opens NewFriendActivity with
 * the user's id, name and image as extras. Any other choice does nothing, and the dialog is
 * dismissed in every case.
 */
package app.launcher;

import android.content.Intent;

import com.mivonix.svideo.DiscoverActivity;
import com.mivonix.svideo.MainActivity;
import com.mivonix.svideo.NewFriendActivity;
import com.mivonix.svideo.loginActivity;

public class ContactDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        Intent intent;
        switch (which) {
            case 0:
                intent = new Intent(activity, DiscoverActivity.class);
                activity.startActivity(intent);
                break;

            case 1:
                // An empty userId sends the user to login instead of the friend screen, and a null
                // userId would throw NullPointerException here.
                if (userId.isEmpty()) {
                    intent = new Intent(activity, loginActivity.class);
                    // Request code 99 identifies this launch when the login result comes back to
                    // activity.
                    activity.startActivityForResult(intent, 99);
                } else {
                    intent = new Intent(activity, NewFriendActivity.class);
                    intent.putExtra("USERID", userId);
                    intent.putExtra("USERNAME", userName);
                    intent.putExtra("USERIMAGE",userImage);
                    activity.startActivity(intent);
                }
                break;
            default:
        }
        dialogInterface.dismiss();
    }

    public final MainActivity activity;
    public final String userId;
    public final String userImage;
    public final String userName;

    public ContactDialogListener(MainActivity activity, String userId, String userName, String userImage) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
    }
}
