package app.launcher;

public final class ShowControlsRunnable implements Runnable {
    public ShowControlsRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE. This only reveals controls, so anything hidden earlier stays hidden.
        holder.activity.trimButton.setVisibility(0);
        holder.activity.ratioButton.setVisibility(0);
        holder.activity.textButton.setVisibility(0);
        holder.activity.speedButton.setVisibility(0);
    }

    public final CameraCallback holder;
}
