/*
 * Shows a fixed contest web page in a WebView with JavaScript on and a custom user agent string.
 * Clearing the cache first, including disk files, makes each opening fetch the page again instead
 * of reusing stored copies.
 */
package com.mivonix.svideo;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class ContestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);

        WebView v = findViewById(R.id.id_contestview);
        v.setScrollbarFadingEnabled(false);
        v.setHorizontalScrollBarEnabled(false);
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setUserAgentString("AndroidWebView");
        v.clearCache(true);
        v.loadUrl("http://backend.example/contest.html");
    }
}
