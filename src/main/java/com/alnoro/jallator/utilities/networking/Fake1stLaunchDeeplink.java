/*
 * Saves a deep link with an expiry time and replays it later when no other deep link is waiting.
 * saveFake1stLaunchPromoCode stores the link with an expiry taken in hours from its promo_expiry
 * parameter. hackFake1stLaunchPromoCode reads the link back and hands it to the deep link
 * controller unless the expiry has passed. deleteFake1stLaunchPromoCode removes only the link and
 * leaves the stored expiry in place.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Fake1stLaunchDeeplink {

    public static void hackFake1stLaunchPromoCode() {
        String deeplink = PersistData.instance().prefs.getString("deeplink_fake1stlaunch", null);
        // Runs only when the controller has no pending link and a non-empty link is stored, so it
        // never replaces a pending one.
        if (!DeepLinkController.sharedController().hasPendingDeepLink() && !TextUtils.isEmpty(deeplink)) {
            // if deeplink promo code is expired, stop.
            long expiryTime = PersistData.instance().prefs.getLong(
                    "deeplink_fake1stlaunch_promo_expiry", -1L);
            // -1 means no expiry was saved, so the link is replayed without a time check.
            if (expiryTime != -1) {
                Calendar c = Calendar.getInstance();
                Date serverTime = c.getTime();

                Calendar expiryTimeCal = Calendar.getInstance();
                expiryTimeCal.setTimeInMillis(expiryTime);
                Date expiryTimeDate = expiryTimeCal.getTime();

                // Checked against the current device time; once expired, the link stays stored but
                // is not replayed.
                if (serverTime.after(expiryTimeDate)) {
                    return;
                }
            }

            DeepLinkController.sharedController().handleDeepLink(null, deeplink,
                    DEEPLINK_FROM.OTHERS, false);
        }
    }

    public static void saveFake1stLaunchPromoCode(String deeplink) {
        HashMap<String, String> params = DeepLinkController.urlGetParameters(deeplink);
        Calendar c = Calendar.getInstance();
        try {
            // expiry is given in hours; defaults to 72 hours
            if (params.containsKey("promo_expiry")) {
                try {
                    // Example: promo_expiry=24 stores now plus 24 hours, and a value that is not a
                    // number falls back to 72 hours.
                    c.add(Calendar.HOUR, Integer.parseInt(params.get("promo_expiry")));
                } catch (Exception e) {
                    c.add(Calendar.HOUR, 72);
                }
            } else {
                c.add(Calendar.HOUR, 72);
            }
            Date d = c.getTime();

            // Stored as epoch milliseconds, the form hackFake1stLaunchPromoCode reads back with
            // getLong.
            PersistData.instance().putLong(d.getTime(), "deeplink_fake1stlaunch_promo_expiry");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The link is saved even if computing the expiry failed.
        PersistData.instance().putString("deeplink_fake1stlaunch", deeplink);
    }

    public static void deleteFake1stLaunchPromoCode() {
        if (PersistData.instance().prefs.contains("deeplink_fake1stlaunch")) {
            PersistData.instance().remove("deeplink_fake1stlaunch");
        }
    }
}
