package app.launcher;

import android.view.View;

/**
 * Switches the editor to its preview state: recording and editing buttons are hidden, and the
 * ratio, speed and status views are shown.
 */
public final class HideControlsTask implements Runnable {

    public final VideoEditorActivity activity;

    @Override
    public final void run() {
        VideoEditorActivity activity = this.activity;
        activity.soundButton.setVisibility(View.INVISIBLE);
        activity.trimButton.setVisibility(View.INVISIBLE);
        activity.cameraButton.setVisibility(View.INVISIBLE);

        activity.recordButton.setVisibility(View.INVISIBLE);
        activity.uploadButton.setVisibility(View.INVISIBLE);
        activity.ratioButton.setVisibility(View.VISIBLE);
        activity.speedButton.setVisibility(View.VISIBLE);
        activity.statusView.setVisibility(View.VISIBLE);
        activity.statusView.setText("video: OK");
    }

    public HideControlsTask(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
