package app.launcher;

import android.content.Context;

import com.mivonix.svideo.FollowDialog;

import app.support.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowResponseHandler implements com.android.volley.Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        // Expects a JSON object whose "data" array becomes the grid's video list.

        try {
            FollowDialog follow = dialog;
            follow.videoList = response.getJSONArray("data");
            FollowDialog owner = dialog;
            Context context = owner.getApplicationContext();
            JSONArray videos = dialog.videoList;
            VideoListAdapter adapter = new VideoListAdapter(context, videos);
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
