/*
 * Sends the text typed in a reply dialog as a GET request through the shared Volley queue, then
 * closes the dialog. The success and error listeners receive the same view holder so they can
 * toast on its adapter's activity.
 */
package app.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.Objects;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public
class MessageSendClickListener  implements DialogInterface.OnClickListener {
    private final EditText messageField;
    private final InboxAdapter.InboxViewHolder holder;

    public MessageSendClickListener (InboxAdapter.InboxViewHolder viewHolder, EditText textEdit) {
        holder = viewHolder;
        messageField = textEdit;
    }

    public void onClick(DialogInterface dialog, int arg1) {

        String mes = messageField.getText().toString();
        // Blank input sends nothing, but the dialog is still dismissed below.
        if(mes != null && !mes.isEmpty()) {
            Objects.requireNonNull(holder);
            try {
                String url = "http://backend.example/app/php/updateInboxTable.php?msg="
                        + URLEncoder.encode(mes, "UTF-8");
                // Fields of the received message are swapped. Its sender becomes the user
                // addressed, while the current user's id and the message's receiver name and photo
                // become the sender. Each value is URL-encoded in UTF-8 so spaces or ampersands
                // can't break the query.
                url += "&userId=" + URLEncoder.encode(
                        holder.messageJson.getString("senderId"), "UTF-8");
                url += "&userName=" + URLEncoder.encode(
                        holder.messageJson.getString("senderName"), "UTF-8");
                url += "&userImageURL=" + URLEncoder.encode(
                        holder.messageJson.getString("senderPhoto"), "UTF-8");
                url += "&senderId=" + URLEncoder.encode(
                        String.valueOf(holder.adapter.currentUserId), "UTF-8");
                url += "&senderName=" + URLEncoder.encode(
                        holder.messageJson.getString("receiverName"), "UTF-8");
                url += "&senderImageURL=" + URLEncoder.encode(
                        holder.messageJson.getString("receiverPhoto"), "UTF-8");

                // The request is a GET with a null body. The reply must parse as a JSON object, or
                // Volley calls the error listener instead.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                        null, new MessageSendSuccessListener(holder), new MessageSendErrorListener(holder));

                NetworkManager manager = NetworkManager.getInstance(holder.adapter.activity);
                manager.getRequestQueue().add(request);

            } catch (Exception e) {
                // A missing key makes getString throw and lands here, so no request is queued.
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
