/*
 * Holds a notification promo code and whether it has been applied, stored as one JSON string in
 * preferences. sharedController lazily builds the single instance and restores both values; save
 * writes them back; hasPendingPromo reports a code that is present and not yet applied.
 * appliedCode is kept in memory only.
 */
package com.alnoro.jallator.utilities.networking;

import com.alnoro.jallator.tools.PersistData;

import org.json.JSONObject;

public class NotificationPromoManager {

    public static NotificationPromoManager sInstance = null;

    public static final String PREF_KEY_NOTIFICATION_PROMOCODE = "kNotification_PromoCode_Data";
    public static final String PROMO_BODY_KEY = "kNotification_PromoCode_Body";
    public static final String APPLIED_KEY = "kNotification_PromoCode_Applied";

    public String promoBody;
    public boolean promoApplied;
    public String appliedCode;

    public static NotificationPromoManager sharedController() {
        if (sInstance == null) {
            NotificationPromoManager instance = new NotificationPromoManager();
            // Missing or unreadable stored data leaves the defaults, null body and not applied;
            // the error is caught and the instance is still kept.
            try {
                String dataJson = PersistData.instance().prefs.getString(PREF_KEY_NOTIFICATION_PROMOCODE, "");
                if (dataJson != null && !dataJson.isEmpty()) {
                    JSONObject data = new JSONObject(dataJson);
                    // opt returns null for an absent key, so a missing field keeps its default.
                    if (data.opt(PROMO_BODY_KEY) != null) {
                        instance.promoBody = data.getString(PROMO_BODY_KEY);
                    }
                    if (data.opt(APPLIED_KEY) != null) {
                        instance.promoApplied = data.getBoolean(APPLIED_KEY);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sInstance = instance;
        }
        return sInstance;
    }

    public final boolean hasPendingPromo() {
        // Example: body "SAVE10" not applied gives true; a null or empty body, or an applied one,
        // gives false.
        if (this.promoBody == null || this.promoBody.isEmpty() || this.promoApplied) {
            return false;
        }
        return true;
    }

    public final void save() {
        try {
            JSONObject data = new JSONObject();
            // A null promoBody removes the key, so the saved JSON holds only the applied flag.
            data.put(PROMO_BODY_KEY, this.promoBody);
            data.put(APPLIED_KEY, this.promoApplied);
            PersistData.instance().putString(PREF_KEY_NOTIFICATION_PROMOCODE, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
