/*
 * On the dialog's positive choice, records again from the current video path and stores the
 * returned path as the new videoPath. It then enters preview mode and shows a 60,000 ms (one
 * minute) countdown along with a toast.
 */
package app.launcher;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class RetryPrepareClickListener implements DialogInterface.OnClickListener {
    public final VideoEditorActivity activity;

    public RetryPrepareClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.isFirstLaunch = false;
        String outputPath = activity.recordVideo(activity.videoPath);
        activity.videoPath = outputPath;
        activity.isPreviewing = true;
        activity.timerView.setVisibility(View.VISIBLE);
        activity.timerView.start(60000L);
        Toast.makeText(activity.getApplicationContext(), "Preparing video...",
                Toast.LENGTH_SHORT).show();
    }
}
