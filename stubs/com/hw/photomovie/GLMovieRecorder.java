// Stand-in for the photo-movie library's GLMovieRecorder, a GL renderer plus video encoder; no
// registry serves the library. Not the library: it encodes no frames. startRecord() reports progress
// per photo on its own thread, as the real one does, writes the output file (an MP4 "ftyp" box and a
// "free" box naming size, bit rate, frame rate, transition, photos and music) and posts
// onRecordFinish to the main looper.
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }

    // Time each photo stands for in the stand-in's progress reports.
    private static final int PHOTO_DURATION_MS = 3000;

    private int width, height, bitRate, frameRate, iFrameInterval;
    private String outputPath;
    private boolean configured;
    private GLSurfaceMovieRenderer renderer;
    private String musicPath;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
        this.configured = true;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void startRecord(final OnRecordListener listener) {
        if (!configured) {
            throw new RuntimeException("please configOutput first.");
        }
        if (renderer == null) {
            throw new RuntimeException("please setDataSource first.");
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoMovie movie = renderer.photoMovie;
                List<PhotoData> photos = movie.getPhotoSource().photos;
                int total = photos.size() * PHOTO_DURATION_MS;
                StringBuilder description = new StringBuilder("stand-in recording: ")
                        .append(width).append('x').append(height).append(", ").append(bitRate).append(" bit/s, ")
                        .append(frameRate).append(" fps, I-frame ").append(iFrameInterval).append(" s, ")
                        .append(movie.movieType).append(", music=").append(musicPath);
                for (int i = 0; i < photos.size(); i++) {
                    description.append(", photo=").append(photos.get(i).path);
                    listener.onRecordProgress((i + 1) * PHOTO_DURATION_MS, total);
                }
                boolean written;
                try {
                    byte[] text = description.toString().getBytes("UTF-8");
                    DataOutputStream out = new DataOutputStream(new FileOutputStream(outputPath));
                    out.writeInt(24);
                    out.writeBytes("ftypisom");
                    out.writeInt(0x200);
                    out.writeBytes("isommp41");
                    out.writeInt(8 + text.length);
                    out.writeBytes("free");
                    out.write(text);
                    out.close();
                    written = true;
                } catch (IOException e) {
                    written = false;
                }
                final boolean success = written;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordFinish(success);
                    }
                });
            }
        }, "GLMovieRecorder").start();
    }
}
