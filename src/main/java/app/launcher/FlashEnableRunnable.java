/*
 * Enables or disables the flash button on the CameraCallback's activity, by the flag fixed at
 * construction. Being a Runnable, it can be posted to the thread that owns the view.
 */
package app.launcher;

import com.mivonix.svideo.R;

public final class FlashEnableRunnable implements Runnable {

    public final CameraCallback holder;
    public final boolean flashOn;

    public FlashEnableRunnable(CameraCallback holder, boolean flashOn) {
        this.holder = holder;
        this.flashOn = flashOn;
    }

    @Override
    public final void run() {
        holder.activity.findViewById(R.id.btn_flash).setEnabled(flashOn);
    }
}
