package app.launcher;

import android.view.MotionEvent;

/**
 * Passes a touch on the camera preview to the recorder as the point to focus on.
 */
public final class GalleryActionListener implements CameraSurfaceView.TouchListener {

    public final VideoEditorActivity activity;

    public GalleryActionListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event, int width, int height) {
        if (activity.recorder != null) {
            activity.recorder.changeManualFocusPoint(event.getX(), event.getY(), width, height);
        }
    }
}
