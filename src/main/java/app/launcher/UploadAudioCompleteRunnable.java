/*
 * Closes the audio upload screen once the upload has succeeded: it toasts, hides the progress bar
 * and text, then finishes the activity.
 */
package app.launcher;

import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.UploadAudioActivity;

public class UploadAudioCompleteRunnable implements Runnable {
    private final UploadAudioActivity.UploadTask owner;

    public UploadAudioCompleteRunnable(UploadAudioActivity.UploadTask upload) {
        owner = upload;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.getApplicationContext(), "Audio successfully posted...",
                Toast.LENGTH_LONG).show();
        // The text is set and then hidden in the same run, so the toast is the visible
        // confirmation.
        owner.activity.progressText.setText("Audio upload complete...");
        owner.activity.progressBar.setVisibility(View.INVISIBLE);
        owner.activity.progressText.setVisibility(View.INVISIBLE);
        owner.activity.finish();
    }
}
