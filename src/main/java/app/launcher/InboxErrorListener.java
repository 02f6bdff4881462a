/*
 * Reports any failed Volley request from the inbox screen with a long toast asking the user to
 * check the internet connection; the error itself is not inspected.
 */
package app.launcher;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivonix.svideo.InboxActivity;

public class InboxErrorListener implements Response.ErrorListener {
    public final InboxActivity activity;

    public InboxErrorListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity,
                "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }
}
