package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of g_layout_activity_webview: a toolbar above a web view.
 */
public final class GLayoutActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;

    private GLayoutActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GLayoutActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.g_layout_activity_webview, null, false));
    }

    @NonNull
    public static GLayoutActivityWebviewBinding bind(@NonNull View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        WebView webView = rootView.findViewById(R.id.web_view);
        if (toolbar == null || webView == null) {
            throw new NullPointerException("Missing required view in g_layout_activity_webview");
        }
        return new GLayoutActivityWebviewBinding((LinearLayout) rootView, toolbar, webView);
    }
}
