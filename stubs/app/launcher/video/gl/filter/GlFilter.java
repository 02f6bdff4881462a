// Stand-in for the GL video filter base class (a GL renderer the build cannot run): a filter here
// only carries the settings the code gives it; no shader runs.
package app.launcher.video.gl.filter;

public class GlFilter {
}
