/*
 * Runnable that shows a long "FB login successful" toast on the activity held by the
 * LoginCallback; it only informs the user and changes no login state.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.loginActivity.LoginCallback;

public final class FacebookLoginSuccessRunnable implements Runnable {
    public FacebookLoginSuccessRunnable(LoginCallback loginCallback) {
        this.host = loginCallback;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.host.activity, "FB login successful", Toast.LENGTH_LONG);
        toast.show();
    }

    public final LoginCallback host;
}
