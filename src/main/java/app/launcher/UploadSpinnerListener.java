/*
 * Stores each category chosen in the upload screen's spinner in UploadVideoActivity.category;
 * nothing is fetched or reloaded.
 */
package app.launcher;

import com.mivonix.svideo.UploadVideoActivity;

public class UploadSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        String selected = (String) parent.getItemAtPosition(position);
        // The item is cast to String, so the spinner's adapter must hold strings or this throws
        // ClassCastException.
        activity.category = selected;
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        //empty method
    }

    public final UploadVideoActivity activity;

    public UploadSpinnerListener(UploadVideoActivity activity) {
        this.activity = activity;
    }
}
