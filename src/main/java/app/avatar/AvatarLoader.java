package app.avatar;

import a.m.a.a0;
import a.m.a.d0;
import a.m.a.f0;
import a.m.a.i_2;
import a.m.a.j_2;
import a.m.a.m;
import a.m.a.s;
import a.m.a.t;
import a.m.a.v;
import a.m.a.x;

import agency.tango.android.avatarview.views.AvatarView;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class AvatarLoader {

    public void loadAvatar(AvatarView mAvatarView, String imagePath, String userId) {
        AvatarPlaceholder placeholder = new AvatarPlaceholder(userId, "-");
        Context context = mAvatarView.getContext();
        // lazily build the shared loader instance
        if (t.p_2 == null) {
            synchronized (t.class) {
                if (t.p_2 == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                    Context applicationContext = context.getApplicationContext();
                    StringBuilder keyBuilder = f0.a;
                    j_2 downloader;
                    try {
                        Class.forName("com.squareup.okhttp.OkHttpClient");
                        File cacheDir = f0.d(applicationContext);
                        downloader = new s(cacheDir, f0.a(cacheDir));
                    } catch (ClassNotFoundException e) {
                        downloader = new d0(applicationContext);
                    }
                    m cache = new m(applicationContext);
                    v service = new v();
                    t.f_2 transformer = t.f_2.a;
                    a0 stats = new a0(cache);
                    i_2 dispatcher = new i_2(applicationContext, service, t.o, downloader, cache, stats);
                    t.p_2 = new t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                }
            }
        }
        t imageLoader = t.p_2;
        x requestCreator;
        if (imagePath == null) {
            requestCreator = new x(imageLoader, null, 0);
        } else {
            if (imagePath.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            Uri uri = Uri.parse(imagePath);
            requestCreator = new x(imageLoader, uri, 0);
        }
        requestCreator.d = placeholder;
        requestCreator.c = true;
        requestCreator.a(mAvatarView, null);
    }
}
