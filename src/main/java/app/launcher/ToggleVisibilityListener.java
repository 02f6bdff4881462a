package app.launcher;

import android.view.View;

public class ToggleVisibilityListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public ToggleVisibilityListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        if(activity.isPaused) {
            activity.listView.setVisibility(View.INVISIBLE);
            activity.isPaused = false;
        }
        else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.isPaused = true;
        }
    }
}
