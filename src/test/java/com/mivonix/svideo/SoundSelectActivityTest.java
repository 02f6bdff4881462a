/*
 * Tests the sound picker screen against the shared server: the list, search, preview playback and
 * choosing a clip for the camera screen. uploadClip stores clips whose bytes are their own titles,
 * so a downloaded file can be checked against its title. titles and row read the rows the picker
 * currently shows; row is also used by UploadAudioActivityTest. Each test opens the screen through
 * open, which keeps it in picker for the helpers. Playback outcomes are registered with
 * ShadowMediaPlayer before the tap, keyed by the streaming URL built from the clip's Clip_path.
 */
package com.mivonix.svideo;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.MultipartUploader;
import app.launcher.SoundListAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundSelectActivityTest {
    /**
     * Set by open and replaced on every call, so the helpers always read the latest screen.
     */
    private SoundSelectActivity picker;

    /** Stores a clip on the server with the title as its bytes; returns the stored clip. */
    private static JSONObject uploadClip(String title) throws Exception {
        // The same cache file is rewritten for each upload. This works because readResponse
        // finishes the request before the next write.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.aac");
        Files.write(file.toPath(), title.getBytes());
        MultipartUploader multipart = new MultipartUploader("http://audio.example/php/uploadAudioClip.php", "UTF-8");
        multipart.addFilePart("audioData", file);
        multipart.addFormField("description", title);
        // The server's reply carries the stored clip as the first entry of data, including its
        // Clip_path.
        return new JSONObject(multipart.readResponse().get(0)).getJSONArray("data").getJSONObject(0);
    }

    /** The titles the list shows. */
    static List<String> titles(SoundSelectActivity picker) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = picker.recyclerView;
        // Reads only the rows currently attached to the RecyclerView, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((SoundListAdapter.SoundViewHolder) list.getChildViewHolder(list.getChildAt(i))).titleView.getText().toString());
        }
        return titles;
    }

    /** The row showing the title, once the list holds it. */
    static SoundListAdapter.SoundViewHolder row(SoundSelectActivity picker, String title) {
        // Waits until the title is on screen. Its index in titles matches the child index because
        // both walk the children in the same order.
        TestBackend.waitFor(() -> titles(picker).contains(title));
        RecyclerView list = picker.recyclerView;
        return (SoundListAdapter.SoundViewHolder) list.getChildViewHolder(list.getChildAt(titles(picker).indexOf(title)));
    }

    private void open(Intent intent) {
        // setup() runs the lifecycle up to resume, which is when the list request starts.
        picker = Robolectric.buildActivity(SoundSelectActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheServersClipsOrSaysTheServerIsOut() throws Exception {
        String first = TestBackend.unique("first "), second = TestBackend.unique("second ");
        uploadClip(first);
        uploadClip(second);
        open(new Intent());
        row(picker, first);
        row(picker, second);
        // Reopening with the server out of reach must show the connection toast instead of a list.
        TestBackend.serverDown(() -> open(new Intent()), "Please check your internet connection");
    }

    @Test
    public void searchShowsOnlyMatchingTitles() throws Exception {
        String word = TestBackend.unique("w");
        uploadClip("rain " + word);
        uploadClip(word + " wind");
        open(new Intent());
        picker.searchView.setQuery(word, true);
        // The unique word matches only these two clips, and equals also rules out extra rows. The
        // clip uploaded later is expected first.
        TestBackend.waitFor(() -> titles(picker).equals(List.of(word + " wind", "rain " + word)));
    }

    @Test
    public void playButtonStreamsTheClipAndASecondTapStopsIt() throws Exception {
        String title = TestBackend.unique("preview ");
        // The streaming URL is the media host plus Clip_path. The shadow setup only matches if the
        // adapter builds the same string.
        String url = "http://media-host.example/member/" + uploadClip(title).getString("Clip_path");
        // MediaInfo(1000, 500) gives a 1000 ms clip that takes 500 ms to prepare, so playback
        // cannot start during the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 500));
        open(new Intent());
        ImageButton play = row(picker, title).playButton;
        long clock = SystemClock.uptimeMillis();
        play.performClick();
        // the tap returns at once and says to wait; the clip plays once it has buffered
        assertEquals(clock, SystemClock.uptimeMillis());
        assertEquals("Streaming sound, please wait...", ShadowToast.getTextOfLatestToast());
        SoundListAdapter adapter = (SoundListAdapter) picker.adapter;
        assertEquals(DataSource.toDataSource(url), shadowOf(adapter.mediaPlayer).getDataSource());
        assertFalse(adapter.mediaPlayer.isPlaying());
        // Advancing 500 ms, the registered preparation delay, lets preparation complete, and
        // playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(adapter.mediaPlayer.isPlaying());
        // While playing, the button shows the pause icon.
        assertEquals(R.drawable.exo_controls_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // A second tap on the same row stops playback and restores the play icon.
        play.performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());
        assertEquals(R.drawable.exo_controls_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aClipThatCannotBeStreamedSaysSoAndTheNextTapStartsAfresh() throws Exception {
        String bad = TestBackend.unique("gone "), good = TestBackend.unique("fine ");
        // setDataSource for this URL throws the IOException, so the bad clip fails before any
        // preparation.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media-host.example/member/" + uploadClip(bad).getString("Clip_path")), new IOException("unreachable"));
        // A preparation delay of 0 lets the good clip start on the first looper pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media-host.example/member/" + uploadClip(good).getString("Clip_path")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(new Intent());
        row(picker, bad).playButton.performClick();
        SoundListAdapter adapter = (SoundListAdapter) picker.adapter;
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // After a failed start the adapter drops its player, so the next tap must build a new one.
        assertNull(adapter.mediaPlayer);
        row(picker, good).playButton.performClick();
        TestBackend.waitFor(() -> adapter.mediaPlayer.isPlaying());
        // the bad clip again, while the good one plays
        row(picker, bad).playButton.performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Failing on the bad clip also released the player that was playing the good clip.
        assertNull(adapter.mediaPlayer);
    }

    @Test
    public void selectDownloadsTheClipForTheCameraScreen() throws Exception {
        String title = TestBackend.unique("chosen ");
        uploadClip(title);
        PortraitCameraActivity camera = Robolectric.setupActivity(PortraitCameraActivity.class);
        camera.findViewById(R.id.btn_select_sound).performClick();
        // The picker is opened with the exact intent the camera sent, so it carries the camera's
        // extras and request.
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        open(request);
        row(picker, title).selectButton.performClick();
        // Select downloads the clip before finishing, so the test waits on finishing rather than
        // on the tap.
        TestBackend.waitFor(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        File audio = new File(picker.getFilesDir(), "selectedAudio.aac");
        assertEquals(audio.getAbsolutePath(), result.getStringExtra("AUDIOPATH"));
        // The saved file holds the title's bytes because uploadClip stored the title as the clip's
        // content.
        assertArrayEquals(title.getBytes(), Files.readAllBytes(audio.toPath()));
        assertEquals(title, result.getStringExtra("SOUND_TITLE"));
        // Passing the result back shows the camera screen reading SOUND_TITLE into its label.
        shadowOf(camera).receiveResult(request, RESULT_OK, result);
        assertEquals("sound: " + title, camera.soundTitleView.getText().toString());
    }
}
