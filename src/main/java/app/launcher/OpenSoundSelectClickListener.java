/*
 * Closes the dialog, clears the editor's first-launch flag and opens the sound picker, whose
 * result comes back to the editor's onActivityResult with request code 1.
 */
package app.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivonix.svideo.SoundSelectActivity;

public class OpenSoundSelectClickListener implements DialogInterface.OnClickListener {
    public final VideoEditorActivity activity;

    public OpenSoundSelectClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        activity.isFirstLaunch = false;
        Intent intent = new Intent(activity, SoundSelectActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
