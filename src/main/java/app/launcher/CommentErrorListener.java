package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.CommentActivity;

public class CommentErrorListener implements a.b.c.q.a_2 {

    public final CommentActivity activity;

    public CommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.b.c.u error) {
        Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
