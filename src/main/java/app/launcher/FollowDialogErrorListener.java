/*
 * Volley error listener for FollowDialog requests: whatever the error, it shows the same long
 * toast asking the user to check the connection, with no retry and no logging.
 */
package app.launcher;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivonix.svideo.FollowDialog;

public class FollowDialogErrorListener implements Response.ErrorListener {
    public FollowDialogErrorListener(FollowDialog followDialog) {
        this.dialog = followDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(dialog, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }

    public final FollowDialog dialog;
}
