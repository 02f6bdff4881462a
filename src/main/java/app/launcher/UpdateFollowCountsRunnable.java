/*
 * Fills FollowDialog's follow button and its following, follower and heart counts from one JSON
 * object handed over by FollowResponseCallback; it runs on the UI thread because it sets view
 * texts.
 */
package app.launcher;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.mivonix.svideo.R;

import app.support.ApiUtil;

import org.json.JSONObject;

public class UpdateFollowCountsRunnable implements Runnable {
    public UpdateFollowCountsRunnable(FollowResponseCallback owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            Log.d("UI thread", "I am the UI thread");

            int bFollow = json.getInt("bFollow");
            // Only 1 changes the button; any other value leaves its text as it was, so it never
            // switches back here.
            if (bFollow == 1) {
                Button followButton = owner.dialog.findViewById(R.id.idFollowButton);
                followButton.setText("UNFOLLOW");
            }
            TextView txtFollowing = owner.dialog.findViewById(R.id.idFollowing);
            // Each count gets a line break before its label, so 12 shows as 12 on one line and
            // Following on the next.
            txtFollowing.setText(json.getInt("totalFollowing") + "\nFollowing");
            TextView txtFollower = owner.dialog.findViewById(R.id.idFollower);
            owner.dialog.followerCount = json.getInt("totalFollowers");
            txtFollower.setText(json.getInt("totalFollowers") + "\nFollowers");
            TextView txtHearts = owner.dialog.findViewById(R.id.idHearts);
            txtHearts.setText(json.getInt("totalHearts") + "\nHearts");


        } catch (Exception e) {
            // getInt throws on a missing or non-numeric key and the method stops there, so the
            // fields after the failing one keep their old values.
            ApiUtil.logException(e, "svideo");


        }


    }

    public final JSONObject json;
    public final FollowResponseCallback owner;

}
