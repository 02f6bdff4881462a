/*
 * Starts SoundSelectActivity for a result from the given PhotoActivity, so the chosen sound comes
 * back to that activity.
 */
package app.launcher;

import android.content.Intent;

import com.mivonix.svideo.PhotoActivity;
import com.mivonix.svideo.SoundSelectActivity;

import java.util.Objects;

public final class PhotoSoundSelectClickListener implements android.view.View.OnClickListener {

    public final void onClick(android.view.View view) {
        // Throws NullPointerException at once if the listener was built without an activity.
        Objects.requireNonNull(activity);
        // An explicit intent naming the activity class, so no intent resolution is involved.
        Intent intent = new Intent(activity, SoundSelectActivity.class);
        // The result comes back to onActivityResult with 101, so the handler there must match this
        // value.
        int requestCode = 101;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Set once at construction; onClick checks it on every click before use.
     */
    public final PhotoActivity activity;
    public PhotoSoundSelectClickListener(PhotoActivity photoActivity) {
        super();
        activity = photoActivity;
    }
}
