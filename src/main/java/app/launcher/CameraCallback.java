package app.launcher;

import app.launcher.gpu.camera.RecorderCallback;

/**
 * Reacts to the recorder on the UI thread: flash support enables the flash button, a started
 * recording plays the sound and runs the count-down, a finished one shows the editing controls,
 * and a camera closed for a lens switch is opened again.
 */
public class CameraCallback implements RecorderCallback {
    public final VideoEditorActivity activity;
    public CameraCallback(VideoEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGetFlashSupport(boolean flashSupport) {
        activity.runOnUiThread(new FlashEnableRunnable(this, flashSupport));
    }

    @Override
    public void onRecordStart() {
        activity.runOnUiThread(new StartPlaybackRunnable(this));
    }

    @Override
    public void onRecordComplete() {
        activity.runOnUiThread(new ShowVideoOkRunnable(this));
        activity.runOnUiThread(new ShowControlsRunnable(this));
    }

    @Override
    public void onCameraThreadFinish() {
        if (activity.facingChanged) {
            activity.runOnUiThread(new CameraStartRunnable(this));
        }
        activity.facingChanged = false;
    }
}
