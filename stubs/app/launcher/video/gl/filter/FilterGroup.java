// Stand-in for the GL filter chain (a GL renderer the build cannot run): it keeps its filters in order.
package app.launcher.video.gl.filter;

public class FilterGroup extends GlFilter {
    public final GlFilter[] filters;

    public FilterGroup(GlFilter... filters) {
        this.filters = filters;
    }
}
