/*
 * Opens the sound picker screen and waits for its result when the sound button is tapped.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.SoundSelectActivity;

import java.util.Objects;

public final class SoundSelectClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public SoundSelectClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, SoundSelectActivity.class);
        // The reply comes back to the activity's onActivityResult carrying request code 1, which
        // is how it is told apart from other results.
        int LAUNCH_SECOND_ACTIVITY = 1;
        activity.startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
    }
}
