package com.alnoro.jallator.utilities.networking;

import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.PersistData;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Process-wide promo overlay log record held as one JSON object. Every write method mirrors it to
 * the "promo_overlay_logging" preference, so it carries over into the next launch.
 */
public class PromoOverlayLoggingInfo {
    /*
        Logged keys
        type: PROMO_OVERLAY_TYPE 0: first launch, 1: new customer, 2: returning customer
        installID: String
        isShown: true/false
        requestTimeStamp: Long
        shownTimeStamp: Long
        promoCode: String
        expireHours: Number
        shownPlace: SHOWN_PLACE ordinal, -1 when unknown
        ================================
        Failed logging param
        failedReason_N: String (Format "%NUMBER%,%STRING%")
        ================================
        serverResponse: JSONObject
        deviceLocalTime: Long (seconds)
     */
    private static final int MAX_RECORD_FAILED_REASON_COUNT = 20;

    // log placeholder
    public JSONObject data = null;
    /**
     * If this stays null, recordShown fills it from the "client_uuid" preference, or else from a
     * new upper-case random UUID.
     */
    public String installId = null;

    /**
     * Singleton instance
     */
    public static final PromoOverlayLoggingInfo instance_;

    /**
     * Stored by ordinal under "type", so reordering or inserting constants changes the logged
     * numbers.
     */
    public enum PROMO_OVERLAY_TYPE
    {
        FIRST_LAUNCH,       // 0
        NEW_CUSTOMER,       // 1
        RETURN_CUSTOMER     // 2
    }

    /**
     * Place where promo is shown
     */
    public enum SHOWN_PLACE
    {
        /**
         * Stored by ordinal under "shownPlace", so only append new places at the end.
         */
        HOME,               // 0
        SELECT_PHOTO,       // 1
        SELECT_SIZE,        // 2
        EDIT_ADDRESS,       // 3
        REVIEW_ADDRESS,     // 4
        SHOPPING_CART,      // 5
    }

    private static final String KEY_ISACTIVEFORDISPLAY = "isActiveForDisplay";

    private static final String KEY_ISACTIVEFORAPPLY = "isActiveForApply";

    private static final String KEY_HASSHOWN = "hasShownCurrentPromoOverlay";

    private static final String KEY_HASAPPLIED = "hasAppliedCurrentPromoOverlay";

    private static final String KEY_CURHASAPPLIED = "hasAppliedPromoOverlayOnCurrentLaunch";

    static {
        // Built in the static initializer so instance_ is assigned exactly once, when the class
        // loads. Every path leaves data non-null.
        PromoOverlayLoggingInfo info = new PromoOverlayLoggingInfo();
        info.data = null;
        info.installId = null;

        // init log placeholder with all data
        try {
            info.installId = Preference.getInstallID();

            // Restores the record saved by an earlier launch. A stored string that is not valid
            // JSON lands in the catch and starts an empty record.
            String preStr = PersistData.instance().prefs.getString("promo_overlay_logging", null);
            if (preStr != null) {
                info.data = new JSONObject(preStr);
            } else {
                info.data = new JSONObject();
            }
        } catch (Exception ignored) {
            info.data = new JSONObject();
        }
        // clear stale keys left from previous launches
        try {
            // These removals reach the stored preference only on the next write.
            info.data.remove("hasRequestedTimesForCurrentLaunch");
            // remove failed reason
            for (int i = 0; i < MAX_RECORD_FAILED_REASON_COUNT; ++i) {
                // Clears slots 0 to 19, the same range recordFailedReason writes into.
                info.data.remove("failedReason_" + i);
            }
        } catch (Exception ignored) {}
        instance_ = info;
    }

    /**
     * Get share instance of PromoOverlayLoggingInfo
     *
     * @return PromoOverlayLoggingInfo instance
     */
    public static PromoOverlayLoggingInfo getInstance() {
        return instance_;
    }

    /**
     * Helper function to set log value
     * @param key
     * @param value
     */
    public final void setLogValue(String key, String value) {
        // data is null only after recordShown failed. Values are dropped until recordShown
        // succeeds again.
        if (this.data != null) {
            try {
                this.data.put(key, value);
                // update pref
                PersistData.instance().putString("promo_overlay_logging", this.data.toString());
            } catch (Exception ignored) {}
        }
    }

    /**
     * Helper function to get log data
     * @return current log data
     */
    public JSONObject getLogData() {
        // Never returns null.
        if (this.data == null) {
            this.data = new JSONObject();
        }
        // fill in the current status when empty
        if (this.data.length() <= 0) {
            try {
                this.data.put(KEY_ISACTIVEFORDISPLAY, PromoOverlayController.getInstance().isPromoEligible());
                this.data.put(KEY_HASSHOWN, PromoOverlayController.hasShownPromoOverlay());
                this.data.put(KEY_HASAPPLIED, PromoOverlayController.hasAppliedPromoOverlay());
                this.data.put(KEY_CURHASAPPLIED, PromoOverlayController.sessionSuppressed);
            } catch (Exception ignored) {}
        }
        return this.data;
    }
    /**
     * Helper function to record shown logic.
     * @param isShown
     * @param requestTimeStamp
     * @param shownTimeStamp
     * @param expireHours
     */
    public void recordShown(boolean isShown,long requestTimeStamp, long shownTimeStamp, double expireHours, String promoCode, PROMO_OVERLAY_TYPE type, SHOWN_PLACE shownPlace, JSONObject serverResponse, Boolean isActiveForDisplay, Boolean isActiveForApply, Boolean hasShownCurrentPromoOverlay, Boolean hasAppliedCurrentPromoOverlay, Boolean hasAppliedPromoOverlayOnCurrentLaunch) {
        // create data to replace pre data
        if (this.data == null) {
            this.data = new JSONObject();
        }
        try {
            this.data.put("isShown", isShown);
            this.data.put("requestTimeStamp", requestTimeStamp);
            this.data.put("shownTimeStamp", shownTimeStamp);
            this.data.put("promoCode", promoCode);
            this.data.put("expireHours", expireHours);
            // A null type throws here. The catch then sets data to null, which drops the whole
            // record.
            this.data.put("type", type.ordinal());
            // save promo shown place if possible. Use -1 as default
            if (shownPlace != null) {
                this.data.put("shownPlace", shownPlace.ordinal());
            } else {
                this.data.put("shownPlace", -1);
            }
            // get install id if not have
            if (this.installId == null) {
                // The generated fallback UUID is not saved, so another process start can produce a
                // different one.
                this.installId = PersistData.instance().prefs.getString("client_uuid", UUID.randomUUID().toString().toUpperCase(Locale.US));
            }
            this.data.put("installID", this.installId);
            // save optional server response if possible
            if (serverResponse != null) {
                this.data.put("serverResponse", serverResponse);
            }
            // save device time
            this.data.put("deviceLocalTime", System.currentTimeMillis() / 1000);
            // A null argument keeps whatever value the record already holds for that key.
            if (isActiveForDisplay != null) {
                this.data.put(KEY_ISACTIVEFORDISPLAY, isActiveForDisplay);
            }
            if (isActiveForApply != null) {
                this.data.put(KEY_ISACTIVEFORAPPLY, isActiveForApply);
            }
            if (hasShownCurrentPromoOverlay != null) {
                this.data.put(KEY_HASSHOWN, hasShownCurrentPromoOverlay);
            }
            if (hasAppliedCurrentPromoOverlay != null) {
                this.data.put(KEY_HASAPPLIED, hasAppliedCurrentPromoOverlay);
            }
            if (hasAppliedPromoOverlayOnCurrentLaunch != null) {
                this.data.put(KEY_CURHASAPPLIED, hasAppliedPromoOverlayOnCurrentLaunch);
            }
            // update pref
            PersistData.instance().putString("promo_overlay_logging", this.data.toString());
        } catch (Exception ignored) {
            // Any failure discards the in-memory record. The stored preference keeps the last good
            // copy.
            this.data = null;
        }
    }

    /**
     * Helper function to record failed reason
     * @param requestTimeStamp
     * @param reason
     */
    public void recordFailedReason(int requestTimeStamp, String reason) {
        if (this.data != null) {
            try {
                // only MAX_RECORD_FAILED_REASON_COUNT slots are kept, older entries get overwritten
                this.data.put("failedReason_" + (requestTimeStamp % PromoOverlayLoggingInfo.MAX_RECORD_FAILED_REASON_COUNT), requestTimeStamp + "," + reason);
                PersistData.instance().putString("promo_overlay_logging", this.data.toString());
            } catch (Exception ignored) {}
        }
    }
}
