package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.loginActivity.LoginCallback;

import app.support.ApiUtil;

public final class FacebookLoginErrorRunnable implements Runnable {
    public FacebookLoginErrorRunnable(LoginCallback loginActivity, a.f.m exception) {
        this.holder = loginActivity;
        this.error = exception;
    }

    @Override
    public final void run() {
        LoginCallback loginActivity = this.holder;
        a.f.m exception = this.error;
        // Shows the exception message in a long toast. No other state reacts to the failure here.
        Toast toast = Toast.makeText(loginActivity.activity, ApiUtil.newStringBuilder("FB login error ").append(exception.getMessage()).toString(), Toast.LENGTH_LONG);
        toast.show();
    }

    public final LoginCallback holder;
    public final a.f.m error;
}
