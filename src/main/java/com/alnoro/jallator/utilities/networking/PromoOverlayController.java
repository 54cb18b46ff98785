/*
 * Manages promo overlays through one eagerly created instance that holds the server's promo JSON,
 * while persisted flags and timestamps and the dialog on screen sit in static state.
 * handlePromoResponse takes a server reply, saveServerPromoInfo and saveAbTestInfo store its parts
 * in PersistData, and sendShowPOBroadcast then announces it through LocalEventManager. Callers
 * decide with shouldAutoShow, shouldShowPromo, isPromoEligible and isTaldaviaEligible, which read
 * that stored JSON together with the shown and applied flags and sessionSuppressed.
 * showPromoOverlay and showDeepLinkPromo build an OverlayDialog, track the display over the
 * network and through the helpers, and publish showing state through stateLiveData.
 */
package com.alnoro.jallator.utilities.networking;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.BasePlayer;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.GCMIntentService;
import com.alnoro.jallator.GCMNotificationItem;
import com.alnoro.jallator.GCMNotificationManager;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.helper.AmplitudeValueHelper;
import com.alnoro.jallator.helper.AorBTestHelper;
import com.alnoro.jallator.helper.POStatusManager;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.OverlayDialog;
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.home.HomeFragment;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoOverlayController {

    /**
     * Created when the class initializes, so the constructor's PersistData read and PurpleRainApp
     * lookup happen on the first use of any static member.
     */
    public static final PromoOverlayController instance = new PromoOverlayController();

    /**
     * Shared process-wide; while true, requestRegister sends nothing and isTaldaviaEligible,
     * shouldAutoShow and trackBlockedByDeeplink refuse. saveServerPromoInfo clears it when a new
     * promo carries force_show.
     */
    public static boolean sessionSuppressed = false;
    /**
     * Milliseconds at the start of the promo request; trackPromoDisplayed subtracts it to report
     * time_from_request.
     */
    public static long requestStartTime = 0;

    public static PromoOverlayController getInstance() {
        return instance;
    }

    /**
     * Reads the ab_test JSON that saveAbTestInfo persisted and returns true only when
     * mcpo_2001.ab_result equals B, ignoring case; a missing preference, a missing entry or
     * unparsable JSON gives false.
     */
    public static boolean isMcpoAbTestGroupB() {
        JSONObject abTestJson = null;

        try {
            String abJsonString = PersistData.instance().prefs.getString("ab_test", null);
            if (abJsonString != null) {
                abTestJson = new JSONObject(abJsonString);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (abTestJson != null) {
            JSONObject mcpoObject = abTestJson.optJSONObject("mcpo_2001");
            if (mcpoObject != null) {
                String abResult = mcpoObject.optString("ab_result", "");
                return abResult.equalsIgnoreCase("B");
            }
        }

        return false;
    }

    /**
     * Popup time in whole seconds from the milliseconds stored by setHasShownPromoOverlay, or -1
     * when none is stored; for example 5,000,123 ms gives 5,000.
     */
    public static long getPopupTimestamp() {
        long popupTs = PersistData.instance().prefs.getLong("timestampOfPromoOverlayPopup", -1L);
        if (popupTs == -1) {
            return -1;
        }
        return popupTs / 1000;
    }

    /**
     * Reports one display twice: a postCustomType call to the displayed URL with promo, url,
     * first_launch as 1 or 0 and the session key if present, then a normal_po_displayed event. An
     * empty code or url is still posted in the first call but left out of the event map.
     */
    public static void trackPromoDisplayed(String poCode, String url) {

        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.promoOverlayDisplayedUrl());
        HashMap<String, Object> params = new HashMap<>();
        JallaTorAPI.addSessionKeyAsCustomTypeIfHave(params);
        params.put("promo", poCode);
        params.put("url", url);
        // first_launch comes from the app's own flag, not from the promo JSON's first_launch
        // field.
        params.put("first_launch", PurpleRainApp.getLastInstance().isFirstLaunch ? 1 : 0);
        JallaTorAPI.getsInstance().postCustomType(new JallaTorAPI.APICallBack() {
            @Override
            public void onError(JSONObject resultJSONObject) {
                Log.d("postDisplayed", "FAILED");
            }

            @Override
            public void onSuccess(JSONObject resultJSONObject) {
                Log.d("postDisplayed", "SUCCESS");
            }
        }, methodNameQueryMap, params);

        HashMap<String, Object> apptracking = new HashMap<>();

        if (!TextUtils.isEmpty(poCode))
            apptracking.put("po_code", poCode);

        if (!TextUtils.isEmpty(url))
            apptracking.put("po_url", url);

        // Each elapsed value is a millisecond difference divided by 1000.0f, so 2,500 ms after
        // requestStartTime gives time_from_request 2.5.
        long currentTimeMillis = System.currentTimeMillis();
        apptracking.put("first_launch", PurpleRainApp.getLastInstance().isFirstLaunch);
        apptracking.put("time_from_launch", (currentTimeMillis - BaseApplication.appLaunchTime) / 1000.0f);
        apptracking.put("time_from_home", (currentTimeMillis - StartActivity.lastLaunchTimeMillis) / 1000.0f);
        apptracking.put("time_from_request", (currentTimeMillis - requestStartTime) / 1000.0f);
        JallaTorAPI.getsInstance().trackEventWithMap("normal_po_displayed", apptracking, null);

    }

    /**
     * Asks MultiAPIRepository for the register key unless sessionSuppressed is set; both callbacks
     * are empty, so the result is not handled here.
     */
    public static void requestRegister() {
        Log.d("test register time", "request");

        if (!sessionSuppressed) {
            ArrayList<String> urlKeys = new ArrayList<>();
            urlKeys.add("register");
            MultiAPIRepository.getInstance().requestData(false, false, urlKeys, new JallaTorAPI.APICallBack() {
                @Override
                public void onError(JSONObject resultJSONObject) {

                }

                @Override
                public void onSuccess(JSONObject resultJSONObject) {

                }
            });
        }

    }

    /**
     * Stores the ab_test object from a server reply; when it is absent, the previously stored
     * ab_test stays. Any exception is printed and stops the remaining steps.
     */
    public static void saveAbTestInfo(JSONObject rootJSON) {

        try {
            JSONObject abJson = rootJSON.optJSONObject("ab_test");

            if (abJson == null) {
                Log.i("MCPO", "ab_test is null");
                return;
            }

            Log.i("MCPO", "ab_test = " + abJson.toString());

            // Must be written before isMcpoAbTestGroupB runs, because that method reads this
            // preference rather than abJson.
            PersistData.instance().putString("ab_test", abJson.toString());

            if (isMcpoAbTestGroupB()) {
                JSONObject mcpoObject = abJson.optJSONObject("mcpo_2001");
                if (mcpoObject != null) {
                    String homePicUrl = mcpoObject.optString("home_pic");
                    String snipePicUrl = mcpoObject.optString("snipe_pic");
                    String snipeTodayPicUrl = mcpoObject.optString("snipe_pic_today");

                    // Queues the three mcpo_2001 images for download and caching; optString
                    // without a fallback yields an empty string for a missing key, and that is
                    // passed on as is.
                    MDResourceHelper.getInstance();
                    MDResourceHelper.DownloadAndCacheImageTask.addDownLoadCacheTask(homePicUrl, 1);
                    MDResourceHelper.getInstance();
                    MDResourceHelper.DownloadAndCacheImageTask.addDownLoadCacheTask(snipePicUrl, 1);
                    MDResourceHelper.getInstance();
                    MDResourceHelper.DownloadAndCacheImageTask.addDownLoadCacheTask(snipeTodayPicUrl, 1);
                }
            }

            // set amplitude user properties for every ab test result
            Iterator<String> iterator = abJson.keys();
            // Entries whose value is not a JSON object are skipped; each other entry becomes a
            // user property named ABTest. plus its key.
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject testResult = abJson.optJSONObject(key);
                if (testResult != null)
                    AmplitudeEventHelper.setUserProperty("ABTest." + key, testResult.optString("ab_result"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sent after a successful promo response so listeners can act on the promo just saved.
     */
    public static void sendShowPOBroadcast() {
        Log.d("PromoOverlayController", "sendShowPOBroadcast");
        LocalEventManager.INSTANCE.sendEventWithoutData("action.get.promooverlay.success");
    }

    /**
     * true stores the current time in milliseconds under timestampOfPromoOverlayPopup; false
     * removes it, so getPopupTimestamp returns -1 and the windowed branch of shouldShowPromo fails
     * until the next popup.
     */
    public static void setHasShownPromoOverlay(boolean hasShown) {
        PersistData.instance().putBoolean("hasShowPromoOverlay", hasShown);

        Date dateToStore = null;
        if (hasShown) {
            dateToStore = new Date();
        }

        if (dateToStore != null) {
            PersistData.instance().putLong(dateToStore.getTime(), "timestampOfPromoOverlayPopup");
        } else {
            PersistData.instance().remove("timestampOfPromoOverlayPopup");
        }

    }

    /**
     * Marking applied also resets hasShownFullScreenPO to false; clearing applied leaves that flag
     * alone.
     */
    public static void setHasAppliedPromoOverlay(boolean hasApplied) {
        PersistData.instance().putBoolean("hasApplicaedPromoOverlay", hasApplied);

        if (hasApplied) {
            PersistData.instance().putBoolean("hasShownFullScreenPO", false);
        }
    }

    public static boolean hasShownPromoOverlay() {
        return PersistData.instance().prefs.getBoolean("hasShowPromoOverlay", false);
    }

    public static boolean hasAppliedPromoOverlay() {
        return PersistData.instance().prefs.getBoolean("hasApplicaedPromoOverlay", false);
    }

    /**
     * Appends the user agent fragment, po_device and, when a session key exists, po_session_key,
     * joining with & if the URL already has a query and with ? otherwise. For example /promo
     * becomes /promo?<agent>&po_device=<id>, while /promo?a=1 becomes
     * /promo?a=1&<agent>&po_device=<id>; null is returned unchanged.
     */
    public static String appendPromoParams(String url) {
        if (url == null)
            return url;

        if (url.contains("?")) {
            StringBuilder urlBuilder = new StringBuilder(url).append("&").append(Preference.userAgent())
                    .append("&po_device=").append(Preference.getInstallID());

            if (!TextUtils.isEmpty(Account.getSessionKey())) {
                urlBuilder.append("&po_session_key=").append(Account.getSessionKey());
            }
            return urlBuilder.toString();
        } else {
            StringBuilder urlBuilder = new StringBuilder(url).append("?").append(Preference.userAgent())
                    .append("&po_device=").append(Preference.getInstallID());

            if (!TextUtils.isEmpty(Account.getSessionKey())) {
                urlBuilder.append("&po_session_key=").append(Account.getSessionKey());
            }

            return urlBuilder.toString();
        }
    }

    /**
     * Shifts the popup time by the difference between the server ts and the local seconds that
     * saveServerPromoInfo stores together; server 1,000, local 900 and popup 5,000 give 5,100.
     * Without both stamps it returns the popup time, and without a popup -1.
     */
    public static long getServerTimeStamp() {
        long tsFromServer = PersistData.instance().prefs.getLong("request_time_stamp", -1L);
        long tsLocal = PersistData.instance().prefs.getLong("request_time_stamp_local", -1L);
        long lastPopupTimeStamp = getPopupTimestamp();


        if (tsFromServer > 0 && tsLocal > 0 && lastPopupTimeStamp > 0) {
            return tsFromServer - tsLocal + lastPopupTimeStamp;
        } else if (lastPopupTimeStamp > 0) {
            return lastPopupTimeStamp;
        }

        return -1;
    }

    /**
     * Counts calendar days between popup and now by moving both to the start of their local day; a
     * popup at 23:00 yesterday checked at 01:00 today gives 1. With no popup,
     * getPopupTimestamp()*1000 is -1000, so the fixed 3 is returned, which fails the <= 2 test in
     * shouldAutoShow.
     */
    public static long getDaysSincePopup() {
        long popupTS = getPopupTimestamp() * 1000;

        if (popupTS > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(popupTS));
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

            Calendar now = Calendar.getInstance();
            now.setTime(new Date()); // set to current time
            // make sure we are on time, no minutes etc ...
            now.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            now.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            now.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            now.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

            long poMillis = calendar.getTime().getTime();
            long nowMillis = now.getTime().getTime();
            // Integer division drops any partial day.
            return (nowMillis - poMillis) / (24 * 60 * 60 * 1000);
        } else  // force it be 3 explicitly
        {
            return 3;
        }
    }

    /**
     * Starts as not showing with FIRST_LAUNCH; updatePoState replaces it when a dialog shows, and
     * on dismiss in showDeepLinkPromo.
     */
    public final MutableLiveData<PoState> stateLiveData = new MutableLiveData<>(
            new PoState(false, PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.FIRST_LAUNCH));

    /**
     * Immutable snapshot published through stateLiveData; two snapshots are equal when both fields
     * match, and the getClass test keeps subclass instances unequal.
     */
    public static class PoState {
        public final boolean showing;
        public final PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE type;

        public PoState(boolean showing, PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE type) {
            this.showing = showing;
            this.type = type;
        }

        @Override
        public final boolean equals(Object obj) {
            if(this == obj) return true;
            if(obj == null || getClass() != obj.getClass()) return false;
            PoState state = (PoState) obj;
            return showing == state.showing && type == state.type;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(showing, type);
        }
    }
    /**
     * Type priority is first launch, then new customer, else returning customer. setValue is the
     * LiveData call that must run on the main thread.
     */
    public final void updatePoState(boolean isShowing) {
        PoState state = new PoState(isShowing, isFirstLaunch() ? PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.FIRST_LAUNCH
                : isNewCustomer() ? PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.NEW_CUSTOMER
                : PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.RETURN_CUSTOMER);
        stateLiveData.setValue(state);
    }

    /**
     * Captured once at construction; handlePromoResponse uses it as the Context for the locale
     * update and the notification service.
     */
    public final PurpleRainApp app;
    /**
     * The server's promo_overlay_info object, reloaded from preferences in the constructor and
     * replaced or cleared by saveServerPromoInfo; when null, every getter and flag below returns
     * its fallback.
     */
    public JSONObject promoOverlayInfo;
    /**
     * Incremented once per handlePromoResponse call and used as the attempt number in logging.
     */
    public int requestCount = 0;
    public boolean autoShowEnabled = true;

    /**
     * Static, so showPromoOverlay and showDeepLinkPromo share one slot; each dismisses the dialog
     * held there before creating its own.
     */
    public static AbsOverlayDialog currentDialog;
    public boolean isShowing = false;
    public boolean wasDismissed = false;

    /**
     * A stored string that fails to parse is printed and leaves promoOverlayInfo null.
     */
    public PromoOverlayController() {
        this.app = PurpleRainApp.getLastInstance();
        try {
            String promoOverlayInfoString = PersistData.instance().prefs.getString("promo_overlay_info", null);
            if (promoOverlayInfoString != null)
                promoOverlayInfo = new JSONObject(promoOverlayInfoString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters use optString with a null fallback, so an absent key returns null rather than
     * an empty string.
     */
    public final String getShowInDrawer() {
        return promoOverlayInfo != null ? promoOverlayInfo.optString("show_in_drawer", null) : null;
    }

    public final String getPoDesc() {
        return promoOverlayInfo != null ? promoOverlayInfo.optString("po_desc", null) : null;
    }

    public final String getPromoCode() {
        return promoOverlayInfo != null ? promoOverlayInfo.optString("promo", null) : null;
    }

    public final String getPromoUrl() {
        return promoOverlayInfo != null ? promoOverlayInfo.optString("url", null) : null;
    }

    /**
     * 0 when absent; shouldShowPromo treats 0 as having no display window.
     */
    public final double getValidWindowHours() {
        return promoOverlayInfo != null ? promoOverlayInfo.optDouble("valid_window", 0) : 0;
    }

    /**
     * Applies the same audience test as isPromoEligible first. With a nonzero valid_window the
     * promo must lie inside its dates extended by that many hours, and the popup must be at most
     * that many hours old; a 24 hour window and a popup 10 hours ago passes, while no recorded
     * popup fails.
     */
    public final boolean shouldShowPromo() {

        // eligible if force show is set, if there is no previous order, or if neither first launch nor new customer
        if (promoOverlayInfo != null && JSONUtil.optBoolean(promoOverlayInfo, "force_show", false)
                || Account.getLastOrderNo() == null || Account.getLastOrderNo().isEmpty()
                || !isFirstLaunch() && !isNewCustomer()) {

            // if valid window is 0, we will show the promo whenever its valid.
            if (Double.compare(getValidWindowHours(), 0) == 0) {
                // isPromoEligible rechecks the audience test and then the start and end dates with
                // no extension.
                return isPromoEligible();
            } else {
                if (!isWithinPromoWindow(getValidWindowHours())) {
                    return false;
                } else {

                    // Seconds, to match getPopupTimestamp.
                    long currentTS = System.currentTimeMillis() / 1000;
                    long popupTS = getPopupTimestamp();

                    if (popupTS == -1) {
                        return false;
                    }

                    // Uses the local clock, not getServerTimeStamp; 5,400 seconds gives 1.5 hours.
                    float hoursSincePopup = (currentTS - popupTS) / 3600.0f;
                    if (hoursSincePopup > getValidWindowHours()) {
                        return false;
                    }
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Same audience test as shouldShowPromo, followed by the plain start and end window with no
     * extra hours.
     */
    public final boolean isPromoEligible() {

        // eligible if force show is set, if there is no previous order, or if neither first launch nor new customer
        if (promoOverlayInfo != null && JSONUtil.optBoolean(promoOverlayInfo, "force_show", false)
                || Account.getLastOrderNo() == null || Account.getLastOrderNo().isEmpty()
                || !isFirstLaunch() && !isNewCustomer()) {
            return isWithinPromoWindow(0);
        }

        return false;
    }

    // checks whether the promo is currently valid, with its end extended by the given hours
    public final boolean isWithinPromoWindow(double hoursToCheck) {
        // A missing or empty promo code means no window at all.
        String promo = getPromoCode();
        if (promo == null || promo.isEmpty()) {
            return false;
        }

        Date current = new Date();
        Date startDate = null;
        String startDateString = promoOverlayInfo != null ? promoOverlayInfo.optString("start", null) : null;
        if (startDateString != null) {
            // Parsed in the default locale and time zone; a missing or unparsable start or end
            // leaves that date null, and the method then returns false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                startDate = dateFormat.parse(startDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date endDate = null;
        String endDateString = promoOverlayInfo != null ? promoOverlayInfo.optString("end", null) : null;
        if (endDateString != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                endDate = dateFormat.parse(endDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (startDate != null && endDate != null) {
            // Only the end is extended; an end of 12:00 checked with 1.5 hours becomes 13:30. Both
            // comparisons are strict, so the exact start or end instant counts as outside.
            endDate = new Date(endDate.getTime() + (long) (hoursToCheck * 3600 * 1000));
            if (current.after(startDate) && current.before(endDate)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the field is exactly 1; any other number, a missing key or no promo gives
     * false.
     */
    public final boolean isFirstLaunch() {
        return promoOverlayInfo != null ? promoOverlayInfo.optInt("first_launch", 0) == 1 : false;
    }

    public final boolean isNewCustomer() {
        return promoOverlayInfo != null ? promoOverlayInfo.optInt("new_customer", 0) == 1 : false;
    }

    public enum TYPE {
        TALDAVIA,
        UNDEFINED,
    }

    /**
     * Refuses when the promo is not eligible, was shown or applied, or the session is suppressed;
     * otherwise the result depends on po_type alone.
     */
    public final boolean isTaldaviaEligible() {
        if (!isPromoEligible()
            || hasShownPromoOverlay()
            || hasAppliedPromoOverlay()
            || sessionSuppressed) {
            return false;
        }

        // Only 1001 maps to TALDAVIA; any other value, including a missing one read as -1, is
        // UNDEFINED and gives false.
        int poType = promoOverlayInfo != null ? promoOverlayInfo.optInt("po_type", -1) : -1;
        TYPE type = poType == 1001 ? TYPE.TALDAVIA : TYPE.UNDEFINED;
        if (type == TYPE.TALDAVIA)
            return true;
        else
            return false;
    }

    /**
     * Gates in order: the mcpo ab test must be group B; an unhandled forced deeplink blocks; then
     * there must be no pending deeplink or notification promo, unless the deeplink allows the
     * overlay. Finally the promo must pass shouldShowPromo, be unapplied and unsuppressed, target
     * a first launch or new customer, not be showing, and be at most 2 days past its popup.
     */
    public final boolean shouldAutoShow() {
        // check ab test
        if (!isMcpoAbTestGroupB()) {
            return false;
        }


        if (DeepLinkController.sharedController().hasReceivedDeeplink()) {
            boolean forceDeeplink = DeepLinkController.sharedController().isForceDeeplink();
            boolean shouldBlock = false;
            shouldBlock = !DeepLinkController.sharedController().isDeeplinkHandled() && forceDeeplink;
            if (shouldBlock) {
                return false;
            }
        }


        // The outer if has no braces, so return true belongs to the inner condition and every
        // other path falls through to false.
        if (!DeepLinkController.sharedController().hasPendingDeepLink() && !NotificationPromoManager.sharedController().hasPendingPromo()
                || DeepLinkController.sharedController().allowsPromoOverlay())
            if (shouldShowPromo() && !hasAppliedPromoOverlay() && !sessionSuppressed
        && (isFirstLaunch() || isNewCustomer()) && !isShowing && getDaysSincePopup() <= 2)
            return true;

        return false;
    }

    /**
     * Does nothing while MDUpsellManager has mdUpsellEnabled set; otherwise hands a
     * PromoOverlayRunnable to postInMainQuery instead of showing at once.
     */
    public final void showPromoOverlayDelayed(final Activity activity) {

        if (!com.zalrolix.screens.mydeals.upsell.MDUpsellManager.getInstance().mdUpsellEnabled) {
            PurpleRainApp.getLastInstance().postInMainQuery(new PromoOverlayRunnable(this, activity));
        }
    }

    /**
     * Tracks a promo overlay that was blocked by a deeplink, once per deeplink.
     */
    public final void trackBlockedByDeeplink() {

        // Sent before any check, so it fires even when nothing is reported.
        LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");

        if (!TextUtils.isEmpty(DeepLinkController.sharedController().getDeeplink())) {
            // Reports are deduplicated per deeplink through a boolean preference keyed by the hash
            // of the deeplink string.
            boolean uploaded = PersistData.instance().prefs.getBoolean(FBYMD5Utils.getStringHash(DeepLinkController.sharedController().getDeeplink()), false);

            if (!isPromoEligible() || uploaded || hasAppliedPromoOverlay() || sessionSuppressed) {
                return;
            }
        } else {
            return;
        }

        String deeplink = DeepLinkController.sharedController().getDeeplink();
        String promoUrl = getPromoUrl();
        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        JallaTorAPI.addSessionKeyIfHave(params);
        // Posted to urlMarketCollect, with deeplink and po_url added only when non-empty.
        params.put("event", "po_blocked_by_deeplink");
        if (!TextUtils.isEmpty(deeplink)) {
            params.put("deeplink", deeplink);
        }
        if (!TextUtils.isEmpty(promoUrl)) {
            params.put("po_url", promoUrl);
        }
        JallaTorAPI.getsInstance().post(new JallaTorAPI.APICallBack() {
            @Override
            public void onError(JSONObject resultJSONObject) {
                Log.d("POBlockedByDeeplink", resultJSONObject == null ? "" : resultJSONObject.toString());
            }

            @Override
            public void onSuccess(JSONObject resultJSONObject) {
                Log.d("POBlockedByDeeplink", resultJSONObject == null ? "" : resultJSONObject.toString());
            }
        }, methodNameQueryMap, params);

        // Set without waiting on the callbacks, so a failed post is not retried for this deeplink.
        PersistData.instance().putBoolean(FBYMD5Utils.getStringHash(DeepLinkController.sharedController().getDeeplink()), true);
    }

    /**
     * Shows the promo URL in a non-cancelable OverlayDialog that replaces any current one, pauses
     * home autoplay when the home fragment is visible, then records the display through
     * trackPromoDisplayed, trackOverLayInfo, an audience-specific helper and the promo's own
     * event.
     */
    public final void showPromoOverlay(final Activity activity) {

        String url = PromoOverlayController.getInstance().getPromoUrl();
        // Without a URL no dialog is shown, yet a display with an empty url is still tracked.
        if (TextUtils.isEmpty(url)) {
            trackPromoDisplayed(PromoOverlayController.getInstance().getPromoCode(), "");
            Log.d("PromoOverlayController", "showPromoOverlay PromoUrl isEmpty return");
            return;
        }

        if (currentDialog != null) {
            // An exception from dismiss is swallowed; currentDialog is overwritten just below
            // either way.
            try {
                currentDialog.dismiss();
                currentDialog = null;
            } catch (Exception e) {

            }
        }

        currentDialog = new OverlayDialog(activity) {

            @Override
            public void onCloseClicked() {
                super.onCloseClicked();
                isShowing = false;

                OverlayDialog.trackOverLayInfo("close", null);
                // Audience choice for tracking: both flags means first launch, new customer alone
                // means new user, anything else returning user.
                if (isFirstLaunch() && isNewCustomer()) {
                    AmplitudeValueHelper.firstLaunchOverlayXButtonTapped(getPoDesc());
                } else if (isNewCustomer()) {
                    AmplitudeValueHelper.newUserOverlayXButtonTapped(getPoDesc());
                } else {
                    AmplitudeValueHelper.returningUserOverlayXButtonTapped(getPoDesc());
                }

            }

            @Override
            public void onNoThanksClicked() {
                OverlayDialog.trackOverLayInfo("nothanks", null);

                // When cover_photo_props is present, the premade no-thanks event is sent as well.
                if (promoOverlayInfo != null && promoOverlayInfo.optJSONObject("cover_photo_props") != null) {
                    AmplitudeValueHelper.premadePoNoThanksClicked();
                }
                sendAmplitudeEventFor("nothanks_clicked");
            }

            @Override
            public String getUrl() {
                // Read from the singleton on each call, so it reflects promo info saved after the
                // dialog was built.
                String url = PromoOverlayController.getInstance().getPromoUrl();
                return appendPromoParams(url);
            }

            @Override
            public void onBeforeNavigate() {
                if (promoOverlayInfo != null && promoOverlayInfo.optJSONObject("cover_photo_props") != null) {
                    AmplitudeValueHelper.premadePoCtaClicked();
                }

                sendAmplitudeEventFor("cta_clicked");
            }
        };

        // PoState turns to showing only once the dialog is actually shown.
        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updatePoState(true);
            }
        });

        // pause home autoplay
        if (activity instanceof StartActivity) {
            // Removing pending handler messages and stopping playback keeps home autoplay from
            // running behind the overlay.
            HomeFragment fragment = ((StartActivity) activity).homeFragment;
            if (fragment != null && fragment.getUserVisibleHint()) {
                if (fragment.getHandler() != null) {
                    fragment.getHandler().removeCallbacksAndMessages(null);
                }

                if (fragment.getPlayer() != null) {
                    ((BasePlayer) fragment.getPlayer()).setPlayWhenReady(false);
                }
            }
        }

        currentDialog.setOnDismissListener(new PromoOverlayDismissListener(this, activity));
        // Back presses cannot cancel it.
        currentDialog.setCancelable(false);

        currentDialog.setOwnerActivity(activity);

        // isShowing and POStatusManager.promoOverlayShown are set only after show returns, so an
        // exception from show leaves them unset and skips all tracking below.
        currentDialog.show();
        isShowing = true;
        POStatusManager.promoOverlayShown = true;

        long currentTs = System.currentTimeMillis();

        // Code and URL are read from the singleton at display time.
        trackPromoDisplayed(PromoOverlayController.getInstance().getPromoCode(), PromoOverlayController.getInstance().getPromoUrl());

        OverlayDialog.trackOverLayInfo("display", null);
        if (isFirstLaunch() && isNewCustomer()) {
            AmplitudeValueHelper.firstLaunchOverlayDisplayed(getPoDesc());
        } else if (isNewCustomer()) {
            AmplitudeValueHelper.newUserOverlayDisplayed(getPoDesc());
        } else {
            AmplitudeValueHelper.returningUserOverlayDisplayed(getPoDesc());
        }

        if (promoOverlayInfo != null && promoOverlayInfo.optJSONObject("cover_photo_props") != null) {
            AmplitudeValueHelper.premadePoDisplayed();
        }

        // The promo's configured displayed event, if any, is sent last.
        sendAmplitudeEventFor("displayed");
    }

    /**
     * Shows the parsed deeplink URL in the shared dialog slot, then posts deeplink_url_displayed
     * whether or not showing succeeded.
     */
    public final void showDeepLinkPromo(final Activity activity) {

        Log.d("test po", "deep link show");

        if (currentDialog != null) {
            try {
                currentDialog.dismiss();
                currentDialog = null;
            } catch (Exception e) {

            }
        }

        currentDialog = new OverlayDialog(activity) {
            @Override
            public String getUrl() {
                String url = DeepLinkController.sharedController().parsedDeeplinkUrl;
                return appendPromoParams(url);
            }

            @Override
            public void onUrlClicked(String url) {
                // Link taps inside the overlay are tracked with screen push_po, the overlay URL
                // and the tapped URL.
                HashMap<String, Object> params = new HashMap<>();
                params.put("screen_id", "push_po");
                params.put("event", "click");
                params.put("url", getUrl());
                params.put("redirect_url", url);
                McTrackingUtils.trackEvents(params);

            }
        };

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updatePoState(true);
            }
        });

        // When the home fragment is visible, this listener is replaced at the later
        // setOnDismissListener call by one that also runs updatePoState(false).
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatePoState(false);
            }
        });

        currentDialog.setCancelable(false);

        try {

            // show and the home pause run inside try, so a failure prints the error, leaves
            // deeplinkPromoShown unset and still reaches the tracking below.
            currentDialog.show();
            // pause home autoplay
            if (activity instanceof StartActivity) {
                HomeFragment fragment = ((StartActivity) activity).homeFragment;
                if (fragment != null && fragment.getUserVisibleHint()) {
                    if (fragment.getHandler() != null) {
                        fragment.getHandler().removeCallbacksAndMessages(null);
                    }

                    if (fragment.getPlayer() != null) {
                        ((BasePlayer) fragment.getPlayer()).setPlayWhenReady(false);
                    }
                    // The wrapper runs the home listener first and then marks PoState as not
                    // showing.
                    final DialogInterface.OnDismissListener homeDismissListener = new HomeFragmentDismissListener(fragment, 0);
                    currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            homeDismissListener.onDismiss(dialog);
                            updatePoState(false);
                        }
                    });
                }
            }
            POStatusManager.deeplinkPromoShown = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // track displayed
        String deeplink = DeepLinkController.sharedController().getDeeplink();
        String parsedDeeplinkUrl = DeepLinkController.sharedController().parsedDeeplinkUrl;
        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        JallaTorAPI.addSessionKeyIfHave(params);
        params.put("event", "deeplink_url_displayed");
        if (!TextUtils.isEmpty(deeplink)) {
            params.put("deeplink", deeplink);
        }
        if (!TextUtils.isEmpty(parsedDeeplinkUrl)) {
            params.put("parsed_deeplink_url", parsedDeeplinkUrl);
        }
        JallaTorAPI.getsInstance().post(new JallaTorAPI.APICallBack() {
            @Override
            public void onError(JSONObject resultJSONObject) {
                Log.d("trackDeeplinkUrlDisplayed", resultJSONObject == null ? "" : resultJSONObject.toString());
            }

            @Override
            public void onSuccess(JSONObject resultJSONObject) {
                Log.d("trackDeeplinkUrlDisplayed", resultJSONObject == null ? "" : resultJSONObject.toString());
            }
        }, methodNameQueryMap, params);
    }

    /**
     * Counts the attempt, refreshes the locale, then branches on the reply: success stores promo
     * and ab test data, handles last_push and broadcasts; a false result may raise a
     * session-expired event; a null reply records whether the network was up. Outcomes go to
     * PromoOverlayLoggingInfo with the attempt number.
     */
    public final void handlePromoResponse(final JSONObject json) {
        final Context context = app;

        PromoOverlayLoggingInfo loggingInfo = PromoOverlayLoggingInfo.getInstance();
        // The counter moves before anything else, so failed and early-returning attempts are
        // counted too.
        int requestedTimes = ++requestCount;
        if (loggingInfo.data != null) {
            try {
                // Writes the updated logging data to promo_overlay_logging straight away.
                loggingInfo.data.put("hasRequestedTimesForCurrentLaunch", requestedTimes);
                PersistData.instance().putString("promo_overlay_logging", loggingInfo.data.toString());
            } catch (Exception e) {

            }
        }

        // If the locale update throws, unknown_error_3 is recorded and the reply is not processed
        // at all.
        try {
            // reload locale info
            FPLocaleManager.sharedManager().updateLocale(context);
        } catch (Exception e) {
            try {
                PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "unknown_error_3");
            } catch (Exception e2) {

            }
            return;
        }

        if (json != null) {
            try {
                // getBoolean throws when result is missing; that is caught below, printed, and no
                // reason is recorded.
                if (json.getBoolean("result")) {
                    // saveServerPromoInfo runs first so promoOverlayInfo is current before the
                    // broadcast at the end of this branch.
                    saveServerPromoInfo(json);
                    saveAbTestInfo(json);
                    PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "success");

                    PromoOverlayLoggingInfo responseLoggingInfo = PromoOverlayLoggingInfo.getInstance();
                    if (responseLoggingInfo.data != null) {
                        try {
                            // The whole reply is kept as lastServerResponse in the persisted
                            // logging data.
                            responseLoggingInfo.data.put("lastServerResponse", json);
                            PersistData.instance().putString("promo_overlay_logging", responseLoggingInfo.data.toString());
                        } catch (Exception e) {

                        }
                    }

                    if (json.opt("last_push") != null) {
                        JSONObject pushJSON = json.optJSONObject("last_push");
                        if (pushJSON != null) {

                            NotificationManager notificationManager =
                                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                // Clears the notification with id 999 before the pushed message is
                                // processed here.
                                notificationManager.cancel(999);
                            }

                            GCMNotificationItem notificationItem = GCMNotificationItem.fromJsonString(pushJSON.toString());
                            // true when the last known activity is a StartActivity.
                            boolean popPushAfterPromo = BaseActivity.getLastPossibleActivity() != null
                                    && BaseActivity.getLastPossibleActivity() instanceof StartActivity ? true : false;

                            // a push with a uri is only processed while the start screen is the last activity
                            if (TextUtils.isEmpty(notificationItem.pushUri) || popPushAfterPromo) {
                                boolean hasApplied = false;
                                for (GCMNotificationItem localItem : GCMNotificationManager.sharedController().notificationItems) {
                                    boolean samePush;
                                    try {
                                        // A null msgId throws here and counts as a different push.
                                        samePush = notificationItem.msgId.equalsIgnoreCase(localItem.msgId);
                                    } catch (Exception e) {
                                        samePush = false;
                                    }
                                    if (samePush && localItem.applied) {
                                        hasApplied = true;
                                        break;
                                    }
                                }

                                // a push that was already applied is not processed again
                                if (!hasApplied) {
                                    // Falls back to the application when no activity is known.
                                    Context target = BaseActivity.getLastPossibleActivity() != null ? BaseActivity.getLastPossibleActivity() : PurpleRainApp.getLastInstance();
                                    GCMIntentService.processLastPushinPO(target, pushJSON, notificationItem.message, notificationItem.title);
                                }
                            }
                        }
                    }

                    // Sent only on the success branch, after storage and push handling.
                    sendShowPOBroadcast();
                } else {

                    // Error 3 forwards any email, title and message from the reply in an
                    // action.session.key.expired event; other errors only record
                    // server_return_false.
                    if (json.optInt("error") == 3) {
                        Bundle logoutBundle = new Bundle();

                        if (!json.isNull("email")) {
                            logoutBundle.putString("email", json.optString("email"));
                        }

                        if (!json.isNull("title")) {
                            logoutBundle.putString("title", json.optString("title"));
                        }

                        if (!json.isNull("message")) {
                            logoutBundle.putString("message", json.optString("message"));
                        }

                        LocalEventManager.INSTANCE.sendEvent(logoutBundle, "action.session.key.expired");
                    }
                    PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "server_return_false");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A null reply is recorded as no_connection_2 or unknown_error_2 according to
                // network availability; if that throws, the check is repeated and recorded under
                // the _1 names.
                if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.getLastInstance())) {
                    PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "no_connection_2");
                } else {
                    PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "unknown_error_2");
                }
            } catch (Exception e) {
                try {
                    if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.getLastInstance())) {
                        PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "no_connection_1");
                    } else {
                        PromoOverlayLoggingInfo.getInstance().recordFailedReason(requestCount, "unknown_error_1");
                    }
                } catch (Exception e2) {

                }
            }
        }
    }

    /**
     * Replaces the stored promo with the reply's promo_overlay_info and, only when the promo is
     * new or its reset_code changed, resets shown and applied state and stores the request time
     * stamps. A missing promo_overlay_info throws JSONException, which is printed and changes
     * nothing.
     */
    public final void saveServerPromoInfo(JSONObject responseData) {
        try {
            JSONObject promoInfoJSON = responseData.getJSONObject("promo_overlay_info");
            String promo = null;

            if (promoInfoJSON != null) {
                promo = promoInfoJSON.optString("promo");
            }

            // Keeps the current first-launch promo while it is still showable and unapplied when
            // the incoming info is for a new customer; these checks read the old promoOverlayInfo,
            // which has not been replaced yet.
            if(promoInfoJSON!= null&&isFirstLaunch()&&shouldShowPromo() && !hasAppliedPromoOverlay() && promoInfoJSON.optInt("new_customer", 0) == 1)
            {
                return;
            }

            // optString without a fallback returns an empty string for a missing key, so a missing
            // or empty promo clears both the preference and the field.
            if (promo == null || promo.isEmpty()) {
                PersistData.instance().remove("promo_overlay_info");
                promoOverlayInfo = null;
                return;
            }

            // Captured before the overwrite below so the new promo can be compared with the old
            // one.
            String lastPOCode = getPromoCode();

            String lastResetCode = null;
            if (promoOverlayInfo != null && !promoOverlayInfo.isNull("reset_code")) {
                lastResetCode = promoOverlayInfo.optString("reset_code", null);
            }

            String currentResetCode = null;
            if (promoInfoJSON != null && !promoInfoJSON.isNull("reset_code")) {
                currentResetCode = promoInfoJSON.optString("reset_code", null);
            }

            promoOverlayInfo = promoInfoJSON;
            PersistData.instance().putString("promo_overlay_info", promoInfoJSON.toString());

            // same promo without a new reset code keeps the stored state
            if (lastPOCode != null && lastPOCode.equals(promo)) {
                // Stored promo A with reset_code r1 and incoming A with r1 or no reset_code
                // returns here; incoming A with r2 continues and resets state as for a new promo.
                if(TextUtils.isEmpty(currentResetCode)|| currentResetCode.equals(lastResetCode))
                {
                    return;
                }
            }

            if (!TextUtils.isEmpty((promoOverlayInfo != null ? promoOverlayInfo.optString("to_deeplink", null) : null))) {
                // Sets a deeplink made of the prefix to_deeplink_ followed by the field's value.
                DeepLinkController.sharedController().setDeeplink("to_deeplink_" + (promoOverlayInfo != null ? promoOverlayInfo.optString("to_deeplink", null) : null));
            }

            // store server time stamp
            PersistData.instance().putLong(responseData.optLong("ts", -1), "request_time_stamp");

            // Server ts and local seconds are stored together; getServerTimeStamp uses their
            // difference.
            PersistData.instance().putLong(System.currentTimeMillis() / 1000, "request_time_stamp_local");

            // Clearing shown also removes the popup timestamp, so a nonzero valid_window blocks
            // shouldShowPromo until the new promo has been shown once.
            setHasShownPromoOverlay(false);
            setHasAppliedPromoOverlay(false);

            boolean forceShow = promoOverlayInfo != null && JSONUtil.optBoolean(promoOverlayInfo, "force_show", false);

            // force_show lifts suppression; without it sessionSuppressed keeps its value.
            if (forceShow) {
                sessionSuppressed = false;
            }

            // promoOverlayInfo was just assigned from the reply, so it is not null here.
            if (!promoOverlayInfo.isNull("firstexp2_ab_result")) {
                AmplitudeEventHelper.setUserProperty("ABTest.first_po_exp2_2022", promoOverlayInfo.optString("firstexp2_ab_result"));
            }

            // save the upsell data named by show_in_drawer
            if (!TextUtils.isEmpty(getShowInDrawer())) {
                String showInDrawer = getShowInDrawer();

                try {
                    // The decoded copy is used only for matching, and saveUpsellData receives the
                    // raw value; if decoding throws, the raw value is matched instead.
                    showInDrawer = URLDecoder.decode(showInDrawer, "UTF-8");
                } catch (Exception e) {

                }


                // First match wins, in the order magnet, canvas, mask, popsocket, then any mydeals
                // text, with DYNAMIC for the rest; the mydeals case only sets a preference.
                if (showInDrawer.contains("pcu=magnet")) {
                    UpsellManager.getInstance().saveUpsellData(MD_UPSELL_TYPE.MAGNET, getShowInDrawer());

                } else if (showInDrawer.contains("pcu=canvas")) {
                    UpsellManager.getInstance().saveUpsellData(MD_UPSELL_TYPE.CANVAS_SHIP, getShowInDrawer());

                } else if (showInDrawer.contains("pcu=mask")) {
                    UpsellManager.getInstance().saveUpsellData(MD_UPSELL_TYPE.MASK, getShowInDrawer());

                } else if (showInDrawer.contains("pcu=popsocket")) {
                    UpsellManager.getInstance().saveUpsellData(MD_UPSELL_TYPE.POPSOCKET, getShowInDrawer());

                }
                else if (showInDrawer.contains("mydeals")) {
                    UpsellManager.getInstance();
                    PersistData.instance().putBoolean("show_my_deals_from_deeplink", true);
                } else {
                    UpsellManager.getInstance().saveUpsellData(MD_UPSELL_TYPE.DYNAMIC, getShowInDrawer());
                }
            }

            // Same type priority as updatePoState.
            PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE type = null;
            if (isFirstLaunch()) {
                type = PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.FIRST_LAUNCH;
            } else if (isNewCustomer()) {
                type = PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.NEW_CUSTOMER;
            } else {
                type = PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.RETURN_CUSTOMER;
            }
            AorBTestHelper.setUserAttributes();
            // Logs the new state, including isPromoEligible and shouldShowPromo results computed
            // after the flags above were reset.
            PromoOverlayLoggingInfo.getInstance().recordShown(false, PersistData.instance().prefs.getLong("request_time_stamp", -1L), PromoOverlayController.getServerTimeStamp(), getValidWindowHours(), getPromoCode(), type, null, promoOverlayInfo, isPromoEligible(), shouldShowPromo(), PromoOverlayController.hasShownPromoOverlay(), PromoOverlayController.hasAppliedPromoOverlay(), PromoOverlayController.sessionSuppressed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the event name the server configured under amplitude_event for this key, such as
     * displayed, cta_clicked or nothanks_clicked, and sends it; an absent map or an empty name
     * sends nothing.
     */
    public final void sendAmplitudeEventFor(String key) {
        if (promoOverlayInfo != null) {
            JSONObject amplitudeEventJSON = promoOverlayInfo.optJSONObject("amplitude_event");
            if (amplitudeEventJSON != null) {
                String eventName = amplitudeEventJSON.optString(key, null);
                if (!TextUtils.isEmpty(eventName)) {
                    AmplitudeEventHelper.sendAmplitudeEvent(eventName);
                }
            }
        }
    }
}
