/*
 * Shows a long toast asking the user to check the internet connection whenever a Volley request
 * fails, using the activity held by the given sound list adapter as the toast's context.
 */
package app.launcher;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConnectionErrorListener implements Response.ErrorListener {
    public final SoundListAdapter adapter;

    public ConnectionErrorListener(SoundListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(adapter.activity,
                "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }
}
