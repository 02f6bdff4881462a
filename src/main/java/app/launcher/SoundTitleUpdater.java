package app.launcher;

import android.view.View;

// SoundTitleUpdater is a class that takes in two arguments: a reference to a VideoEditorActivity object and a
// string representing the title of the sound. It then sets the visibility of the soundTitleView
// to VISIBLE and sets its text to "sound: " concatenated with the title.
public final class SoundTitleUpdater implements java.lang.Runnable {

  public SoundTitleUpdater(VideoEditorActivity activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  public final VideoEditorActivity activity;

  @Override
  public final void run() {
    // This touches views, so it is posted with runOnUiThread.
    activity.soundTitleView.setVisibility(View.VISIBLE);
    String text = "sound: " + title;
    activity.soundTitleView.setText(text);
  }

  public final String title;
}
