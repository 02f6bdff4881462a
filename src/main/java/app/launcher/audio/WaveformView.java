/*
 * onDraw maps each pixel column to a time and a frame index and draws a vertical line scaled by
 * that frame's peak, coloured by whether the time falls in the selection. Each setter stores its
 * value and calls invalidate, so any change redraws.
 */
package app.launcher.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivonix.svideo.R;

/**
 * Draws the frame levels of a SoundFile across the view's width, the selection from start to end
 * (ms) in its own colour, the two markers and optionally a border.
 */
public class WaveformView extends View {
    private final Paint paint = new Paint();
    private SoundFile soundFile;
    private int startMs, endMs;
    private boolean drawBorder = true;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    public void setIsDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    public void setSelection(int startMs, int endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // Only the border is drawn until a sound file with at least one frame is set.
        if (soundFile != null && soundFile.frameLevels.length > 0) {
            int frames = soundFile.frameLevels.length, duration = soundFile.getDurationMs();
            for (int x = 0; x < width; x++) {
                // At width 500 and 10000 ms, column 250 is 5000 ms; the selection includes its
                // start and excludes its end.
                long ms = (long) x * duration / width;
                paint.setColor(getResources().getColor(ms >= startMs && ms < endMs
                        ? R.color.trim_waveform_selected : R.color.trim_waveform));
                // The peak over 32768 scales half the height, so a full-scale peak spans the whole
                // view; e.g. peak 16384 at height 200 gives half 50.
                int half = soundFile.frameLevels[(int) ((long) x * frames / width)] * height / 2 / 32768;
                canvas.drawLine(x, height / 2f - half, x, height / 2f + half, paint);
            }
            paint.setColor(getResources().getColor(R.color.trim_marker));
            // The 4 px markers sit inside the selection: the start marker right of its position,
            // the end marker left of it.
            canvas.drawRect((float) startMs * width / duration, 0, (float) startMs * width / duration + 4, height, paint);
            canvas.drawRect((float) endMs * width / duration - 4, 0, (float) endMs * width / duration, height, paint);
        }
        if (drawBorder) {
            paint.setColor(getResources().getColor(R.color.trim_marker));
            paint.setStyle(Paint.Style.STROKE);
            // Inset by one pixel so the right and bottom stroke stays inside the view; the style
            // goes back to FILL for the next draw.
            canvas.drawRect(0, 0, width - 1, height - 1, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
