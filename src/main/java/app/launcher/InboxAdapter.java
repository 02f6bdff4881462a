/*
 * Shows inbox messages held in a JSON array, one row per object, with sender name, text, date and
 * avatar. Binding stores each row's JSON object in its view holder, and the holder's reply button
 * reads that object later to open a dialog for answering the sender.
 */
package app.launcher;

import agency.tango.android.avatarview.views.AvatarView;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonix.svideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public JSONArray messages;
    /**
     * Compared against each message's senderId to find the user's own messages; a null value makes
     * that comparison throw, and the catch below leaves the row partly bound.
     */
    public String currentUserId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InboxViewHolder holder = (InboxViewHolder) viewHolder;
        try {
            // Saved on the holder so the reply dialog, which opens later on a click, uses the
            // message currently bound to that row.
            holder.messageJson = messages.getJSONObject(position);
            // Every key is read with getString, so a message missing any key throws JSONException,
            // and the row's views keep whatever an earlier binding left; the date text is shown
            // exactly as received.
            String name = holder.messageJson.getString("senderName");
            String receiverName = holder.messageJson.getString("receiverName");
            String senderId = holder.messageJson.getString("senderId");
            String receiverId = holder.messageJson.getString("receiverId");
            String dateTime = holder.messageJson.getString("dateTime");
            String displayName = name;
            // own messages show the receiver and cannot be replied to
            if(senderId.contentEquals(currentUserId)) {
                displayName="You to "+receiverName;
                holder.replyView.setVisibility(View.INVISIBLE);
            } else holder.replyView.setVisibility(View.VISIBLE);
            holder.nameView.setText(displayName);
            String message = holder.messageJson.getString("message");
            holder.messageView.setText(message);
            // The avatar is loaded from the sender name with a fixed path argument, so the user's
            // own messages show the user's avatar, not the receiver's.
            holder.avatarLoader.loadAvatar(holder.avatar, "/user/dumb/", name);
            holder.dateView.setText(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ConstraintLayout constraintLayout =
                (ConstraintLayout) LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.inbox_row, viewGroup, false);
        return new InboxViewHolder(constraintLayout);
    }

    public InboxAdapter(JSONArray messages, Activity act, String uid) {
        this.messages = messages;
        this.activity = act;
        this.currentUserId = uid;
    }

    @Override
    public int getItemCount() {
        return messages.length();
    }

    public class InboxViewHolder extends RecyclerView.ViewHolder {
        public final InboxAdapter adapter = InboxAdapter.this;
        public app.avatar.AvatarLoader avatarLoader;

        public InboxViewHolder(ConstraintLayout layout) {
            super(layout);
            avatarLoader = new app.avatar.cache.AvatarCacheKey();
            avatar = (AvatarView)  layout.getViewById(R.id.idProfilePic);
            nameView = ( TextView)  layout.getViewById(R.id.idProfileName);
            messageView = ( TextView)  layout.getViewById(R.id.idComment);
            dateView =  ( TextView) layout.getViewById(R.id.idDateTime);
            replyView =  ( TextView) layout.getViewById(R.id.idReply);
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final EditText input = new EditText(activity);
                    try {
                        // The title uses the sender of the message bound at click time; if no
                        // message has been bound yet, messageJson is null, and the exception is
                        // printed without showing a dialog.
                        builder.setTitle("Write message to "+messageJson.getString("senderName"))
                                .setView(input)
                                .setPositiveButton("OK", new MessageSendClickListener(InboxAdapter.InboxViewHolder.this, input))
                                .setNegativeButton("CANCEL", new DialogDismissListener(InboxAdapter.InboxViewHolder.this));
                        AlertDialog dialog = builder.create();
                        // Not cancelable, so back presses and touches outside do not close the
                        // dialog; only the two buttons end it.
                        dialog.setCancelable(false);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog.show();
                    } catch (Exception e) {e.printStackTrace();}
                }
            });
        }

        public AvatarView avatar;
        public TextView nameView, messageView, dateView, replyView;
        public JSONObject messageJson;
    }
}
