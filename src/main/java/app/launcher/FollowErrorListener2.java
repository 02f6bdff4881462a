package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

/**
 * Shows the short toast directly, with no hop to the UI thread, unlike FollowErrorNotifier.
 */
public class FollowErrorListener2 implements a.b.c.q.a_2 {
    @Override
    public void a(a.b.c.u error) {
        Toast.makeText(dialog, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    public final FollowDialog dialog;

    public FollowErrorListener2(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
