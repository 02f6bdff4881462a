/*
 * Checks when MainActivity shows the rate dialog and what its buttons do, by writing the rate
 * library's shared preferences before each launch. asked sets the first-launch time relative to
 * now and the last-ask time; launch starts a fresh feed and compares the latest dialog before and
 * after to tell whether a new one appeared. In the tested cases there is no dialog within the
 * first hour, there is one after two hours when never asked or asked days ago, there is none right
 * after Later, and there is none once the last-ask time is -1.
 */
package com.mivonix.svideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The rate-us dialog that the feed shows when it is due. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Milliseconds: HOUR is 3,600,000 and DAY is 86,400,000.
     */
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /**
     * Star buttons in order, so STARS[n - 1] is the n-th star.
     */
    static final int[] STARS = {R.id.alert_BTN_star_1, R.id.alert_BTN_star_2, R.id.alert_BTN_star_3, R.id.alert_BTN_star_4, R.id.alert_BTN_star_5};
    /**
     * The same preference file that the dialog reads and writes, opened in mode 0 (private).
     */
    final SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("SP_RATE_LIBRARY", 0);
    MainActivity a;
    AlertDialog dialog;

    /** First launch that long ago; last ask at the given time (0 never asked, -1 never again). */
    void asked(long sinceFirstLaunch, long lastAsk) {
        // commit writes synchronously, so the values are stored before launch reads them. For
        // example, asked(2 * HOUR, now - 3 * DAY) means the first launch was two hours ago and the
        // last ask three days ago.
        rate.edit().putLong("SP_KEY_INIT_TIME", System.currentTimeMillis() - sinceFirstLaunch).putLong("SP_KEY_LAST_ASK_TIME", lastAsk).commit();
    }

    /** Launches the feed; true when it showed a new dialog. */
    boolean launch() {
        Dialog before = ShadowDialog.getLatestDialog();
        a = Robolectric.setupActivity(MainActivity.class);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Compared by identity: when no dialog is shown, the latest dialog is still the earlier
        // one, and the dialog field then points at that old dialog.
        return dialog != before;
    }

    View view(int id) {
        return dialog.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void rateWith(int star) {
        // Picks a star and confirms with OK, which stays disabled until a star is chosen.
        view(STARS[star - 1]).performClick();
        view(R.id.alert_BTN_ok).performClick();
    }

    @Test
    public void starsMarkTheRating() {
        asked(2 * HOUR, System.currentTimeMillis() - 3 * DAY);
        assertTrue(launch());
        assertEquals("Rate Us", text(R.id.alert_LBL_title));
        assertFalse(view(R.id.alert_BTN_ok).isEnabled());
        view(STARS[2]).performClick();
        for (int i = 0; i < 5; i++) {
            // Stars up to the chosen one show one drawable and the rest another, checked here by
            // the resource each was created from.
            assertEquals(i < 3 ? 2131231005 : 2131231006, shadowOf(((ImageButton) view(STARS[i])).getDrawable()).getCreatedFromResId());
        }
        assertTrue(view(R.id.alert_BTN_ok).isEnabled());
        // The OK button shows the rating out of five above Continue.
        assertEquals("3/5\nContinue", text(R.id.alert_BTN_ok));
    }

    @Test
    public void lowRatingThanks() {
        asked(2 * HOUR, System.currentTimeMillis() - 3 * DAY);
        assertTrue(launch());
        rateWith(1);
        assertEquals("Thanks for the feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A low rating closes the dialog with a toast and logs the rating under the svideo tag.
        assertTrue(ShadowLog.getLogsForTag("svideo").stream().anyMatch(l -> l.msg.equals("userRating: 1")));
    }

    @Test
    public void highRatingOpensTheStore() {
        asked(2 * HOUR, System.currentTimeMillis() - 3 * DAY);
        assertTrue(launch());
        rateWith(4);
        assertEquals(View.GONE, view(R.id.alert_LBL_title).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.alert_LBL_google).getVisibility());
        assertEquals("Please take a moment and rate us on Google Play", text(R.id.alert_LBL_google));
        assertEquals("click here", text(R.id.alert_BTN_ok));
        view(R.id.alert_BTN_ok).performClick();
        // OK now opens the store page through a market URI, closes the dialog and stores -1, so
        // the dialog never shows again.
        assertEquals(Uri.parse("market://details?id=com.mivonix.svideo"), shadowOf(a).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertEquals(-1L, rate.getLong("SP_KEY_LAST_ASK_TIME", 0));
    }

    @Test
    public void laterAndNeverAsk() {
        asked(HOUR / 2, 0);
        assertFalse(launch()); // not due in the first hour
        asked(2 * HOUR, 0);
        assertTrue(launch());
        assertEquals(View.GONE, view(R.id.alert_BTN_stop).getVisibility()); // first ask
        view(R.id.alert_BTN_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(launch()); // just asked
        // Two days after Later the dialog returns and now offers the stop button, which also
        // stores -1.
        asked(2 * HOUR, System.currentTimeMillis() - 2 * DAY);
        assertTrue(launch());
        assertEquals(View.VISIBLE, view(R.id.alert_BTN_stop).getVisibility());
        view(R.id.alert_BTN_stop).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1L, rate.getLong("SP_KEY_LAST_ASK_TIME", 0));
        assertFalse(launch());
    }
}
