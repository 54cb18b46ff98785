package com.alnoro.wrenda.commonlibrary.tools;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's analytics events (Amplitude tracking plan): each method sends one named event with
 * its properties. Events go out only while tracking is enabled, and each event type at most the
 * number of times per session that the traffic-control table allows.
 */
public class AmplitudeEventHelper {
    /** Whether events are sent at all (remote switch). */
    public static volatile boolean enabled = true;

    /** Receives the events; the app sets it to its analytics client. */
    public interface EventSender {
        void send(String eventType, JSONObject properties);

        void setUserId(String userId);

        void setUserProperty(String key, Object value);

        void reset();
    }

    /** Where events go; until the app sets one they are only logged. */
    public static volatile EventSender sender;

    private static final Map<String, Integer> maxTimesPerSession = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sentThisSession = new ConcurrentHashMap<>();

    /** What an order is reported with. */
    public static class Order {
        public String shipMethod;
        public HashMap<String, Object> upgrades = new HashMap<>();
        public String promoCode;
        public float subtotal;
        public float shipping;
        public float grandTotal;
        public String currencyCode;
        public String paymentMethod;
        public boolean hasPca;

        JSONObject toJson() {
            JSONObject j = new JSONObject();
            try {
                j.put("CurrentOrder.ShipMethod", shipMethod);
                j.put("CurrentOrder.PromoCode", promoCode);
                j.put("CurrentOrder.Subtotal", subtotal);
                j.put("CurrentOrder.Shipping", shipping);
                j.put("CurrentOrder.GrandTotal", grandTotal);
                j.put("CurrentOrder.CurrencyCode", currencyCode);
                j.put("CurrentOrder.PaymentMethod", paymentMethod);
                j.put("CurrentOrder.HasPCA", hasPca);
                if (upgrades != null) {
                    for (Map.Entry<String, Object> e : upgrades.entrySet()) j.put(e.getKey(), e.getValue());
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return j;
        }
    }

    /** How many of the chosen photos came from each source. */
    public static class PhotoChannel {
        public int localCount;
        public int facebookCount;
        public int instagramCount;
        public int dropboxCount;
        public int googleDriveCount;
        public int oneDriveCount;
        public int picasaCount;
        public int jallaTorCount;

        JSONObject toJson() {
            return props("Photos.Local", localCount, "Photos.Facebook", facebookCount, "Photos.Instagram", instagramCount,
                    "Photos.Dropbox", dropboxCount, "Photos.GoogleDrive", googleDriveCount, "Photos.OneDrive", oneDriveCount,
                    "Photos.Picasa", picasaCount, "Photos.App", jallaTorCount);
        }
    }

    protected AmplitudeEventHelper() {
    }

    /** Simple class name of the app screen now in front, or null before any. */
    public static String getThisActivityName() {
        return simpleName(BaseActivity.getLastActivityName());
    }

    /** Simple class name of the app screen that was in front before it, or null. */
    public static String getLastActivityName() {
        return simpleName(BaseActivity.getPreviousActivityName());
    }

    private static String simpleName(String className) {
        if (TextUtils.isEmpty(className)) return null;
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** Sets the three user properties that describe who is using the app. */
    public static void sendUserProperty(String country, String userType, String language) {
        setUserProperty("Country", country);
        setUserProperty("UserType", userType);
        setUserProperty("Language", language);
    }

    static JSONObject props(Object... keyValues) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) j.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return j;
    }

    // ---- traffic control ----

    /** Loads the per-session limits: {"Event.Type": maxTimes, ...}; a new session starts. */
    public static void initEventSessionMap(String json) {
        maxTimesPerSession.clear();
        sentThisSession.clear();
        if (TextUtils.isEmpty(json)) return;
        try {
            readLimits(new JSONObject(json));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /** Adds or replaces limits from the server's table. */
    public static void updateEventSessionMap(JSONObject json) {
        if (json != null) readLimits(json);
    }

    private static void readLimits(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            int max = json.optInt(k, -1);
            if (max >= 0) maxTimesPerSession.put(k, max);
        }
    }

    /** True while the event type may still be sent in this session (no limit means always); counts the send. */
    public static synchronized boolean sessionTimesCheckPass(String eventType) {
        if (!enabled || eventType == null) return false;
        Integer max = maxTimesPerSession.get(eventType);
        int sent = sentThisSession.containsKey(eventType) ? sentThisSession.get(eventType) : 0;
        if (max != null && sent >= max) return false;
        sentThisSession.put(eventType, sent + 1);
        return true;
    }

    public static boolean isTrackingPlanEnabled() {
        return enabled;
    }

    public static void setAmplitudeTrackOpen(boolean open) {
        enabled = open;
    }

    // ---- sending ----

    public static void sendAmplitudeEvent(String eventType) {
        sendAmplitudeEvent(eventType, null);
    }

    public static void sendAmplitudeEvent(String eventType, JSONObject properties) {
        if (!sessionTimesCheckPass(eventType)) return;
        Log.i("AmplitudeEventHelper", eventType + " " + (properties == null ? "{}" : properties));
        EventSender s = sender;
        if (s != null) s.send(eventType, properties == null ? new JSONObject() : properties);
    }

    public static void setUserId(String userId) {
        EventSender s = sender;
        if (s != null) s.setUserId(userId);
    }

    public static void setUserProperty(String key, Object value) {
        EventSender s = sender;
        if (s != null) s.setUserProperty(key, value);
    }

    /** "Registered" with an e-mail, "Guest" without. */
    public static void setUserType(String email) {
        setUserProperty("UserType", TextUtils.isEmpty(email) ? "Guest" : "Registered");
    }

    public static void resetUser() {
        sentThisSession.clear();
        EventSender s = sender;
        if (s != null) s.reset();
    }

    // ---- tracking plan events ----

    public static void homeScreenDisplayed(JSONObject properties) { sendAmplitudeEvent("Home.Screen.Displayed", properties); }
    public static void homeScreenButtonTapped(String button) { sendAmplitudeEvent("Home.Screen.ButtonTapped", props("Button", button)); }
    public static void homeBeginDlg() { sendAmplitudeEvent("Home.BeginDialog.Displayed"); }
    public static void PADrawerrTapped() { sendAmplitudeEvent("Drawer.PhotoArt.Tapped"); }
    public static void smsOverlayDisplayed(String screen) { sendAmplitudeEvent("SMSOverlay.Displayed", props("Screen", screen)); }

    public static void logAppLaunchOptions(String launchSource, JSONObject properties) {
        JSONObject p = properties == null ? new JSONObject() : properties;
        try {
            p.put("LaunchSource", launchSource);
        } catch (Exception ignored) {
        }
        sendAmplitudeEvent("App.Launched", p);
    }

    public static void updateLaunchOptionsProperty(String launchSource, JSONObject properties) {
        setUserProperty("LastLaunchSource", launchSource);
    }

    public static void accountLogInScreenLogInButtonTapped() { sendAmplitudeEvent("Account.LogInScreen.LogInButtonTapped"); }
    public static void accountLogInScreenCreateAnAccountButtonTapped() { sendAmplitudeEvent("Account.LogInScreen.CreateAnAccountButtonTapped"); }
    public static void accountLogInLogInRequested() { accountLogInLogInRequested("manual"); }
    public static void accountLogInLogInRequested(String method) { sendAmplitudeEvent("Account.LogIn.LogInRequested", props("Method", method)); }
    public static void accountLogInLogInReceivedSuccess(String method) { sendAmplitudeEvent("Account.LogIn.LogInReceivedSuccess", props("Method", method)); }
    public static void accountLogInLogInReceivedFailure() { sendAmplitudeEvent("Account.LogIn.LogInReceivedFailure"); }
    public static void accountSignUpScreenSignUpButtonTapped() { sendAmplitudeEvent("Account.SignUpScreen.SignUpButtonTapped"); }
    public static void accountSignUpScreenLogInButtonTapped() { sendAmplitudeEvent("Account.SignUpScreen.LogInButtonTapped"); }
    public static void accountSignUpSignUpRequested() { sendAmplitudeEvent("Account.SignUp.SignUpRequested"); }
    public static void accountSignUpSignUpReceivedSuccessful() { sendAmplitudeEvent("Account.SignUp.SignUpReceivedSuccessful"); }
    public static void accountSignUpSignUpReceivedFailure() { sendAmplitudeEvent("Account.SignUp.SignUpReceivedFailure"); }
    public static void addressScreenPrisonAddressContinueTapped() { sendAmplitudeEvent("AddressScreen.PrisonAddress.ContinueTapped"); }
    public static void prisonRestrictionsImageChecksStart() { sendAmplitudeEvent("PrisonRestrictions.ImageChecks.Start"); }

    public static void checkOutScreenDisplayed(String from) { sendAmplitudeEvent("CheckOut.Screen.Displayed", props("From", from)); }
    public static void checkOutScreenHidden() { sendAmplitudeEvent("CheckOut.Screen.Hidden"); }
    public static void checkOutScreenConfirmOrderButtonTapped(String button) { sendAmplitudeEvent("CheckOut.Screen.ConfirmOrderButtonTapped", props("Button", button)); }
    public static void checkOutScreenAlternatePaymentButtonTapped(String method) { sendAmplitudeEvent("CheckOut.Screen.AlternatePaymentButtonTapped", props("PaymentMethod", method)); }
    public static void checkOutPaymentRequested(Order order) { sendAmplitudeEvent("CheckOut.Payment.Requested", order == null ? null : order.toJson()); }
    public static void checkOutPaymentCancel() { sendAmplitudeEvent("CheckOut.Payment.Cancel"); }

    public static void checkOutPaymentFailure(Order order, String errorType) {
        JSONObject p = order == null ? new JSONObject() : order.toJson();
        try {
            p.put("ErrorType", errorType);
        } catch (Exception ignored) {
        }
        sendAmplitudeEvent("CheckOut.Payment.Failure", p);
    }

    public static void checkOutPaymentReceivedSuccess(Order order, String orderId, boolean firstPurchase) {
        JSONObject p = order == null ? new JSONObject() : order.toJson();
        try {
            p.put("OrderId", orderId);
            p.put("FirstPurchase", firstPurchase);
        } catch (Exception ignored) {
        }
        sendAmplitudeEvent("CheckOut.Payment.ReceivedSuccess", p);
    }

    public static void framesPurchase(String frame, String item, String upsellFrom, String count) {
        sendAmplitudeEvent("Frames.Purchase", props("Frame", frame, "Item", item, "UpsellFrom", upsellFrom, "Count", count));
    }

    public static void orderSummaryScreenDoneButtonTapped() { sendAmplitudeEvent("OrderSummary.Screen.DoneButtonTapped"); }
    public static void orderSummaryScreenCopyButtonTapped() { sendAmplitudeEvent("OrderSummary.Screen.CopyButtonTapped"); }
    public static void orderSummaryScreenAppButtonTapped(String app) { sendAmplitudeEvent("OrderSummary.Screen.AppButtonTapped", props("App", app)); }
    public static void mcCanvasOrderPlaced() { sendAmplitudeEvent("MC.Canvas.OrderPlaced"); }

    public static void photoSelectionScreenDisplayed(String source, String workflow) { sendAmplitudeEvent("PhotoSelection.Screen.Displayed", props("Source", source, "Workflow", workflow)); }
    public static void mcPhotoSelectionScreenDisplayed(String source, String workflow) { sendAmplitudeEvent("MC.PhotoSelection.Screen.Displayed", props("Source", source, "Workflow", workflow)); }
    public static void photoSelectionScreenHidden(String workflow) { sendAmplitudeEvent("PhotoSelection.Screen.Hidden", props("Workflow", workflow)); }
    public static void photoSelectionScreenHomeButtonTapped(String workflow) { sendAmplitudeEvent("PhotoSelection.Screen.HomeButtonTapped", props("Workflow", workflow)); }
    public static void photoSelectionScreenNextButtonTapped(String workflow) { sendAmplitudeEvent("PhotoSelection.Screen.NextButtonTapped", props("Workflow", workflow)); }

    public static void photoSelectionPhotosConfirmed(PhotoChannel channel, String workflow) {
        JSONObject p = channel == null ? new JSONObject() : channel.toJson();
        try {
            p.put("Workflow", workflow);
        } catch (Exception ignored) {
        }
        sendAmplitudeEvent("PhotoSelection.Photos.Confirmed", p);
    }

    public static void photosTabClicked(String tab) { sendAmplitudeEvent("Photos.Tab.Clicked", props("Tab", tab)); }

    public static void PCADisplayed(String product, String skuId) { sendAmplitudeEvent("PCA.Displayed", props("Product", product, "SkuId", skuId)); }
    public static void pbPCADisplayed() { PCADisplayed("Photobooks", null); }
    public static void PCAHidden() { sendAmplitudeEvent("PCA.Hidden"); }
    public static void PCAGetOurNewFreeAppButtonTapped(String product) { sendAmplitudeEvent("PCA.GetOurNewFreeAppButtonTapped", props("Product", product)); }
    public static void PCANoThanksButtonTapped(String product) { sendAmplitudeEvent("PCA.NoThanksButtonTapped", props("Product", product)); }

    public static void pdpCtaClicked(int quantity) { sendAmplitudeEvent("PDP.CTA.Clicked", props("Quantity", quantity)); }
    public static void pdpCtaClicked(int quantity, String startDate) { sendAmplitudeEvent("PDP.CTA.Clicked", props("Quantity", quantity, "StartDate", startDate)); }
    public static void designCalendarOptionsPageDoneClick() { sendAmplitudeEvent("DesignCalendar.OptionsPage.DoneClick"); }
    public static void designCalendarArrangeIconCtaClick() { sendAmplitudeEvent("DesignCalendar.ArrangeIcon.CtaClick"); }
    public static void aIStickerSelectCartoonCancelClicked() { sendAmplitudeEvent("AISticker.SelectCartoon.CancelClicked"); }
}
