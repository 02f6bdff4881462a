package app.launcher;

public final class ShowPhotoStateRunnable implements Runnable {
    public ShowPhotoStateRunnable(PlayerActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Capture controls are hidden, and OK, NOK
        // and status are shown, as in ShowVideoOkRunnable.
        owner.activity.galleryButton.setVisibility(4);
        owner.activity.photoGalleryButton.setVisibility(4);
        owner.activity.recordButton.setVisibility(4);
        owner.activity.switchCameraButton.setVisibility(4);
        owner.activity.flashButton.setVisibility(4);
        owner.activity.okButton.setVisibility(0);
        owner.activity.nokButton.setVisibility(0);
        owner.activity.statusView.setVisibility(0);
        owner.activity.statusView.setText("photo: OK");
    }

    public final PlayerActivityHolder owner;
}
