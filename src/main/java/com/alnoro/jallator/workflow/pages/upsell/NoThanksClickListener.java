/*
 * Handles a click for FPFullScreenImageActivity by leaving the screen in one of three ways, chosen
 * from the activity's state. An entry from the left drawer just finishes the activity. When My
 * Deals is enabled, the activity navigates back. Otherwise the holiday card is marked as last
 * clicked, and the most recent normal cart order is reopened on the order confirmation screen.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.view.View;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import java.util.LinkedList;

class NoThanksClickListener implements View.OnClickListener {

    public final FPFullScreenImageActivity activity;

    public NoThanksClickListener(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.activity.comeFrom == COME_FROM.LEFT_DRAWER) {
                this.activity.finish();
            } else if (MyDealsHelper.isMyDealsEnabled()) {
                this.activity.navigateBack();
            } else {
                // This is recorded before the order lookup, so the mark stays even if reopening
                // the order fails below.
                MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 1);
                try {
                    String shippingMethod = Cart.getInstance().shippingMethod;
                    LinkedList orders = Cart.getInstance().getLastNormalCartOrderInfos();
                    // With a null or empty order list nothing happens, and the activity stays
                    // open.
                    if (orders != null && orders.size() > 0) {
                        Cart.LastNormalCartOrderInfo lastOrder = (Cart.LastNormalCartOrderInfo) orders.get(0);
                        // Only the first stored entry is reopened, and it is paired with the
                        // cart's current shipping method.
                        OrderConfirmActivity.actionStart(this.activity, lastOrder.orderJson, (CartSummary) lastOrder.cartSummary, shippingMethod, lastOrder.productType, null, 0);
                        this.activity.finish();
                    }
                } catch (Exception ex) {
                    MyLog.sendExceptionToGA(ex);
                }
            }
        } catch (Exception ex) {
            MyLog.sendExceptionToGA(ex);
        }
    }
}
