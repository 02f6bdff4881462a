/*
 * Sends the text typed in the dialog's EditText as an inbox message. On click it builds a GET URL
 * that carries the message and the recipient's and sender's ids, names and images from the
 * FollowDialog. It then queues the request on NetworkManager's request queue and dismisses the
 * dialog. Replies go to FollowDialogMessageSentListener and errors go to
 * FollowDialogErrorListener.
 */
package app.launcher;

import android.net.Uri;
import android.widget.EditText;

import com.mivonix.svideo.FollowDialog;

import org.json.JSONObject;

import java.util.Objects;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class MessageSendListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        String message = input.getText().toString();
        // An empty message sends nothing, but the dialog is still dismissed below.
        if (message != null && !message.isEmpty()) {
            Objects.requireNonNull(dialog);
            StringBuilder cmd = new StringBuilder("http://videoapp.example/user/php/updateInboxTable.php?msg=");
        // Every value passes through Uri.encode, so spaces and reserved characters cannot break
        // the query; for example "hi & bye" becomes hi%20%26%20bye.
        cmd.append(Uri.encode(message));
        cmd.append("&userId=");
        cmd.append(Uri.encode(dialog.userId));
        cmd.append("&userName=");
        cmd.append(Uri.encode(dialog.userName));
        cmd.append("&userImageURL=");
        cmd.append(Uri.encode(dialog.userImage));
        cmd.append("&senderId=");
        cmd.append(Uri.encode(dialog.myId));
        cmd.append("&senderName=");
        cmd.append(Uri.encode(dialog.myName));
        cmd.append("&senderImageURL=");
        cmd.append(Uri.encode(dialog.myImage));
        String postFileUrl = cmd.toString();
        // The null body means all the data travels in the URL.
        JSONObject postData = null;
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    postFileUrl, postData,
                    new FollowDialogMessageSentListener(dialog),
                    new FollowDialogErrorListener(dialog)
            );
            NetworkManager.getInstance(dialog).getRequestQueue().add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        dialogInterface.dismiss();
    }

    public final FollowDialog dialog;
    public final EditText input;

    public MessageSendListener(FollowDialog dialog, EditText editText) {
    this.dialog = dialog;
        input = editText;
    }
}
