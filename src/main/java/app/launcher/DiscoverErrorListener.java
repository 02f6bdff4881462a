/*
 * Handles a failed Volley request for the discover screen by posting a NoConnectionToastRunnable,
 * built from this listener, onto the activity's UI thread; the error details are not used.
 */
package app.launcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivonix.svideo.DiscoverActivity;

public class DiscoverErrorListener implements Response.ErrorListener {
    public final DiscoverActivity activity;

    public DiscoverErrorListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.runOnUiThread(new NoConnectionToastRunnable(this));
    }
}
