/*
 * Exercises the home feed against the backend. Each test starts with language Tamil and category
 * Dance saved in preferences and two fresh uploads by one owner, with the second heading the list.
 * launch builds MainActivity and waits for its adapter, page finds a video's HomeFragment by its
 * tag, and holds checks that a list is filtered as expected. The tests cover playback, the offline
 * toast, the filter spinners and their persistence, and the welcome hint timer. They also cover
 * likes across sign-in, the comment and profile links, download and share, and the rate dialog.
 */
package com.mivonix.svideo;

import static android.Manifest.permission.*;
import static com.mivonix.svideo.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.launcher.HomeFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home feed, from the launcher against the stand-in server; uploads in language Tamil. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    Application app;
    SharedPreferences prefs;
    File dir;
    JSONObject first, second;
    String owner;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.preference_file_key), 0);
        // commit writes synchronously, so the preferences hold these values before any activity
        // launched later in the test reads them.
        prefs.edit().putString("LANGUAGE", "Tamil").putString("CATEGORY", "Dance").commit();
        owner = unique("feed");
        dir = app.getCacheDir();
        // Uploaded in this order, and watchTheFeed expects second at index 0 and first at index 1.
        first = upload("Tamil", "Dance");
        second = upload("Tamil", "Dance");
    }

    JSONObject upload(String language, String category) throws Exception {
        return TestBackend.upload(file("clip3s.mp4", dir), file("photo.jpg", dir), owner, language, category);
    }

    MainActivity launch() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> a.videoAdapter != null);
        return a;
    }

    static HomeFragment page(MainActivity a, JSONObject video) {
        // Pages are tagged "f" followed by the video id, so videoId 42 gives "f42". The lookup
        // waits until the pager has created that page, and DiscoverActivityTest calls it as well.
        String tag = "f" + video.optInt("videoId");
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * True only if every entry matches both language and category and at least one entry is the
     * given video. An empty list gives false, and any entry from another filter fails it at once.
     */
    static boolean holds(JSONArray list, JSONObject video, String language, String category) {
        boolean found = false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject v = list.optJSONObject(i);
            if (!v.optString("language").equals(language) || !v.optString("category").equals(category)) return false;
            found |= v.optInt("videoId") == video.optInt("videoId");
        }
        return found;
    }

    @Test
    public void watchTheFeed() throws Exception {
        MainActivity a = launch();
        assertEquals(second.getInt("videoId"), a.videoList.getJSONObject(0).getInt("videoId"));
        assertEquals(first.getInt("videoId"), a.videoList.getJSONObject(1).getInt("videoId"));
        HomeFragment p = page(a, second);
        assertEquals("name " + owner, ((TextView) p.getView().findViewById(R.id.user_name)).getText().toString());
        waitFor(() -> p.player != null);
        // The player's URI is the list's video path joined to the backend base URL, and
        // playWhenReady shows the visible page starts playing on its own.
        assertEquals("http://backend.example/" + second.getString("video"), p.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(p.player.getPlayWhenReady());
    }

    @Test
    public void serverDownShowsTheToast() {
        serverDown(() -> Robolectric.setupActivity(MainActivity.class), "Please check your internet connection");
    }

    @Test
    public void filterByCategoryThenLanguage() throws Exception {
        JSONObject english = upload("English", "Dance");
        prefs.edit().putString("CATEGORY", "Music").commit(); // nothing is uploaded in Tamil / Music
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "No uploads for Music in Tamil. Be the first one to upload.".equals(ShadowToast.getTextOfLatestToast()));
        ((Spinner) a.findViewById(R.id.category_spinner)).setSelection(3); // Dance
        // The null check guards the read until a list exists. The wait ends when the Dance reload
        // delivers only Tamil / Dance entries, including the second upload.
        waitFor(() -> a.videoList != null && holds(a.videoList, second, "Tamil", "Dance"));
        // Waits for the first page of the reloaded list to exist before the language changes.
        page(a, a.videoList.optJSONObject(0));
        ((Spinner) a.findViewById(R.id.language_spinner)).setSelection(1); // English
        waitFor(() -> holds(a.videoList, english, "English", "Dance"));
        // A fresh launch shows the spinner choices were kept: both spinners come back on English
        // and Dance, and the list loads with them.
        MainActivity again = launch();
        assertEquals("English", ((Spinner) again.findViewById(R.id.language_spinner)).getSelectedItem());
        assertEquals("Dance", ((Spinner) again.findViewById(R.id.category_spinner)).getSelectedItem());
        assertTrue(holds(again.videoList, english, "English", "Dance"));
    }

    @Test
    public void welcomeHintShowsForEightSeconds() {
        MainActivity a = launch();
        View welcome = a.findViewById(R.id.welcomeMsg);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // Visible after 7 s and gone after 9 s in all, so the hide falls after the seventh second
        // and by the ninth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, welcome.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, welcome.getVisibility());
    }

    @Test
    public void signInThenUnlikeLikeAndUnlikeAVideoThatOpensLiked() throws Exception {
        String me = unique("fan");
        // The list query a viewer named me sends for the owner's videos. mine reads its first
        // entry, whose isLiked and likes give the server's view of me's like.
        String query = "get_video_list.php?userId=" + owner + "&myId=" + me + "&language=Tamil&category=Dance";
        get("updateLikeTable.php?videoId=" + second.getInt("videoId") + "&userId=" + me + "&likeCode=1");
        // The like is stored on the server before the feed opens, while the app is still signed
        // out.
        MainActivity out = launch();
        HomeFragment p = page(out, second);
        p.likeToggle.performClick(); // logged out: the heart turns on and sign-in opens
        ShadowActivity.IntentForResult login = shadowOf(out).getNextStartedActivityForResult();
        assertEquals(loginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is signed in directly and login answers RESULT_CANCELED, and the next tap still
        // goes out as the signed-in user.
        signIn(app, me, "Fan", "");
        shadowOf(out).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        p.likeToggle.performClick(); // off again: the unlike goes out as the signed-in user
        // Each mine call is a fresh request. The wait ends when the server shows the like removed
        // and the count back at 0.
        waitFor(() -> mine(query).optInt("isLiked") == 0 && mine(query).optInt("likes") == 0);
        p.likeToggle.performClick();
        // The toggle's text is the like count, updated on the tap itself, before the server
        // confirms it.
        assertEquals("1", p.likeToggle.getText().toString());
        waitFor(() -> mine(query).optInt("isLiked") == 1 && mine(query).optInt("likes") == 1);
        // A new launch reads the like back from the server, so the heart opens checked with a
        // count of 1.
        HomeFragment liked = page(launch(), second);
        assertTrue(liked.likeToggle.isChecked());
        assertEquals("1", liked.likeToggle.getText().toString());
        liked.likeToggle.performClick();
        assertEquals("0", liked.likeToggle.getText().toString());
        waitFor(() -> mine(query).optInt("isLiked") == 0 && mine(query).optInt("likes") == 0);
    }

    static JSONObject mine(String query) {
        try {
            // Wraps the checked exceptions from get and JSON parsing, so mine can be called inside
            // a lambda.
            return get(query).getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void openCommentsAndTheOwnersProfile() throws Exception {
        MainActivity a = launch();
        HomeFragment p = page(a, second);
        p.getView().findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the video id under "VIDEOID". The profile screen gets SELF false
        // for another user's video, plus the owner's id, name and image URL from the list.
        assertEquals(second.getInt("videoId"), comments.getIntExtra("VIDEOID", -1));
        p.getView().findViewById(R.id.user_name).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(FollowDialog.class.getName(), profile.getComponent().getClassName());
        assertFalse(profile.getBooleanExtra("SELF", true));
        assertEquals(owner, profile.getStringExtra("USERID"));
        assertEquals("name " + owner, profile.getStringExtra("USERNAME"));
        // Index 0 is second, the page that was tapped.
        assertEquals(a.videoList.getJSONObject(0).getString("userImageURL"), profile.getStringExtra("USERIMAGE"));
    }

    @Test
    public void downloadAndShare() throws Exception {
        // as on a device, the public Movies folder lies in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity a = launch();
        HomeFragment p = page(a, second);
        p.getView().findViewById(R.id.download_button).performClick();
        // The download asks for permissions first. The test grants whatever was asked and calls
        // back with codes of 0, PackageManager.PERMISSION_GRANTED, one per permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0, 0});
        // The progress bar shows while the file downloads and is hidden again once the share has
        // started.
        assertEquals(View.VISIBLE, p.progressBar.getVisibility());
        shadowOf(a).clearNextStartedActivities(); // the permission request
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The send intent is wrapped in a chooser, so it is read from EXTRA_INTENT. It targets one
        // messaging package and carries the saved file as EXTRA_STREAM.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme()); // a file:// URI throws FileUriExposedException on a device
        assertTrue(uri.getPath(), uri.getPath().matches(".*/Movies/video_\\d+\\.mp4"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), uri.getLastPathSegment());
        // The saved file, named video_ plus digits in the public Movies folder, must hold exactly
        // the bytes of the uploaded clip.
        assertArrayEquals(Files.readAllBytes(file("clip3s.mp4", dir).toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(View.INVISIBLE, p.progressBar.getVisibility());
    }

    @Test
    public void rateUsButtonOnAPage() {
        MainActivity a = launch();
        View rate = page(a, second).getView().findViewById(R.id.rate_button);
        rate.performClick();
        // Confirming opens this package's store page through a market URI; the idle lets the click
        // handler run before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.mivonix.svideo"), shadowOf(a).getNextStartedActivity().getData());
        rate.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the dialog and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
