// Stand-in for a GL video effect filter (a GL renderer the build cannot run).
package app.launcher.video.gl.filter;

public class VignetteFilter extends GlFilter {
}
