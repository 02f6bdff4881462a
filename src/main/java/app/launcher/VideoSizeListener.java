/*
 * Records the size that ExoPlayer reports for the video on the VideoEditorActivity, and passes the
 * first-frame and surface-size events to VideoListener's default methods.
 */
package app.launcher;

import com.google.android.exoplayer2.video.VideoListener;

public class VideoSizeListener implements VideoListener {

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
        // Each size change resets both the output and the full dimensions to the new size;
        // rotation and pixel ratio are ignored.
        activity.outputHeight = height;
        activity.fullHeight = height;
        activity.outputWidth = width;
        activity.fullWidth = width;
    }

    @Override
    public void onRenderedFirstFrame() {
        // forwards to the interface's default implementation
        VideoListener.super.onRenderedFirstFrame();
    }

    public final VideoEditorActivity activity;

    public VideoSizeListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }
}
