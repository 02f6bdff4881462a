package app.launcher;

import android.widget.Toast;

public class RecordToggleListener implements a.g.a.a.e.a_2 {
    @Override
    public void a() {
        // When not previewing, announce the end of recording and reset the button label; otherwise
        // upload videoPath.
        if (!activity.isPreviewing) {
            Toast.makeText(activity.getApplicationContext(), "Recording finished...", Toast.LENGTH_SHORT).show();
            activity.recorder.a();
            activity.cameraButton.setText("Record");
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
