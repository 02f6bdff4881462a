/*
 * Hides the progress bar of the SaveVideoCallback's owner and resets it to 0, so the next use
 * starts from empty.
 */
package app.launcher;

import android.view.View;

public class ProgressResetRunnable implements Runnable {
    @Override
    public void run() {
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.progressBar.setProgress(0);
    }

    public final SaveVideoCallback owner;

    public ProgressResetRunnable(SaveVideoCallback callback) {
        this.owner = callback;
    }
}
