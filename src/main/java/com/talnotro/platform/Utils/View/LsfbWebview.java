package com.talnotro.platform.Utils.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that sets itself up for the platform's pages: JavaScript and DOM storage on, and
 * links open inside this view instead of a browser.
 */
public class LsfbWebview extends WebView {

    public LsfbWebview(Context context) {
        super(context);
        init();
    }

    public LsfbWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LsfbWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
