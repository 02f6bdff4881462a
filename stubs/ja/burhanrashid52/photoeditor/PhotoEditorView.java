// Stand-in for PhotoEditor's PhotoEditorView (ja.burhanrashid52:photoeditor, not served by any
// registry). Not the library: a layout holding the source ImageView, the only part the app uses.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no brush or filter views are layered over this image.
        source = new ImageView(context);
        source.setAdjustViewBounds(true);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }
}
