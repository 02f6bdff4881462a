/*
 * Shows the progress bar and a status line when the audio upload starts;
 * UploadAudioCompleteRunnable hides both again.
 */
package app.launcher;

import android.view.View;

import com.mivonix.svideo.UploadAudioActivity;

public class UploadAudioProgressRunnable implements Runnable {
    private final UploadAudioActivity.UploadTask owner;

    public UploadAudioProgressRunnable(UploadAudioActivity.UploadTask upload) {
        owner = upload;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.VISIBLE);
        owner.activity.progressText.setVisibility(View.VISIBLE);
        owner.activity.progressText.setText("Uploading audio...");
    }
}
