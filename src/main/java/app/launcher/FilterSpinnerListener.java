/*
 * Reacts to the category spinner on MainActivity by storing the chosen category and reloading the
 * video list.
 */
package app.launcher;

import com.mivonix.svideo.MainActivity;

public class FilterSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        String selected = (String) parent.getItemAtPosition(position);
        // Comparing first means that selecting the category already stored starts no fetch, so
        // only a real change reloads the list.
        if (!selected.contentEquals(activity.category)) {
            activity.category = selected;
            activity.fetchVideoList("", true);
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        //empty method
    }

    public final MainActivity activity;
    public FilterSpinnerListener(MainActivity activity) {

        this.activity = activity;
    }
}
