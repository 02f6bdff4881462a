/*
 * Runnable that makes the trim, ratio, text and speed buttons of the CameraCallback's activity
 * visible; because it touches views it has to run on the UI thread.
 */
package app.launcher;

import android.view.View;

public final class ShowControlsRunnable implements Runnable {
    public ShowControlsRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        // This only reveals controls, so anything hidden earlier stays hidden.
        holder.activity.trimButton.setVisibility(View.VISIBLE);
        holder.activity.ratioButton.setVisibility(View.VISIBLE);
        holder.activity.textButton.setVisibility(View.VISIBLE);
        holder.activity.speedButton.setVisibility(View.VISIBLE);
    }

    public final CameraCallback holder;
}
