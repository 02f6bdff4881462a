package app.launcher;

/**
 * Only keeps the editor activity for TouchHandler's touch listener interface.
 */
public final class GalleryActionListener implements TouchHandler.TouchListener {

    public final VideoEditorActivity activity;

    public GalleryActionListener(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
