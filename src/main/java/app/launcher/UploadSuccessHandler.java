/*
 * Reports a finished upload: shows a long success toast, sets and then hides the progress text,
 * hides the progress bar, and closes the UploadVideoActivity.
 */
package app.launcher;

import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.UploadVideoActivity;

public class UploadSuccessHandler implements Runnable {
    @Override
    public void run() {
        String msg = "SUCCESSFULLY POSTED...";

        Toast.makeText(holder.activity.getApplicationContext(),msg,Toast.LENGTH_LONG).show();
        holder.activity.progressText.setText("Upload complete...");
        holder.activity.progressBar.setVisibility(View.INVISIBLE);
        holder.activity.progressText.setVisibility(View.INVISIBLE);
        // finish() runs last, after the toast has been shown and the views updated.
        holder.activity.finish();
    }

    public final UploadVideoActivity.UploadTask holder;

    public UploadSuccessHandler(UploadVideoActivity.UploadTask holder) {
        this.holder = holder;
    }
}
