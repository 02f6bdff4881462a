/*
 * Lazily created process-wide holder of one Volley RequestQueue: getInstance builds the manager on
 * its first call, and the constructor stores the context statically before the queue is built from
 * it.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NetworkManager {
    public static NetworkManager instance;

    public RequestQueue requestQueue;

    public static Context appContext;

    public NetworkManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        new LinkedHashMap<>(0, 0.75f, true);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the queue on first use from the application context, not an Activity; later calls
     * return that same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * synchronized so two threads cannot build two managers at once; once instance exists, the
     * context passed to later calls is ignored.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }


}
