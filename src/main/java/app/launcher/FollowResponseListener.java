/*
 * Handles a successful follow or unfollow reply: it checks the reply, toasts a message for the
 * action taken, then posts the button relabel to the UI thread.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

import org.json.JSONObject;

public class FollowResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final FollowDialog dialog;
    final int followAction; // 1 follow, 0 unfollow

    public FollowResponseListener(FollowDialog dialog, int action) {
        this.dialog = dialog;
        followAction = action;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // This is only a presence check. getJSONArray throws when data is missing or is not an
            // array, which skips the toast and the button update and only prints the trace.
            response.getJSONArray("data");
            String msg;
            if (followAction == 0) {
                msg = "Unfollowed";
            }
            else {
                msg = "Thanks for following";
            }
            Toast.makeText(dialog, msg, Toast.LENGTH_LONG).show();
            dialog.runOnUiThread(new FollowButtonTextUpdater(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
