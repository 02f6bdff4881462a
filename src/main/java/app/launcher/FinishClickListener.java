/*
 * Closes the video editor screen, first stopping and releasing the audio player when a sound has
 * been chosen.
 */
package app.launcher;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public FinishClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // An empty audioPath means no sound was chosen, so the player is left alone. When a sound
        // is set, the field is nulled after release so later null checks skip it.
        if(!activity.audioPath.contentEquals("")) {
            if (activity.audioPlayer != null) {
                activity.audioPlayer.stop();
                activity.audioPlayer.release();
                activity.audioPlayer = null;
            }
        }
        activity.finish();
     }
}
