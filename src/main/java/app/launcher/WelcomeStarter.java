/*
 * Shows the welcome message, then starts a WelcomeHideTimer that hides it again after 8 seconds,
 * ticking every second.
 */
package app.launcher;

import android.view.View;

import com.mivonix.svideo.MainActivity.WelcomeHolder;
import com.mivonix.svideo.R;

public final class WelcomeStarter implements Runnable {
    @Override
    public final void run() {
        holder.activity.findViewById(R.id.welcomeMsg).setVisibility(View.VISIBLE);
        new WelcomeHideTimer(holder, 8000L, 1000L).start();
    }

    public WelcomeStarter(WelcomeHolder welcomeHolder) {
        holder = welcomeHolder;
    }

    public final WelcomeHolder holder;
}
