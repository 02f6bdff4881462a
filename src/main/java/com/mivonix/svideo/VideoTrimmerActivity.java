/*
 * Shows a trimming screen for the clip named in the VIDEO_PATH extra and limits the kept part to
 * 30 seconds. Trimmed output goes into the app cache directory, and the trim result, cancel and
 * video-ready events from the trimmer view are each passed to a runnable on the UI thread.
 */
package com.mivonix.svideo;

import app.launcher.CancelTrimTask;
import app.launcher.EmptyTrimmerTask;
import app.launcher.TrimResultRunnable;
import app.launcher.videotrimmer.trimmer.listener.OnHgLVideoListener;
import app.launcher.videotrimmer.trimmer.listener.OnTrimVideoListener;

import android.net.Uri;
import android.os.Bundle;

import com.mivonix.svideo.videoTrimmer.videoTrimmer.HgLVideoTrimmer;

import androidx.appcompat.app.AppCompatActivity;

public class VideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnHgLVideoListener {

    public HgLVideoTrimmer trimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_video_trimmer);

        getSupportActionBar().setTitle("Trim Video : max 30 seconds");

        trimmer = findViewById(R.id.timeLine);

        // The trailing slash matters because the trimmer gets a directory path to which output
        // file names are appended.
        trimmer.setDestinationPath( this.getCacheDir() + "/");

        String path = getIntent().getStringExtra("VIDEO_PATH");

        Uri uri = Uri.parse(path);
        trimmer.setVideoURI(uri);

        // Caps the selectable span at 30, matching the screen title.
        trimmer.setMaxDuration( 30 );
        trimmer.setVideoInformationVisibility(true);

        trimmer.setOnTrimVideoListener(this);
        trimmer.setOnHgLVideoListener(this);
    }

    /**
     * Called by the trimmer with the trimmed file's URI; the work is moved to the UI thread
     * because the callback may arrive on another thread.
     */
    @Override
    public void getResult(Uri uri) {
        runOnUiThread(new TrimResultRunnable(this, uri));
    }

    @Override
    public void cancelAction() {
        runOnUiThread(new CancelTrimTask(this));
    }

    @Override
    public void onVideoPrepared() {
        runOnUiThread(new EmptyTrimmerTask(this));
    }
}
