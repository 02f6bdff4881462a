// Stand-in for Google Play services' GoogleSignInClient (play-services-auth), NOT the library:
// only what loginActivity calls. The sign-in intent (action "com.google.android.gms.auth.GOOGLE_SIGN_IN",
// extras "serverClientId" and "requestEmail") carries the request; whoever answers it (the host)
// hands the account back in the result intent (see GoogleSignIn.getSignedInAccountFromIntent).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("serverClientId", options.serverClientId);
        intent.putExtra("requestEmail", options.emailRequested);
        return intent;
    }
}
