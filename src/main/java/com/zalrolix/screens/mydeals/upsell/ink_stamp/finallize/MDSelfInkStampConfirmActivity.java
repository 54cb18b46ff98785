package com.zalrolix.screens.mydeals.upsell.ink_stamp.finallize;

import android.text.TextUtils;
import android.view.Menu;

import com.zalrolix.screens.mydeals.upsell.base.MDBaseConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummary;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummaryItem;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The confirmation page of a self-inking stamp order: loadOrderInfo (the flow's own page) reads
 * the order shown (pageIndex of the last orders) into inkStampSummary, and the page shows its
 * number, stamp line and totals. The menu item (createMenu: Next or Done) goes to the next order
 * or home (goToNextOrHome).
 */
public class MDSelfInkStampConfirmActivity extends MDBaseConfirmActivity {
    /** The order shown among the last orders. */
    public int pageIndex;
    /** The summary of the order; null when there is none to show. */
    public MDSelfInkStampSummary inkStampSummary;

    @Override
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
    public final void prepareMenu(Menu menu) {
        createMenu(menu);
    }

    @Override
    public final void goToNextOrder() {
        goToNextOrHome();
    }

    /** The number, stamp line and totals of the summary. */
    @Override
    public void showOrder() {
        MDSelfInkStampSummary summary = inkStampSummary;
        if (summary == null) {
            return;
        }
        boolean hasLine = summary.item != null && !TextUtils.isEmpty(summary.item.caption);
        showSummary(summary, hasLine ? Collections.singletonList(summary.item) : Collections.<MDSelfInkStampSummaryItem>emptyList());
    }
}
