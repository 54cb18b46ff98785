/*
 * Routes taps on the order confirmation screen to one of several actions, chosen by the actionType
 * given at construction: a send-copy confirmation dialog, the notification settings, the
 * promotional banner, the download link, or adding another order. The banner action either
 * restarts the calendar flow or clears cart and upsell state and returns to the home screen. It
 * runs at most once per activity through the activity's bannerClicked flag. The home path also
 * removes the stored order-confirm URL history that SaveOrderConfirmPoUrlTask appends to.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.tools.IntentUtils;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper;

import unnamed.DialogDismissListener;

public final class OrderConfirmClickListener implements View.OnClickListener {

    /**
     * Selects the action in onClick and is fixed for the lifetime of the listener.
     */
    public final int actionType;

    public final OrderConfirmActivity activity;

    public OrderConfirmClickListener(OrderConfirmActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmActivity activity = this.activity;
        // 0 asks whether to send a copy, 1 opens the push opt-in menu, 2 handles the banner and 3
        // opens the download link in an external browser. Any other value calls onAddAnother
        // directly, without the bannerClicked guard.
        switch (actionType) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.SEND_COPY_ALERT_TITLE);
                builder.setMessage(R.string.SEND_COPY_ALERT_BODY);
                // No only closes the dialog, while Yes hands the activity to
                // OrderConfirmCopyOrderListener.
                builder.setNegativeButton(R.string.TXT_NO, new DialogDismissListener(5))
                        .setPositiveButton(R.string.TXT_YES, new OrderConfirmCopyOrderListener(activity));
                builder.create().show();
                break;
            case 1:
                activity.launchNotificationSettings();
                // The event is tracked after the settings screen is requested, with no extra
                // properties.
                JallaTorAPI.trackScreenEvent("click_push_optin_menu", null, null, null);
                break;
            case 2:
                // Once bannerClicked is set, later taps on the banner do nothing, so a double tap
                // cannot start two flows.
                if (!activity.bannerClicked) {
                    if (activity.isCalendar()) {
                        AmplitudeEventHelper.sendAmplitudeEvent("Calendars.OrderSummary.Banner.CTA.Click");
                        activity.onAddAnother();
                    } else {
                        // Reset the upsell state and go back to the home screen
                        McRibDeluxeDataHelper.getInstance();
                        McRibDeluxeDataHelper.getInstance().reset();
                        ((PurpleRainApp) activity.getApplication()).clearCart(PurpleRainApp.CLEARCARTTYPE.BacktoHome_ResetUpsellOnly);
                        // Dropping this key means the next order confirmation starts a fresh URL
                        // history.
                        PersistData.instance().remove("orderconfirm_po_url_history");
                        McRibDeluxeDataHelper mcRibDeluxeDataHelper = McRibDeluxeDataHelper.getInstance();
                        McRibDeluxeDataHelper.SKUQuantity skuQuantity = mcRibDeluxeDataHelper.skuQuantity;
                        // The selected SKU quantity is zeroed in place rather than replaced, so
                        // any code holding the same SKUQuantity object sees the cleared values.
                        skuQuantity.skuCode = "";
                        skuQuantity.quantity = 0;
                        mcRibDeluxeDataHelper.selectedSku = null;
                        mcRibDeluxeDataHelper.deluxeParam = null;
                        McUtils.getInstance().reset();
                        Intent intent = new Intent(activity, StartActivity.class);
                        intent.addCategory("android.intent.category.DEFAULT");
                        // With FLAG_ACTIVITY_CLEAR_TOP, if
                        // StartActivity is already in the task, it is reused and the activities
                        // above it are finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Three boolean extras are set for StartActivity to read:
                        // JUMP_TO_SELECT_PHOTO is false, while SHOW_HOME and CLICK_AD are true.
                        intent.putExtra("INTENT_PARAM_JUMP_TO_SELECT_PHOTO", false);
                        intent.putExtra("INTENT_PARAM_SHOW_HOME", true);
                        intent.putExtra("INTENT_PARAM_CLICK_AD", true);
                        activity.startActivity(intent);
                        ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation);
                        // finish comes after startActivity and the transition override, so this
                        // screen is closed rather than left under the home screen.
                        activity.finish();
                    }
                    // Set on both branches, after the chosen action has started.
                    activity.bannerClicked = true;
                }
                break;
            case 3:
                // The link comes from the activity's cart summary and opens outside the app.
                IntentUtils.openOutBrowser(activity, activity.getCartSummary().pt_download_link);
                break;
            default:
                activity.onAddAnother();
        }
    }
}
