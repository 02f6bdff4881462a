// Stand-in for the GL bitmap overlay (watermark) filter (a GL renderer the build cannot run): it
// keeps the bitmap and the corner it goes to.
package app.launcher.video.gl.filter;

import android.graphics.Bitmap;

public class BitmapOverlay extends GlFilter {

    public enum OverlayPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public final Bitmap bitmap;
    public final OverlayPosition position;

    public BitmapOverlay(Bitmap bitmap, OverlayPosition position) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
