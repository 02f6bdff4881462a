/*
 * Opens the contest screen and checks that its WebView was pointed at the contest page, with
 * JavaScript enabled and a fixed user-agent string.
 */
package com.mivonix.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContestActivityTest {
    @Test
    public void loadsTheContestPage() {
        ContestActivity activity = Robolectric.setupActivity(ContestActivity.class);
        WebView view = activity.findViewById(R.id.id_contestview);
        // getLastLoadedUrl reads the URL the shadow WebView recorded from loadUrl.
        assertEquals("http://backend.example/contest.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("AndroidWebView", view.getSettings().getUserAgentString());
    }
}
