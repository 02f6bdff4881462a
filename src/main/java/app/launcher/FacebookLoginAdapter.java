/*
 * Turns the JSON of a Graph "me" request into a UserInfo and passes it to sendUserToServer on the
 * login activity held by the LoginCallback.
 */
package app.launcher;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.mivonix.svideo.loginActivity;
import com.mivonix.svideo.loginActivity.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.ApiUtil;

/**
 * Answers the Graph "me" request of a Facebook login: registers the user through the LoginCallback's activity.
 */
public class FacebookLoginAdapter implements GraphRequest.GraphJSONObjectCallback {
    public FacebookLoginAdapter(LoginCallback loginCallback) {
        this.listener = loginCallback;
    }

    public final LoginCallback listener;

    @Override
    public void onCompleted(JSONObject me, GraphResponse response) {
        try {
            loginActivity.UserInfo userInfo = listener.activity.new UserInfo();
            // getString throws when id or name is missing, so the outer catch only logs and no
            // user is sent.
            userInfo.id = me.getString("id");
            userInfo.name = me.getString("name");
            // optString returns an empty string for a missing email, so login goes on without one.
            userInfo.email = me.optString("email");
            try {
                // A missing level anywhere in picture.data.url falls to the inner catch, which
                // leaves imageUrl empty but still sends the user.
                userInfo.imageUrl = me.getJSONObject("picture").getJSONObject("data").getString("url");
            } catch (JSONException ex) {
                ex.printStackTrace();
                userInfo.imageUrl = "";
            }
            listener.activity.sendUserToServer(userInfo);
        } catch (JSONException e) {
            ApiUtil.logException(e, "svideo");
        }
    }
}
