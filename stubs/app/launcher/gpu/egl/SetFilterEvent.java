// Stand-in for the preview renderer's filter change (a GL pipeline the build cannot run).
package app.launcher.gpu.egl;

import app.launcher.video.gl.filter.GlFilter;

public class SetFilterEvent implements Runnable {
    private final RenderSession session;
    private final GlFilter filter;

    public SetFilterEvent(RenderSession session, GlFilter filter) {
        this.session = session;
        this.filter = filter;
    }

    @Override
    public void run() {
        session.filter = filter;
    }
}
