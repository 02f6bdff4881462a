/*
 * Keeps the upload screen's language field in step with the spinner choice.
 */
package app.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.mivonix.svideo.UploadVideoActivity;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final UploadVideoActivity activity;

    public SpinnerItemSelectedListener(UploadVideoActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes the adapter holds Strings; any other item type throws
        // ClassCastException. Clearing the selection leaves the last language in place.
        activity.language = (String) adapterView.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing to do
    }
}
