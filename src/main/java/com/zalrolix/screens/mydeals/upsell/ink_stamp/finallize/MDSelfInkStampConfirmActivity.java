package com.zalrolix.screens.mydeals.upsell.ink_stamp.finallize;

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
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummary;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummaryItem;

import org.json.JSONObject;

/**
 * The confirmation page of a self-inking stamp order: loadOrderInfo (the flow's own page) reads
 * the order shown (pageIndex of the last orders) into inkStampSummary, and the page shows its
 * number, stamp line and totals. The menu item (createMenu: Next or Done) goes to the next order
 * or home (goToNextOrHome).
 */
public class MDSelfInkStampConfirmActivity extends FBYActivity {
    /** The order shown among the last orders. */
    public int pageIndex;
    /** The summary of the order; null when there is none to show. */
    public MDSelfInkStampSummary inkStampSummary;

    /** Reads the order of this page; the flow's page says where from. */
    public void loadOrderInfo() {
        String info = getIntent().getStringExtra("orderInfo");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        inkStampSummary = new MDSelfInkStampSummary();
        inkStampSummary.item = new MDSelfInkStampSummaryItem();
        try {
            MDSelfInkStampSummary.convertPayResponseToOrderInfo(new JSONObject(info), inkStampSummary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page's menu item. */
    public void createMenu(Menu menu) {
    }

    /** After this order: the flow's page opens the next order or goes home; here the page closes. */
    public void goToNextOrHome() {
        finish();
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

    /** The number, stamp line and totals of the summary. */
    public void showOrder() {
        MDSelfInkStampSummary summary = inkStampSummary;
        if (summary == null) {
            return;
        }
        TextView thankYou = findViewById(R.id.order_confirme_thankyou);
        if (thankYou != null && !TextUtils.isEmpty(summary.orderCompleteTitle)) {
            thankYou.setText(summary.orderCompleteTitle);
        }
        TextView orderId = findViewById(R.id.lblOrderID);
        if (orderId != null) {
            orderId.setText(String.format(Localize.getString(R.string.TXT_ORDER_NUMBER_FORMAT), summary.orderId));
        }
        ViewGroup list = findViewById(R.id.orderconfirm_datail_list);
        if (list != null && summary.item != null && !TextUtils.isEmpty(summary.item.caption)) {
            list.removeAllViews();
            View row = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_2, list, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(summary.item.quantity + " x " + summary.item.caption);
            ((TextView) row.findViewById(android.R.id.text2)).setText(Localize.getRegionPrice(summary.item.amount));
            list.addView(row);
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
        createMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.navigate_next) {
            goToNextOrHome();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
