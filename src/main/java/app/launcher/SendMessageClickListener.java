/*
 * OK handler for the friend message dialog. It reads the typed text and, if it is not empty, sends
 * it with the friend's and the sender's details as URL query values in a Volley GET. The request
 * goes through the shared NetworkManager queue, with MessageSentListener and ErrorToastListener
 * attached. The dialog is dismissed in every case, after the request is queued.
 */
package app.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendMessageClickListener implements DialogInterface.OnClickListener {

    public final FriendsAdapter.FriendViewHolder holder;
    public final EditText input;

    public SendMessageClickListener(FriendsAdapter.FriendViewHolder holder, EditText input) {
        this.holder = holder;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String msg = input.getText().toString();
        // Empty text sends nothing, but the dialog still closes below.
        if (msg == null || msg.isEmpty()) {
        }
        else {
            try {
                FriendsAdapter adapter = holder.outer();
                // Friend fields come from the JSON bound to the holder, sender fields from the
                // adapter. A missing key throws before the request is built, and the error is only
                // printed.
                String url = "http://media-host.example/member/php/updateInboxTable.php?msg=" + encode(msg)
                        + "&userId=" + encode(holder.friendJson.getString("user_id"))
                        + "&userName=" + encode(holder.friendJson.getString("user_name"))
                        + "&userImageURL=" + encode(holder.friendJson.getString("user_image_url"))
                        + "&senderId=" + encode(adapter.senderId)
                        + "&senderName=" + encode(adapter.senderName)
                        + "&senderImageURL=" + encode(adapter.senderImageUrl);
                com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new MessageSentListener(holder), new ErrorToastListener(holder));
                NetworkManager.getInstance(adapter.activity).getRequestQueue().add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }

    // Query values are URL-encoded; a null value is sent as the text "null"
    private static String encode(String value) throws UnsupportedEncodingException {
        // For example, "hi there & bye" becomes "hi+there+%26+bye".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
