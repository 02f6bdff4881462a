/*
 * Exercises AudioTrimmerActivity end to end under Robolectric, starting from MainActivity's create
 * menu. Decoding is faked: a shadow extractor serves a known PCM ramp and a shadow codec copies
 * input to output. That lets the saved WAV and the played audio be compared sample by sample with
 * the ramp. decoderGate lets a test hold the decoder mid-load, and decoded counts codec calls.
 */
package com.mivonix.svideo;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.launcher.AudioLoadThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioTrimmerActivityTest {
    /** 2 s of 8 kHz mono 16-bit samples, sample i holding the value i. */
    private final byte[] pcm = new byte[32000];
    /**
     * With a count of zero, await returns at once unless a test swaps in a closed gate first; it
     * is volatile because the decode callback reads it on another thread.
     */
    private volatile CountDownLatch decoderGate = new CountDownLatch(0);
    private volatile int decoded;
    private MainActivity main;
    private Intent trimRequest;
    private AudioTrimmerActivity trimmer;

    @Before
    public void openTheTrimmerFromTheCreateDialog() throws Exception {
        // Writes little-endian shorts, the byte order the WAV and playback checks read back.
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(sampleValues(0, 16000));
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        // KEY_DURATION is in microseconds: 2 s, matching the ramp and the 2000 ms endBar the tests
        // wait for.
        format.setLong(MediaFormat.KEY_DURATION, 2000000);
        main = Robolectric.setupActivity(MainActivity.class);
        // Registered under the cache path where the activity copies a picked voice.m4a, because
        // the activity names the copy after the Uri's last path segment; the picked file's own
        // bytes never matter.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(main.getCacheDir() + "/voice.m4a"), format, pcm);
        // Each decode call waits at the gate, counts itself and passes its input through
        // unchanged, so the decoded PCM equals pcm.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1000, 1000, (in, out) -> {
            try { decoderGate.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            decoded++;
            out.put(in);
        }));
        // Opens the create dialog, picks its fourth entry and answers the permission request as
        // granted, which lets main start the trimmer for result with request code 1.
        main.findViewById(R.id.navigation_create).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(AudioTrimmerActivity.class.getName(), started.intent.getComponent().getClassName());
        trimRequest = started.intent;
        // setup runs onCreate, which launches the picker that pickAudio answers.
        trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, trimRequest).setup().get();
    }

    private static short[] sampleValues(int from, int to) {
        short[] values = new short[to - from];
        for (int i = 0; i < values.length; i++) values[i] = (short) (from + i);
        return values;
    }

    /** The user picks an audio file in the picker the trimmer opened. */
    private void pickAudio() throws Exception {
        File voice = new File(main.getFilesDir(), "voice.m4a");
        // The content does not matter, since decoded data comes from the shadow extractor.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        Intent picker = shadowOf(trimmer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A file Uri whose last segment is voice.m4a, so the activity's copy lands on the
        // registered path.
        shadowOf(trimmer).receiveResult(picker, RESULT_OK, new Intent().setData(Uri.fromFile(voice)));
    }

    @Test
    public void savesTheSelectionAndMainOpensTheUpload() throws Exception {
        pickAudio();
        // endBar reaches 2000 only once onSoundFileLoaded has run.
        TestBackend.waitFor(() -> trimmer.endBar.getProgress() == 2000);
        trimmer.startBar.setProgress(500);
        trimmer.endBar.setProgress(1500);
        trimmer.findViewById(R.id.btSave).performClick();
        assertTrue(trimmer.isFinishing());
        // Hands the trimmer's result back to main, which must then open the upload screen with the
        // WAV path.
        shadowOf(main).receiveResult(trimRequest, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadAudioActivity.class.getName(), upload.getComponent().getClassName());
        byte[] wav = Files.readAllBytes(new File(upload.getStringExtra("AUDIO_PATH")).toPath());
        // Skips the 44-byte WAV header; the 500–1500 ms selection must give samples 4000 through
        // 11999.
        short[] samples = new short[(wav.length - 44) / 2];
        ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        assertArrayEquals(sampleValues(4000, 12000), samples);
    }

    @Test
    public void cancellingTheLoadStopsItWithoutAResult() throws Exception {
        // A closed gate holds the first decode call, so the cancel arrives mid-load.
        decoderGate = new CountDownLatch(1);
        pickAudio();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        decoderGate.countDown();
        // Waits for the loader to end after the gate opens, so decoded is final.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread instanceof AudioLoadThread) thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trimmer.isFinishing());
        // pcm.length / 1000 is 32, the call count for the whole input in 1000-byte chunks; any
        // fewer means the load stopped early.
        assertTrue(decoded < pcm.length / 1000);
        // A value of 0 shows onSoundFileLoaded never ran.
        assertEquals(0, trimmer.endBar.getProgress());
        assertEquals(RESULT_CANCELED, shadowOf(trimmer).getResultCode());
        assertNull(shadowOf(trimmer).getResultIntent());
    }

    @Test
    public void playsFromTheStartMarkerToTheEndMarker() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every byte written to an AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        pickAudio();
        TestBackend.waitFor(() -> trimmer.endBar.getProgress() == 2000);
        // 500–1000 ms covers bytes 8000 to 16000 of pcm, at 16 bytes per millisecond.
        trimmer.endBar.setProgress(1000);
        trimmer.startBar.setProgress(500);
        trimmer.playButton.performClick();
        // The player stops on its own at the end marker.
        TestBackend.waitFor(() -> !trimmer.audioPlayer.isPlaying());
        assertArrayEquals(Arrays.copyOfRange(pcm, 8000, 16000), played.toByteArray());
    }
}
