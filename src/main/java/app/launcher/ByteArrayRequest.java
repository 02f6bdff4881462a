package app.launcher;

import java.util.HashMap;
import java.util.Map;

import d.t.f_2;

public class ByteArrayRequest extends a.b.c.o<byte[]> {
    private Map<String,String> headers;
    private final a.b.c.q.b_2<byte[]> responseListener;

    public ByteArrayRequest(int method, String urlEndPoint, a.b.c.q.b_2<byte[]> responseListener,
                     a.b.c.q.a_2 errorListener, HashMap<String, String> headers) {
        super(method, urlEndPoint, errorListener);
        this.k = false;
        this.responseListener = responseListener;
        this.headers = null;
    }

    @Override
    public void b(Object response) {
        byte[] data = (byte[]) response;
        this.responseListener.a(data);
    }

    @Override
    public a.b.c.q<byte[]> m(a.b.c.l networkResponse) {
        byte[] data = networkResponse.a;
        a.b.c.b_2.a_2 cacheEntry = f_2.z(networkResponse);
        return new a.b.c.q<>(data, cacheEntry);
    }

    @Override
    public Map<String, String> h() {
        return this.headers;
    }


}
