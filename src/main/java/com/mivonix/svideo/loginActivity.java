package com.mivonix.svideo;

import a.b.c.q;
import app.launcher.NetworkManager;
import app.launcher.DefaultErrorListener;
import a.f.g_2;
import a.f.k_2;
import a.f.m;
import a.f.n0.c0;
import a.f.o0.n;
import a.f.o0.r;
import a.f.o0.t;
import a.f.o0.v;
import a.h.a.d.a.a.d.h_2;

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
import com.google.android.gms.common.api.Scope;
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

    public g_2 callbackManager;
    public LoginButton loginButton;
    public int RC_SIGN_IN = 100;
    public a.h.a.d.a.a.d.a_2 signInClient;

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
        TextView termsTextView = (TextView) findViewById(R.id.termsId);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView privacyTextView = (TextView) findViewById(R.id.privacyId);
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());



        GoogleSignInOptions gso =GoogleSignInOptions.r;

        // Copy the default sign-in options and request an id token and the email scope
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(gso, "null reference");
        Set<Scope> scopes = new HashSet<>(gso.b);
        boolean serverAuthCodeRequested = gso.g;
        boolean forceCodeForRefreshToken = gso.h;
        String serverClientId = gso.i;
        Account account = gso.c;
        String hostedDomain = gso.j;
        Map<Integer, a.h.a.d.a.a.d.c.a_2> extensions = GoogleSignInOptions.A(gso.k);
        String logSessionId = gso.l;
        String webClientId = getString(R.string.google_web_client_id);
        a.h.a.d.b.a_2.d(webClientId);
        a.h.a.d.b.a_2.b(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.n);
        if (scopes.contains(GoogleSignInOptions.q)) {
            Scope redundantScope = GoogleSignInOptions.p;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.o);
        }
        GoogleSignInOptions g = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId);
        signInClient = new a.h.a.d.a.a.d.a_2(this, g);

        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.h.a.d.a.a.d.a_2 client = signInClient;
                Context context = client.a_5;
                Intent signInIntent;
                // Pick the sign-in intent for the client's implementation mode
                switch (h_2.a_5[client.b() - 1]) {
                    case 1: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                        a.h.a.d.a.a.d.c.g_2.a_5.a("getFallbackSignInIntent()");
                        signInIntent = a.h.a.d.a.a.d.c.g_2.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = a.h.a.d.a.a.d.c.g_2.a(context, (GoogleSignInOptions) client.c);
                        break;
                    default: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                        a.h.a.d.a.a.d.c.g_2.a_5.a("getNoImplementationSignInIntent()");
                        signInIntent = a.h.a.d.a.a.d.c.g_2.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        // Placeholder for FB SignIn
        callbackManager = new a.f.n0.d_2();

        loginButton = (LoginButton)findViewById(R.id.login_button);
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));
        loginButton.setLoginBehavior(n.WEB_VIEW_ONLY);

        t loginManager = t.b();
        g_2 manager = callbackManager;
        k_2<v> facebookCallback = new k_2<v>() {};
        if (!(manager instanceof a.f.n0.d_2)) {
            throw new m("Unexpected CallbackManager, please use the provided Factory.");
        }
        a.f.n0.d_2 managerImpl = (a.f.n0.d_2) manager;
        int loginRequestCode = a.f.n0.d_2.b_2.Login.a();
        r loginCallback = new r(loginManager, facebookCallback);
        c0.c(loginCallback, "callback");
        managerImpl.a_5.put(loginRequestCode, loginCallback);


    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == RC_SIGN_IN){

            super.onActivityResult(requestCode, resultCode, data);

            a.h.a.d.a.a.d.b_2 result;
            if (data == null) {
                result = new a.h.a.d.a.a.d.b_2(null, Status.i);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    result = new a.h.a.d.a.a.d.b_2(null, status == null ? Status.i : status);
                } else {
                    result = new a.h.a.d.a.a.d.b_2(signedInAccount, Status.g);
                }
            }

            GoogleSignInAccount resultAccount = result.b;
            a.h.a.d.g.d_2 task;
            if (result.a.z() && resultAccount != null) {
                task = new a.h.a.d.g.d_2();
                task.c(resultAccount);
            } else {
                a.h.a.d.c.j.b_2 failure = a.h.a.d.b.a_2.o(result.a);
                task = new a.h.a.d.g.d_2();
                task.b(failure);
            }

            try{
                GoogleSignInAccount account = (GoogleSignInAccount) task.a(a.h.a.d.c.j.b_2.class);
                if (account == null) {
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.name = account.m;
                userInfo.email = account.f;
                Log.v("signInApp", "google email : " + userInfo.email);
                userInfo.id = account.b;
                try {
                    userInfo.imageUrl = (account.h).toString();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    userInfo.imageUrl = "";
                }

                sendUserToServer(userInfo);

            }catch (a.h.a.d.c.j.b_2 e) {
                Log.w("signInApp", "signInResult:failed code=" + e.a.b);
                Toast.makeText(this,"Google signIn failed : " + e.a.b,Toast.LENGTH_LONG).show();
            }
        }
        else {
            a.f.n0.d_2.a_2 callback =
                    ((a.f.n0.d_2) callbackManager).a_5.get(requestCode);

            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                a.f.n0.d_2.a_2 staticCallback;
                synchronized (a.f.n0.d_2.class) {
                    staticCallback = a.f.n0.d_2.b.get(requestCode);
                }
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }

            super.onActivityResult(requestCode, resultCode, data);

        }


    }

    public void sendUserToServer(final UserInfo userInfo){

        String url  =
                "http://media-host.example/app/php/db_user_functions.php?"
                +"userId="+Uri.encode(userInfo.id)+
                "&userName="+Uri.encode(userInfo.name)+
                "&userImageURL="+Uri.encode(userInfo.imageUrl)+
                "&userEmail="+Uri.encode(userInfo.email);


        a.b.c.w.g_2 jsonObjectRequest = new a.b.c.w.g_2
                (0, url, null, new q.b_2() {

                    @Override
                    public void a(Object response) {
                        try {
                            JSONObject responseObj = (JSONObject) response;
                            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("MY_ID",userInfo.id);
                            editor.putString("MY_NAME",userInfo.name);
                            editor.putString("MY_IMAGE",userInfo.imageUrl);
                            editor.commit();

                            finish();

                        } catch (Exception e) {
                            a.b.b.a.a_2.o(e,"svideo");
                        }
                    }
                }, DefaultErrorListener.INSTANCE);

        NetworkManager.getInstance(this).getRequestQueue().a(jsonObjectRequest);


        Toast.makeText(this,"LogIn Successful",Toast.LENGTH_LONG).show();

    }




}
