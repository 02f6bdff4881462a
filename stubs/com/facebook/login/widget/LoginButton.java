// Stand-in for the Facebook SDK's LoginButton (facebook-login), NOT the library. A click starts the
// login (action "com.facebook.login.LOGIN", extras "permissions" and "login_behavior") for result under
// the callback manager's login request code 0xface (64206). The host answers: RESULT_OK with
// "access_token" and the user's "id", "name", "email", "picture" (URL) -> onSuccess; an "error"
// message -> onError; otherwise -> onCancel.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final int LOGIN_REQUEST_CODE = 0xface;

    private List<String> permissions = new ArrayList<>();
    private LoginBehavior loginBehavior;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACTION_LOGIN);
                intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
                // If setLoginBehavior was never called, the behavior is sent as the string "null",
                // while the SDK's button defaults to NATIVE_WITH_FALLBACK.
                intent.putExtra("login_behavior", String.valueOf(loginBehavior));
                ((Activity) getContext()).startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getExtras())));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
