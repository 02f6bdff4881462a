/*
 * Shows or hides the filter list on each tap, keeping isFilterListShown and the list's visibility
 * in step.
 */
package app.launcher;

import android.view.View;

public class ToggleVisibilityListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public ToggleVisibilityListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        if(activity.isFilterListShown) {
            // INVISIBLE keeps the list's layout space, so other views don't shift when it hides.
            activity.listView.setVisibility(View.INVISIBLE);
            activity.isFilterListShown = false;
        }
        else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.isFilterListShown = true;
        }
    }
}
