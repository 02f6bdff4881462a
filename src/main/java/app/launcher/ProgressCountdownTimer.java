/*
 * Drives a HomeFragment progress bar from a CountDownTimer: each tick sets the elapsed seconds,
 * and finishing hides the bar and resets it to zero.
 */
package app.launcher;

import android.os.CountDownTimer;
import android.view.View;

public class ProgressCountdownTimer extends CountDownTimer {
    @Override
    public void onFinish() {
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.progressBar.setProgress(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed seconds are counted from a fixed 30000 ms start, so 27500 ms left gives
        // (30000-27500)/1000 = 2.
        int seconds = (int) (30000L- millisUntilFinished)/1000;
        owner.progressBar.setProgress(seconds);
    }

    public final HomeFragment owner;

    public ProgressCountdownTimer(HomeFragment progressHost, long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
        owner = progressHost;
    }
}
