/*
 * Toggles camera recording from one button, using the button's own label as the state: Record
 * starts recording, and any other label stops it.
 */
package app.launcher;

import android.os.Handler;
import android.view.View;

import app.launcher.gpu.camera.GpuCameraRecorder;
import app.launcher.gpu.camera.RecordRunnable;

public final class RecordClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public RecordClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        if(activity.recordButton.getText().toString().equalsIgnoreCase("Record")) {
            // The output path is chosen and stored on the activity before the recorder starts.
            activity.videoPath = activity.createOutputPath();
            GpuCameraRecorder recorder = activity.recorder;
            if (!recorder.isRecording) {
                // new Handler() binds to the calling thread's looper, so the start runs after this
                // click returns. isRecording is set right away so a second tap before then doesn't
                // post another start.
                new Handler().post(new RecordRunnable(recorder, activity.videoPath));
                recorder.isRecording = true;
            }
            activity.recordButton.setText("Stop");
        }
        else {
            // This branch calls stop regardless of isRecording.
            activity.recorder.stop();
            activity.recordButton.setText("Record");
        }

    }
}
