package app.launcher;

import androidx.appcompat.widget.SearchView;

import com.mivonix.svideo.SoundSelectActivity;

/**
 * Sends a submitted search query to the sound list fetch of the activity.
 */
public class SoundSearchListener implements SearchView.OnQueryTextListener {
    public final SoundSelectActivity activity;

    public SoundSearchListener(SoundSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.loadSounds(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
