/*
 * Tests the profile screen with two fresh users: a, whose id holds a plus sign, and b, who follows
 * a. Before each test, users creates both users and the follow on the server. open builds the
 * screen with the extras its callers write and waits until the about text, the grid and a follower
 * count of 1 have loaded. answer drives the text-entry dialogs. The tests cover the own grid,
 * follow toggles, following after sign-in, messages, email reports, and profile edits with a
 * failing and then a working save.
 */
package com.mivonix.svideo;

import static com.mivonix.svideo.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.io.FileInputStream;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The profile screen, started with the extras its callers write; the user id holds a reserved character. */
@RunWith(RobolectricTestRunner.class)
public class FollowDialogTest {
    static final String IMG = "http://backend.example/images/default_avatar.png";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The plus in a's id is why every query naming a runs it through Uri.encode; b has no reserved
     * character and is sent as is.
     */
    String a = unique("a+"), b = unique("b");

    @Before
    public void users() throws Exception {
        get("updateProfileDetails.php?userAbout=about&userId=" + Uri.encode(a) + "&userName=N" + Uri.encode(a));
        get("updateProfileDetails.php?userId=" + b + "&userName=N" + b);
        get("updateFollowTable.php?followCode=1&follower=" + b + "&following=" + Uri.encode(a));
    }

    FollowDialog open(boolean self) {
        Intent i = new Intent(app, FollowDialog.class).putExtra("SELF", self).putExtra("USERID", a)
                .putExtra("USERNAME", "N" + a).putExtra("USERIMAGE", IMG);
        FollowDialog d = Robolectric.buildActivity(FollowDialog.class, i).setup().get();
        // Waits for three separately loaded parts: the about text, the grid's adapter, and a
        // follower count of 1 from b's follow in setUp.
        waitFor(() -> text(d, R.id.idAbout).equals("about") && d.gridRecycler.getAdapter() != null
                && text(d, R.id.idFollower).equals("1\nFollowers"));
        return d;
    }

    static String text(Activity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Answers the latest "write ..." dialog: checks its title, types the text, taps the button. */
    static void answer(String title, String text, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle());
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(button).performClick();
        // Idling lets the button's handler, and anything it posts, run before the caller checks
        // the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static JSONObject first(String query) throws Exception {
        return get(query).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void viewsOwnProfileAndPlaysFromTheGrid() throws Exception {
        // The only upload by a, so a's grid holds one cell; b's like on it is the one heart
        // checked below.
        int video = upload(file("clip3s.mp4", app.getCacheDir()), null, a, "l", "c").getInt("id");
        get("updateLikeTable.php?videoId=" + video + "&userId=" + b);
        // Signed in as a but opened with SELF false, and the follow and message buttons are still
        // hidden.
        signIn(app, a, "N" + a, IMG);
        FollowDialog d = open(false);
        waitFor(() -> text(d, R.id.idHearts).equals("1\nHearts") && d.gridRecycler.getChildCount() == 1);
        // The name is shown upper-cased: "N" + a in capitals.
        assertEquals("N" + a.toUpperCase(), text(d, R.id.idUserName));
        assertEquals("0\nFollowing", text(d, R.id.idFollowing));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.idFollowButton).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.messageId).getVisibility());
        d.gridRecycler.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Tapping the only cell opens the player at index 0 of a list whose first entry has the
        // uploaded id.
        assertEquals(0, i.getIntExtra("VIDEO_INDEX", -1));
        assertEquals(video, new JSONArray(i.getStringExtra("VIDEO_LIST")).getJSONObject(0).getInt("id"));
    }

    @Test
    public void unfollowsAndFollows() throws Exception {
        signIn(app, b, "N" + b, IMG);
        FollowDialog d = open(false);
        Button f = d.findViewById(R.id.idFollowButton);
        // b already follows a from setUp, so the button starts on UNFOLLOW. Each tap flips the
        // label and the follower count and shows a toast, and the server's stats agree.
        assertEquals("UNFOLLOW", f.getText().toString());
        f.performClick();
        waitFor(() -> f.getText().toString().equals("FOLLOW"));
        assertEquals("Unfollowed", ShadowToast.getTextOfLatestToast());
        assertEquals("0\nFollowers", text(d, R.id.idFollower));
        assertEquals(0, first("getUserStats.php?userId=" + Uri.encode(a)).getInt("totalFollowers"));
        f.performClick();
        waitFor(() -> f.getText().toString().equals("UNFOLLOW"));
        assertEquals("Thanks for following", ShadowToast.getTextOfLatestToast());
        assertEquals("1\nFollowers", text(d, R.id.idFollower));
        assertEquals(1, first("getUserStats.php?userId=" + Uri.encode(a) + "&myId=" + b).getInt("bFollow"));
    }

    @Test
    public void followAfterSigningInThenServerDown() throws Exception {
        FollowDialog d = open(false);
        d.findViewById(R.id.idFollowButton).performClick();
        // Signed out, the follow tap opens login for a result. Signing in directly and answering
        // RESULT_CANCELED still lets the next tap follow as c.
        ShadowActivity.IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(loginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);
        String c = unique("c");
        signIn(app, c, "N" + c, IMG);
        shadowOf(d).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        d.findViewById(R.id.idFollowButton).performClick();
        waitFor(() -> text(d, R.id.idFollowButton).equals("UNFOLLOW"));
        assertEquals(1, first("getUserStats.php?userId=" + Uri.encode(a) + "&myId=" + c).getInt("bFollow"));
        // A last tap with the server down must show the connection toast.
        serverDown(() -> d.findViewById(R.id.idFollowButton).performClick(), "Please check your internet connection");
    }

    @Test
    public void sendsAMessage() throws Exception {
        signIn(app, b, "N" + b, IMG);
        FollowDialog d = open(false);
        d.findViewById(R.id.messageId).performClick();
        // The negative button discards its text; only the positive answer is sent, so the inbox
        // holds exactly one message, from b.
        answer("Write message to N" + a, "no", DialogInterface.BUTTON_NEGATIVE);
        d.findViewById(R.id.messageId).performClick();
        answer("Write message to N" + a, "hi there", DialogInterface.BUTTON_POSITIVE);
        waitToast("Message sent OK...");
        JSONArray inbox = get("getInbox.php?userId=" + Uri.encode(a)).getJSONArray("data");
        assertEquals(1, inbox.length());
        assertEquals("hi there", inbox.getJSONObject(0).getString("message"));
        assertEquals(b, inbox.getJSONObject(0).getString("senderId"));
    }

    @Test
    public void reportsByEmail() {
        FollowDialog d = open(false);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        // Registers a handler for mailto intents so the report can launch. The mail intent is read
        // from the started intent's EXTRA_INTENT.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        d.findViewById(R.id.reportId).performClick();
        Intent m = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@backend.example", m.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject joins the display name and the raw id with a space.
        assertEquals("Objectionable content from user N" + a + " " + a, m.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void editsAndSavesOwnProfile() throws Exception {
        signIn(app, a, "N" + a, IMG);
        FollowDialog d = open(true);
        d.findViewById(R.id.editName).performClick();
        answer("Enter your name", "M" + a, DialogInterface.BUTTON_POSITIVE);
        d.findViewById(R.id.editAbout).performClick();
        answer("Write your introduction", "new about", DialogInterface.BUTTON_POSITIVE);
        d.findViewById(R.id.editProfileImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked image is read through the content resolver, so the shadow resolver serves the
        // photo file for this content URI.
        shadowOf(d.getContentResolver()).registerInputStream(photo, new FileInputStream(file("photo.jpg", app.getCacheDir())));
        shadowOf(d).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The first save runs offline and must show the failure toast and leave the progress bar
        // hidden; the second tap saves the same edits.
        serverDown(() -> d.saveButton.performClick(), "Upload failed, please try again.");
        assertEquals(View.INVISIBLE, d.progressBar.getVisibility());
        d.saveButton.performClick();
        waitToast("Profile Saved...");
        assertEquals(View.INVISIBLE, d.progressBar.getVisibility());
        JSONObject u = first("get_profile.php?userId=" + Uri.encode(a));
        assertEquals("M" + a, u.getString("user_name"));
        assertEquals("new about", u.getString("user_about"));
        // The server stores the new image under images/ with a name starting with p and ending in
        // .jpg.
        assertTrue(u.getString("user_image_url").matches("http://backend.example/images/p.*\\.jpg"));
    }
}
