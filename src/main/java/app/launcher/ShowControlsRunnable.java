package app.launcher;

public final class ShowControlsRunnable implements Runnable {
    public ShowControlsRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE. This only reveals controls, so anything hidden earlier stays hidden.
        CameraCallback cameraCallback = this.holder;
        cameraCallback.activity.saveButton.setVisibility(0);
        cameraCallback.activity.nextButton.setVisibility(0);
        cameraCallback.activity.filterButton.setVisibility(0);
        cameraCallback.activity.doneButton.setVisibility(0);
    }

    public final CameraCallback holder;
}
