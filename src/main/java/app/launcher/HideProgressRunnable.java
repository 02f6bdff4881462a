/*
 * Sets the progressBar of the SaveVideoCallback's owner to INVISIBLE, so the bar keeps its layout
 * space.
 */
package app.launcher;

import android.view.View;

public class HideProgressRunnable implements Runnable {

    public void run() {
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
    }

    public final SaveVideoCallback owner;

    public HideProgressRunnable(SaveVideoCallback callback) {
        this.owner = callback;
    }
}
