package app.launcher;

import com.mivonix.svideo.FollowDialog;

import app.support.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoResponseListener implements com.android.volley.Response.Listener {
    final FollowDialog dialog;

    public UserInfoResponseListener(FollowDialog fo) {
        dialog = fo;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            JSONArray jsonArray = res.getJSONArray("data");
            JSONObject object = jsonArray.getJSONObject(0);
            dialog.runOnUiThread(new UserInfoUpdater(this, object));
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
    }
}
