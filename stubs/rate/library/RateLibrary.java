// Stand-in for the rating dialog library (SmartRate "Rate us" dialog), which no registry serves.
// A small working replacement with only the members the app calls.
package rate.library;

import android.content.Context;

public class RateLibrary {

    public static boolean logMode = true;

    // Shared by the star and OK listeners of the open dialog
    public static int selectedStar = 1;
    public static boolean continueClicked = false;

    // 0 = never asked, -1 = never ask again
    public static long getLastAskTime(Context context) {
        return context.getSharedPreferences("SP_RATE_LIBRARY", 0).getLong("SP_KEY_LAST_ASK_TIME", 0L);
    }

    static void setLastAskTime(Context context, long time) {
        context.getSharedPreferences("SP_RATE_LIBRARY", 0).edit().putLong("SP_KEY_LAST_ASK_TIME", time).apply();
    }

    // "#RRGGBB" with each channel changed by percent (-33 = 33% darker)
    public static String shadeColor(String color, int percent) {
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.min(255, Integer.parseInt(color.substring(1 + 2 * i, 3 + 2 * i), 16) * (100 + percent) / 100);
        }
        return String.format("#%02x%02x%02x", rgb[0], rgb[1], rgb[2]);
    }
}
