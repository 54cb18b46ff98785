/*
 * Shows a web page in an overlay dialog and routes every link the page tries to load. onCreate
 * installs a web view client that first records the tap, calls the onUrlClicked hook, then picks
 * one route: the exit link closes the dialog, other "photoart:" links go to DeepLinkController,
 * links with "auto_redirect=1" load inside the web view, and the rest open in an outside app
 * through an ACTION_VIEW intent. Subclasses react by overriding the empty hooks, and should set
 * promoId and activityName before a tap so the right tracking path is used.
 */
package com.alnoro.jallator.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.helper.AmplitudeEventManager;
import com.alnoro.jallator.helper.HomeClicked;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.utilities.networking.PromoOverlayController;
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;

import java.util.HashMap;

import org.json.JSONObject;

/*
*  overlay dialog showing a web page; taps on its links are tracked, then handled as exit, deeplink or browser link
* */
@SuppressLint("NewApi")
public abstract class OverlayDialog extends AbsOverlayDialog {

    public static final int DEFAULT_VALUE = 0;

    public String activityName;
    /**
     * Chooses the tracking path in the link handler: null or empty sends trackOverLayInfo,
     * anything else sends trackPoEvent with activityName.
     */
    public String promoId;

    public OverlayDialog(Activity context) {
        super(context);
    }

    /**
     * Hook called just before leaving for a deeplink or an outside app; it is not called for the
     * exit link or for auto_redirect links.
     */
    public void onBeforeNavigate() {
    }

    /**
     * Hook called for each tap that has a context, after tracking and before routing, including
     * the exit link.
     */
    public void onUrlClicked(String url) {

    }

    /**
     * The overlay's close control (the back key) was used; the overlay is dismissed after it.
     */
    public void onCloseClicked() {
    }

    /**
     * The page's exit link ("photoart://exit") was tapped; the overlay is dismissed after it.
     */
    public void onNoThanksClicked() {
    }

    /**
     * Fits the overlay to the screen again, e.g. after the screen turned.
     */
    public void updateLayout() {
        // Window and webView are each null-checked, so a missing one is simply skipped.
        android.view.Window window = getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (webView != null) {
            webView.requestLayout();
        }
    }

    @Override
    public void onKeyDownListener() {
        // The hook runs before dismiss, so subclass code in it still sees the dialog showing.
        onCloseClicked();
        dismiss();
    }

    @Override
    public void trackOverlayClicked() {
        AmplitudeEventManager.trackHomeClicked(HomeClicked.OVERLAY);
    }

    public static void trackOverLayInfo(String type, String tap_link) {
        // Nothing is sent when the controller holds no overlay info, or when its "tracking" flag
        // is not true (a missing flag counts as false).
        JSONObject obj = PromoOverlayController.getInstance().promoOverlayInfo;
        if (obj == null) {
            return;
        }
        if (JSONUtil.optBoolean(obj, "tracking", false)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("action", type);
            if (PromoOverlayController.getInstance().promoOverlayInfo != null) {
                params.put("po_info", PromoOverlayController.getInstance().promoOverlayInfo);
            } else {
                params.put("po_info", "");
            }
            // po_url and tap_link are added only when non-empty, so the event may carry just
            // action and po_info.
            if (!TextUtils.isEmpty(PromoOverlayController.getInstance().getPromoUrl())) {
                params.put("po_url", PromoOverlayController.getInstance().getPromoUrl());
            }
            if (!TextUtils.isEmpty(tap_link)) {
                params.put("tap_link", tap_link);
            }

            // Both callbacks are empty, so a failed request leaves no trace here.
            JallaTorAPI.getsInstance().trackEventWithMap("promo_overlay", params, new JallaTorAPI.APICallBack() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(JSONObject result) {

                }
            });
        }
    }

    /**
     * Unlike trackOverLayInfo, this sends with no flag check, always under screen_id "mc_home_po";
     * activity_name is stored even if null.
     */
    public static void trackPoEvent(String event, String activity_name) {
        HashMap<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("screen_id", "mc_home_po");
        eventValues.put("event", event);
        eventValues.put("activity_name", activity_name);
        McTrackingUtils.trackEvents(eventValues);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FPLocaleManager.sharedManager().applyLocale();
        // webView must be non-null once super.onCreate has returned, since the client is set on it
        // right away.
        this.webView.setWebViewClient(new OverlayWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Without a context no route can run, so the web view loads the url itself (false)
                // and nothing is tracked.
                if (mContext == null) {
                    Log.e("OverlayDialog", "shouldOverrideUrlLoading--->mContext!");
                    return false;
                }
                if (TextUtils.isEmpty(promoId)) {
                    trackOverLayInfo("tap", url);
                } else {
                    trackPoEvent("home_po_tap", activityName);
                }
                onUrlClicked(url);
                // The exit link is matched case-insensitively and tested before the broader
                // "photoart:" prefix, which is case-sensitive, so it never reaches the deeplink
                // route.
                if (url.equalsIgnoreCase("photoart://exit")) {
                    // exit link: close the current dialog too.
                    onNoThanksClicked();
                    dismiss();
                    return true;
                } else if (url.startsWith("photoart:")) {
                    /* when url begin with "photoart:", send it to deeplink process. */
                    onBeforeNavigate();
                    // Any other "photoart:" url is handed to the deeplink handler from this
                    // context, then the overlay closes.
                    DeepLinkController.sharedController().handleDeepLink(mContext, url, DEEPLINK_FROM.OTHERS, true);
                    dismiss();
                    return true;
                } else if (url.contains("auto_redirect=1")) {
                    // let the web view load this special url itself; other urls open in the browser.
                    return false;
                } else {
                    // A url containing auto_close=0 opens outside while the overlay stays open;
                    // without that text the overlay is dismissed after the intent starts.
                    try {
                        onBeforeNavigate();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                        if (url.contains("auto_close=0")) {
                            // do not close if the url contains auto_close=0
                        } else {
                            dismiss();
                        }
                        return true;
                    } catch (Exception e) {
                        // If the intent can't start (for example, no app handles the url), the
                        // trace is printed, the overlay stays open, and the final true still stops
                        // the web view loading it.
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

    }
}
