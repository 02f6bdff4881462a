package app.launcher;

import com.mivonix.svideo.loginActivity.LoginCallback;

/**
 * Only stores the LoginCallback. This class declares no methods of its own.
 */
public class FacebookLoginAdapter implements a.f.v.d_2 {
    public FacebookLoginAdapter(LoginCallback loginCallback) {
        this.listener = loginCallback;
    }

    public final LoginCallback listener;
}
