/*
 * Volley success callback for sending a message. It confirms with a long toast on the inbox
 * adapter's activity and logs the full JSON reply at verbose level under the svideo tag.
 */
package app.launcher;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageSendSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
    private final InboxAdapter.InboxViewHolder holder;

    public MessageSendSuccessListener (InboxAdapter.InboxViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(holder.adapter.activity, "Message sent OK...", Toast.LENGTH_LONG).show();
        Log.v("svideo", "debug : " + response.toString());
    }
}
