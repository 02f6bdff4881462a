/*
 * Robolectric tests of the trim screen: each test opens VideoTrimmerActivity on an MP4 path,
 * drives its timeline seek bars or its buttons, and then either checks the bars or hands the
 * activity's result to a freshly set-up PortraitCameraActivity to see what the editor does with
 * it. The clip is placed under the app's files directory before every test. The long-range test
 * builds its own longer file from that clip with mp4parser.
 */
package com.mivonix.svideo;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.mivonix.svideo.videoTrimmer.videoTrimmer.HgLVideoTrimmer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {
    private Context app;
    private File clip;
    /**
     * Both are set by open(), so every test must call open() before touching trimmer or view;
     * view's startBar and endBar hold the chosen range in milliseconds.
     */
    private VideoTrimmerActivity trimmer;
    private HgLVideoTrimmer view;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clip = TestBackend.file("clip3s.mp4", app.getFilesDir());
    }

    private void open(File video) {
        // setup() takes the activity through create, start and resume, so the timeline bars are
        // already sized from the video when open() returns, as the long-clip test relies on.
        trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class,
                new Intent().putExtra("VIDEO_PATH", video.getPath())).setup().get();
        view = trimmer.findViewById(R.id.timeLine);
    }

    /** Hands the trimmer's result to the editor that started it with request 101. */
    private PortraitCameraActivity editorWith(int resultCode) {
        PortraitCameraActivity editor = Robolectric.setupActivity(PortraitCameraActivity.class);
        // The code is checked before delivery, so a wrong result fails here rather than somewhere
        // inside the editor's handler.
        assertEquals(resultCode, shadowOf(trimmer).getResultCode());
        // The result is delivered by calling onActivityResult directly with the editor's own
        // requestTrim, because this editor never started the trimmer itself.
        editor.onActivityResult(editor.requestTrim, resultCode, shadowOf(trimmer).getResultIntent());
        return editor;
    }

    @Test
    public void savesTheChosenRangeForTheEditor() throws Exception {
        open(clip);
        // The end goes to 3000 first and the start then to 2000, giving a 2000 to 3000 ms range of
        // one second; the header check below therefore expects 1000 / 1000 = 1.0 s, within 0.05.
        view.endBar.setProgress(3000);
        view.startBar.setProgress(2000); // the clip's third key frame
        trimmer.findViewById(R.id.btSave).performClick();
        // editorWith reads the activity's result, so the test first waits until the activity is
        // finishing.
        TestBackend.waitFor(trimmer::isFinishing);
        PortraitCameraActivity editor = editorWith(RESULT_OK);
        File trimmed = new File(editor.videoPath);
        // The trimmed file must be in the app's cache directory; its movie header duration divided
        // by its timescale gives its length in seconds.
        assertEquals(app.getCacheDir(), trimmed.getParentFile());
        try (IsoFile iso = new IsoFile(trimmed.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            assertEquals(1.0, (double) header.getDuration() / header.getTimescale(), 0.05);
        }
        assertEquals("video: OK", editor.statusView.getText().toString());
    }

    @Test
    public void rangeNeverExceedsThirtySeconds() throws Exception {
        Movie movie = MovieCreator.build(clip.getPath());
        List<Track> tracks = new ArrayList<>();
        // Each track is appended to itself 11 times, so the short clip becomes one long enough to
        // pass the 30-second limit.
        for (Track t : movie.getTracks()) tracks.add(new AppendTrack(Collections.nCopies(11, t).toArray(new Track[0])));
        movie.setTracks(tracks);
        File longClip = new File(app.getFilesDir(), "clip33s.mp4");
        try (FileOutputStream out = new FileOutputStream(longClip)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        open(longClip);
        // With max above 33000 the range starts exactly 30000 wide. Dragging the end to max pulls
        // the start to max - 30000 (for a max of 33020 the start lands at 3020). Dragging the
        // start back to 0 pulls the end down to 30000.
        int max = view.endBar.getMax();
        assertTrue(max > 33000);
        assertEquals(30000, view.endBar.getProgress() - view.startBar.getProgress());
        view.endBar.setProgress(max);
        assertEquals(max - 30000, view.startBar.getProgress());
        view.startBar.setProgress(0);
        assertEquals(30000, view.endBar.getProgress());
    }

    @Test
    public void cancelReturnsNothingAndTheEditorKeepsItsState() {
        open(clip);
        // Cancel must show the toast and finish with RESULT_CANCELED; the editor then keeps
        // isTrimmed false and its path and status text as a fresh editor has them.
        trimmer.findViewById(R.id.btCancel).performClick();
        TestBackend.waitFor(trimmer::isFinishing);
        assertEquals("Video trim Cancelled", ShadowToast.getTextOfLatestToast());
        PortraitCameraActivity editor = editorWith(RESULT_CANCELED);
        assertFalse(editor.isTrimmed);
        assertEquals("", editor.videoPath);
        assertEquals("", editor.statusView.getText().toString());
    }
}
