package com.alnoro.wrenda.commonlibrary.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-screen overlay showing a web page (getUrl) over the activity. The back key goes to
 * onKeyDownListener; subclasses decide what a tapped link does through their own
 * OverlayWebViewClient.
 */
public abstract class AbsOverlayDialog extends Dialog {
    protected final Activity mContext;
    protected WebView webView;

    /** The overlay's web client: a tapped link is reported with trackOverlayClicked. */
    public class OverlayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            trackOverlayClicked();
            return false;
        }
    }

    public AbsOverlayDialog(Activity context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OverlayWebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        String url = getUrl();
        if (webView != null && !TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    /** The page the overlay shows; none by default. */
    public String getUrl() {
        return null;
    }

    /** A link in the overlay was tapped. */
    public void trackOverlayClicked() {
    }

    /** The back key was pressed while the overlay showed. */
    public abstract void onKeyDownListener();

    /** Called after the overlay was dismissed by its close control. */
    public void onOverlayDismissed() {
    }

    /** Called after the overlay was closed, once the dismiss handling ran. */
    public void onOverlayClosed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyDownListener();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
