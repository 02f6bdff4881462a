/*
 * Once the countdown finishes, hides the activity's welcome message with GONE, which frees its
 * layout space; ticks do nothing.
 */
package app.launcher;

import android.os.CountDownTimer;
import android.view.View;

import com.mivonix.svideo.MainActivity.WelcomeHolder;
import com.mivonix.svideo.R;

public class WelcomeHideTimer extends CountDownTimer {
    @Override
    public void onFinish() {
        holder.activity.findViewById(R.id.welcomeMsg).setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public final WelcomeHolder holder;

    /**
     * The caller sets the total time and tick interval; WelcomeStarter passes 8000 ms and 1000 ms.
     */
    public WelcomeHideTimer(WelcomeHolder welcomeHolder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = welcomeHolder;
    }
}
