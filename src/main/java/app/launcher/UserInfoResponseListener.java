package app.launcher;

import com.mivonix.svideo.FollowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoResponseListener implements a.b.c.q.b_2 {
    final FollowDialog dialog;

    public UserInfoResponseListener(FollowDialog fo) {
        dialog = fo;
    }

    @Override
    public void a(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            JSONArray jsonArray = res.getJSONArray("data");
            JSONObject object = jsonArray.getJSONObject(0);
            dialog.runOnUiThread(new UserInfoUpdater(this, object));
        } catch (Exception e) {
            a.b.b.a.a_2.o(e, "svideo");
        }
    }
}
