package app.launcher;

import android.widget.Toast;

public class MessageSendErrorListener  implements a.b.c.q.a_2 {
    private final InboxAdapter.InboxViewHolder holder;

    public MessageSendErrorListener (InboxAdapter.InboxViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void a(a.b.c.u error) {
        Toast.makeText(holder.adapter.activity, "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }
}
