/*
 * Behaves exactly like FollowDialogErrorListener: every Volley error, of any kind, shows the long
 * connection toast on the FollowDialog and nothing else happens.
 */
package app.launcher;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivonix.svideo.FollowDialog;

public class FollowDialogNetworkListener implements Response.ErrorListener {
    public FollowDialogNetworkListener(FollowDialog followDialog) {
        this.dialog = followDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(dialog, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }

    public final FollowDialog dialog;
}
