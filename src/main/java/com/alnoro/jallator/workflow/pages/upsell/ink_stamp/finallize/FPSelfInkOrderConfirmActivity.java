/*
 * Shows one confirm page per order in Cart.lastOrders. loadOrderInfo takes the page index from the
 * intent; with several orders it titles the page with the 1-based page number and the order count
 * and drops the ink stamp summary, otherwise it builds the summary from the "orderInfo" JSON
 * extra. createMenu and goToNextOrHome compare pageIndex + 1 with the order count, so they rely on
 * loadOrderInfo having set pageIndex first.
 */
package com.alnoro.jallator.workflow.pages.upsell.ink_stamp.finallize;

import android.text.TextUtils;
import android.view.Menu;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.tools.MarketCollectTracker;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.finallize.MDSelfInkStampConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummary;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkStampSummaryItem;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FPSelfInkOrderConfirmActivity extends MDSelfInkStampConfirmActivity {
    @Override
    public final void loadOrderInfo() {
        // Defaults to 0, the first order, when the intent carries no page index.
        this.pageIndex = this.getIntent().getIntExtra("INTENT_PAGE_INDEX", 0);
        Cart cart = Cart.getInstance();
        if (cart.lastOrders != null && cart.lastOrders.size() > 1) {
            // For example, pageIndex 1 with 3 orders fills the title with 2 and 3.
            this.setTitle(String.format(Localize.getString(R.string.TXT_HC_CONFIRM_TITLE), this.pageIndex + 1, cart.lastOrders.size()));
            // The order of this page has to exist; several orders show no ink stamp summary
            Objects.requireNonNull(cart.lastOrders.get(this.pageIndex));
            this.inkStampSummary = null;
            // Only later pages show the up button; the first page leaves the action bar as it is.
            if (this.pageIndex > 0) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                return;
            }
        } else {
            this.setTitle(Localize.getString(R.string.title_activity_orderconfirm));
            String orderInfoJson = this.getIntent().getStringExtra("orderInfo");
            // A null or empty extra leaves inkStampSummary as it was.
            if (!TextUtils.isEmpty(orderInfoJson)) {
                this.inkStampSummary = new MDSelfInkStampSummary();
                MDSelfInkStampSummaryItem summaryItem = new MDSelfInkStampSummaryItem();
                summaryItem.index = 0;
                this.inkStampSummary.item = summaryItem;
                try {
                    MDSelfInkStampSummary.convertPayResponseToOrderInfo(new JSONObject(orderInfoJson), this.inkStampSummary);
                    return;

                } catch (JSONException e) {
                    // The failure is only printed, leaving the new summary with its index 0 item
                    // and whatever the conversion had done.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void createMenu(Menu menu) {
        // With 3 orders, pages 0 and 1 get Next and page 2 gets Done.
        if(this.pageIndex + 1 < Cart.getInstance().lastOrders.size()) {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_NEXT, -1);
        } else {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1);
        }
    }

    @Override
    public final void goToNextOrHome() {
        // Opens the next order's page while another order follows, otherwise returns home.
        if(this.pageIndex + 1 < Cart.getInstance().lastOrders.size()) {
            // Throws if the next order entry is null, before any page is started.
            Objects.requireNonNull(Cart.getInstance().lastOrders.get(this.pageIndex + 1));
            OrderConfirmActivity.actionStart(this, this.pageIndex + 1);
        } else {
            // The cart change is recorded under the cart's guid before the app goes back home.
            MarketCollectTracker.getInstance().saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_SELFSERVICE_FORCE_TO_HOME);
            SelfServiceUtil.backToHome(this);
        }
    }
}
