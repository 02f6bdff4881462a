/*
 * Relabels the follow button in the dialog after a follow request succeeds; it is run on the UI
 * thread because view text may only change there.
 */
package app.launcher;

import android.widget.Button;

import com.mivonix.svideo.R;

public class FollowButtonTextUpdater implements Runnable {
    private final FollowResponseListener responseListener;

    public FollowButtonTextUpdater(FollowResponseListener listener) {
        responseListener = listener;
    }


    @Override
    public void run() {
        Button button = responseListener.dialog.findViewById(R.id.idFollowButton);
        // A followAction of 1 means a follow just succeeded, so the button now offers the reverse
        // action; any other value shows FOLLOW.
        if(responseListener.followAction == 1) {
            button.setText("UNFOLLOW");
        }
        else {
            button.setText("FOLLOW");
        }
    }
}
