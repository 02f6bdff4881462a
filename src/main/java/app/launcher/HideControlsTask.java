package app.launcher;

import android.view.View;

/**
 * Switches the editor to its preview state: recording and editing buttons are hidden, and the
 * OK, NOK and status views are shown.
 */
public final class HideControlsTask implements Runnable {

    public final VideoEditorActivity activity;

    @Override
    public final void run() {
        activity.galleryButton.setVisibility(View.INVISIBLE);
        activity.photoGalleryButton.setVisibility(View.INVISIBLE);
        activity.recordButton.setVisibility(View.INVISIBLE);

        activity.switchCameraButton.setVisibility(View.INVISIBLE);
        activity.flashButton.setVisibility(View.INVISIBLE);
        activity.okButton.setVisibility(View.VISIBLE);
        activity.nokButton.setVisibility(View.VISIBLE);
        activity.statusView.setVisibility(View.VISIBLE);
        activity.statusView.setText("video: OK");
    }

    public HideControlsTask(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
