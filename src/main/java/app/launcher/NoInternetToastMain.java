/*
 * Shows a long toast asking the user to check their internet connection, using the holder's
 * activity as the Context.
 */
package app.launcher;

import android.widget.Toast;

import com.mivonix.svideo.MainActivity.NoInternetHolder;

public final class NoInternetToastMain implements Runnable {
    public final NoInternetHolder holder;
    @Override
    public final void run() {
        Toast.makeText(holder.activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
    public NoInternetToastMain(NoInternetHolder holder) {
        this.holder = holder;
    }
}
