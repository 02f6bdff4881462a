/*
 * Drives loginActivity under Robolectric: Google sign-in and the login_button flow, their failure
 * toasts, the terms and privacy links, and the avatar on the FollowDialog profile screen.
 * Successful results are injected with receiveResult, after which assertSignedIn waits for the
 * screen to finish and checks both the backend profile through TestBackend.get and the preference
 * file. User ids are made fresh with TestBackend.unique.
 */
package com.mivonix.svideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    loginActivity login;

    @Before
    public void open() {
        login = Robolectric.setupActivity(loginActivity.class);
    }

    /**
     * Clicks a button and returns the start-for-result it caused, or null if there was none.
     */
    ShadowActivity.IntentForResult tap(int button) {
        login.findViewById(button).performClick();
        return shadowOf(login).getNextStartedActivityForResult();
    }

    // The server holds the user and the prefs the signed-in user, once the screen finishes
    void assertSignedIn(String id, String name, String image) throws Exception {
        // Waits until the screen is finishing before it reads the server and the preferences.
        TestBackend.waitFor(login::isFinishing);
        JSONObject user = TestBackend.get("get_profile.php?userId=" + id).getJSONArray("data").getJSONObject(0);
        assertEquals(name, user.getString("user_name"));
        assertEquals(image, user.getString("user_image_url"));
        SharedPreferences prefs = login.getSharedPreferences(login.getString(R.string.preference_file_key), 0);
        // The three preferences are joined and compared as one string, so a missing value, read as
        // empty, fails as a mismatch.
        assertEquals(id + name + image, prefs.getString("MY_ID", "") + prefs.getString("MY_NAME", "") + prefs.getString("MY_IMAGE", ""));
    }

    @Test
    public void googleSignIn() throws Exception {
        ShadowActivity.IntentForResult started = tap(R.id.sign_in_button);
        assertEquals(100, started.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.getAction());
        String id = TestBackend.unique("g"), image = "http://backend.example/images/" + id + ".png";
        // The account travels in the googleSignInAccount extra, and its image URL must come back
        // unchanged from the server profile.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(id, "Gus " + id, id + "@mail.example", image)));
        assertSignedIn(id, "Gus " + id, image);
    }

    @Test
    public void facebookSignIn() throws Exception {
        ShadowActivity.IntentForResult started = tap(R.id.login_button);
        String id = TestBackend.unique("f"), image = "http://backend.example/images/" + id + ".png";
        // The login_button result carries the token and profile fields as plain extras, and a
        // toast confirms success before the user is checked.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "t")
                .putExtra("id", id).putExtra("name", "Fay " + id).putExtra("email", id + "@mail.example").putExtra("picture", image));
        assertEquals("FB login successful", ShadowToast.getTextOfLatestToast());
        assertSignedIn(id, "Fay " + id, image);
    }

    @Test
    public void failedSignInsShowWhy() {
        shadowOf(login).receiveResult(tap(R.id.sign_in_button).intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // A canceled Google result shows its status code in the toast.
        assertEquals("Google signIn failed : 12501", ShadowToast.getTextOfLatestToast());
        Intent facebook = tap(R.id.login_button).intent;
        // The same login_button intent is answered twice, first canceled with no data and then OK
        // with an error extra; none of the failures finishes the screen.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertEquals("FB login cancelled", ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertEquals("FB login error no network", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenInTheBrowser() {
        for (int link : new int[]{R.id.termsId, R.id.privacyId}) {
            TextView view = login.findViewById(link);
            // A down touch and an up touch at (2, 2) make a tap on the text; each link must open a
            // VIEW intent with its own page.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
            Intent browser = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link == R.id.termsId ? "http://backend.example/terms.html" : "http://backend.example/privacy.html",
                    browser.getDataString());
        }
    }

    /**
     * Opens the profile screen for the given user and returns its profileButton image.
     */
    ImageView profileAvatar(String id, String name, String image) {
        Intent intent = new Intent(login, FollowDialog.class).putExtra("USERID", id).putExtra("USERNAME", name).putExtra("USERIMAGE", image);
        return Robolectric.buildActivity(FollowDialog.class, intent).setup().get().findViewById(R.id.profileButton);
    }

    @Test
    public void profileAvatarShowsTheImageOrTheInitial() throws Exception {
        String id = TestBackend.unique("a");
        // Uploads the test photo to the backend and registers the user with the returned URL as
        // the image, so the avatar has a real image to load.
        JSONObject photo = TestBackend.upload(TestBackend.file("photo.jpg", login.getCacheDir()), null, id, "avatarLang", "avatarCat");
        String url = photo.getString("videoUrl");
        TestBackend.get("db_user_functions.php?userId=" + id + "&userName=ann&userImageURL=" + Uri.encode(url));
        ImageView avatar = profileAvatar(id, "ann", url);
        // Each poll advances the clock by 50 ms so that delayed loading proceeds, until the
        // drawable becomes a bitmap.
        TestBackend.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return avatar.getDrawable() instanceof BitmapDrawable;
        });

        // Without an image the avatar draws the initial of the name upper-cased, so zoe gives Z,
        // recorded by drawing it on a bare canvas with 40x40 bounds.
        Drawable initial = profileAvatar(TestBackend.unique("nobody"), "zoe", null).getDrawable();
        Canvas canvas = new Canvas();
        initial.setBounds(0, 0, 40, 40);
        initial.draw(canvas);
        assertEquals("Z", shadowOf(canvas).getDrawnTextEvent(0).text);
    }
}
