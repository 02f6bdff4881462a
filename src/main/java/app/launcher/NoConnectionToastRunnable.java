/*
 * Shows the no-connection toast on the discover error listener's activity. As a Runnable, it can
 * be posted to the UI thread rather than run inside the callback.
 */
package app.launcher;

import android.widget.Toast;

public final class
NoConnectionToastRunnable
        implements Runnable
{
    private final DiscoverErrorListener host;

    public NoConnectionToastRunnable(DiscoverErrorListener listener)
    {
        this.host = listener;
    }

    public final void run()
    {
        Toast.makeText(this.host.activity, "Please check your internet connection",
                Toast.LENGTH_LONG).show();
    }
}
