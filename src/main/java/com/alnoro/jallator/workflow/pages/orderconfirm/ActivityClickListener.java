/*
 * Routes a click to one of two actions chosen by variant: 0 shows a FreeCollectionsDialog with the
 * modal message of the McActivityModel target, and any other value dismisses the
 * NotificationOptInPODialog target, opens notification settings and tracks the opt-in click.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.view.View;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.views.dialog.NotificationOptInPODialog;

public final class ActivityClickListener implements View.OnClickListener {
    public final int variant;
    public final OrderConfirmActivity activity;
    /**
     * Its runtime type must match variant, since onClick casts it without a check and a mismatch
     * throws ClassCastException.
     */
    public final Object target;

    public ActivityClickListener(OrderConfirmActivity orderConfirmActivity, Object target, int variant) {
        this.variant = variant;
        this.activity = orderConfirmActivity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        Object target = this.target;
        OrderConfirmActivity activity = this.activity;
        OrderConfirmActivity.MultiDataAsyncType asyncType;
        switch (variant) {
            case 0:
                McActivityModel model = (McActivityModel) target;
                asyncType = OrderConfirmActivity.multiDataState;
                // When the activity is already finishing, no dialog is shown and the click does
                // nothing.
                if (!activity.isFinishing()) {
                    new FreeCollectionsDialog(activity, model.getModalMessage()).show();
                    return;
                }
                break;
            default:
                NotificationOptInPODialog dialog = (NotificationOptInPODialog) target;
                asyncType = OrderConfirmActivity.multiDataState;
                dialog.dismiss();
                activity.launchNotificationSettings();
                JallaTorAPI.getsInstance().trackScreenEvent("click_push_optin_po", null, null, null);
        }
    }
}
