/*
 * Runnable that reports a Facebook login failure as a long toast on the LoginCallback's activity,
 * appending the exception's message to a fixed prefix.
 */
package app.launcher;

import android.widget.Toast;

import com.facebook.FacebookException;
import com.mivonix.svideo.loginActivity.LoginCallback;

import app.support.ApiUtil;

public final class FacebookLoginErrorRunnable implements Runnable {
    public FacebookLoginErrorRunnable(LoginCallback loginCallback, FacebookException exception) {
        this.holder = loginCallback;
        // Both fields are fixed at construction, so run() always reports the exception it was
        // built with.
        this.error = exception;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(holder.activity, ApiUtil.newStringBuilder("FB login error ").append(error.getMessage()).toString(), Toast.LENGTH_LONG);
        toast.show();
    }

    public final LoginCallback holder;
    public final FacebookException error;
}
