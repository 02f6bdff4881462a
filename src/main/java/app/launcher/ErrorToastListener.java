/*
 * On any Volley error, shows a long toast asking the user to check their connection, using the
 * activity reached through the friend row holder's outer adapter.
 */
package app.launcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

public class ErrorToastListener implements Response.ErrorListener {

    public final FriendsAdapter.FriendViewHolder host;

    public ErrorToastListener(FriendsAdapter.FriendViewHolder host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(host.outer().activity, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }
}
