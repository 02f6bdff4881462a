package app.launcher;

import androidx.appcompat.widget.SearchView;

import com.mivonix.svideo.SoundSelectActivity;

/**
 * Only keeps the sound selection activity for the listener interface it implements.
 */
public class SoundSearchListener implements SearchView.l {
    public final SoundSelectActivity activity;

    public SoundSearchListener(SoundSelectActivity activity) {
        this.activity = activity;
    }
}
