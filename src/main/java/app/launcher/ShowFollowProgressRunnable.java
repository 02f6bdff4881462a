/*
 * Runnable that shows the FollowDialog progress bar for a ProfileUpdateTask; ProfileSavedRunnable
 * hides it again along with the save button.
 */
package app.launcher;

import android.view.View;

import com.mivonix.svideo.FollowDialog;

public class ShowFollowProgressRunnable implements Runnable {
    public ShowFollowProgressRunnable(FollowDialog.ProfileUpdateTask profileUpdateTask) {
        this.holder = profileUpdateTask;
    }


    @Override
    public void run() {

        holder.dialog.progressBar.setVisibility(View.VISIBLE);

    }

    public final FollowDialog.ProfileUpdateTask holder;
}
