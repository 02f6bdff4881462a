/*
 * Tests the video and photo upload screen: uploading with its fields, photo handling, the sign-in
 * detour, sharing the file, and retrying after a failure. open copies a test resource into the
 * cache directory, starts the screen with its path and fills in hashtag, language and category.
 * upload taps Upload, waits for the screen to close, then finds the stored item on the server by
 * hashtag in two listings. The hashtag is new on every open, so find matches only this test's
 * upload.
 */
package com.mivonix.svideo;

import static com.mivonix.svideo.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Upload a video or photo (language Punjabi, category Comedy: no other test uses these), and share it. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    /**
     * Media is copied here, which is also the directory the shared file's content URI is expected
     * to map.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private UploadVideoActivity activity;
    /**
     * Set by open; find uses it to pick this test's entry out of a shared listing.
     */
    private String hashtag;

    private void open(String media, boolean signedIn) throws Exception {
        // With signedIn false, the prefs are left as the test set them.
        if (signedIn) TestBackend.signIn(RuntimeEnvironment.getApplication(), TestBackend.unique("u"), "Upload User", "");
        String path = TestBackend.file(media, dir).getPath();
        activity = Robolectric.buildActivity(UploadVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("VIDEO_PATH", path)).setup().get();
        hashtag = TestBackend.unique("#up");
        ((EditText) activity.findViewById(R.id.hashtagId)).setText(hashtag);
        ((Spinner) activity.findViewById(R.id.language_spinner)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.category_spinner)).setSelection(1);
    }

    /** Taps Upload and waits for the screen to close; returns the upload as the feed and the discover grid list it. */
    private JSONObject upload() throws Exception {
        activity.findViewById(R.id.uploadButton).performClick();
        // The screen finishes only after a successful post.
        waitFor(activity::isFinishing);
        assertEquals("SUCCESSFULLY POSTED...", ShadowToast.getTextOfLatestToast());
        JSONObject inFeed = find(TestBackend.get("get_video_list.php?language=Punjabi&category=Comedy"));
        // The same upload must also appear in the GRIDVIEW listing, not only in the filtered feed.
        assertNotNull(find(TestBackend.get("get_video_list.php?userId=GRIDVIEW")));
        return inFeed;
    }

    private JSONObject find(JSONObject list) throws Exception {
        // Returns the first entry whose hashtag matches, or null when none does.
        JSONArray data = list.getJSONArray("data");
        for (int i = 0; i < data.length(); i++)
            if (data.getJSONObject(i).getString("hashtag").equals(hashtag)) return data.getJSONObject(i);
        return null;
    }

    @Test
    public void uploadsVideoWithThumbnailAndFields() throws Exception {
        open("clip3s.mp4", true);
        // The thumbnail is made asynchronously as thumbnail.jpg in the cache directory; waiting
        // first ensures it is sent with the video.
        waitFor(() -> new File(dir, "thumbnail.jpg").equals(new File(activity.thumbnailPath)));
        JSONObject video = upload();
        assertEquals(0, video.getInt("isPhoto"));
        assertTrue(video.getString("thumbnail").endsWith(".jpg"));
        assertEquals("Upload User", video.getString("userName"));
    }

    @Test
    public void uploadsPhoto() throws Exception {
        open("photo.jpg", true);
        JSONObject photo = upload();
        assertEquals(1, photo.getInt("isPhoto"));
        // A photo serves as its own thumbnail, so both URLs are the same.
        assertEquals(photo.getString("videoUrl"), photo.getString("thumbnail"));
    }

    @Test
    public void signsInFirstWhenLoggedOut() throws Exception {
        // Empty strings overwrite any earlier user; the login request below shows this counts as
        // signed out.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "", "", "");
        open("photo.jpg", false);
        activity.findViewById(R.id.uploadButton).performClick();
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(loginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);
        TestBackend.signIn(activity, TestBackend.unique("u"), "Upload User", "");
        // A CANCELED result with no data; upload() taps again and must now succeed with the user
        // written just before.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(upload());
    }

    @Test
    public void sharesTheFileToWhatsApp() throws Exception {
        open("clip3s.mp4", true);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // forget an earlier test's data dir
        activity.findViewById(R.id.shareButton).performClick();
        // Share starts a chooser; the SEND intent it wraps is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is aimed at one fixed messaging package.
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The cache file is exposed through the provider's cache path under the app's authority.
        assertEquals("content://com.mivonix.svideo.fileprovider/cache/clip3s.mp4", uri.toString());
    }

    @Test
    public void failedUploadIsReportedAndCanBeRetried() throws Exception {
        open("photo.jpg", true);
        // The first tap fails with the server out of reach; upload() then retries on the same
        // screen.
        TestBackend.serverDown(() -> activity.findViewById(R.id.uploadButton).performClick(), "Upload failed, please try again.");
        assertNotNull(upload());
    }
}
