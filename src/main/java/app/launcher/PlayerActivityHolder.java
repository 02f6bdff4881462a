package app.launcher;

import com.daasuu.imagetovideo.EncodeListener;

/**
 * Listens to the photo's video encode; when it is done the screen shows the photo state.
 */
public class PlayerActivityHolder implements EncodeListener {
    public final VideoEditorActivity activity;

    public PlayerActivityHolder(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(new ShowPhotoStateRunnable(this));
    }

    @Override
    public void onFailed(Exception exception) {
    }
}
