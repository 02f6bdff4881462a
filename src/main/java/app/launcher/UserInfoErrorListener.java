/*
 * Volley error listener that ignores the error's details and shows one short connectivity toast,
 * with the FollowDialog as the toast's context.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

/**
 * Shows the short toast directly, with no hop to the UI thread, unlike FollowErrorNotifier.
 */
public class UserInfoErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(dialog, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast context, held for as long as the request keeps this listener.
     */
    public final FollowDialog dialog;

    public UserInfoErrorListener(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
