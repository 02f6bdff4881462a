package app.launcher;

import com.mivonix.svideo.PhotoActivity;

/**
 * Only stores the PhotoActivity. This class declares no methods of its own.
 */
public class PhotoPickListener implements a.j.a.g_2.c_2 {
    public PhotoPickListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    public final PhotoActivity activity;
}
