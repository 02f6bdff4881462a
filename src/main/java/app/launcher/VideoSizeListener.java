package app.launcher;

public class VideoSizeListener implements a.h.a.a.n1.t {

    /**
     * The reported size goes into both the output and full dimensions; rotation and ratio are
     * ignored.
     */
    @Override
    public void a(int width, int height, int rotation, float ratio) {
        activity.outputHeight = height;
        activity.fullHeight = height;
        activity.outputWidth = width;
        activity.fullWidth = width;
    }

    @Override
    public void b() {
        // forwards to the interface's default implementation
        a.h.a.a.n1.s.a(this);
    }

    public final VideoEditorActivity activity;

    public VideoSizeListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to the interface's default handling.
     */
    @Override
    public void r(int width, int height) {
        a.h.a.a.n1.s.b(this, width, height);
    }
}
