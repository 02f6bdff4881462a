/*
 * Copies a user's profile record into the follow dialog's fields and views on the UI thread. When
 * the dialog shows the current user, it also saves the name and image in shared preferences.
 * Fields are read in order and getString throws on a missing key, so one missing field stops all
 * later updates and the preferences write.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivonix.svideo.FollowDialog;
import com.mivonix.svideo.R;

import app.support.ApiUtil;

import org.json.JSONObject;

public class UserInfoUpdater implements Runnable {
    private final UserInfoResponseListener parent;
    private final JSONObject userJson;


    public UserInfoUpdater(UserInfoResponseListener listener, JSONObject userJson) {
        parent = listener;
        this.userJson = userJson;
    }

    @Override
    public void run() {
        try {
            parent.dialog.userName = userJson.getString("user_name");
            if (parent.dialog.userName != null) {
                // Only the view shows the name uppercased; the stored userName keeps its original
                // case.
                parent.dialog.nameView.setText(parent.dialog.userName.toUpperCase());
            }

            parent.dialog.userAbout = userJson.getString("user_about");
            if (parent.dialog.userAbout != null) {
                // org.json's getString turns a JSON null into the text "null". That text is
                // treated like an empty value, so the about view keeps its previous content.
                if (!parent.dialog.userAbout.isEmpty() && !parent.dialog.userAbout.equals("null")) {
                    parent.dialog.aboutView.setText(parent.dialog.userAbout);
                }
            }

            parent.dialog.userImage = userJson.getString("user_image_url");
            // The avatar loads only when a loader is set.
            if (parent.dialog.avatarLoader != null) {
                parent.dialog.avatarLoader.loadAvatar(parent.dialog.avatarView, parent.dialog.userImage, parent.dialog.userName);
            }

            // if outer view is my own, update shared preference
            if (parent.dialog.isSelf) {
                SharedPreferences sharedPref = parent.dialog.getSharedPreferences(
                        parent.dialog.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("MY_NAME", parent.dialog.userName);
                editor.putString("MY_IMAGE", parent.dialog.userImage);
                // commit writes synchronously on the UI thread, and its result is ignored.
                editor.commit();
            }

        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
    }
}
