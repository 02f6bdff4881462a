/*
 * Shows a JSON array of comment objects as rows of the comment_row layout, one row per array
 * element. Binding fills in the user name in lower case, the comment text, the date string as
 * given and an avatar requested by user name. Each holder keeps the JSON object it last bound. A
 * missing key or a non-object element throws, the exception is printed and binding of that row
 * stops, so the fields after it keep whatever the recycled row showed before.
 */
package app.launcher;

import agency.tango.android.avatarview.views.AvatarView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarLoader;
import app.avatar.cache.AvatarCacheKey;

import com.mivonix.svideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    public JSONArray comments;

    public CommentAdapter(JSONArray comments, Activity activity) {
        this.comments = comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_row, parent, false);
        return new CommentViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        try {
               // RecyclerView passes positions from 0 to getItemCount() - 1, which is the array
               // length, so this index stays in range while the array is unchanged.
               holder.comment = comments.getJSONObject(position);
                String userName = holder.comment.getString("userName");
                holder.nameView.setText(userName.toLowerCase());
                String commentText = holder.comment.getString("comment");
                holder.commentView.setText(commentText);
                String userId = holder.comment.getString("userId");
                holder.imageLoader.loadAvatar(holder.avatarView,"/user/dumb/" ,userName);
                String dateTime = holder.comment.getString("dateTime");
                holder.dateView.setText(dateTime);

            }
        catch (Exception e) {
                e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return comments.length();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public JSONObject comment;
        public TextView commentView,nameView,dateView;
        /**
         * Each holder creates its own AvatarCacheKey as its loader.
         */
        public AvatarLoader imageLoader =  new AvatarCacheKey();
        public AvatarView avatarView;
        public CommentViewHolder(ConstraintLayout view) {
            super(view);
            // ConstraintLayout.getViewById finds direct children of the row, so these four views
            // must sit directly inside comment_row.
            avatarView = (AvatarView)view.getViewById(R.id.idProfilePic);
            nameView = (TextView) view.getViewById(R.id.idProfileName);
            commentView = (TextView) view.getViewById(R.id.idComment);
            dateView = (TextView) view.getViewById(R.id.idDateTime);
       }
    }

}
