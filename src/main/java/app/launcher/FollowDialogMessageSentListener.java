/*
 * Volley success listener for a sent message: it shows a long toast, with the FollowDialog serving
 * as the toast's context, and logs the response JSON.
 */
package app.launcher;

import android.util.Log;
import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

import org.json.JSONObject;

public class FollowDialogMessageSentListener implements com.android.volley.Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(dialog, "Message sent OK...", Toast.LENGTH_LONG).show();
        // Logs the full response at verbose level under the svideo tag.
        Log.v("svideo","debug : "+response.toString());
    }

    public final FollowDialog dialog;

    public FollowDialogMessageSentListener(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
