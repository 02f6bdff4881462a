/*
 * A FrameLayout whose measured height is recomputed from its measured width after normal
 * measuring.
 */
package com.mivonix.svideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PortraitFrameLayout extends FrameLayout {

    public PortraitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep a 9:16 portrait shape based on the measured width.
        int width = getMeasuredWidth();
        // Division runs first: width 1080 gives 120*16 = 1920, but width 100 gives 11*16 = 176.
        setMeasuredDimension(width, width / 9 * 16);
    }

}
