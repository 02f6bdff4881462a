/*
 * Drives the feed's bottom navigation in MainActivity under Robolectric and checks which screen
 * each tab or dialog row starts. Every test acts through tap or choose, which click a view and
 * then drain the main looper so posted work runs, and reads started intents off the shared
 * ShadowActivity s. answer must follow a choice that asked for permissions, because it reads the
 * last permission request and replays the result into the activity. Tabs that need an account
 * first start the login screen; after TestBackend.signIn they pass the stored user on as intent
 * extras.
 */
package com.mivonix.svideo;

import static android.Manifest.permission.*;
import static com.mivonix.svideo.TestBackend.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bottom navigation of the feed and its create / discover dialogs. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Granted together by answer on success; its four entries match the four-element results array
     * that answer builds.
     */
    static final String[] PERMISSIONS = {CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    MainActivity a;
    ShadowActivity s;

    @Before
    public void setUp() {
        a = Robolectric.setupActivity(MainActivity.class);
        s = shadowOf(a);
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as showing a
     * dialog, before the test inspects it.
     */
    void tap(int item) {
        a.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a row of the AlertDialog that the tab opens. tap has already idled, so the dialog
     * exists before its list is clicked, and the second idle lets the chosen action run.
     */
    void choose(int item, int choice) {
        tap(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if the last permission request used another code. A result of 0 means granted, and the
     * permissions are also granted on the application so a later check by the activity passes. Any
     * other value, such as -1, leaves them denied and only reports that code.
     */
    void answer(int requestCode, int result) {
        ShadowActivity.PermissionsRequest asked = s.getLastRequestedPermission();
        assertEquals(requestCode, asked.requestCode);
        s.clearNextStartedActivities(); // the system's permission dialog
        if (result == 0) shadowOf(a.getApplication()).grantPermissions(PERMISSIONS);
        a.onRequestPermissionsResult(requestCode, asked.requestedPermissions, new int[]{result, result, result, result});
    }

    static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Consumes the next start-for-result; the login screen must be started with request code 99.
     */
    void assertLogin() {
        ShadowActivity.IntentForResult login = s.getNextStartedActivityForResult();
        assertStarted(loginActivity.class, login.intent);
        assertEquals(99, login.requestCode);
    }

    @Test
    public void createVideoAsksForTheCameraFirst() {
        choose(R.id.navigation_create, 2);
        answer(88888, 0);
        assertStarted(PortraitCameraActivity.class, s.getNextStartedActivity());
        // Once the permissions are granted, choosing row 2 again opens the camera directly, so
        // there is no second request to answer.
        choose(R.id.navigation_create, 2);
        assertStarted(PortraitCameraActivity.class, s.getNextStartedActivity());
    }

    @Test
    public void createAudioAsksForPermissions() {
        choose(R.id.navigation_create, 3);
        // A denial shows the toast and starts nothing. The later grant, with the same code 99999,
        // then opens the trimmer for result with request code 1.
        answer(99999, -1);
        assertEquals(" permission is not granted.", ShadowToast.getTextOfLatestToast());
        assertNull(s.getNextStartedActivity());
        answer(99999, 0);
        ShadowActivity.IntentForResult trimmer = s.getNextStartedActivityForResult();
        assertStarted(AudioTrimmerActivity.class, trimmer.intent);
        assertEquals(1, trimmer.requestCode);
    }

    @Test
    public void backLeaves() {
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void discoverAndFindFriends() {
        choose(R.id.navigation_discover, 0);
        assertStarted(DiscoverActivity.class, s.getNextStartedActivity());
        choose(R.id.navigation_discover, 1);
        assertLogin();
        signIn(a, "u7", "Asha", "http://img/asha.png");
        // After signIn, the same row passes the signed-in id, name and image to the friends
        // screen.
        choose(R.id.navigation_discover, 1);
        Intent friends = s.getNextStartedActivity();
        assertStarted(NewFriendActivity.class, friends);
        assertEquals("u7", friends.getStringExtra("USERID"));
        assertEquals("Asha", friends.getStringExtra("USERNAME"));
        assertEquals("http://img/asha.png", friends.getStringExtra("USERIMAGE"));
    }

    @Test
    public void contestInboxAndMe() {
        tap(R.id.navigation_contest);
        assertStarted(ContestActivity.class, s.getNextStartedActivity());
        tap(R.id.navigation_inbox);
        assertLogin();
        tap(R.id.navigation_me);
        assertLogin();
        signIn(a, "u8", "Ravi", ""); // an account without a photo
        tap(R.id.navigation_inbox);
        Intent inbox = s.getNextStartedActivity();
        assertStarted(InboxActivity.class, inbox);
        assertEquals("u8", inbox.getStringExtra("USERID"));
        tap(R.id.navigation_me);
        Intent me = s.getNextStartedActivity();
        assertStarted(FollowDialog.class, me);
        assertTrue(me.getBooleanExtra("SELF", false));
        assertEquals("u8", me.getStringExtra("USERID"));
        assertEquals("Ravi", me.getStringExtra("USERNAME"));
        // The empty image given at sign-in reaches the profile intent as a missing extra, not an
        // empty string.
        assertNull(me.getStringExtra("USERIMAGE"));
        FollowDialog profile = Robolectric.buildActivity(FollowDialog.class, me).setup().get(); // the initial stands in for the photo
        // The name view shows the account name upper-cased.
        assertEquals("RAVI", ((TextView) profile.findViewById(R.id.idUserName)).getText().toString());
    }
}
