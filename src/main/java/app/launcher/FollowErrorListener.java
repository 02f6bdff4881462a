/*
 * Volley error callback for follow requests. Whatever the kind of error, it shows a long
 * no-connection toast, using the dialog itself as the Context.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

public class FollowErrorListener implements com.android.volley.Response.ErrorListener {
    final FollowDialog dialog;

    public FollowErrorListener(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(dialog, "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }

}
