package com.alnoro.jallator.tools;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's web pages: the web view loads the pages itself over the system's
 * TLS, and a page whose certificate does not check out is not loaded.
 */
public class TLSCompatibleWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
