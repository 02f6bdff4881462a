/*
 * Reacts to the language spinner on MainActivity by storing the chosen language and reloading the
 * video list.
 */
package app.launcher;

import com.mivonix.svideo.MainActivity;

public class MainSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        String selected = (String) parent.getItemAtPosition(position);
        // Only a selection that differs from the stored language triggers fetchVideoList, so
        // choosing the current language again does not reload.
        if (!selected.contentEquals(activity.language)) {
            activity.language = selected;
            activity.fetchVideoList("", true);
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        //empty method
    }

    public final MainActivity activity;

    public MainSpinnerListener(MainActivity activity) {

        this.activity = activity;
    }
}
