package com.zalrolix.screens.mydeals.upsell.holidaycard.finallize;

import android.text.TextUtils;
import android.view.Menu;

import com.zalrolix.screens.mydeals.upsell.base.MDBaseConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardSummary;

import org.json.JSONObject;

/**
 * The confirmation page of a holiday card order: loadOrderInfo (the flow's own page) reads the
 * order shown (mCurrentIndex of the last orders) into mHolidayCardInfo and appInfo, and the page
 * shows its number, lines and totals. The menu item (prepareMenu: Next or Done) goes to the next
 * order or home (goToNextOrder).
 */
public class MDHolidayCardConfirmActivity extends MDBaseConfirmActivity {
    /** Read (only to load the class) before the confirmation flow starts. */
    public static int initMarker = 0;

    /** The order shown among the last orders. */
    public int mCurrentIndex;
    /** The summary of the order; null when the order is shown from its raw info only. */
    public MDHolidayCardSummary mHolidayCardInfo;
    /** The raw order info; null when it could not be read. */
    public JSONObject appInfo;

    @Override
    public void loadOrderInfo() {
        String info = getIntent().getStringExtra("orderInfo");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            appInfo = new JSONObject(info);
            mHolidayCardInfo = new MDHolidayCardSummary();
            MDHolidayCardSummary.convertPayResponseToOrderInfo(appInfo, mHolidayCardInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** After this order: the flow's page opens the next order or goes home; here the page closes. */
    @Override
    public void goToNextOrder() {
        finish();
    }

    @Override
    public void prepareMenu(Menu menu) {
    }

    /** The number, lines and totals of the summary; without one, the order number of appInfo. */
    @Override
    public void showOrder() {
        if (mHolidayCardInfo == null) {
            JSONObject orderInfo = appInfo != null ? appInfo.optJSONObject("orderInfo") : null;
            if (orderInfo != null) {
                showOrderNumber(orderInfo.optString("orderID"));
            }
            return;
        }
        showSummary(mHolidayCardInfo, mHolidayCardInfo.lines);
    }
}
