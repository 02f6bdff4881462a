/*
 * Stores the response's "data" array on the activity and shows it through a new VideoListAdapter
 * on the activity's recycler view. A missing or non-array "data" is logged through ApiUtil and
 * leaves videos and the list unchanged.
 */
package app.launcher;

import com.mivonix.svideo.DiscoverActivity;

import org.json.JSONObject;

import com.android.volley.Response;
import app.support.ApiUtil;

public class DiscoverResponseListener implements Response.Listener<JSONObject>{

    public final DiscoverActivity activity;
    public DiscoverResponseListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            activity.videos = response.getJSONArray("data");
            VideoListAdapter adapter = new VideoListAdapter(activity.getApplicationContext(),activity.videos);
            activity.recyclerView.setAdapter(adapter);
        }
        catch (Exception e) {

            ApiUtil.logException(e,"svideo");
        }
    }
}
