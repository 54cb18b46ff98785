package com.zalrolix.screens.mydeals.upsell.base;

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
import com.zalrolix.screens.mydeals.upsell.base.model.MDOrderSummary;

import java.util.List;

/**
 * The confirmation page of a my-deals order (holiday cards, a self-inking stamp): under the page's
 * toolbar, the order read by loadOrderInfo and shown by showOrder (its number, lines and totals).
 * The menu item (prepareMenu: Next or Done) goes to the next order or home (goToNextOrder).
 */
public abstract class MDBaseConfirmActivity extends FBYActivity {

    /** Reads the order of this page; the flow's page says where from. */
    public abstract void loadOrderInfo();

    /** Shows the order read. */
    public abstract void showOrder();

    /** The page's menu item. */
    public abstract void prepareMenu(Menu menu);

    /** After this order: the next order or home. */
    public abstract void goToNextOrder();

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

    /** Shows the order number. */
    protected void showOrderNumber(String orderId) {
        TextView view = findViewById(R.id.lblOrderID);
        if (view != null) {
            view.setText(String.format(Localize.getString(R.string.TXT_ORDER_NUMBER_FORMAT), orderId));
        }
    }

    /** Shows the completion title, the order number, the lines given and the totals of the summary. */
    protected void showSummary(MDOrderSummary summary, List<? extends MDOrderSummary.Line> lines) {
        TextView thankYou = findViewById(R.id.order_confirme_thankyou);
        if (thankYou != null && !TextUtils.isEmpty(summary.orderCompleteTitle)) {
            thankYou.setText(summary.orderCompleteTitle);
        }
        showOrderNumber(summary.orderId);
        ViewGroup list = findViewById(R.id.orderconfirm_datail_list);
        if (list != null) {
            list.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (MDOrderSummary.Line line : lines) {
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
