/*
 * Shows the upload progress bar and text on the task's UploadVideoActivity and sets the label.
 */
package app.launcher;

import android.view.View;

import com.mivonix.svideo.UploadVideoActivity;

public class UploadProgressUpdater implements Runnable {
    @Override
    public void run() {
        holder.activity.progressBar.setVisibility(View.VISIBLE);
        holder.activity.progressText.setVisibility(View.VISIBLE);
        // isImage picks the label, and a video label includes its size, so fileSizeMb 12 gives
        // "Posting video (12MB)".
        String message = holder.activity.isImage?"Posting Photo...":"Posting video ("+holder.activity.fileSizeMb+"MB)";
        holder.activity.progressText.setText(message);
    }

    public final UploadVideoActivity.UploadTask holder;

    public UploadProgressUpdater(UploadVideoActivity.UploadTask holder) {
        this.holder = holder;
    }
}
