/*
 * Volley success callback for the profile request. It takes the first record of the data array and
 * posts it to the dialog's UI thread for display.
 */
package app.launcher;

import com.mivonix.svideo.FollowDialog;

import app.support.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final FollowDialog dialog;

    public UserInfoResponseListener(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            // An empty or missing data array makes this throw; the exception is logged and the
            // dialog keeps its current values.
            JSONObject object = jsonArray.getJSONObject(0);
            dialog.runOnUiThread(new UserInfoUpdater(this, object));
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
    }
}
