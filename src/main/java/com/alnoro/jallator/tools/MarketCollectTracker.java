/*
 * Reports checkout progress, live chat visits and cart id changes to the server through
 * JallaTorAPI.post, with callbacks that only log the response. Screen progress is kept in
 * Cart.marketCollectScreenIndex and also saved under "MarketCollect_ScreenIndex", so the payment
 * screen is reported once per cart until reset clears it. A cart id change is reported in two
 * steps. saveCartChange saves the old id and reason, and a later trackCartIDChangedReason reads
 * them, pairs them with the current cart id and posts. Live chat tracking is skipped while the
 * last saved finish time is under five minutes old.
 */
package com.alnoro.jallator.tools;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import org.json.JSONObject;

import java.util.HashMap;

public class MarketCollectTracker {
    /**
     * Declaration order is the funnel order, because trackScreen compares ordinals, so reordering
     * constants changes which screens count as later.
     */
    public enum MARKETCOLLECT_SCREEN_INDEX {
        INDEX_INVALID("invalid"),
        INDEX_SHOPPINGCART("shoppingcart"),
        INDEX_CHECKOUT("checkout"),
        INDEX_PAYMENT("payment");

        public final String label;

        MARKETCOLLECT_SCREEN_INDEX(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Matching ignores case against the label, and a null or unknown text yields null.
         */
        public static MARKETCOLLECT_SCREEN_INDEX fromString(String text) {
            if (text == null)
                return null;
            for (MARKETCOLLECT_SCREEN_INDEX info : MARKETCOLLECT_SCREEN_INDEX.values()) {
                if (text.equalsIgnoreCase(info.label)) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * The labels are the strings saved by saveCartChange and sent as change_cart_reason, and
     * fromString maps them back ignoring case.
     */
    public enum MARKETCOLLECT_CARTCAHNGE_REASON {
        REASON_NEW_CART("New Cart"),
        REASON_PURCHASED("Order Purchased"),
        REASON_SESSIONEXPIRED("Session Key expired"),
        REASON_DUPLICATED("Duplicated Order"),
        REASON_UPSELL_SPLITORDER("Upsell Split Order"),
        REASON_UPSELL_HOLIDAYGIFTING("Upsell Holiday Gifting"),
        REASON_DEEPLINK_JUMPFROM_ORDERSUMMARY("Deeplink Jump From Order Summary"),
        REASON_REORDER("Reorder"),
        REASON_COPYORDER("Copyorder"),
        REASON_FP_STARTOVER("FP Start Over"),
        REASON_FP_LOGOUT("FP Logout"),
        REASON_FP_UPSELL_CLEAR_UNFINISHED_ORDER("FP Upsell Clear Unfinished Order"),
        REASON_FP_MUG_PURCHASED("FP Mug Purchased"),
        REASON_FP_MYDEAL_PURCHASED("FP My Deals Purchased"),
        REASON_FP_MYDEAL_NOTHANKS("FP My Deals NoThanks"),
        REASON_FP_ENABLE_FACEDETECTION("FP Enable Face Detection"),
        REASON_FP_SELFSERVICE_FORCE_TO_HOME("FP SelfService Force to Home"),
        REASON_FP_SELFSERVICE_DONE("FP SelfService Done"),
        REASON_FP_SELFSERVICE_REPRINT("FP SelfService Reprint"),
        REASON_FP_INVITEEARN_BACK_TO_HOME("FP InviteEarn Back to Home"),
        REASON_FP_LOGOUT_LOCALE("FP Logout by Locale Changed");

        public final String label;

        MARKETCOLLECT_CARTCAHNGE_REASON(String label) {
            this.label = label;
        }

        public static MARKETCOLLECT_CARTCAHNGE_REASON fromString(String text) {
            if (text == null)
                return null;
            for (MARKETCOLLECT_CARTCAHNGE_REASON reason : MARKETCOLLECT_CARTCAHNGE_REASON.values()) {
                if (text.equalsIgnoreCase(reason.label)) {
                    return reason;
                }
            }
            return null;
        }
    }

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static MarketCollectTracker instance;

    public MarketCollectTracker() {

    }

    public static MarketCollectTracker getInstance() {
        if (instance==null)
            instance = new MarketCollectTracker();
        return instance;
    }

    /**
     * Starts the next cart's screen tracking afresh: no checkout screen is recorded for it yet, in
     * memory or saved.
     */
    public final void reset() {
        Cart.getInstance().marketCollectScreenIndex = MARKETCOLLECT_SCREEN_INDEX.INDEX_INVALID;
        PersistData.instance().remove("MarketCollect_ScreenIndex");
    }

    public static void trackScreen() {

        //no market collect track when we are reordering, copy order
        if(Cart.isCopyOrderStored()) {
            Log.d("MarketCollectTracker", "trackScreen--->reorder/copyorder!");
            return;
        }

        // The current screen is fixed to payment, so payment is the only screen this method ever
        // reports.
        MARKETCOLLECT_SCREEN_INDEX cur_screen_index = MARKETCOLLECT_SCREEN_INDEX.INDEX_PAYMENT;
        Enum<?> savedIndex = Cart.getInstance().marketCollectScreenIndex;
        // A null saved index counts as INDEX_INVALID, ordinal 0, so a new cart always passes the
        // check below.
        int savedOrdinal = savedIndex == null ? MARKETCOLLECT_SCREEN_INDEX.INDEX_INVALID.ordinal() : savedIndex.ordinal();
        // A report is sent only when the saved screen is earlier. A saved INDEX_CHECKOUT (2) is
        // below 3 and sends, but a saved INDEX_PAYMENT (3) is not, so it logs and skips.
        if (savedOrdinal < cur_screen_index.ordinal()) {
            Log.d("Market Collect Tracker", "trackScreen--->Index = " + cur_screen_index);
            // The index is set in memory and saved before the request, so a failed post is not
            // sent again for this cart.
            Cart.getInstance().marketCollectScreenIndex = cur_screen_index;
            PersistData.instance().putString("MarketCollect_ScreenIndex", cur_screen_index.getLabel());

            JallaTorAPI.getsInstance();
            String cartID = Cart.getInstance().cartGuid;
            JallaTorAPI.APICallBack callBack = new JallaTorAPI.APICallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("trackMarketCollectScreen-onSuccess", response == null ? "" : response.toString());
                }

                @Override
                public void onError(JSONObject errorInfo) {
                    Log.i("trackMarketCollectScreen-onFailed", errorInfo==null ? "" : errorInfo.toString());
                }

            };
            // Same endpoint as the cart id change report, told apart by the "event" parameter.
            HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect());
            HashMap<String, String> params = new HashMap<>();
            JallaTorAPI.addSessionKeyIfHave(params);
            params.put("event", "track");
            params.put("cart_id", cartID);
            params.put("screen_id", cur_screen_index.getLabel());
            JallaTorAPI.post(callBack, methodNameQueryMap, params);
        } else {
            Log.d("Market Collect Tracker", "trackScreen--->screen has already been recorded! savedIndex = " + Cart.getInstance().marketCollectScreenIndex + ", currentIndex = " + cur_screen_index);
        }

    }

    public static void trackLiveChatScreen(LiveChatParams livechatparam) {
        // A default of 0 means no finish time is saved. A finish 120 seconds ago gives 120000 ms,
        // which is under the 300000 ms (five minute) window, so the call is skipped.
        long last_finish_timestamp = PersistData.instance().prefs.getLong("livechat_last_finish_time", 0L);
        if ( last_finish_timestamp > 0 && (System.currentTimeMillis() - last_finish_timestamp < 300000) ) {
            Log.d("trackLiveChatScreen", "trackLiveChatScreen--->return, timediff = " + (System.currentTimeMillis() - last_finish_timestamp)/1000);
            // This flag is cleared when the report is skipped and set after a post, and it is left
            // for other code to read.
            PersistData.instance().putBoolean("livechat_last_finish_time_canset", false);
            return;
        }

        JallaTorAPI.getsInstance();
        JallaTorAPI.APICallBack callBack = new JallaTorAPI.APICallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("trackLiveChatScreen-onSuccess", response == null ? "" : response.toString());
            }

            @Override
            public void onError(JSONObject errorInfo) {
                Log.i("trackLiveChatScreen-onFailed", errorInfo==null ? "" : errorInfo.toString());
            }
        };
        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlLivechatTrack());
        HashMap<String, String> params = new HashMap<>();
        JallaTorAPI.addSessionKeyIfHave(params);
        params.put("screen", livechatparam.screen);
        params.put("source", livechatparam.screen);
        JallaTorAPI.post(callBack, methodNameQueryMap, params);

        PersistData.instance().putBoolean("livechat_last_finish_time_canset", true);
    }

    /**
     * This overwrites any pending pair, so only the last change saved before
     * trackCartIDChangedReason runs gets reported. reason must not be null, since its label is
     * read.
     */
    public static void saveCartChange(String oldcartID, MARKETCOLLECT_CARTCAHNGE_REASON reason) {
        PersistData.instance().putString("old_cartid", oldcartID);
        PersistData.instance().putString("change_cart_reason", reason.label);
    }

    public static void trackCartIDChangedReason() {
        String cartID_new = Cart.getInstance().cartGuid;
        // The pending pair is left in place here, so a later call can still report it once a cart
        // id exists.
        if (TextUtils.isEmpty(cartID_new)) {
            Log.e("Market Collect Tracker", "trackCartIDChangedReason--->cartID is null!");
            return;
        }

        MARKETCOLLECT_CARTCAHNGE_REASON reason_enum = null;
        String cartID_old = PersistData.instance().prefs.getString("old_cartid", null);
        String reason_string = PersistData.instance().prefs.getString("change_cart_reason", null);
        // Both the old id and the reason must be saved, or nothing is posted and the pair is not
        // cleared.
        if (!TextUtils.isEmpty(cartID_old) && !TextUtils.isEmpty(reason_string)) {
            //just return when the 2 cartID are same
            if (cartID_old.equalsIgnoreCase(cartID_new)) {
                Log.e("Market Collect Tracker", "trackCartIDChangedReason--->cartID is same!");
                return;
            }

            // An old id saved as the text "Null" (in any case) stops here, and the pair is kept.
            if (cartID_old.equalsIgnoreCase("Null"))
                return;

            reason_enum = MARKETCOLLECT_CARTCAHNGE_REASON.fromString(reason_string);
            Log.d("Market Collect Tracker", "trackCartIDChangedReason--->Reason = " + reason_enum + ", cartID = (" + cartID_old + ", " + cartID_new + ")");

            JallaTorAPI.getsInstance();
            JallaTorAPI.APICallBack callBack = new JallaTorAPI.APICallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("trackCartIDChangedReason-onSuccess", response==null?"":response.toString());
                }
                @Override
                public void onError(JSONObject errorInfo) {
                    Log.i("trackCartIDChangedReason-onFailed", errorInfo==null?"":errorInfo.toString());
                }
            };
            HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect());
            HashMap<String, String> params = new HashMap<>();
            // After a logout with no current session, the saved expired session key stands in as
            // _sessionKey. If there is none, the pending pair is dropped and nothing is sent.
            if (TextUtils.isEmpty(Account.getSessionKey()) && reason_enum == MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_LOGOUT) {
                String expiredSessionKey = PersistData.instance().prefs.getString("expired_sessionkey", null);
                if (TextUtils.isEmpty(expiredSessionKey)) {
                    Log.d("", "trackMarketCollectScreen Reason--->sessionKey is null!");
                    PersistData.instance().remove("old_cartid");
                    PersistData.instance().remove("change_cart_reason");
                    return;
                }
                params.put("_sessionKey", expiredSessionKey);
                PersistData.instance().remove("expired_sessionkey");
            } else {
                JallaTorAPI.addSessionKeyIfHave(params);
            }
            params.put("event", "change_cart_id");
            params.put("old_cart_id", cartID_old);
            params.put("cart_id", cartID_new);
            params.put("change_cart_reason", reason_enum.label);
            // For an expired session with no current key, the post goes out only when an expired
            // key is saved. That key is sent as old_sessionkey, and without it nothing is posted,
            // but the pair is still cleared below.
            if (TextUtils.isEmpty(Account.getSessionKey()) && reason_enum == MARKETCOLLECT_CARTCAHNGE_REASON.REASON_SESSIONEXPIRED) {
                String expiredSessionKey = PersistData.instance().prefs.getString("expired_sessionkey", null);
                if (TextUtils.isEmpty(expiredSessionKey)) {
                    Log.d("", "trackMarketCollectScreen Reason--->sessionKey is null!");
                } else {
                    params.put("old_sessionkey", expiredSessionKey);
                    PersistData.instance().remove("expired_sessionkey");
                    JallaTorAPI.post(callBack, methodNameQueryMap, params);
                }
            } else {
                JallaTorAPI.post(callBack, methodNameQueryMap, params);
            }
        } else {
            Log.e("Market Collect Tracker", "trackCartIDChangedReason--->cartID_old || reason is null!");
            return;
        }

        // Reached after a post, or after the skipped expired-session case, so each saved change is
        // handled at most once.
        PersistData.instance().remove("old_cartid");
        PersistData.instance().remove("change_cart_reason");
    }
}
