/*
 * Success handler for a sent inbox message. It shows a confirmation toast on the adapter's
 * activity, reached through the holder's outer(), and logs the JSON reply under "svideo" without
 * checking it.
 */
package app.launcher;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageSentListener implements com.android.volley.Response.Listener<JSONObject> {

    public final FriendsAdapter.FriendViewHolder holder;

    public MessageSentListener(FriendsAdapter.FriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(holder.outer().activity, "Message sent OK...", Toast.LENGTH_LONG).show();
        Log.v("svideo", "debug : " + response.toString());
    }
}
