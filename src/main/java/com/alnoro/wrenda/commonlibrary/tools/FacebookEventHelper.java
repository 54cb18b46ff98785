package com.alnoro.wrenda.commonlibrary.tools;

import android.os.Bundle;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.TrackEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/** Purchase and registration events for Facebook's app events. */
public final class FacebookEventHelper {
    private FacebookEventHelper() {
    }

    private static AppEventsLogger logger() {
        return AppEventsLogger.newLogger(AppInfo.getApplication());
    }

    /**
     * An order: its total in the app's currency, whether it is the customer's first, whether it
     * was an upsell order, its id and how many items it had.
     */
    public static void trackPurchase(float grandTotal, boolean firstPurchase, boolean isUpsell, String orderId, int numItems) {
        try {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId);
            params.putString("first_purchase", String.valueOf(firstPurchase));
            params.putString("is_upsell", String.valueOf(isUpsell));
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
            logger().logPurchase(new BigDecimal(Float.toString(grandTotal)), Currency.getInstance(Localize.getCurrencyCode()), params);
        } catch (Exception e) {
            LoggerUtil.logException("FacebookEventHelper.trackPurchase", e);
        }
    }

    public static void trackRegistration(TrackEvent.LoginType loginType, String userId) {
        try {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, loginType == null ? "" : loginType.getValue());
            params.putString("user_id", userId);
            logger().logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        } catch (Exception e) {
            LoggerUtil.logException("FacebookEventHelper.trackRegistration", e);
        }
    }
}
