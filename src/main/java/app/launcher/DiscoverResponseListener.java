package app.launcher;

import com.mivonix.svideo.DiscoverActivity;

import org.json.JSONObject;

import a.b.c.q;
import app.common.ApiUtil;

public class DiscoverResponseListener implements q.b_2{

    public final DiscoverActivity activity;
    public DiscoverResponseListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    /**
     * The response must be a JSONObject. If "data" is missing, the error is logged and the current
     * list stays unchanged. Each success installs a new adapter.
     */
    @Override
    public void a(Object response) {
        JSONObject responseJson = (JSONObject) response;
        try {
            activity.videos = responseJson.getJSONArray("data");
            VideoListAdapter adapter = new VideoListAdapter(activity.getApplicationContext(),activity.videos);
            activity.recyclerView.setAdapter(adapter);
        }
        catch (Exception e) {

            ApiUtil.logException(e,"svideo");
        }
    }
}
