/*
 * Tests the video editor screen that CameraTestBase opens: importing a gallery video through the
 * trimmer, preview controls and filters, turning a photo into a clip, mixing in a chosen sound,
 * aspect ratio, speed and text, and the prepare-then-upload step. Media input is simulated by
 * registering tracks and metadata with ShadowMediaExtractor and ShadowMediaMetadataRetriever,
 * keyed by file path, before the editor reads them. uploaded() waits for the upload screen to be
 * started and returns the prepared file as text, so tests can match the sample bytes the muxer
 * wrote.
 */
package com.mivonix.svideo;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.imagepicker.core.model.ImageItem;
import app.launcher.EffectFactory;
import app.launcher.video.gl.filter.SepiaFilter;
import app.launcher.video.view.GlFilterView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video editor. */
public class VideoEditorTest extends CameraTestBase {

    /**
     * Copies the clip twice: the filesDir copy is the gallery pick and the cacheDir copy is the
     * trimmer's output. It then answers the gallery request (code 100) and the trimmer request
     * (code 101) in turn and returns the trimmed file.
     */
    File importClip() throws Exception {
        File picked = TestBackend.file("clip3s.mp4", activity.getFilesDir());
        File trimmed = TestBackend.file("clip3s.mp4", activity.getCacheDir());
        click(R.id.btn_gallery);
        IntentForResult pick = answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(100, pick.requestCode);
        assertEquals("video/*", pick.intent.getType());
        IntentForResult trim = answer(Activity.RESULT_OK, new Intent().putExtra("trimmedVideoPath", trimmed.getPath()));
        assertEquals(101, trim.requestCode);
        assertEquals(VideoTrimmerActivity.class.getName(), trim.intent.getComponent().getClassName());
        // The trimmer receives the picked file's path, not the trimmed copy.
        assertEquals(picked.getPath(), trim.intent.getStringExtra("VIDEO_PATH"));
        return trimmed;
    }

    @Test
    public void importsAGalleryVideoThroughTheTrimmer() throws Exception {
        File trimmed = importClip();
        assertEquals(trimmed.getPath(), activity.videoPath);
        assertEquals("video: OK", text(R.id.video_title_button));
        // After import, a video is previewed in a GlFilterView as the first child of wrap_view.
        assertTrue(((FrameLayout) view(R.id.wrap_view)).getChildAt(0) instanceof GlFilterView);
        assertNotNull(activity.player);
    }

    @Test
    public void previewPlaysPausesAndKeepsTheFilter() throws Exception {
        importClip();
        // The preview loops the single clip.
        assertEquals(com.google.android.exoplayer2.Player.REPEAT_MODE_ONE, activity.player.getRepeatMode());
        // Child 1 of wrap_view is the centre image; each tap toggles playWhenReady.
        ImageView centre = (ImageView) ((FrameLayout) view(R.id.wrap_view)).getChildAt(1);
        centre.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        centre.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        click(R.id.btn_filter);
        ListView list = (ListView) view(R.id.filter_list);
        int sepia = EffectFactory.FilterType.SEPIA.ordinal();
        // Filter list positions follow the FilterType ordinals, so the sepia ordinal is also its
        // row.
        list.performItemClick(list.getAdapter().getView(sepia, null, list), sepia, sepia);
        assertTrue(activity.glFilterView.filter instanceof SepiaFilter);
        // The chosen index is kept, so the filter can be applied when the clip is prepared.
        assertEquals(sepia, activity.filterIndex);
    }

    @Test
    public void turnsOnePhotoIntoATwoSecondClip() throws Exception {
        File photo = TestBackend.file("photo.jpg", activity.getFilesDir());
        click(R.id.btn_photo_gallery);
        Intent picked = new Intent().putParcelableArrayListExtra("ImagePickerImages", new ArrayList<>(Arrays.asList(new ImageItem(1, photo.getPath()))));
        // The photo picker's request code is 102.
        assertEquals(102, answer(Activity.RESULT_OK, picked).requestCode);
        // A photo is previewed in an ImageView, not in a GlFilterView.
        assertTrue(((FrameLayout) view(R.id.wrap_view)).getChildAt(0) instanceof ImageView);
        // The clip is written in the background, so the test waits for both the label and a
        // non-empty file.
        until(() -> "photo: OK".equals(text(R.id.video_title_button)) && new File(activity.videoPath).length() > 0);
        assertEquals(VISIBLE, view(R.id.ok_button).getVisibility());
        assertEquals(VISIBLE, view(R.id.nok_button).getVisibility());
        // the stand-in writes the duration it is asked for into the clip's movie header
        assertEquals(2000, ByteBuffer.wrap(Files.readAllBytes(new File(activity.videoPath).toPath())).getInt(56));
    }

    String uploaded() throws Exception {
        // peek leaves the intent in place; get on the next line consumes it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        File prepared = new File(upload.getStringExtra("VIDEO_PATH"));
        // The prepared file must be inside cacheDir/video.
        assertEquals(new File(activity.getCacheDir(), "video"), prepared.getParentFile());
        // ISO_8859_1 maps each byte to one char, so a regex can match the raw sample bytes.
        return new String(Files.readAllBytes(prepared.toPath()), StandardCharsets.ISO_8859_1);
    }

    static void tracks(String path, MediaFormat format, char sample) {
        byte[] data = new byte[300];
        // 300 bytes, all equal to sample, make that track's samples recognisable in the output.
        Arrays.fill(data, (byte) sample);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, data);
        // Duration 3000 is registered for the path; without it the mix fails, as
        // aFailedMixSaysWhyAndKeepsTheClip shows.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
    }

    @Test
    public void mixesTheChosenSoundIn() throws Exception {
        record();
        File sound = TestBackend.file("clip3s.mp4", activity.getFilesDir());
        tracks(activity.videoPath, MediaFormat.createVideoFormat("video/avc", 64, 64), 'v');
        tracks(sound.getPath(), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), 'a');
        click(R.id.btn_select_sound);
        // The sound picker's request code is 1.
        assertEquals(1, answer(Activity.RESULT_OK, new Intent().putExtra("AUDIOPATH", sound.getPath())).requestCode);
        click(R.id.ok_button);
        // the muxer writes the samples it is given: the clip's video, then the sound's audio
        assertTrue(uploaded().matches("v+\0*a+\0*"));
    }

    @Test
    public void aFailedMixSaysWhyAndKeepsTheClip() throws Exception {
        record();
        String clip = activity.videoPath;
        File sound = TestBackend.file("clip3s.mp4", activity.getFilesDir());
        tracks(clip, MediaFormat.createVideoFormat("video/avc", 64, 64), 'v');
        // the sound's metadata holds no duration
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(sound.getPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[300]);
        click(R.id.btn_select_sound);
        answer(Activity.RESULT_OK, new Intent().putExtra("AUDIOPATH", sound.getPath()));
        click(R.id.ok_button);
        // A failed mix reports the cause in a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to prepare video: "));
        // The editor keeps pointing at the original clip after the failure.
        assertEquals(clip, activity.videoPath);
    }

    /** OK on a fresh clip without a sound asks for one; the user answers. */
    void soundQuestion(int answer) {
        click(R.id.ok_button);
        // The sound question is an androidx AlertDialog; its title is read from the alertTitle
        // view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to add sound ?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(answer).performClick();
        // Gives the button's posted work 50 ms to run before the test checks the result.
        idle(50);
    }

    @Test
    public void yesToASoundOpensTheSoundPicker() {
        record();
        soundQuestion(DialogInterface.BUTTON_POSITIVE);
        IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SoundSelectActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Yes opens the sound picker with the same request code 1 used by the sound button.
        assertEquals(1, sent.requestCode);
    }

    @Test
    public void ratioSpeedAndTextThenPrepareAndUpload() throws Exception {
        record();
        click(R.id.btn_aspect_ratio);
        assertEquals(VISIBLE, view(R.id.ratioGroupButton).getVisibility());
        click(R.id.ratio_1_1);
        // 1:1 sets width equal to height.
        assertEquals(activity.outputWidth, activity.outputHeight);
        click(R.id.ratio_3_4);
        click(R.id.ratio_3_4);
        // Tapping 3:4 twice still gives 720x960, so a repeated tap does not toggle the ratio off.
        assertEquals("720x960", activity.outputWidth + "x" + activity.outputHeight);
        click(R.id.btn_speed);
        click(R.id.speed2x);
        assertEquals(2f, activity.playbackSpeed, 0f);
        click(R.id.btn_text);
        // The text dialog is a platform AlertDialog, unlike the androidx sound question.
        android.app.AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Write text over video", shadowOf(textDialog).getTitle().toString());
        ((EditText) shadowOf(textDialog).getView()).setText("hello");
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // The overlay text is shown upper-cased: "hello" appears as "HELLO".
        assertEquals("HELLO", text(R.id.textOnVideo));
        // The clip's bytes are read before preparing, to compare with the prepared file.
        String clip = new String(Files.readAllBytes(new File(activity.videoPath).toPath()), StandardCharsets.ISO_8859_1);
        soundQuestion(DialogInterface.BUTTON_NEGATIVE);
        // No to a sound goes straight to preparing the clip.
        assertEquals("Preparing video...", ShadowToast.getTextOfLatestToast());
        assertEquals(clip, uploaded()); // the encoder stand-in copies the clip
    }

    @Test
    public void aFailedPrepareSaysWhy() throws Exception {
        record();
        // Deleting the clip makes preparation fail.
        new File(activity.videoPath).delete();
        soundQuestion(DialogInterface.BUTTON_NEGATIVE);
        // String.valueOf turns a missing toast into "null", so the check fails instead of
        // throwing.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to prepare video: "));
        // After a failed prepare, the upload screen is never started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelClosesTheEditor() {
        record();
        click(R.id.nok_button);
        // Cancel just finishes the editor.
        assertTrue(activity.isFinishing());
    }
}
