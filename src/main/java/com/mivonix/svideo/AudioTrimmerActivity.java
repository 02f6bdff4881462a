/*
 * Drives an audio trim from pick to result. onCreate wires the two marker bars and the buttons,
 * then opens the system picker at once. onActivityResult copies the picked stream into the cache
 * and starts a background load behind a cancelable progress dialog, and onSoundFileLoaded fills
 * the bars once the file is decoded. Both bars hold milliseconds, and every marker change goes
 * through updateDisplay. Cancelling the dialog and onDestroy both clear loadingKeepGoing.
 */
package com.mivonix.svideo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.AudioLoadThread;
import app.launcher.TrimProgressListener;
import app.launcher.TrimmerCallback;
import app.launcher.audio.AudioPlayer;
import app.launcher.audio.SoundFile;
import app.launcher.audio.WaveformView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Picks an audio file, shows its waveform with a start and an end marker, plays the selection and
 * returns it as a WAV file in the String extra INTENT_AUDIO_FILE.
 */
public class AudioTrimmerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    public static final int PICK_AUDIO = 2;
    public File audioFile;
    public SoundFile soundFile;
    public ProgressDialog progressDialog;
    public AudioPlayer audioPlayer;
    /**
     * volatile, so a write on the main thread becomes visible to other threads without locking.
     */
    public volatile boolean loadingKeepGoing;
    public WaveformView waveformView;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds from the monotonic System.nanoTime clock, taken just before loading starts;
     * unlike wall-clock time, it does not jump when the device clock changes.
     */
    public long lastProgressTime;
    public SeekBar startBar, endBar;
    public TextView infoText;
    public ImageButton playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_trimmer);
        waveformView = findViewById(R.id.waveform);
        infoText = findViewById(R.id.textInfo);
        startBar = findViewById(R.id.startBar);
        endBar = findViewById(R.id.endBar);
        playButton = findViewById(R.id.playButton);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can play until a sound has been loaded.
                if (audioPlayer == null) return;
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    // Plays the span between the two markers, both given in milliseconds.
                    audioPlayer.play(startBar.getProgress(), endBar.getProgress());
                }
                // Refreshes the play/pause icon so it matches the new player state.
                updateDisplay();
            }
        });
        findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
        // The picker opens as soon as the screen is created; cancelling it makes onActivityResult
        // finish the activity.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        startActivityForResult(intent, PICK_AUDIO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_AUDIO) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        // The cache copy is named after the picked Uri's last path segment, so a later pick with
        // the same name overwrites it.
        audioFile = new File(getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(audioFile)) {
            byte[] buffer = new byte[8192];
            // Copies until read signals end of stream; an IO error finishes the activity without a
            // result.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        lastProgressTime = System.nanoTime() / 1000000;
        loadingKeepGoing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading...");
        // Back or an outside tap cancels the load: the flag is cleared and the activity finishes
        // with no result.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingKeepGoing = false;
                finish();
            }
        });
        progressDialog.show();
        new AudioLoadThread(this, new TrimProgressListener(this)).start();
    }

    /** Shows the loaded file with the start marker at startMs and the end marker at its end. */
    public void onSoundFileLoaded(SoundFile soundFile, int startMs) {
        audioPlayer.setPlaybackListener(new TrimmerCallback(this));
        waveformView.setSoundFile(soundFile);
        waveformView.setVisibility(View.VISIBLE);
        // Both bars span the whole file in milliseconds, e.g. 2000 for a 2 s file; the selection
        // starts as startMs through the file's end.
        startBar.setMax(soundFile.getDurationMs());
        endBar.setMax(soundFile.getDurationMs());
        endBar.setProgress(soundFile.getDurationMs());
        startBar.setProgress(startMs);
        updateDisplay();
    }

    public void updateDisplay() {
        int start = startBar.getProgress(), end = endBar.getProgress();
        waveformView.setSelection(start, end);
        // e.g. start 500 and end 1500 show "0.50 s - 1.50 s"; Locale.US keeps the decimal point
        // whatever the device locale is.
        infoText.setText(String.format(Locale.US, "%.2f s - %.2f s", start / 1000f, end / 1000f));
        playButton.setImageResource(audioPlayer != null && audioPlayer.isPlaying()
                ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moving one marker past the other drags the other along, so start never exceeds end. For
        // example, with end at 1000, dragging start to 1200 sets end to 1200. That setProgress
        // re-enters this method for the other bar, where the condition no longer holds.
        if (seekBar == startBar && progress > endBar.getProgress()) endBar.setProgress(progress);
        if (seekBar == endBar && progress < startBar.getProgress()) startBar.setProgress(progress);
        updateDisplay();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void saveSelection() {
        if (soundFile == null) return;
        audioPlayer.stop();
        // The cache name is fixed, so each save overwrites the previous trimmed file.
        File out = new File(getCacheDir(), "trimmedAudio.wav");
        try {
            // Writes only the span between the markers, in milliseconds; a failed write leaves the
            // activity open with no result set.
            soundFile.writeWavFile(out, startBar.getProgress(), endBar.getProgress());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("INTENT_AUDIO_FILE", out.getAbsolutePath()));
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the loading flag, as cancelling does, before stopping any playback.
        loadingKeepGoing = false;
        if (audioPlayer != null) audioPlayer.stop();
        super.onDestroy();
    }
}
