/*
 * Shows a long connection-warning toast, using the notifier's FollowDialog as the Context;
 * FollowErrorNotifier posts it to the UI thread.
 */
package app.launcher;

import android.widget.Toast;

public final class NoInternetToast implements Runnable {
    public final FollowErrorNotifier owner;

    @Override
    public final void run() {
        Toast.makeText(owner.dialog, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }

    public NoInternetToast(FollowErrorNotifier notifier) {
        owner = notifier;
    }
}
