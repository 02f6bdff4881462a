/*
 * Runnable holding the UI work for a failed upload: it hides the upload activity's progress bar
 * and text and shows a long toast, reaching the activity through its UploadTask, so it must run on
 * the main thread.
 */
package app.launcher;

import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.UploadVideoActivity;

public class UploadFailedHandler implements Runnable {
    @Override
    public void run() {
        // The progress views are hidden again, so the Upload button can be tapped for another try.
        holder.activity.progressBar.setVisibility(View.INVISIBLE);
        holder.activity.progressText.setVisibility(View.INVISIBLE);
        Toast.makeText(holder.activity.getApplicationContext(), "Upload failed, please try again.", Toast.LENGTH_LONG).show();
    }

    public final UploadVideoActivity.UploadTask holder;

    public UploadFailedHandler(UploadVideoActivity.UploadTask holder) {
        this.holder = holder;
    }
}
