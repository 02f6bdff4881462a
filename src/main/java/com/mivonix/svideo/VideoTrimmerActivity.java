package com.mivonix.svideo;

import app.launcher.videotrimmer.trimmer.listener.OnHgLVideoListener;
import app.launcher.videotrimmer.trimmer.listener.OnTrimVideoListener;

import android.net.Uri;
import android.os.Bundle;

import com.mivonix.svideo.videoTrimmer.videoTrimmer.HgLVideoTrimmer;

import androidx.appcompat.app.AppCompatActivity;
import d.b.c.q;

public class VideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnHgLVideoListener {

    public HgLVideoTrimmer trimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_video_trimmer);

        ((q) v()).e.setTitle("Trim Video : max 30 seconds");

        trimmer = (HgLVideoTrimmer) findViewById(R.id.timeLine);

        trimmer.setDestinationPath( this.getCacheDir() + "/");

        String path = getIntent().getStringExtra("VIDEO_PATH");

        Uri uri = Uri.parse(path);
        trimmer.setVideoURI(uri);

        trimmer.setMaxDuration( 30 );
        trimmer.setVideoInformationVisibility(true);

        trimmer.setOnTrimVideoListener(this);
        trimmer.setOnHgLVideoListener(this);
    }
}
