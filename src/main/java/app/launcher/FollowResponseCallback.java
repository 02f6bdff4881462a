/*
 * Handles the follow-info response for FollowDialog by taking the first object of the "data" array
 * and posting it to the UI thread, where UpdateFollowCountsRunnable fills the counts and the
 * follow button.
 */
package app.launcher;

import com.android.volley.Response;
import com.mivonix.svideo.FollowDialog;

import app.support.ApiUtil;

import org.json.JSONObject;

public class FollowResponseCallback implements Response.Listener<JSONObject> {
    public FollowResponseCallback(FollowDialog followDialog) {
        this.dialog = followDialog;
    }


    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "data" key or an empty array throws here; the catch only logs, so the
            // dialog keeps its earlier texts.
            JSONObject followerCount = response.getJSONArray("data").getJSONObject(0);
            dialog.runOnUiThread(new UpdateFollowCountsRunnable(FollowResponseCallback.this, followerCount));


        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");

        }

    }

    public final FollowDialog dialog;

}
