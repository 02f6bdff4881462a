/*
 * Runnable that shows a long toast on the LoginCallback's activity to report that Facebook login
 * was cancelled; it changes no state.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.loginActivity.LoginCallback;

public final class FacebookLoginCancelRunnable implements Runnable {
    public FacebookLoginCancelRunnable(LoginCallback loginCallback) {
        this.listener = loginCallback;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.listener.activity, "FB login cancelled", Toast.LENGTH_LONG);
        toast.show();
    }

    public final LoginCallback listener;
}
