/*
 * Builds request parameters: a fixed list of experiment names, and a client-state JSON object. The
 * object describes launch state, deep links, which of several packages are installed, the customer
 * code and whether notifications are enabled. getClientParam reads shared singletons (the last app
 * instance and the shared deep-link controller), so it reflects their state at the moment it is
 * called. Flags are sent as the strings "1"/"0", except the notification flag, which is
 * "on"/"off".
 */
package com.alnoro.jallator.utilities.networking.param;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiDataParam {

    /**
     * Returns a new array on each call, holding one fixed experiment name.
     */
    public static JSONArray getExperimentNames() {
        JSONArray objects = new JSONArray();
        objects.put("241223_free_offer_update");
        return objects;
    }

    /**
     * Fills the object step by step. If a put throws JSONException, the trace is printed and the
     * partly filled object is still returned, never null.
     */
    public static JSONObject getClientParam(String requestId, boolean isAppEnterForeground){
        JSONObject postData = new JSONObject();
        try {
            // request_id is left out entirely when the id is null or empty, rather than sent as an
            // empty value.
            if (!TextUtils.isEmpty(requestId)) {
                postData.put("request_id", requestId);
            }
            postData.put("is_app_enter_foreground", isAppEnterForeground ? "1" : "0");
            postData.put("first_launch", PurpleRainApp.getLastInstance().isFirstLaunch?"1":"0");
            // Both deep-link keys follow the same rule: each is added only when its URL is
            // non-empty.
            String deeplink = DeepLinkController.sharedController().getDeepLinkUrl();
            if (!TextUtils.isEmpty(deeplink)) {
                postData.put("deeplink_url", deeplink);
            }
            String temporaryDeeplink = DeepLinkController.sharedController().temporaryDeepLinkUrl;
            if (!TextUtils.isEmpty(temporaryDeeplink)) {
                postData.put("temporary_deeplink_url", temporaryDeeplink);
            }
            boolean isPcInstalled = PackageUtil.isSAPCInstalled(PurpleRainApp.getLastInstance());
            boolean isPTInstalled = PackageUtil.isPTInstalled(PurpleRainApp.getLastInstance());
            boolean isPBInstalled = PackageUtil.isPBInstalled(PurpleRainApp.getLastInstance());
            boolean isFPInstalled = PackageUtil.isFPInstalled(PurpleRainApp.getLastInstance());
            boolean isInkInstalled = PackageUtil.isInkUSInstalled(PurpleRainApp.getLastInstance());
            boolean isGiftInstalled = PackageUtil.isGiftInstalled(PurpleRainApp.getLastInstance());
            boolean isFCInstalled = PackageUtil.isFCUKInstalled(PurpleRainApp.getLastInstance());
            // True only when all four base packages are installed, plus both Ink and Gift in the
            // US and FC in the UK; other regions skip those extra checks. For example, in the US
            // with PT, PB, FP and PC installed but Gift missing, this is false and
            // has_uninstalled_apps becomes "1".
            boolean hasNoUninstalledApps = isPTInstalled && isPBInstalled && isFPInstalled && isPcInstalled &&
                    (!Localize.isUS() || (isInkInstalled && isGiftInstalled)) &&
                    (!Localize.isUK() || isFCInstalled);
            // The flag is inverted: "0" means no package is missing.
            postData.put("has_uninstalled_apps", hasNoUninstalledApps ? "0" : "1");
            // Per-package flags are sent for every package in every region; the region only
            // affects the aggregate flag above.
            postData.put("has_fp_install", isFPInstalled ? "1" : "0");
            postData.put("has_pb_install", isPBInstalled ? "1" : "0");
            postData.put("has_pt_install", isPTInstalled ? "1" : "0");
            postData.put("has_ink_install", isInkInstalled ? "1" : "0");
            postData.put("has_fc_install", isFCInstalled ? "1" : "0");
            postData.put("has_fg_install", isGiftInstalled ? "1" : "0");
            postData.put("has_pc_install", isPcInstalled ? "1" : "0");

            DeepLinkController.DeepLinkItem deepLinkItem = DeepLinkController.sharedController().getDeepLinkItem();
            // customer_code is added only when a deep-link item exists and carries a non-empty
            // code.
            String customerId = deepLinkItem != null ? deepLinkItem.customerCode : null;
            if (!TextUtils.isEmpty(customerId)) {
                DeepLinkController.DeepLinkItem currentItem = DeepLinkController.sharedController().getDeepLinkItem();
                postData.put("customer_code", currentItem != null ? currentItem.customerCode : null);
            }
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PurpleRainApp.getLastInstance());
            // Reports the app-level notification switch as NotificationManagerCompat sees it at
            // call time.
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            postData.put("push_notif_onoff", areNotificationsEnabled ? "on" : "off");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
