/*
 * A GL surface view that listens to its own touches and passes only touch-down events to an
 * optional TouchListener, along with the view's current width and height.
 */
package app.launcher;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

public class CameraSurfaceView extends GLSurfaceView implements View.OnTouchListener {

    public interface TouchListener {
        void onTouch(MotionEvent event, int width, int height);
    }

    /**
     * Null until set; touches then go unreported.
     */
    public TouchListener touchListener;

    public CameraSurfaceView(Context context) {
        super(context, null);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every other action is ignored. Returning false in both cases leaves the event to the
        // view's own handling.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (touchListener != null) {
            touchListener.onTouch(event, v.getWidth(), v.getHeight());
        }
        return false;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
