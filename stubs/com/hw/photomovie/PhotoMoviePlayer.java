// Stand-in for the photo-movie library's PhotoMoviePlayer, which plays a slideshow through a GL
// renderer; no registry serves the library. Not the library: prepare() checks the movie's photos on
// the main looper and calls the listener back as the real one does (onPreparing per photo, then
// onPrepared, or onError without photos); start/pause/stop drive the background music only.
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * Passes the movie to the renderer, whichever of the two is set first. prepare() posts to the main
 * looper and returns silently if the movie was replaced meanwhile or no listener is set; otherwise
 * it reports progress per photo, counts paths that are existing files, and marks the movie
 * prepared so start() runs. Only the background MediaPlayer is started, paused or rewound.
 */
public class PhotoMoviePlayer {
    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer moviePlayer, float progress);

        void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total);

        void onError(PhotoMoviePlayer moviePlayer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MusicPlayer musicPlayer = new MusicPlayer();
    private GLSurfaceMovieRenderer movieRenderer;
    private PhotoMovie photoMovie;
    private OnPreparedListener onPreparedListener;
    private boolean loop;
    private boolean prepared;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer movieRenderer) {
        this.movieRenderer = movieRenderer;
        if (photoMovie != null) {
            movieRenderer.setPhotoMovie(photoMovie);
        }
    }

    public void setDataSource(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
        this.prepared = false;
        if (movieRenderer != null) {
            movieRenderer.setPhotoMovie(photoMovie);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public void prepare() {
        final PhotoMovie movie = photoMovie;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (movie != photoMovie || onPreparedListener == null) {
                    return;
                }
                List<PhotoData> photos = movie == null ? null : movie.getPhotoSource().photos;
                if (photos == null || photos.isEmpty()) {
                    onPreparedListener.onError(PhotoMoviePlayer.this);
                    return;
                }
                int ready = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if (new File(photos.get(i).path).isFile()) {
                        ready++;
                    }
                    onPreparedListener.onPreparing(PhotoMoviePlayer.this, (i + 1) / (float) photos.size());
                }
                prepared = true;
                onPreparedListener.onPrepared(PhotoMoviePlayer.this, ready, photos.size());
            }
        });
    }

    public void start() {
        if (!prepared) {
            Log.e("PhotoMoviePlayer", "start() called before the movie is prepared");
            return;
        }
        try {
            musicPlayer.getMediaPlayer().setLooping(loop);
            musicPlayer.getMediaPlayer().start();
        } catch (IllegalStateException e) {
            Log.e("PhotoMoviePlayer", "music not prepared", e);
        }
    }

    public void pause() {
        try {
            if (musicPlayer.getMediaPlayer().isPlaying()) {
                musicPlayer.getMediaPlayer().pause();
            }
        } catch (IllegalStateException e) {
            Log.e("PhotoMoviePlayer", "music not prepared", e);
        }
    }

    public void stop() {
        pause();
        try {
            musicPlayer.getMediaPlayer().seekTo(0);
        } catch (IllegalStateException e) {
            Log.e("PhotoMoviePlayer", "music not prepared", e);
        }
    }
}
