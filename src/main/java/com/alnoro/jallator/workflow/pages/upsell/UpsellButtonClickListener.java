/*
 * Click handler for the buttons of the full-screen image page, where the action code picks what a
 * tap does. Code 0 declines the offer: it may report the decline, then leaves by navigating back
 * in SDK mode, by finishing after a deep-link entry, or by routing the newest saved order. Code 1
 * opens the self-ink stamp screen, and code 3 opens an upsell screen whose class depends on the
 * page's source screen. Code 2 and the default route to order confirmation. Every path that starts
 * a new screen also finishes this one, so it does not stay on the back stack.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampActivity;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkCacheManager;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.template.MDSelfInkTemplateManager;

import java.util.LinkedList;

import org.json.JSONObject;

public final class UpsellButtonClickListener implements View.OnClickListener {
    public final int action;
    public final FPFullScreenImageActivity activity;

    public UpsellButtonClickListener(FPFullScreenImageActivity fpFullScreenImageActivity, int action) {
        this.action = action;
        this.activity = fpFullScreenImageActivity;
    }

    @Override
    public final void onClick(View view) {
        // Used by the drawer checks in code 2 and the default branch, which only finish the page
        // when it was reached from the left drawer.
        COME_FROM leftDrawer = COME_FROM.LEFT_DRAWER;
        switch (this.action) {
            case 0:
                FPFullScreenImageActivity screen = this.activity;
                try {
                    // Only source screen 10 reports a no_thanks event, and the report is sent
                    // before any navigation.
                    if (screen.sourceScreen == 10) {
                        JallaTorAPI.getsInstance().getClass();
                        JallaTorAPI.trackMugs("no_thanks", new NoThanksTrackCallback());
                    }
                    MyDealsSDKManager.getInstance().getClass();
                    // In SDK mode the page only navigates back; none of the upsell-source or cart
                    // handling below runs.
                    if (MyDealsSDKManager.isSdkMode()) {
                        screen.navigateBack();
                    } else {
                        UpsellManager.getInstance().getClass();
                        String source = UpsellManager.getUpsellFrom().value;
                        // A deep-link entry leaves upsell mode and finishes the page. For source
                        // screen 16 the pending deep link is also cleared and the flow reset, but
                        // only when it matches the stored MAGNET upsell data.
                        if (source.equals("deeplink")) {
                            UpsellManager.getInstance().leaveUpsellMode();
                            if (screen.sourceScreen == 16) {
                                DeepLinkController controller = DeepLinkController.sharedController();
                                UpsellManager.getInstance().getClass();
                                if (controller.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.MAGNET))) {
                                    DeepLinkController.sharedController().clearPendingDeepLink();
                                    DeepLinkController.sharedController().getClass();
                                    DeepLinkController.resetDeepLinkFlow();
                                }
                            }
                            screen.finish();
                            return;
                        }
                        // Any source other than deeplink, normal or drawer ends the tap with no
                        // action.
                        if (!source.equals("normal") && !source.equals("drawer")) {
                            return;
                        }
                        String shippingMethod = Cart.getInstance().shippingMethod;
                        Cart.getInstance().getClass();
                        LinkedList<Cart.LastNormalCartOrderInfo> lastOrders = Cart.lastOrders;
                        // With no saved order nothing happens. Otherwise only the newest order, at
                        // index 0, is read, and its orderJson must hold orderInfo.orderID or the
                        // JSON calls throw into the catch below.
                        if (lastOrders != null && lastOrders.size() > 0) {
                            Cart.LastNormalCartOrderInfo lastOrder = lastOrders.get(0);
                            // An empty order ID opens order confirmation from the saved order and
                            // finishes the page. A non-empty ID instead asks the upsell manager to
                            // report no upsell and clear, handing the page to NoUpsellCallback.
                            if (TextUtils.isEmpty(new JSONObject(lastOrder.orderJson).getJSONObject("orderInfo").getString("orderID"))) {
                                OrderConfirmActivity.actionStart(screen, lastOrder.orderJson, (CartSummary) lastOrder.cartSummary, shippingMethod, lastOrder.payMethod, null, 0);
                                screen.finish();
                            } else {
                                UpsellManager.getInstance().notifyNoUpsellAndClear(new NoUpsellCallback(screen));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in this branch, including JSON parsing or the CartSummary cast,
                    // is logged instead of escaping the click.
                    MyLog.sendExceptionToGA(e);
                }
                return;
            case 1:
                FPFullScreenImageActivity stampScreen = this.activity;
                stampScreen.getClass();
                // The stamp screen receives where this page came from and whether it came from My
                // Deals, with INTENT_PARAM_HAS_SCREEN_0 set to true.
                Intent intent = new Intent(stampScreen, MDSelfInkStampActivity.class);
                intent.putExtra("INTENT_PARAM_FROM", stampScreen.comeFrom);
                intent.putExtra("INTENT_PARAM_HAS_SCREEN_0", true);
                intent.putExtra("INTENT_PARAM_FROM_MYDEALS", stampScreen.fromMyDeals);
                intent.addCategory("android.intent.category.DEFAULT");
                stampScreen.startActivity(intent);
                stampScreen.finish();
                return;
            case 2:
                FPFullScreenImageActivity inkScreen = this.activity;
                try {
                    if (inkScreen.comeFrom == leftDrawer) {
                        inkScreen.finish();
                        return;
                    }
                    MyDealsSDKManager.getInstance().getClass();
                    if (MyDealsSDKManager.isSdkMode()) {
                        inkScreen.navigateBack();
                        return;
                    }
                    // Before leaving, the self-ink cache entry for the current holiday ID is
                    // updated with 1, and this happens even when no saved order exists.
                    MDSelfInkCacheManager.getInstance().update(MDSelfInkTemplateManager.getHolidayId(), 1);
                    // The inner try logs an order-confirmation failure and still lets
                    // notifyNoUpsell run. An empty order list returns early, so in that case
                    // notifyNoUpsell is not called.
                    try {
                        String shippingMethod = Cart.getInstance().shippingMethod;
                        Cart.getInstance().getClass();
                        LinkedList<Cart.LastNormalCartOrderInfo> lastOrders = Cart.lastOrders;
                        if (lastOrders == null || lastOrders.size() <= 0) {
                            return;
                        }
                        Cart.LastNormalCartOrderInfo lastOrder = lastOrders.get(0);
                        OrderConfirmActivity.actionStart(inkScreen, lastOrder.orderJson, (CartSummary) lastOrder.cartSummary, shippingMethod, lastOrder.payMethod, null, 0);
                        inkScreen.finish();
                    } catch (Exception e) {
                        MyLog.sendExceptionToGA(e);
                    }
                    // Reached after order confirmation starts or after a logged failure in the
                    // inner try.
                    UpsellManager.getInstance().notifyNoUpsell(null);
                    return;
                } catch (Exception e) {
                    MyLog.sendExceptionToGA(e);
                    return;
                }
            case 3:
                FPFullScreenImageActivity upsellScreen = this.activity;
                upsellScreen.getClass();
                String upsellShippingMethod = Cart.getInstance().shippingMethod;
                Intent upsellIntent = new Intent(upsellScreen, FPUpsellActivity.class);
                // Source screens 3, 10 and 13 open FPUpsellTemplateActivity, and every other
                // source keeps FPUpsellActivity. Example: sourceScreen 13 passes the != 3 test,
                // matches 13 and swaps in the template page.
                int sourceScreen = upsellScreen.sourceScreen;
                if (sourceScreen != 3) {
                    if (sourceScreen == 10 || sourceScreen == 13) {
                        upsellIntent = new Intent(upsellScreen, FPUpsellTemplateActivity.class);
                    }
                } else {
                    upsellIntent = new Intent(upsellScreen, FPUpsellTemplateActivity.class);
                }
                // Order info, summary and product come from this page's own intent, and the pay
                // method from its field. The shipping method is read fresh from the cart.
                upsellIntent.putExtra("orderInfo", upsellScreen.getIntent().getStringExtra("orderInfo"));
                upsellIntent.putExtra("OrderSummary", upsellScreen.getIntent().getSerializableExtra("OrderSummary"));
                upsellIntent.putExtra("ShippingMethod", upsellShippingMethod);
                upsellIntent.putExtra("INTENT_PARAM_FROM_MYDEALS", upsellScreen.fromMyDeals);
                upsellIntent.putExtra("PayMethod", upsellScreen.payMethod);
                upsellIntent.putExtra("INTENT_PARAM_PRODUCT", upsellScreen.getIntent().getSerializableExtra("INTENT_PARAM_PRODUCT"));
                upsellIntent.addCategory("android.intent.category.DEFAULT");
                upsellScreen.startActivity(upsellIntent);
                upsellScreen.finish();
                return;
            default:
                // The default branch matches code 2 without the SDK check, cache update or
                // no-upsell notice. A drawer entry finishes; otherwise the newest saved order, if
                // any, opens in order confirmation.
                if (this.activity.comeFrom == leftDrawer) {
                    this.activity.finish();
                    return;
                }
                try {
                    String shippingMethod = Cart.getInstance().shippingMethod;
                    Cart.getInstance().getClass();
                    LinkedList<Cart.LastNormalCartOrderInfo> lastOrders = Cart.lastOrders;
                    if (lastOrders != null && lastOrders.size() > 0) {
                        Cart.LastNormalCartOrderInfo lastOrder = lastOrders.get(0);
                        OrderConfirmActivity.actionStart(this.activity, lastOrder.orderJson, (CartSummary) lastOrder.cartSummary, shippingMethod, lastOrder.payMethod, null, 0);
                        this.activity.finish();
                    }
                } catch (Exception e) {
                    MyLog.sendExceptionToGA(e);
                }
                return;
        }
    }

}
