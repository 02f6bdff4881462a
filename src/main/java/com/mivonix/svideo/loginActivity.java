/*
 * Signs the user in through Google Sign-In or Facebook Login and then registers the account with
 * the app's server. Both paths fill a UserInfo and end in sendUserToServer, whose success handler
 * stores id, name and image URL in the shared preferences and finishes the activity.
 * onActivityResult routes results with RC_SIGN_IN to the Google handling and everything else to
 * the Facebook callback manager.
 */
package com.mivonix.svideo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import app.launcher.NetworkManager;
import app.launcher.DefaultErrorListener;
import app.launcher.FacebookLoginAdapter;
import app.launcher.FacebookLoginCancelRunnable;
import app.launcher.FacebookLoginErrorRunnable;
import app.launcher.FacebookLoginSuccessRunnable;
import app.support.ApiUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class loginActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    public CallbackManager callbackManager;
    public LoginButton loginButton;
    /**
     * Request code that marks a result as coming from the Google sign-in screen; any other code
     * goes to the Facebook callback manager.
     */
    public int RC_SIGN_IN = 100;
    public GoogleSignInClient signInClient;

/**
 * Holds the account fields gathered from either provider until sendUserToServer sends them.
 */
public class UserInfo
{
    public String id;
    public String name;
    public String email;
    public String imageUrl;
}


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_layout);

        //FIND Terms Conditions and Privacy Policy TextView
        TextView termsTextView = findViewById(R.id.termsId);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView privacyTextView = findViewById(R.id.privacyId);
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());



        GoogleSignInOptions gso =GoogleSignInOptions.DEFAULT_SIGN_IN;

        // Copy the default sign-in options and request an id token and the email scope
        String webClientId = getString(R.string.google_web_client_id);
        // Asking for an id token needs the server client id string; requestEmail is what makes
        // getEmail return a value later.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(gso).requestIdToken(webClientId).requestEmail().build();
        signInClient = GoogleSignIn.getClient(this, signInOptions);

        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = signInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        // FB SignIn
        callbackManager = CallbackManager.Factory.create();

        loginButton = findViewById(R.id.login_button);
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));
        // Forces the login to run in a web view instead of switching to another app.
        loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

        FacebookCallback<LoginResult> facebookCallback = new LoginCallback();
        loginButton.registerCallback(callbackManager, facebookCallback);


    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Google results are handled here and not passed to the Facebook callback manager; both
        // branches still call the superclass.
        if (requestCode == RC_SIGN_IN){

            super.onActivityResult(requestCode, resultCode, data);

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try{
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A null account ends the flow quietly, leaving the screen open with nothing
                // stored.
                if (account == null) {
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.name = account.getDisplayName();
                userInfo.email = account.getEmail();
                Log.v("signInApp", "google email : " + userInfo.email);
                userInfo.id = account.getId();
                // An account without a photo gives a null URL, so toString throws and the image
                // URL becomes an empty string.
                try {
                    userInfo.imageUrl = (account.getPhotoUrl()).toString();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    userInfo.imageUrl = "";
                }

                sendUserToServer(userInfo);

            }catch (ApiException e) {
                Log.w("signInApp", "signInResult:failed code=" + e.getStatusCode());
                Toast.makeText(this,"Google signIn failed : " + e.getStatusCode(),Toast.LENGTH_LONG).show();
            }
        }
        else {
            // Lets the Facebook SDK finish its login and call LoginCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data);

            super.onActivityResult(requestCode, resultCode, data);

        }


    }

    /**
     * Sends the account as an encoded GET query so names with spaces or symbols stay intact in the
     * URL. Only a JSON reply stores the user and closes the screen; errors go to the shared error
     * listener and the screen stays open for another try.
     */
    public void sendUserToServer(final UserInfo userInfo){

        String url  =
                "http://media-host.example/app/php/db_user_functions.php?"
                +"userId="+Uri.encode(userInfo.id)+
                "&userName="+Uri.encode(userInfo.name)+
                "&userImageURL="+Uri.encode(userInfo.imageUrl)+
                "&userEmail="+Uri.encode(userInfo.email);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("MY_ID",userInfo.id);
                            editor.putString("MY_NAME",userInfo.name);
                            editor.putString("MY_IMAGE",userInfo.imageUrl);
                            // commit writes synchronously, so the values are on disk before finish
                            // and the caller's onActivityResult can read them.
                            editor.commit();
                            Toast.makeText(loginActivity.this,"LogIn Successful",Toast.LENGTH_LONG).show();

                            // Ends the activity, handing control back to the screen that started
                            // it for result.
                            finish();

                        } catch (Exception e) {
                            ApiUtil.logException(e,"svideo");
                        }
                    }
                }, DefaultErrorListener.INSTANCE);

        NetworkManager.getInstance(this).getRequestQueue().add(jsonObjectRequest);


    }

    /**
     * Receives the Facebook login outcome; the cancel and error cases only post runnables to the
     * UI thread, and the success case asks for the profile fields.
     */
    public class LoginCallback implements FacebookCallback<LoginResult> {
        public final loginActivity activity = loginActivity.this;

        @Override
        public void onSuccess(LoginResult loginResult) {
            activity.runOnUiThread(new FacebookLoginSuccessRunnable(this));
            // The profile request runs asynchronously with the new access token, and its reply
            // goes to a FacebookLoginAdapter built on this callback.
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookLoginAdapter(this));
            Bundle parameters = new Bundle();
            // Names every field the reply should hold, including a large profile picture.
            parameters.putString("fields", "id,name,email,picture.type(large)");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            activity.runOnUiThread(new FacebookLoginCancelRunnable(this));
        }

        @Override
        public void onError(FacebookException error) {
            activity.runOnUiThread(new FacebookLoginErrorRunnable(this, error));
        }
    }




}
