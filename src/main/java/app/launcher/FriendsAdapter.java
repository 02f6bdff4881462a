/*
 * RecyclerView adapter over a JSON array of friends, with one friend_row per entry showing name
 * and avatar. Each FriendViewHolder keeps the JSON object of the row it is bound to, and its click
 * handlers read that object at click time. Tapping the message text opens a dialog whose OK button
 * sends the typed text through SendMessageClickListener. Tapping the row opens FollowDialog for
 * that friend. Sender id, name and image URL live on the adapter, where listeners reach them
 * through outer().
 */
package app.launcher;

import agency.tango.android.avatarview.views.AvatarView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonix.svideo.FollowDialog;
import com.mivonix.svideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public JSONArray friends;
    public String senderId;
    public String senderName;
    public String senderImageUrl;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        try {
            viewHolder.friendJson = friends.getJSONObject(position);
            String userName = viewHolder.friendJson.getString("user_name");
            String imageUrl = viewHolder.friendJson.getString("user_image_url");
            viewHolder.nameView.setText(userName);
            viewHolder.imageLoader.loadAvatar(viewHolder.profilePic, imageUrl, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires friend_row's root to be a ConstraintLayout; the holder then looks up
        // its children by id in it.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_row, parent, false);
        return new FriendViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // The row count follows the array as it stands; a changed array needs the adapter's notify
        // calls to redraw.
        return friends.length();
    }

    public FriendsAdapter(JSONArray friends, Activity activity, String senderId, String senderName, String senderImageUrl) {
        this.friends = friends;
        this.activity = activity;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderImageUrl = senderImageUrl;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout layout;
        public AvatarView profilePic;
        public JSONObject friendJson;
        public TextView nameView;
        public TextView messageView;
        /**
         * Each holder gets its own AvatarCacheKey instance as its loader.
         */
        public app.avatar.AvatarLoader imageLoader;

        public FriendViewHolder(ConstraintLayout layout) {
            super(layout);
            this.imageLoader = new app.avatar.cache.AvatarCacheKey();
            this.layout = layout;
            profilePic = (AvatarView) layout.getViewById(R.id.idProfilePic);
            nameView = (TextView) layout.getViewById(R.id.idProfileName);
            messageView = (TextView) layout.getViewById(R.id.idMessage);
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled by back or an outside tap, so it closes only
                    // through OK or CANCEL. The soft keyboard is asked to show at once.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    EditText input = new EditText(activity);
                    try {
                        String userName = friendJson.getString("user_name");
                        // The title reads user_name; if that key is missing, the exception skips
                        // the whole dialog.
                        builder.setTitle("Write message to " + userName).setView(input).setPositiveButton("OK", new SendMessageClickListener(FriendViewHolder.this, input)).setNegativeButton("CANCEL", new DismissClickListener(FriendViewHolder.this));
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes SELF as false with the friend's id, name and image URL from the
                        // bound JSON. Any missing key means no activity starts.
                        Intent intent = new Intent(activity, FollowDialog.class);
                        intent.putExtra("SELF", false);
                        intent.putExtra("USERID", friendJson.getString("user_id"));
                        intent.putExtra("USERNAME", friendJson.getString("user_name"));
                        intent.putExtra("USERIMAGE", friendJson.getString("user_image_url"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Gives the listener classes in this package the enclosing adapter, with its activity and
         * sender fields.
         */
        final FriendsAdapter outer() {
            return FriendsAdapter.this;
        }
    }
}
