/*
 * Handles a successful comment post: it confirms with a toast, logs the raw JSON reply under
 * "svideo", and has CommentActivity reload its comments. The reply's contents are never checked.
 */
package app.launcher;

import android.util.Log;
import android.widget.Toast;

import com.mivonix.svideo.CommentActivity;

import org.json.JSONObject;

public class CommentSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    public final CommentActivity activity;

    public CommentSuccessListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity, "Comment posted...", Toast.LENGTH_LONG).show();
        Log.v("svideo", response.toString());
        activity.loadComments();
    }
}
