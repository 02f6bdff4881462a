package app.launcher;

import app.launcher.gpu.camera.RecorderCallback;

/**
 * Holds the activity and adds no callback behaviour of its own.
 */
public class CameraCallback implements RecorderCallback {
    public final VideoEditorActivity activity;
    public CameraCallback(VideoEditorActivity activity){
        this.activity = activity;
    }
}
