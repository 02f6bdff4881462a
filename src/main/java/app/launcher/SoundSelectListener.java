/*
 * A sound-list item listener that ignores every click; it holds no state, so the shared instance
 * can be reused.
 */
package app.launcher;

public final class SoundSelectListener implements SoundListAdapter.SoundItemListener {
    @Override
    public final void onSoundItemClick(android.view.View view, int position) {
    }

    public static final SoundSelectListener instance = new SoundSelectListener();


    public SoundSelectListener() {

    }
}
