/*
 * Volley error callback for sending a message. Whatever the error, it shows a long no-connection
 * toast on the inbox adapter's activity.
 */
package app.launcher;

import android.widget.Toast;

public class MessageSendErrorListener  implements com.android.volley.Response.ErrorListener {
    private final InboxAdapter.InboxViewHolder holder;

    public MessageSendErrorListener (InboxAdapter.InboxViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(holder.adapter.activity, "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }
}
