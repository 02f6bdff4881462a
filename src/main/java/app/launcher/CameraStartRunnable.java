/*
 * Calls startCamera on the activity held by a CameraCallback, so camera startup can be queued as a
 * Runnable.
 */
package app.launcher;

public final class CameraStartRunnable implements Runnable {

    public final CameraCallback holder;

    public CameraStartRunnable(CameraCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.startCamera();
    }
}
