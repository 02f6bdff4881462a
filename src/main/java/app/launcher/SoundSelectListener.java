package app.launcher;

import com.mivonix.svideo.SoundSelectActivity;

public final class SoundSelectListener implements SoundListAdapter.SoundItemListener {
    @Override
    public final void onSoundItemClick(android.view.View view, int position) {
        int requestCode = SoundSelectActivity.DEFAULT_FLAG;
    }

    /**
     * Shared instance; the listener holds no state, so one can serve every list.
     */
    public static final SoundSelectListener instance = new SoundSelectListener();


    public SoundSelectListener() {

    }
}
