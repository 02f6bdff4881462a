package app.launcher;

public final class ShowControlsRunnable implements Runnable {
    public ShowControlsRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE. This only reveals controls, so anything hidden earlier stays hidden.
        CameraCallback cameraCallback = this.holder;
        cameraCallback.activity.trimButton.setVisibility(0);
        cameraCallback.activity.ratioButton.setVisibility(0);
        cameraCallback.activity.textButton.setVisibility(0);
        cameraCallback.activity.speedButton.setVisibility(0);
    }

    public final CameraCallback holder;
}
