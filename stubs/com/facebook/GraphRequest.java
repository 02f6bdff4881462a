// Stand-in for the Facebook SDK's GraphRequest (facebook-core), NOT the library: only the "me" request.
// It goes to no network: it answers, on the main thread, with the fields asked for ("fields", default
// "id,name") out of the login result that the access token keeps; "picture" comes as {"data":{"url":...}}.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                // Only the part of each field name before a '.' or '{' is looked up, and the rest
                // is dropped, so "picture.width(200)" reads "picture", where the Graph API would
                // apply the modifier.
                String name = field.split("[.{]")[0].trim();
                String value = accessToken.loginResult.getString(name);
                if (value == null) {
                    continue;
                }
                if (name.equals("picture")) {
                    me.put(name, new JSONObject().put("data", new JSONObject().put("url", value)));
                } else {
                    me.put(name, value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
