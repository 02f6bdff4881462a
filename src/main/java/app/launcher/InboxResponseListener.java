/*
 * Takes the inbox response, builds a new InboxAdapter over its data array for the activity's user,
 * and sets it on the activity's list, replacing any earlier adapter.
 */
package app.launcher;

import app.support.ApiUtil;

import com.android.volley.Response;
import com.mivonix.svideo.InboxActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxResponseListener implements Response.Listener<JSONObject> {
    public final InboxActivity activity;

    public InboxResponseListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray array = response.getJSONArray("data");
            activity.inboxAdapter = new InboxAdapter(array, activity, activity.userId);
            activity.inboxRecyclerView.setAdapter(activity.inboxAdapter);
        } catch (Exception e) {
            // A missing or non-array data value is logged under the svideo tag, and the list keeps
            // its earlier adapter.
            ApiUtil.logException(e, "svideo");
        }
    }
}
