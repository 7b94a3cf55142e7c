/*
 * A WebView that opens every link in itself and, at construction, enables scripts, DOM storage,
 * page-width layout and pinch zoom; the constructor installs pageClient, while chromeClient is
 * only held in a field.
 */
package com.quanera.fye.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view (the X5 engine is not available here, so it is built on android.webkit.WebView).
 * pageClient keeps navigation inside the view; chromeClient is the plain chrome client callers attach.
 */
public class X5WebView extends WebView {

    public WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this view instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient();

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(pageClient);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Zoom stays available by gesture, with the on-screen buttons hidden.
        settings.setDisplayZoomControls(false);
    }
}
