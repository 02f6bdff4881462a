/*
 * Checks the camera screen's controls on the fixture that CameraTestBase sets up. The tests cover
 * the default preview and lens, live filters, lens switching, the torch, tap-to-focus, and
 * recording with and without a chosen sound. Asynchronous effects are awaited with until, or by
 * advancing time with idle, rather than asserted at once.
 */
package com.mivonix.svideo;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.launcher.CameraSurfaceView;
import app.launcher.EffectFactory;
import app.launcher.gpu.camera.GpuCameraRecorder;
import app.launcher.video.gl.filter.SepiaFilter;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The camera screen. */
public class CameraScreenTest extends CameraTestBase {

    @Test
    public void opensTheBackCamera() {
        // The back lens is the default, and its preview surface is the first child of wrap_view.
        assertTrue(((FrameLayout) view(R.id.wrap_view)).getChildAt(0) instanceof CameraSurfaceView);
        assertTrue(activity.recorder.flashSupport); // only the back lens has a flash
        assertEquals(INVISIBLE, view(R.id.filter_list).getVisibility());
    }

    @Test
    public void liveFilter() throws Exception {
        click(R.id.btn_filter);
        ListView list = (ListView) view(R.id.filter_list);
        assertEquals(VISIBLE, list.getVisibility());
        // A filter's list row sits at the position of its enum ordinal.
        int sepia = EffectFactory.FilterType.SEPIA.ordinal();
        View row = list.getAdapter().getView(sepia, null, list);
        assertEquals("SEPIA", ((TextView) row.findViewById(R.id.label)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.idFilterImage)).getDrawable());
        list.performItemClick(row, sepia, sepia);
        // The filter reaches the render session asynchronously, so the test polls for it.
        until(() -> activity.recorder.renderSession.filter instanceof SepiaFilter);
    }

    @Test
    public void switchesToTheFrontLensAndBack() {
        GpuCameraRecorder back = activity.recorder;
        click(R.id.btn_switch_camera);
        // Switching lenses builds a new recorder, while the wrapper still holds a single preview
        // view.
        assertNotSame(back, activity.recorder);
        FrameLayout wrap = (FrameLayout) view(R.id.wrap_view);
        assertEquals(1, wrap.getChildCount());
        assertSame(activity.previewView, wrap.getChildAt(0));
        // Flash is disabled on the front lens and enabled again once the back lens returns.
        assertFalse(view(R.id.btn_flash).isEnabled());
        click(R.id.btn_switch_camera);
        assertTrue(view(R.id.btn_flash).isEnabled());
    }

    @Test
    public void flashTogglesTheTorch() {
        click(R.id.btn_flash);
        // Each tap flips the torch; the test reads its state for camera id "0".
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(R.id.btn_flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void touchFocusesThere() {
        View preview = activity.previewView;
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30f, 40f, 0));
        // After 50 ms, focusPoint holds the touch x and y followed by the preview's width and
        // height.
        idle(50);
        assertArrayEquals(new float[]{30f, 40f, preview.getWidth(), preview.getHeight()}, activity.recorder.focusPoint, 0f);
    }

    @Test
    public void recordsWhileTheSoundPlaysForItsLength() throws Exception {
        File sound = TestBackend.file("clip3s.mp4", activity.getFilesDir());
        // The shadow player reports 5000 ms for the sound, and that length bounds the recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(R.id.btn_select_sound);
        // Answers the sound picker with the AUDIOPATH and SOUND_TITLE extras.
        answer(Activity.RESULT_OK, new Intent().putExtra("AUDIOPATH", sound.getPath()).putExtra("SOUND_TITLE", "Song"));
        click(R.id.btn_record);
        assertEquals("Stop", text(R.id.btn_record));
        assertTrue(activity.audioPlayer.isPlaying());
        assertEquals(VISIBLE, view(R.id.idCountDownTimer).getVisibility());
        // At 4800 ms the recording is still running; by 5000 ms, the sound's length, it has
        // stopped on its own and the player is released.
        idle(4800);
        assertEquals("Stop", text(R.id.btn_record));
        idle(200);
        assertEquals("video: OK", text(R.id.video_title_button));
        assertNull(activity.audioPlayer);
        // After recording, the review controls show and the capture controls hide.
        for (int id : new int[]{R.id.ok_button, R.id.nok_button, R.id.btn_trim, R.id.btn_aspect_ratio, R.id.btn_text, R.id.btn_speed})
            assertEquals(VISIBLE, view(id).getVisibility());
        for (int id : new int[]{R.id.btn_record, R.id.btn_gallery, R.id.btn_photo_gallery, R.id.btn_switch_camera, R.id.btn_flash})
            assertEquals(INVISIBLE, view(id).getVisibility());
        File clip = new File(activity.videoPath);
        // The clip is written under the cache's video folder and is not empty.
        assertEquals(new File(activity.getCacheDir(), "video"), clip.getParentFile());
        assertTrue(clip.length() > 0);
    }

    @Test
    public void withoutSoundASecondTapStopsWithinThirtySeconds() {
        click(R.id.btn_record);
        // Without a sound the recording is still running at 29 s, and the second tap stops it.
        idle(29000);
        assertEquals("Stop", text(R.id.btn_record));
        click(R.id.btn_record);
        assertEquals("Record", text(R.id.btn_record));
        assertEquals("video: OK", text(R.id.video_title_button));
    }
}
