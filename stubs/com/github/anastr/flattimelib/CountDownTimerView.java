// Stand-in for FlatTimeCollection's CountDownTimerView (com.github.anastr:flattimelib, which no
// registry serves): a count-down that draws the time left as a pie with its seconds and calls
// OnTimeFinish when it runs out; stop() ends it without that call.
package com.github.anastr.flattimelib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.anastr.flattimelib.intf.OnTimeFinish;

/**
 * Counts down by animating a value from 1 to 0 linearly over the given milliseconds, redrawing a
 * red pie and the seconds left rounded up (half of 10000 ms shows 5). start() cancels any earlier
 * run; a cancelled run never calls OnTimeFinish, a finished one does.
 */
public class CountDownTimerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private OnTimeFinish onTimeFinish;
    private float left;
    private long duration;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTimeFinish(OnTimeFinish onTimeFinish) {
        this.onTimeFinish = onTimeFinish;
    }

    public void start(long millis) {
        stop();
        duration = millis;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean stopped;

            @Override
            public void onAnimationCancel(Animator animation) {
                stopped = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!stopped && onTimeFinish != null) {
                    onTimeFinish.onFinish();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isCountDownTimerRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setColor(Color.RED);
        canvas.drawArc(0, 0, size, size, -90, 360 * left, true, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 3);
        canvas.drawText(String.valueOf((long) Math.ceil(left * duration / 1000)), size / 2, size * 0.6f, paint);
    }
}
