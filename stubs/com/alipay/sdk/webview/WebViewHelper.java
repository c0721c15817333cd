package com.alipay.sdk.webview;

import android.webkit.WebView;

/**
 * Stand-in for the payment SDK's renamed web-view helper (the served Alipay SDK has no such name):
 * its own web-view set-up does the work.
 */
public class WebViewHelper {
    public static void configure(WebView webView) {
        com.alipay.sdk.m.x.c.a(webView);
    }
}
