// Stand-in for the preview renderer's release step (a GL pipeline the build cannot run).
package app.launcher.gpu.egl;

public class ReleaseEvent implements Runnable {
    private final RenderSession session;

    public ReleaseEvent(RenderSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.filter = null;
    }
}
