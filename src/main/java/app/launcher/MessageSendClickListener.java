package app.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.Objects;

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
        if(mes != null && !mes.isEmpty()) {
            InboxAdapter.InboxViewHolder inHolder = holder;
            Objects.requireNonNull(inHolder);
            try {
                String url = "http://backend.example/app/php/updateInboxTable.php?msg="
                        + URLEncoder.encode(mes, "UTF-8");
                url += "&userId=" + URLEncoder.encode(
                        inHolder.messageJson.getString("senderId"), "UTF-8");
                url += "&userName=" + URLEncoder.encode(
                        inHolder.messageJson.getString("senderName"), "UTF-8");
                url += "&userImageURL=" + URLEncoder.encode(
                        inHolder.messageJson.getString("senderPhoto"), "UTF-8");
                url += "&senderId=" + URLEncoder.encode(
                        String.valueOf(inHolder.adapter.currentUserId), "UTF-8");
                url += "&senderName=" + URLEncoder.encode(
                        inHolder.messageJson.getString("receiverName"), "UTF-8");
                url += "&senderImageURL=" + URLEncoder.encode(
                        inHolder.messageJson.getString("receiverPhoto"), "UTF-8");

                JsonObjectRequest request = new JsonObjectRequest(0, url,
                        null, new MessageSendSuccessListener(inHolder), new MessageSendErrorListener(inHolder));

                NetworkManager manager = NetworkManager.getInstance(inHolder.adapter.activity);
                manager.getRequestQueue().add(request);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
