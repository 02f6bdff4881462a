package app.launcher;

import com.mivonix.svideo.FollowDialog;

public class FollowErrorNotifier implements a.b.c.q.a_2 {
    @Override
    public void a(a.b.c.u error) {
        // runOnUiThread shows the toast on the UI thread, whichever thread reports the error.
        dialog.runOnUiThread(new NoInternetToast(this));
    }

    public final FollowDialog dialog;

    public FollowErrorNotifier(FollowDialog dialog) {
        this.dialog = dialog;
    }
}
