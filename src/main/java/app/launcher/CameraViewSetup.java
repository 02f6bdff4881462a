package app.launcher;

import android.widget.FrameLayout;

import com.mivonix.svideo.R;

// The class "CameraViewSetup" implements the Runnable interface and takes in a reference to a VideoEditorActivity
// object during instantiation.
// When run, it finds the view with ID "wrap_view" and removes all child views from it. It then sets the
// activity's previewView to null, creates a new CameraSurfaceView with the application context, gives it a
// touch listener and adds it to the wrap view.
public final class CameraViewSetup implements java.lang.Runnable {

  public CameraViewSetup(VideoEditorActivity activity) {
    this.activity = activity;
  }

  public final VideoEditorActivity activity;

  @Override
  public final void run() {
    FrameLayout wrapView = activity.findViewById(R.id.wrap_view);

    // Removing all children first ensures only one camera surface is ever attached. Run this on
    // the UI thread, since it changes the view tree.
    wrapView.removeAllViews();
    activity.previewView = null;
    activity.previewView = new CameraSurfaceView(activity.getApplicationContext());
    activity.previewView.setTouchListener(new GalleryActionListener(activity));
    wrapView.addView(activity.previewView);
  }
}
