package app.launcher;

import android.content.Intent;
import android.view.View;

import com.hw.photomovie.GLMovieRecorder;
import com.mivonix.svideo.PhotoActivity;
import com.mivonix.svideo.UploadVideoActivity;

import java.io.File;

/**
 * Follows the export of the slideshow into file: shows its progress, then opens the upload screen
 * with the file, and PhotoActivity finishes when it comes back to the front.
 */
public class PhotoFileListener implements GLMovieRecorder.OnRecordListener {
    public PhotoFileListener(PhotoActivity photoActivity, File file) {
        this.activity = photoActivity;
        this.file = file;
    }

    public final PhotoActivity activity;
    public final File file;

    @Override
    public void onRecordProgress(final int recordedDuration, final int totalDuration) {
        // Called on the recorder's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress((int) (100f * recordedDuration / totalDuration));
            }
        });
    }

    @Override
    public void onRecordFinish(boolean success) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (success) {
            activity.finishRequested = true;
            Intent intent = new Intent(activity, UploadVideoActivity.class);
            intent.putExtra("VIDEO_PATH", file.getAbsolutePath());
            activity.startActivity(intent);
        }
    }
}
