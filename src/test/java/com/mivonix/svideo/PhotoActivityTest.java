/*
 * Tests the photo slideshow and the single-photo screen under Robolectric, with three shadows
 * installed through @Config: fixed font metrics for Paint, a Canvas shadow that remembers the last
 * canvas that drew text, and an ImageDecoder that reads file descriptors as streams. Before each
 * test, startSlideshow writes three test photos with an EXIF orientation and starts PhotoActivity
 * with their paths, while every media player reports a 3000 ms track. Tests change the transition
 * or the music, then call export, which taps OK, waits for the upload screen and returns the
 * written movie file as text so its contents can be searched.
 */
package com.mivonix.svideo;

import static com.mivonix.svideo.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.util.DataSource;

/** The photo slideshow (PhotoActivity) and the single photo (SinglePhotoActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoActivityTest.DeviceFontMetrics.class, PhotoActivityTest.TextCanvas.class,
        PhotoActivityTest.FileImageDecoder.class})
public class PhotoActivityTest {
    /** Legacy graphics leave font metrics at 0: give those a device has for the watermark's 36 px Roboto. */
    @Implements(Paint.class)
    public static class DeviceFontMetrics extends ShadowPaint {
        @Implementation
        protected static float nGetFontMetrics(long paint, Paint.FontMetrics m, boolean useLocale) {
            // With these values the method returns 8.8 - (-33.4) = 42.2, the height from ascent to
            // descent.
            m.top = -38.0f;
            m.ascent = -33.4f;
            m.descent = 8.8f;
            m.bottom = 9.8f;
            return m.descent - m.ascent;
        }
    }

    /** Legacy graphics record drawn text on its canvas: keep the last canvas that drew text. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static and shared across canvases, so a test must set it to null before the drawing it
         * checks; it holds the instance from the latest drawText call.
         */
        static TextCanvas last;

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            // Calling super keeps the legacy shadow's record of the text, which getDrawnTextEvent
            // reads later.
            super.drawText(text, x, y, paint);
            last = this;
        }
    }

    /** ImageView.setImageURI(file) on SDK 35 decodes from an fd and length, which legacy graphics lack: read it as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src)
                throws Exception {
            // Ignores the length and delegates to the stream overload of nCreate, reading the
            // descriptor through a FileInputStream with a 16384-byte buffer.
            return nCreate(new FileInputStream(fd), new byte[16384], animated, src);
        }
    }

    // Test photos are written here; calling photo again with the same name replaces the earlier
    // file.
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();
    private ActivityController<PhotoActivity> controller;
    private PhotoActivity activity;

    @Before
    public void startSlideshow() throws Exception {
        // Every media source reports a duration of 3000 ms and no preparation delay, so players
        // prepare without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        String[] photos = {photo("a.jpg", 1), photo("b.jpg", 1), photo("c.jpg", 1)};
        controller = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("PHOTO_LIST", photos)).setup();
        activity = controller.get();
    }

    // Copies the bundled photo.jpg to the given name, sets its EXIF orientation tag and returns
    // the path. Orientation 1 keeps the photo as stored, while 6 asks for a quarter turn.
    private String photo(String name, int orientation) throws Exception {
        File f = new File(dir, name);
        TestBackend.file("photo.jpg", dir).renameTo(f);
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
        exif.saveAttributes();
        return f.getPath();
    }

    // The music MediaPlayer behind the slideshow's player, used to check the play state and the
    // data source.
    private MediaPlayer music() {
        return activity.player.getMusicPlayer().getMediaPlayer();
    }

    /** Taps OK and waits for the upload screen; returns what the export wrote. */
    private String export() throws Exception {
        activity.findViewById(R.id.photo_ok_button).performClick();
        // Polls until some activity start is recorded; the next line then takes that start and
        // checks that it is the upload screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        File movie = new File(activity.getCacheDir(), "video/photoMovie.mp4");
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(movie.getAbsolutePath(), upload.getStringExtra("VIDEO_PATH"));
        // Decoded as UTF-8 so that tests can search the exported file with contains and
        // startsWith.
        return new String(Files.readAllBytes(movie.toPath()), "UTF-8");
    }

    @Test
    public void previewStartsOncePrepared() {
        // Right after setup the music is already playing and the progress bar is hidden, because
        // the media info reports no preparation delay.
        assertTrue(music().isPlaying());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void chosenTransitionRebuildsPreviewAndReachesExport() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.photo_buttons)).getChildAt(2).performClick();
        // The third child of photo_buttons reveals the transition group.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transformGroupButton).getVisibility());
        activity.findViewById(R.id.transform_thaw).performClick();
        // Choosing a transition stops the music first; the rebuilt movie and the restarted music
        // appear only after the main looper is idled.
        assertFalse(music().isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhotoMovieType.THAW, activity.glRenderer.photoMovie.movieType);
        assertTrue(music().isPlaying());
        // The exported text records the chosen type between commas.
        assertTrue(export().contains(", THAW,"));
    }

    @Test
    public void pickedSoundBecomesTheMusic() throws Exception {
        activity.findViewById(R.id.btn_change_sound).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SoundSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        String sound = TestBackend.file("clip3s.mp4", dir).getPath();
        // Delivers the result as if SoundSelectActivity had returned an AUDIOPATH extra. Clearing
        // the started activities afterwards leaves export to see only the upload start.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("AUDIOPATH", sound));
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the music player plays from the picked file, and the export names that
        // file in a music= entry.
        assertEquals(DataSource.toDataSource(sound), shadowOf(music()).getDataSource());
        assertTrue(music().isPlaying());
        assertTrue(export().contains("music=" + sound));
    }

    @Test
    public void exportOpensUploadAndCloses() throws Exception {
        // Checks the header bytes that the export begins with.
        assertTrue(export().startsWith("\0\0\0\u0018ftypisom"));
        // Pausing and resuming after the upload screen has started makes the slideshow finish.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singlePhotoIsTurnedUprightStampedAndUploaded() throws Exception {
        // Runs once with orientation 6 and once with 1. The single-photo screen writes its stamped
        // copy to photo.jpeg in its cache, and each pass deletes that file at the end so the next
        // pass starts fresh.
        for (int orientation : new int[] {6, 1}) {
            // Cleared so that the text events read below come from this pass's stamp.
            TextCanvas.last = null;
            SinglePhotoActivity single = Robolectric.buildActivity(SinglePhotoActivity.class, new Intent(activity,
                    SinglePhotoActivity.class).putExtra("PHOTO", photo("s.jpg", orientation))).setup().get();
            File stamped = new File(single.getCacheDir(), "photo.jpeg");
            assertEquals(stamped.getAbsolutePath(), single.photoPath);
            // A quarter turn swaps the sides, so orientation 6 gives a width of 24 while
            // orientation 1 keeps 32.
            assertEquals(orientation == 6 ? 24 : 32, ImageIO.read(stamped).getWidth()); // the test photo is 32x24
            // The first two texts drawn are the white watermark and its second line.
            TextHistoryEvent stamp = TextCanvas.last.getDrawnTextEvent(0);
            assertEquals("Lumaclip", stamp.text);
            assertEquals(Color.WHITE, stamp.paint.getColor());
            assertEquals("Made In India", TextCanvas.last.getDrawnTextEvent(1).text);
            assertTrue(TextCanvas.last.getDescription().endsWith("compressed as JPEG with quality 100")); // the stamped bitmap is saved
            // Next opens the upload screen with the stamped file as VIDEO_PATH and closes the
            // single-photo screen.
            single.findViewById(R.id.nextButton).performClick();
            Intent upload = shadowOf(single).getNextStartedActivity();
            assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
            assertEquals(stamped.getAbsolutePath(), upload.getStringExtra("VIDEO_PATH"));
            assertTrue(single.isFinishing());
            stamped.delete();
        }
    }
}
