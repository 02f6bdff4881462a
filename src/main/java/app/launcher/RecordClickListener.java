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
        VideoEditorActivity act = activity;
        if(act.recordButton.getText().toString().equalsIgnoreCase("Record")) {
            act.videoPath = act.createOutputPath();
            GpuCameraRecorder recorder = act.recorder;
            if (!recorder.isRecording) {
                new Handler().post(new RecordRunnable(recorder, act.videoPath));
                recorder.isRecording = true;
            }
            act.recordButton.setText("Stop");
        }
        else {
            act.recorder.stop();
            act.recordButton.setText("Record");
        }

    }
}
