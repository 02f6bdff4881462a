/*
 * Wraps a Volley request whose successful body reaches the caller as raw bytes, with no charset
 * decoding or parsing. Volley calls parseNetworkResponse on a worker thread and then
 * deliverResponse on the main thread with the same array. Failures go to the error listener given
 * to the constructor.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request<byte[]> {
    private Map<String,String> headers;
    private final Response.Listener<byte[]> responseListener;

    public ByteArrayRequest(int method, String urlEndPoint, Response.Listener<byte[]> responseListener,
                     Response.ErrorListener errorListener, HashMap<String, String> headers) {
        super(method, urlEndPoint, errorListener);
        // Caching is turned off, so every enqueue goes to the network and the cache entry built in
        // parseNetworkResponse is never stored.
        setShouldCache(false);
        this.responseListener = responseListener;
        this.headers = headers;
    }

    @Override
    public void deliverResponse(byte[] response) {
        this.responseListener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
        byte[] data = networkResponse.data;
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return Response.success(data, cacheEntry);
    }

    @Override
    public Map<String, String> getParams() {
        // The map passed in as headers is returned as request parameters, which Volley encodes
        // into the body of POST or PUT requests.
        return this.headers;
    }


}
