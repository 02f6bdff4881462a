/*
 * On any Volley error from a FollowDialog request, posts a NoInternetToast to the dialog's UI
 * thread, which shows a connection warning.
 */
package app.launcher;

import com.mivonix.svideo.FollowDialog;

public class FollowErrorNotifier implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.runOnUiThread(new NoInternetToast(this));
    }

    public final FollowDialog dialog;

    public FollowErrorNotifier(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
