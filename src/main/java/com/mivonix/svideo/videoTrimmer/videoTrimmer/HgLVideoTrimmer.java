/*
 * Lets the user pick a time range of a local mp4 and writes that range to a new file. setVideoURI
 * reads the duration from the movie header and sizes both bars. The bar listener keeps start at or
 * below end and the span within maxDuration, and a tap on the video plays from the start marker.
 * Save copies the markers and runs cut on a new thread, which moves start back to a key frame,
 * crops every track and passes the new path to getResult from that thread.
 */
package com.mivonix.svideo.videoTrimmer.videoTrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.launcher.videotrimmer.trimmer.listener.OnHgLVideoListener;
import app.launcher.videotrimmer.trimmer.listener.OnTrimVideoListener;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.mivonix.svideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a video with a start and an end bar (in ms) whose distance never exceeds the maximum
 * duration; Save cuts that range out of the mp4 with isoparser into the destination folder.
 */
public class HgLVideoTrimmer extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public VideoView videoView;
    public SeekBar startBar, endBar;
    public TextView infoText;
    /**
     * The file name is appended directly to this prefix, so it must end with a path separator.
     */
    private String destinationPath;
    private Uri src;
    /**
     * Both values are in milliseconds; a maxDuration of 0 means no limit.
     */
    private int duration, maxDuration;
    private OnTrimVideoListener onTrimVideoListener;
    private OnHgLVideoListener onHgLVideoListener;

    public HgLVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = findViewById(R.id.video_loader);
        startBar = findViewById(R.id.startBar);
        endBar = findViewById(R.id.endBar);
        infoText = findViewById(R.id.textInfo);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        videoView.setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
        findViewById(R.id.btCancel).setOnClickListener(this);
        // Only tells the listener the video is ready; playback starts on a tap, not here.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onHgLVideoListener != null) onHgLVideoListener.onVideoPrepared();
            }
        });
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoURI(Uri uri) {
        src = uri;
        // uri.getPath() must name a local file, because IsoFile opens the path directly.
        try (IsoFile isoFile = new IsoFile(uri.getPath())) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            // Converts movie-header units to ms, e.g. duration 90000 at timescale 30000 gives 3000
            // ms. If parsing fails, duration keeps its previous value, which is 0 on first use.
            duration = (int) (header.getDuration() * 1000 / header.getTimescale());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The maxima are set before setRange so the new progress values are not clipped to an
        // older max.
        startBar.setMax(duration);
        endBar.setMax(duration);
        setRange(0, duration);
        videoView.setVideoURI(uri);
    }

    /** @param seconds the longest range that can be chosen */
    public void setMaxDuration(int seconds) {
        // e.g. 15 s gives 15000 ms, and a current range of 0–20000 becomes 0–15000. src must
        // already be set, because setRange reads its file size.
        maxDuration = seconds * 1000;
        setRange(startBar.getProgress(), endBar.getProgress());
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public void setOnHgLVideoListener(OnHgLVideoListener listener) {
        onHgLVideoListener = listener;
    }

    private void setRange(int start, int end) {
        // Only end moves when the span is too long; when the end bar is dragged, onProgressChanged
        // has already adjusted start.
        if (maxDuration > 0 && end - start > maxDuration) end = start + maxDuration;
        startBar.setProgress(start);
        endBar.setProgress(end);
        // The size is that of the whole source file, not the selection: start 1000, end 4500 and a
        // 2048000-byte file show "1.0 s - 4.5 s (3.5 s), 2000 KB".
        infoText.setText(String.format(Locale.US, "%.1f s - %.1f s (%.1f s), %d KB", start / 1000f, end / 1000f,
                (end - start) / 1000f, new File(src.getPath()).length() / 1024));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int start = startBar.getProgress(), end = endBar.getProgress();
        if (seekBar == startBar) {
            // Dragging start first pushes end up to start, then pulls it down to start +
            // maxDuration. With a max of 10000, start at 5000 and end at 20000, end becomes 15000.
            // The seek then shows the frame at start.
            if (end < start) end = start;
            if (maxDuration > 0 && end - start > maxDuration) end = start + maxDuration;
            videoView.seekTo(start);
        } else {
            // Dragging end mirrors this: start follows end down, then rises to end - maxDuration.
            // With a max of 10000 and end at 30000, start 5000 becomes 20000.
            if (start > end) start = end;
            if (maxDuration > 0 && end - start > maxDuration) start = end - maxDuration;
        }
        // setRange's setProgress calls re-enter this method for the other bar; that second pass
        // computes the same range.
        setRange(start, end);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btCancel) {
            videoView.stopPlayback();
            // onTrimVideoListener must be set before Cancel or Save is tapped, since neither path
            // checks it for null.
            onTrimVideoListener.cancelAction();
        } else if (id == R.id.btSave) {
            videoView.pause();
            // The markers are read here on the UI thread; the worker only gets these copies.
            final long start = startBar.getProgress(), end = endBar.getProgress();
            // The output is named MP4_ followed by the current local time as yyyyMMdd_HHmmss, so
            // two saves in the same second write to the same name.
            final String dst = destinationPath + "MP4_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Milliseconds are converted to seconds for cut.
                        cut(src.getPath(), dst, start / 1000.0, end / 1000.0);
                        // Uri.parse on a plain path gives a Uri without a scheme. This runs on the
                        // worker thread, and if anything throws, the listener is not called.
                        onTrimVideoListener.getResult(Uri.parse(dst));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (videoView.isPlaying()) {
            // A tap on the video pauses it while it plays; otherwise playback restarts from the
            // start marker.
            videoView.pause();
        } else {
            videoView.seekTo(startBar.getProgress());
            videoView.start();
        }
    }

    /** Writes the samples of every track from start to end (seconds) to dst; start moves back to a key frame. */
    public static void cut(String src, String dst, double start, double end) throws IOException {
        Movie movie = MovieCreator.build(src);
        for (Track track : movie.getTracks()) {
            // Sync samples are 1-based sample numbers; a track without any leaves start unchanged.
            long[] sync = track.getSyncSamples();
            if (sync != null && sync.length > 0) {
                double time = 0, scale = track.getTrackMetaData().getTimescale(), keyTime = 0;
                long[] durations = track.getSampleDurations();
                // Walks the samples that begin at or before start and remembers the last key frame
                // among them. For example, 1000-unit samples at timescale 30000 with sync samples
                // 1, 31 and 61 have key frames at 0, 1 and 2 s, so start 1.5 gives keyTime 1.0.
                // The 1e-6 absorbs rounding in the summed times.
                for (int i = 0, s = 0; i < durations.length && time <= start + 1e-6; i++) {
                    // s advances only on a match, so the sync list must be ascending for later key
                    // frames to be found.
                    if (s < sync.length && sync[s] == i + 1) {
                        keyTime = time;
                        s++;
                    }
                    time += durations[i] / scale;
                }
                // start is overwritten per track, so a later track with sync samples rounds back
                // from an already moved start.
                start = keyTime;
            }
        }
        ArrayList<Track> cropped = new ArrayList<>();
        for (Track track : movie.getTracks()) {
            double time = 0, scale = track.getTrackMetaData().getTimescale();
            long[] durations = track.getSampleDurations();
            // from and to default to the sample count: a range past the track's end keeps the
            // tail, and a start past it leaves the track empty.
            int from = durations.length, to = durations.length;
            for (int i = 0; i < durations.length; i++) {
                // from is the first sample beginning at or after start, and to is the first
                // beginning at or after end; samples from to to-1 are kept. For example, 1024-unit
                // samples at timescale 44100 with start 1.0 give from 44, because sample 43 begins
                // at about 0.998 s.
                if (from == durations.length && time >= start - 1e-6) from = i;
                if (time >= end - 1e-6) {
                    to = i;
                    break;
                }
                time += durations[i] / scale;
            }
            // Math.max keeps the range valid when end lies before start and to is found before
            // from.
            cropped.add(new CroppedTrack(track, from, Math.max(from, to)));
        }
        movie.setTracks(cropped);
        // The stream, and with it the channel, is closed whether the write ends or fails.
        try (FileOutputStream out = new FileOutputStream(dst)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }
}
