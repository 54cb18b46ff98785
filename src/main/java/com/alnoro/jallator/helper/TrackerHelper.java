/*
 * Sends purchase and frame-order tracking to several analytics helpers. sendoutEcommerceTracking
 * always sends the Amplitude order first and stops there for test orders. For other orders it
 * sends Firebase events (deduplicated per event name through lastSentEvents), Facebook,
 * attribution and Braze, each gated by a Price flag. When the FPPurchaseEventShowEnable preference
 * is on, the sends also post local notifications through showDebugNotification. The frame helpers
 * choose a drawer or pcu source from MDUpsellManager's upsell origin.
 */
package com.alnoro.jallator.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.FacebookEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade;
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionPurchase;
import com.zalrolix.exp.FinanceMath;
import com.zalrolix.fp.commonbusiness.NotificationUtils;
import com.zalrolix.fp.commonbusiness.tracking.BrazeTrackHelper;
import com.zalrolix.fp.commonbusiness.tracking.FirebaseTrackingHelper;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerHelper {
    /**
     * Maps each event name to the transaction ID it was last sent with. Only the latest ID is
     * kept, so sending orders A, B, then A again sends A twice.
     */
    public static final HashMap<String, String> lastSentEvents = new HashMap<>();

    public static void showDebugNotification(String title, String content) {
        // The channel is ensured before posting. The builder starts with a null channel and gets
        // "purchase_debug" through setChannelId.
        NotificationUtils.createNotificationChannel("Purchase debug info",
                "purchase_debug",
                "high",
                "Debug info for purchase events");

        NotificationManager notificationManager = (NotificationManager) PurpleRainApp.getLastInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PurpleRainApp.getLastInstance(), (String) null)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(content)
                .setWhen(new Date().getTime())
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(null)
                .setChannelId("purchase_debug");

        Notification notificationObj = mBuilder.build();
        // Auto-cancel removes the notification when it is tapped.
        notificationObj.flags |= Notification.FLAG_AUTO_CANCEL;
        // A random ID in the range 0 to 9999 keeps debug notifications from replacing each other,
        // except when two draws collide.
        int notificationID = new SecureRandom().nextInt(10000);
        notificationManager.notify(notificationID, notificationObj);
    }

    /**
     * Skips the send only when this event name was last sent with the same transaction ID.
     * transactionID must be non-null, or equals throws.
     */
    public static void sendFirebaseEventOnce(Context context, String transactionID, String eventName, Bundle bundle) {
        if (lastSentEvents.containsKey(eventName)) {
            String lastTransactionID = lastSentEvents.get(eventName);
            if (transactionID.equals(lastTransactionID)) {
                return;
            }
        }
        FirebaseTrackingHelper.sendFirebaseEvent(context, eventName, bundle);
        lastSentEvents.put(eventName, transactionID);
    }

    /**
     * Returns true when a payment with ptype "cc" has cc_last4 equal to "TEST", ignoring case. A
     * wrapping "orderInfo" object is unwrapped first. Missing payments, or an exception while
     * reading them such as a non-object entry, yield false.
     */
    public static boolean isTestCard(JSONObject params) {
        if (params == null) {
            return false;
        }
        if (params.has("orderInfo")) {
            params = params.optJSONObject("orderInfo");
        }
        JSONArray payments = params.optJSONArray("payments");
        if (payments != null) {
            try {
                for (int i = 0; i < payments.length(); ++i) {
                    JSONObject payment = (JSONObject) payments.get(i);
                    String pType = payment.optString("ptype");
                    // optString returns an empty string for a missing key, so missing fields
                    // simply fail the comparisons.
                    if (pType != null && pType.equalsIgnoreCase("cc")) {
                        String lastFour = payment.optString("cc_last4");
                        if (!TextUtils.isEmpty(lastFour) && lastFour.equalsIgnoreCase("TEST")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends a frame purchase event for each cart item flagged is_utd_api_product that has a
     * caption in DynamicPCUManager.frameCaptionMap under its photo ID. A null or empty cart sends
     * nothing.
     */
    public static void sendPurchaseTrackingForFrame(CartSummary cartSummary, MD_UPSELL_TYPE upsell_type,boolean is_from_dynamic) {
        if (cartSummary != null &&
                cartSummary.items_map != null &&
                cartSummary.items_map.size() > 0) {
            Iterator<Map.Entry<String, CartSummaryItem>> iterator =
                    cartSummary.items_map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CartSummaryItem> next = iterator.next();
                String photoId = next.getKey();
                CartSummaryItem item = next.getValue();
                if (item != null && item.is_utd_api_product) {
                    DynamicPCUManager dynamicPCUManager = DynamicPCUManager.getInstance();
                    String frame_caption = null;
                    if (dynamicPCUManager.frameCaptionMap != null && !TextUtils.isEmpty(photoId)) {
                        frame_caption = (String) dynamicPCUManager.frameCaptionMap.get(photoId);
                    }
                    if (!TextUtils.isEmpty(frame_caption)) {
                        String upsellfrom = "pcu";
                        // The source is "drawer" when the current upsell came from the drawer,
                        // otherwise "pcu".
                        if (MDUpsellFrom.isFromDrawer(MDUpsellManager.getInstance().getUpsellFrom())){
                            upsellfrom = "drawer";
                        }
                        AmplitudeEventHelper.framesPurchase(frame_caption,item.item_caption,upsellfrom,
                                String.valueOf(item.item_count));
                    }
                }
            }
        }
    }

    /**
     * paymentMethod must be non-null because its name() is read.
     */
    public static void sendoutEcommerceTracking(Context context, CartSummary cartSummary, String orderId, String promoName,
                                                boolean isTest, boolean isFistPurchase, boolean isReceipt, PaymentMethod paymentMethod) {

        AmplitudeValueHelper amplitudeValueHelper = AmplitudeValueHelper.getInstance();
        AmplitudeEventHelper.Order order = amplitudeValueHelper.buildOrder(cartSummary, paymentMethod.name());
        // This runs before the isTest check, so test orders still reach Amplitude.
        AmplitudeEventHelper.checkOutPaymentReceivedSuccess(order, orderId, isFistPurchase);

        if (PersistData.instance().prefs.getBoolean("FPPurchaseEventShowEnable", false)) {
            showDebugNotification("Amplitude purchase event",
                    String.format(Locale.getDefault(), "Amplitude purchase event has sent out, money: %f %S",
                            order.grandTotal,
                            Localize.getCurrencyCode()));
        }

        if (isTest) {
            return;
        }
        // Only the Firebase value and the debug texts use this floored total; the other senders
        // get the raw grandtotal. For example, a grandtotal of 0 reports 0.01 to Firebase and 0 to
        // Facebook.
        double total = cartSummary.grandtotal;
        if (total <= 0)
            total = 0.01;

        // 发送firebase事件
        if (!Price.isClientFirebaseDisable() && !Price.isClientFirebasePurchaseEventDisable()) {
            try {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
                params.putString(FirebaseAnalytics.Param.AFFILIATION, "In-app Store");
                params.putDouble(FirebaseAnalytics.Param.VALUE, total);
                params.putDouble(FirebaseAnalytics.Param.TAX, cartSummary.tax);
                params.putDouble(FirebaseAnalytics.Param.SHIPPING, cartSummary.shipping);
                params.putString(FirebaseAnalytics.Param.CURRENCY, Localize.getCurrencyCode());
                // The order ID is the dedupe key, so repeating the call for the same order does
                // not resend these events unless another order was sent in between.
                TrackerHelper.sendFirebaseEventOnce(context, orderId, FirebaseAnalytics.Event.PURCHASE, params);
                // 0.01f widens to roughly 0.0099999998, so a grandtotal of exactly 0.01 qualifies
                // while 0 does not.
                if (isFistPurchase && Double.compare(cartSummary.grandtotal, 0.01f) >= 0) {
                    TrackerHelper.sendFirebaseEventOnce(context, orderId, "paid_order_first_purchase", params);
                }
                if (isFistPurchase) {
                    TrackerHelper.sendFirebaseEventOnce(context, orderId, "first_purchase", params);
                } else {
                    TrackerHelper.sendFirebaseEventOnce(context, orderId, "return_purchase", params);
                }

                if (PersistData.instance().prefs.getBoolean("FPPurchaseEventShowEnable", false)) {
                    showDebugNotification("Firebase purchase event", String.format(Locale.getDefault(), "Firebase purchase event has sent out, money: %f %S", total, Localize.getCurrencyCode()));
                }
            } catch (Exception e) {
                // A failure anywhere in the Firebase block is only logged, and the later senders
                // still run.
                MyLog.error(e.toString());
            }
        }

        // 发送facebook事件
        if (!Price.isClientFacebookEventDisable()) {
            // FB purchase事件
            FacebookEventHelper.trackPurchase(cartSummary.grandtotal,
                    isFistPurchase,
                    false,
                    orderId,
                    0);
            if (PersistData.instance().prefs.getBoolean("FPPurchaseEventShowEnable", false)) {
                showDebugNotification("Facebook purchase event",
                        String.format(Locale.getDefault(),
                                "Facebook purchase event has sent out, money: %f %S",
                                total,
                                Localize.getCurrencyCode()));
            }
        }

        // 发送AppFlyers事件
        AttributionPurchase attributionPurchase=new AttributionPurchase(orderId,cartSummary.grandtotal,Localize.getCurrencyCode(),
                cartSummary.tax,
                cartSummary.shipping,
                isFistPurchase,
                isReceipt,
                promoName);
        // Attribution is sent for every non-test order. The Price flag below gates only its debug
        // notification.
        AttributionFacade.trackPurchase(attributionPurchase);
        if (Price.isClientAppsFlyerPurchaseEventEnable() &&
                PersistData.instance().prefs.getBoolean("FPPurchaseEventShowEnable", false)) {
            showDebugNotification("AppsFlyer purchase event",
                    String.format(Locale.getDefault(),
                            "AppsFlyer purchase event has sent out, money: %f %S",
                            total,
                            Localize.getCurrencyCode()));
        }

        // 发送braze事件
        if (!Price.isClientBrazePurchaseEventDisable()) {
            try {
                BrazeTrackHelper.logFPPurchase(orderId,Localize.getCurrencyCode(),
                        cartSummary.grandtotal,
                        isFistPurchase);

                ArrayList<BrazeTrackHelper.BrazeActionItem> actionItems = new ArrayList<>();
                // Builds one Braze action item per cart entry, converting each price through
                // FinanceMath.
                for (Map.Entry<String, CartSummaryItem> entry : cartSummary.items_map.entrySet()) {
                    CartSummaryItem item = entry.getValue();
                    BrazeTrackHelper.BrazeActionItem actionItem = new BrazeTrackHelper.BrazeActionItem(String.valueOf(item.productTypeId),
                            item.item_count,
                            item.item_caption,
                            FinanceMath.floatToBigDecimal(item.item_price));
                    actionItems.add(actionItem);
                }
                BrazeTrackHelper.BrazeActionTrack trackInfo=new BrazeTrackHelper.BrazeActionTrack(orderId,actionItems);
                BrazeTrackHelper.logFPPurchaseAction(trackInfo);
                if (PersistData.instance().prefs.getBoolean("FPPurchaseEventShowEnable", false)) {
                    showDebugNotification("Braze purchase event",
                            String.format(Locale.getDefault(),
                                    "Braze purchase event has sent out, money: %f %S",
                                    total,
                                    Localize.getCurrencyCode()));
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    /**
     * Tracks only frame orders, with the source "drawer_list" for a drawer upsell and "pcu"
     * otherwise.
     */
    public static void trackingForFramePayment(CartSummary cartSummary){
        if (cartSummary.isFrameOrder){
            HashMap<String,Object> dic = new HashMap<>();
            if (MDUpsellFrom.isFromDrawer(MDUpsellManager.getInstance().getUpsellFrom())){
                dic.put("source","drawer_list");
            }
            else dic.put("source","pcu");

            TrackRepository.getInstance().trackView("frame2_payment", dic, null);
            AmplitudeEventHelper.sendAmplitudeEvent("Frames.Payment.View");
        }
    }
}
