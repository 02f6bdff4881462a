/*
 * Builds a letter-on-colour avatar: the constructor fixes the text and a background colour derived
 * from the name, and draw() fills the bounds with that colour and centres the text at half the
 * bounds' height. setAlpha and setColorFilter go to both paints, so a fade or tint affects
 * background and letter together.
 */
package app.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Shown while an avatar loads and when it has no image: the first letter of the name in upper case
 * (defaultString when there is no name) on a plain colour taken from the name.
 */
public class AvatarPlaceholder extends Drawable {
    private final String text;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarPlaceholder(String name, String defaultString) {
        if (TextUtils.isEmpty(name)) {
            text = defaultString;
        } else {
            text = name.substring(0, 1).toUpperCase();
        }
        // a dark colour, so the white letter stays readable
        backgroundPaint.setColor(0xFF000000 | (String.valueOf(name).hashCode() & 0x7F7F7F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, backgroundPaint);
        textPaint.setTextSize(bounds.height() / 2f);
        // ascent is negative and descent positive, so half their sum is the offset from baseline
        // to glyph centre; subtracting it centres the letter vertically.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
