/*
 * Tests the audio upload screen end to end: the required title, the sign-in detour, a failed
 * upload and its retry, and the picker listing the stored clip. open writes a clip file whose
 * bytes are the title and starts the screen with its path. stored waits for the screen to close
 * and looks the clip up on the server by title. JUnit builds a new instance per test, so title and
 * userId are fresh each time and the lookup finds only this test's clip.
 */
package com.mivonix.svideo;

import static android.app.Activity.RESULT_CANCELED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadAudioActivityTest {
    private final String title = TestBackend.unique("song"), userId = TestBackend.unique("u");
    private UploadAudioActivity upload;

    /** Opens the upload screen with a trimmed clip, as MainActivity does, and fills in language and tags. */
    private void open() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trimmedAudio.wav");
        // The clip's content is its title, so the server holds distinct bytes per test.
        Files.write(audio.toPath(), title.getBytes());
        upload = Robolectric.buildActivity(UploadAudioActivity.class,
                new Intent().putExtra("AUDIO_PATH", audio.getPath())).setup().get();
        // Language and tag are filled in here; the title is left to each test.
        upload.languageInput.setText("Hindi");
        upload.tagInput.setText("rain");
    }

    private void signIn() {
        // Signs in with an empty image URL.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), userId, "Asha", "");
    }

    /** Waits for the upload to finish and returns the clip the server now holds under the title. */
    private JSONObject stored() throws Exception {
        // The screen finishes only after a successful post, so waiting on finishing also waits for
        // the upload.
        TestBackend.waitFor(upload::isFinishing);
        assertEquals("Audio successfully posted...", ShadowToast.getTextOfLatestToast());
        // Searches by the unique title and takes the first match.
        JSONObject clip = TestBackend.get("get_audioclip_list.php?QUERY=" + title).getJSONArray("data").getJSONObject(0);
        assertEquals(title, clip.getString("Clip_title"));
        assertEquals(userId, clip.getString("user_id"));
        return clip;
    }

    @Test
    public void uploadsTheClipAndThePickerListsIt() throws Exception {
        signIn();
        open();
        upload.titleInput.setText(title);
        upload.uploadButton.performClick();
        JSONObject clip = stored();
        assertEquals("Asha", clip.getString("user_name"));
        assertEquals("Hindi", clip.getString("language"));
        assertEquals("rain", clip.getString("tags"));
        // A newly opened picker must list the clip; row waits for it or times out.
        SoundSelectActivity picker = Robolectric.setupActivity(SoundSelectActivity.class);
        SoundSelectActivityTest.row(picker, title);
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        signIn();
        open();
        upload.uploadButton.performClick();
        TestBackend.waitFor(() -> "Title is mandatory...".equals(ShadowToast.getTextOfLatestToast()));
        // A refused title keeps the screen open for the user to fix it.
        assertFalse(upload.isFinishing());
    }

    @Test
    public void loggedOutUserSignsInThenTapsUploadAgain() throws Exception {
        open();
        upload.titleInput.setText(title);
        upload.uploadButton.performClick();
        // Without a sign-in in this test's app, Upload asks for login with request code 99 instead
        // of uploading.
        ShadowActivity.IntentForResult login = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(loginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);
        signIn();
        // The result is CANCELED and carries no data. The next tap still uploads, showing that the
        // screen reads the signed-in user when tapped, not from the result.
        shadowOf(upload).receiveResult(login.intent, RESULT_CANCELED, null);
        upload.uploadButton.performClick();
        stored();
    }

    @Test
    public void failedUploadIsReportedAndCanBeRetried() throws Exception {
        signIn();
        open();
        upload.titleInput.setText(title);
        TestBackend.serverDown(() -> upload.uploadButton.performClick(), "Upload failed, please try again.");
        // After the failure the progress bar is hidden again, leaving the screen ready for a
        // retry.
        assertEquals(View.INVISIBLE, upload.progressBar.getVisibility());
        upload.uploadButton.performClick();
        stored();
    }
}
