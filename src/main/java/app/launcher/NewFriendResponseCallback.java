/*
 * Builds NewFriendActivity's friend list from a Volley JSON response: the "data" array, with the
 * activity's user id, name and image, goes into a new FriendsAdapter set on the recycler view.
 */
package app.launcher;

import com.android.volley.Response;
import com.mivonix.svideo.NewFriendActivity;

import app.support.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFriendResponseCallback implements Response.Listener<JSONObject> {
    public NewFriendResponseCallback(NewFriendActivity newFriendActivity) {
        this.activity = newFriendActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "data" array throws before the adapter is replaced, and the catch only
            // logs, so the previous list stays.
            JSONArray friendArray = response.getJSONArray("data");
            activity.friendAdapter = new FriendsAdapter(friendArray, activity,
                    activity.userId, activity.userName, activity.userImage);
            activity.friendRecyclerView.setAdapter(activity.friendAdapter);


        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");

        }

    }

    public final NewFriendActivity activity;

}
