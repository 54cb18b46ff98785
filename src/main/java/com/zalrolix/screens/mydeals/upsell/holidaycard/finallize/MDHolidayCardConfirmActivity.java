package com.zalrolix.screens.mydeals.upsell.holidaycard.finallize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardSummary;

import org.json.JSONObject;

/**
 * The confirmation page of a holiday card order: loadOrderInfo (the flow's own page) reads the
 * order shown (mCurrentIndex of the last orders) into mHolidayCardInfo and appInfo, and the page
 * shows its number, lines and totals. The menu item (prepareMenu: Next or Done) goes to the next
 * order or home (goToNextOrder).
 */
public class MDHolidayCardConfirmActivity extends FBYActivity {
    /** Read (only to load the class) before the confirmation flow starts. */
    public static int initMarker = 0;

    /** The order shown among the last orders. */
    public int mCurrentIndex;
    /** The summary of the order; null when the order is shown from its raw info only. */
    public MDHolidayCardSummary mHolidayCardInfo;
    /** The raw order info; null when it could not be read. */
    public JSONObject appInfo;

    /** Reads the order of this page; the flow's page says where from. */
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
    public void goToNextOrder() {
        finish();
    }

    /** The page's menu item. */
    public void prepareMenu(Menu menu) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's own toolbar is the action bar (the order pages set its title and up arrow).
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getLayoutInflater().inflate(R.layout.activity_orderconfirm, root, true);
        setContentView(root);
        mToolbar = toolbar;
        setSupportActionBar(toolbar);
        loadOrderInfo();
        showOrder();
    }

    /** The number, lines and totals of the summary; without one, the order number of appInfo. */
    public void showOrder() {
        TextView orderId = findViewById(R.id.lblOrderID);
        MDHolidayCardSummary summary = mHolidayCardInfo;
        if (summary == null) {
            JSONObject orderInfo = appInfo != null ? appInfo.optJSONObject("orderInfo") : null;
            if (orderId != null && orderInfo != null) {
                orderId.setText(String.format(Localize.getString(R.string.TXT_ORDER_NUMBER_FORMAT), orderInfo.optString("orderID")));
            }
            return;
        }
        TextView thankYou = findViewById(R.id.order_confirme_thankyou);
        if (thankYou != null && !TextUtils.isEmpty(summary.orderCompleteTitle)) {
            thankYou.setText(summary.orderCompleteTitle);
        }
        if (orderId != null) {
            orderId.setText(String.format(Localize.getString(R.string.TXT_ORDER_NUMBER_FORMAT), summary.orderId));
        }
        ViewGroup list = findViewById(R.id.orderconfirm_datail_list);
        if (list != null) {
            list.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (MDHolidayCardSummary.Line line : summary.lines) {
                View row = inflater.inflate(android.R.layout.simple_list_item_2, list, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(line.quantity + " x " + line.caption);
                ((TextView) row.findViewById(android.R.id.text2)).setText(Localize.getRegionPrice(line.amount));
                list.addView(row);
            }
        }
        setPrice(R.id.orderconfirm_lblSubtotal, summary.subtotal);
        setPrice(R.id.orderconfirm_lblShipping, summary.shipping);
        setPrice(R.id.orderconfirm_lblTax, summary.tax);
        setPrice(R.id.orderconfirm_lblGrandtotal, summary.total);
    }

    private void setPrice(int id, float amount) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(Localize.getRegionPrice(amount));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        prepareMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.navigate_next) {
            goToNextOrder();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
