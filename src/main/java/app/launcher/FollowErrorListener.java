package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.FollowDialog;

public class FollowErrorListener implements a.b.c.q.a_2 {
    final FollowDialog dialog;

    public FollowErrorListener(FollowDialog fo) {
        dialog = fo;
    }

    @Override
    public void a(a.b.c.u error) {
        Toast.makeText(dialog, "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }

}
