package app.launcher;

import com.mivonix.svideo.PhotoActivity;

import java.io.File;

/**
 * Only stores the activity and file. This class declares no methods of its own.
 */
public class PhotoFileListener implements a.j.a.m.c_2.b_2 {
    public PhotoFileListener(PhotoActivity photoActivity, File file) {
        this.activity = photoActivity;
        this.file = file;
    }

    public final PhotoActivity activity;
    public final File file;
}
