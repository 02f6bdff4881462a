/*
 * Runs when the timer finishes for VideoEditorActivity. When not previewing, it stops the
 * recorder, shows a toast and relabels the button "Record". When previewing, it uploads the video
 * at videoPath.
 */
package app.launcher;

import android.widget.Toast;

import com.github.anastr.flattimelib.intf.OnTimeFinish;

public class RecordToggleListener implements OnTimeFinish {
    @Override
    public void onFinish() {
        if (!activity.isPreviewing) {
            Toast.makeText(activity.getApplicationContext(), "Recording finished...", Toast.LENGTH_SHORT).show();
            activity.recorder.stop();
            activity.recordButton.setText("Record");
        }
        else {
            activity.uploadVideo(activity.videoPath);
        }
    }

    public final VideoEditorActivity activity;

    public RecordToggleListener(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
