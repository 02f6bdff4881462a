/*
 * Takes a Volley JSON reply for a FollowDialog, stores its "data" array on the dialog and shows it
 * in the grid through a new VideoListAdapter.
 */
package app.launcher;

import com.mivonix.svideo.FollowDialog;

import app.support.ApiUtil;

import org.json.JSONObject;

public class FollowResponseHandler implements com.android.volley.Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {

        // If "data" is missing or is not an array, getJSONArray throws before anything is
        // assigned, so videoList and the grid adapter stay unchanged and the error is only logged.
        try {
            dialog.videoList = response.getJSONArray("data");
            VideoListAdapter adapter = new VideoListAdapter(dialog.getApplicationContext(), dialog.videoList);
            dialog.gridRecycler.setAdapter(adapter);
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
    }

    public final FollowDialog dialog;

    public FollowResponseHandler(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
