/*
 * Volley error listener for NewFriendActivity: any error, whatever its cause, shows one long toast
 * asking the user to check the connection, and the friend list is left unchanged.
 */
package app.launcher;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivonix.svideo.NewFriendActivity;

public class NewFriendErrorListener implements Response.ErrorListener {
    public NewFriendErrorListener(NewFriendActivity newFriendActivity) {
        this.activity = newFriendActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }

    public final NewFriendActivity activity;
}
