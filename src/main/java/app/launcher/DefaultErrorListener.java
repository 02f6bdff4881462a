/*
 * Volley error listener whose onErrorResponse does nothing, so a request given INSTANCE fails with
 * no message, log or retry; the one shared instance can serve every request.
 */
package app.launcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared stateless instance. Errors are ignored.
 */
public final class DefaultErrorListener implements Response.ErrorListener {
    public static final DefaultErrorListener INSTANCE = new DefaultErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
