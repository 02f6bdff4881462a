/*
 * Turns a chosen filter type into a configured GlFilter for video rendering, and builds text
 * overlays drawn onto bitmaps. createFilter maps each FilterType to a new filter instance and sets
 * a preset strength where it needs one, while effectIcons holds a preview icon per type for the
 * picker list. createTextFilter sizes a transparent bitmap by screen width, draws two lines of
 * text on it and wraps it in a BitmapOverlay at the requested position. All members are static,
 * and each call returns a fresh filter.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.launcher.video.gl.filter.BitmapOverlay;
import app.launcher.video.gl.filter.BitmapOverlay.OverlayPosition;
import app.launcher.video.gl.filter.BrightnessFilter;
import app.launcher.video.gl.filter.ContrastFilter;
import app.launcher.video.gl.filter.FilterGroup;
import app.launcher.video.gl.filter.GammaFilter;
import app.launcher.video.gl.filter.GaussianBlurFilter;
import app.launcher.video.gl.filter.GlFilter;
import app.launcher.video.gl.filter.GrayScaleFilter;
import app.launcher.video.gl.filter.HazeFilter;
import app.launcher.video.gl.filter.HueFilter;
import app.launcher.video.gl.filter.InvertFilter;
import app.launcher.video.gl.filter.LuminanceFilter;
import app.launcher.video.gl.filter.MonochromeFilter;
import app.launcher.video.gl.filter.RgbFilter;
import app.launcher.video.gl.filter.SaturationFilter;
import app.launcher.video.gl.filter.SepiaFilter;
import app.launcher.video.gl.filter.SharpenFilter;
import app.launcher.video.gl.filter.SphereRefractionFilter;
import app.launcher.video.gl.filter.SwirlFilter;
import app.launcher.video.gl.filter.VignetteFilter;

import com.mivonix.svideo.R;

import java.util.HashMap;
import java.util.Map;

public class EffectFactory {
    /**
     * Constant order matters: EffectArrayAdapter takes the icon for list position n from
     * effectIcons[n], so a list built in this order pairs each constant with the icon at its
     * ordinal. Adding, removing or reordering constants needs the same change in effectIcons.
     */
    public enum FilterType {
        DEFAULT, GRAY_SCALE, GAMMA, SEPIA, MONOCHROME, SATURATION, SHARP, GAUSSIAN_FILTER, RGB,
        BRIGHTNESS, HUE, CONTRAST, INVERT, FILTER_GROUP_SAMPLE, HAZE, LUMINANCE, VIGNETTE,
        SPHERE_REFRACTION, SWIRL, WATERMARK
    }
    /**
     * Returns a new filter on every call and never null: each listed case assigns one, and the
     * default label placed before DEFAULT sends any type without its own case into the plain
     * GlFilter branch. A null type throws NullPointerException at the switch.
     */
    public static GlFilter createFilter(FilterType type, Context context) {
        GlFilter filter;
        switch (type) {
            default:
            case DEFAULT:
                filter = new GlFilter();
                break;
            case BRIGHTNESS:
                filter = new BrightnessFilter();
                ((BrightnessFilter) filter).brightness = 0.2f;
                break;
            case CONTRAST:
                filter = new ContrastFilter();
                ((ContrastFilter) filter).contrast = 2.5f;
                break;
            case MONOCHROME:
                filter = new MonochromeFilter();
                break;
            case RGB:
                filter = new RgbFilter();
                ((RgbFilter) filter).red = 0.0f;
                break;
            case SEPIA:
                filter = new SepiaFilter();
                break;
            case GAUSSIAN_FILTER:
                filter = new GaussianBlurFilter();
                break;
            case SHARP:
                filter = new SharpenFilter();
                ((SharpenFilter) filter).sharpness = 4.0f;
                break;
            case VIGNETTE:
                filter = new VignetteFilter();
                break;
            case GAMMA:
                filter = new GammaFilter();
                ((GammaFilter) filter).gamma = 2.0f;
                break;
            case HAZE:
                filter = new HazeFilter();
                ((HazeFilter) filter).slope = -0.5f;
                break;
            case GRAY_SCALE:
                filter = new GrayScaleFilter();
                break;
            case HUE:
                filter = new HueFilter();
                break;
            case INVERT:
                filter = new InvertFilter();
                break;
            case SATURATION:
                filter = new SaturationFilter();
                break;
            case SPHERE_REFRACTION:
                filter = new SphereRefractionFilter();
                break;
            case SWIRL:
                filter = new SwirlFilter();
                break;
            case LUMINANCE:
                filter = new LuminanceFilter();
                break;
            case FILTER_GROUP_SAMPLE:
                // The group is built from a sepia filter and a vignette filter, both with default
                // settings, in that array order.
                GlFilter[] filters = {new SepiaFilter(), new VignetteFilter()};
                filter = new FilterGroup(filters);
                break;
            case WATERMARK:
            {
                // A 250×150 ARGB bitmap is cleared to transparent so only the drawn text covers
                // the video. Two bold white lines are then painted on it, and the bitmap is
                // anchored at the left top.
                Bitmap bm = Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888);
                bm.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(bm);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint.setColor(Color.rgb(255, 255, 255));
                paint.setTextSize(32);
                // drawText puts the text baseline at y, so the 32px line's baseline sits 30 pixels
                // from the top and the 16px line's at 50, with the letters rising above those
                // lines.
                canvas.drawText("DemoApp", 20, 30, paint);
                paint.setTextSize(16);
                canvas.drawText("Made In India", 22, 50, paint);
                filter = new BitmapOverlay(bm, OverlayPosition.LEFT_TOP);
            }
            break;
        }
        return filter;
    }

    /**
     * Entry n is the icon for the FilterType with ordinal n, with 20 entries for 20 constants, so
     * index 0 belongs to DEFAULT and index 19 to WATERMARK. Several drawables repeat, for example
     * effect_smooth at 0 and 6, so the same icon can stand for different filters.
     */
    public static int[] effectIcons = new int[]{R.drawable.effect_smooth,
            R.drawable.effect_grayscale,
            R.drawable.effect_gamma,
            R.drawable.effect_sepia,
            R.drawable.effect_sepia_blue,
            R.drawable.effect_saturation,
            R.drawable.effect_smooth,
            R.drawable.effect_gaussian_blue,
            R.drawable.effect_sepia_blue,
            R.drawable.effect_brightness,
            R.drawable.effect_hue,
            R.drawable.effect_contrast,
            R.drawable.effect_invert,
            R.drawable.effect_grayscale,
            R.drawable.effect_color_depth_32,
            R.drawable.effect_sepia_blue,
            R.drawable.effect_saturation,
            R.drawable.effect_tint,
            R.drawable.effect_contrast,
            R.drawable.effect_watermark
    };

    /**
     * Builds a transparent text overlay whose size follows the screen width: 1280 and up gives
     * 350×150, 960 to 1279 gives 300×125, and anything smaller gives 200×100. For a 1080-pixel
     * screen the bitmap is 300×125. Whichever branch runs, the same picture is drawn and the given
     * position is passed on to BitmapOverlay, so the returned filter is never null.
     */
    public static GlFilter createTextFilter(OverlayPosition type, int screenWidth, boolean watermark) {
        GlFilter filter = null;
        if (type == OverlayPosition.LEFT_TOP)
        {
            Map<String, Object> obj;
            if(screenWidth >= 1280)
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 150);
                    put("width", 350);
                }};
            }
            else if(screenWidth >= 960)
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 125);
                    put("width", 300);
                }};
            }
            else
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 100);
                    put("width", 200);
                }};
            }
            int height = (int) obj.get("height");
            int width = (int) obj.get("width");
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            paint.setColor(Color.rgb(166, 166, 166));
            // The grey box is inset 10 pixels at the left and right and 20 at the top and bottom.
            // At 200×100 it spans x 10 to 190 and y 20 to 80, and the text baselines at 50 and 70
            // fall inside it.
            Rect rectangle = new Rect(10,20,width-10,height-20);
            paint.setStyle(Paint.Style.FILL);
            int color;
            // with a watermark the text is drawn in black on a grey box
            if(watermark){
                canvas.drawRect(rectangle, paint);
                color=Color.rgb(0, 0, 0);
            } else color=Color.rgb(255, 255, 255);
            paint.setColor(color);
            paint.setTextSize(32);
            // Below 960 pixels the title shrinks from 32 to 24 on the 200-pixel-wide bitmap; the
            // second line stays at 16 at every size.
            if(screenWidth<960)paint.setTextSize(24);
            canvas.drawText("DemoApp", 25, 50, paint);
            paint.setTextSize(16);
            canvas.drawText("Made In India", 27, 70, paint);
            filter = new BitmapOverlay(bm, type);
        }
        else
        {
            Map<String, Object> obj;
            // Every other position takes this branch, null included since null never equals
            // LEFT_TOP, with the same size tiers and drawing steps as above.
            if(screenWidth >= 1280)
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 150);
                    put("width", 350);
                }};
            }
            else if(screenWidth >= 960)
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 125);
                    put("width", 300);
                }};
            }
            else
            {
                obj = new HashMap<String, Object>() {{
                    put("height", 100);
                    put("width", 200);
                }};
            }
            int height = (int) obj.get("height");
            int width = (int) obj.get("width");
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            paint.setColor(Color.rgb(166, 166, 166));
            Rect rectangle = new Rect(10,20,width-10,height-20);
            paint.setStyle(Paint.Style.FILL);
            int color;
            if(watermark){
                canvas.drawRect(rectangle, paint);
                color=Color.rgb(0, 0, 0);
            } else color=Color.rgb(255, 255, 255);
            paint.setColor(color);
            paint.setTextSize(32);
            if(screenWidth<960)paint.setTextSize(24);
            canvas.drawText("DemoApp", 25, 50, paint);
            paint.setTextSize(16);
            canvas.drawText("Made In India", 27, 70, paint);
            filter = new BitmapOverlay(bm, type);
        }
        return filter;
    }
}
