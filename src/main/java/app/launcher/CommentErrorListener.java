/*
 * Volley error listener for comment requests. It shows the same connection toast for any failure,
 * whatever the VolleyError holds, and changes nothing else on CommentActivity.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.CommentActivity;

public class CommentErrorListener implements com.android.volley.Response.ErrorListener {

    public final CommentActivity activity;

    public CommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
