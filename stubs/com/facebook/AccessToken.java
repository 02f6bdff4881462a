// Stand-in for the Facebook SDK's AccessToken (facebook-core), NOT the library: it keeps what came
// back with the login result ("access_token" and the user's fields "id", "name", "email", "picture"),
// which the stand-in GraphRequest answers from.
package com.facebook;

import android.os.Bundle;

/**
 * Keeps only a Bundle; the SDK's AccessToken holds the token string, user id and expiry.
 */
public class AccessToken {
    final Bundle loginResult;

    public AccessToken(Bundle loginResult) {
        this.loginResult = loginResult;
    }
}
