/*
 * Overlay dialog that shows product info in a web view. It picks the page address from linkPage or
 * from a default, and redoes its layout when the configuration changes while it is visible.
 * onStart registers configurationListener with the owning activity and onStop unregisters it, so
 * the callback is active only between those two calls.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.OverlayDialog;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.UrlUtils;

public class OverlayStyleProductInfoDialog extends OverlayDialog {
    public static final int defaultFlag = 0;
    /**
     * Page to show. Null or empty selects the default page in getUrl.
     */
    public final String linkPage;
    public final ComponentCallbacks configurationListener = new ComponentCallbacks() {
        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            // The layout is redone only when the web view exists, the dialog is showing and the
            // activity is neither finishing nor destroyed. A rotation that arrives while the
            // screen is closing is therefore ignored.
            if (OverlayStyleProductInfoDialog.this.webView != null && OverlayStyleProductInfoDialog.this.isShowing()) {
                if (OverlayStyleProductInfoDialog.this.mContext != null && !OverlayStyleProductInfoDialog.this.mContext.isFinishing() && !OverlayStyleProductInfoDialog.this.mContext.isDestroyed()) {
                    OverlayStyleProductInfoDialog.this.updateLayout();
                }
            }
        }

        @Override
        public final void onLowMemory() {
        }
    };

    public OverlayStyleProductInfoDialog(Context context, String linkPage) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        super((Activity) context);
        this.linkPage = linkPage;
    }

    @Override
    public final String getUrl() {
        // Without a link page, the German locale gets an overlay address built by UrlUtils and
        // every other locale gets a static page from Preference. With a link page, Preference
        // builds the address from it.
        if (TextUtils.isEmpty(this.linkPage)) {
            return Localize.isDE() ? UrlUtils.getOverlayUrl("/in-app/de_moreinfo_1.html") : Preference.urlForStaticPage("overlay_info_new.php");
        } else {
            return Preference.urlForHasLinkPage(this.linkPage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is used only after super.onCreate; it must be non-null by that point or this
        // line throws.
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.mContext != null) {
            this.mContext.registerComponentCallbacks(this.configurationListener);
        }
    }

    @Override
    public final void onStop() {
        // Unregistering is wrapped in a try block so that a failure there still lets super.onStop
        // run.
        try {
            if (this.mContext != null) {
                this.mContext.unregisterComponentCallbacks(this.configurationListener);
            }
        } catch (Exception e) {
        }
        super.onStop();
    }
}
