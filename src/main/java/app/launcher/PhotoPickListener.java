package app.launcher;

import android.view.View;

import com.hw.photomovie.PhotoMoviePlayer;
import com.mivonix.svideo.PhotoActivity;

/**
 * Follows the preparation of the slideshow on the progress bar and starts the preview once it is
 * prepared.
 */
public class PhotoPickListener implements PhotoMoviePlayer.OnPreparedListener {
    public PhotoPickListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    public final PhotoActivity activity;

    @Override
    public void onPreparing(PhotoMoviePlayer moviePlayer, float progress) {
        activity.progressBar.setProgress((int) (progress * 100));
    }

    @Override
    public void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        moviePlayer.start();
    }

    @Override
    public void onError(PhotoMoviePlayer moviePlayer) {
    }
}
