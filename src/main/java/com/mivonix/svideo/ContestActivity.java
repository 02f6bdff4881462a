package com.mivonix.svideo;

import android.os.Bundle;
import android.webkit.WebView;

import d.b.c.e_2;

public class ContestActivity extends e_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);

        WebView v = (WebView) findViewById(R.id.id_contestview);
        v.setScrollbarFadingEnabled(false);
        v.setHorizontalScrollBarEnabled(false);
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setUserAgentString("AndroidWebView");
        v.clearCache(true);
        v.loadUrl("http://backend.example/contest.html");
    }
}
