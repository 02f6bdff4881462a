// Stand-in for Google Play services' GoogleSignIn (play-services-auth), NOT the library: only what
// loginActivity calls. The result intent of the sign-in holds the account under "googleSignInAccount"
// (a GoogleSignInAccount), or on failure a Status under "googleSignInStatus" (no data: status 8).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * The activity is ignored here, while the Play services client is bound to it.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = Status.RESULT_INTERNAL_ERROR;
        if (data != null) {
            GoogleSignInAccount account = (GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount");
            if (account != null) {
                return new Task<>(account, null);
            }
            if (data.hasExtra("googleSignInStatus")) {
                status = (Status) data.getSerializableExtra("googleSignInStatus");
            }
        }
        return new Task<>(null, new ApiException(status));
    }
}
