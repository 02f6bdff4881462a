package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.SoundSelectActivity;

import java.util.Objects;

public final class SoundSelectClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public SoundSelectClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        VideoEditorActivity act = activity;
        Objects.requireNonNull(act);
        Intent intent = new Intent(act, SoundSelectActivity.class);
        int LAUNCH_SECOND_ACTIVITY = 1;
        act.startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
    }
}
