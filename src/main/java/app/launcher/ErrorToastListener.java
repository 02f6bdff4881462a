package app.launcher;

import a.b.c.q;
import a.b.c.u;

import android.widget.Toast;

public class ErrorToastListener implements q.a_2 {

    public final FriendsAdapter.FriendViewHolder host;

    public ErrorToastListener(FriendsAdapter.FriendViewHolder host) {
        this.host = host;
    }

    /**
     * Every request error shows the same connectivity message, whatever the cause. The adapter's
     * activity is used as the toast context.
     */
    @Override
    public void a(u volleyError) {
        Toast.makeText(host.adapter.activity, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }
}
