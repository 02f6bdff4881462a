/*
 * Runnable for the end of a FollowDialog.ProfileUpdateTask: a short "Profile Saved..." toast, then
 * the progress bar made visible by ShowFollowProgressRunnable and the save button are hidden.
 */
package app.launcher;

import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

public class ProfileSavedRunnable implements Runnable {
    public ProfileSavedRunnable(FollowDialog.ProfileUpdateTask profileUpdateTask) {
        this.holder = profileUpdateTask;
    }

    @Override
    public void run() {

        Toast.makeText(holder.dialog.getApplicationContext(), "Profile Saved...", Toast.LENGTH_SHORT).show();

        holder.dialog.progressBar.setVisibility(View.INVISIBLE);
        holder.dialog.saveButton.setVisibility(View.INVISIBLE);

    }

    public final FollowDialog.ProfileUpdateTask holder;
}
