/*
 * Handles the buttons of the full-screen image activity's exit dialog. Type 0 records the click
 * and then leaves the deal flow in a way that depends on where the screen was opened from and
 * whether more upsells remain. Any other type schedules a DelayedActivityTask of type 2.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.content.DialogInterface;
import android.os.Handler;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MDFullScreenImageActivity activity;

    public ExitDialogClickListener(MDFullScreenImageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                // The last-clicked record is written before any branch, so it is stored on every
                // path through type 0.
                MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 1);
                // When opened from the left drawer, the activity always finishes. The "no thanks"
                // status is recorded only when the screen is not part of an upsell.
                if (activity.comeFrom == COME_FROM.LEFT_DRAWER) {
                    activity.finish();
                    if (!activity.isFromUpsell) {
                        MyDealStatusManager.myDealsNoThanks(activity);
                    }
                } else if (activity.isFromUpsell) {
                    MDUpsellManager.getInstance().isShowingUpsell = false;
                    if (MDUpsellManager.getInstance().hasNextUpsell()) {
                        activity.finish();
                    } else {
                        activity.finish();
                        MyDealStatusManager.myDealsNoThanks(activity);
                    }
                } else if (MDUpsellManager.getInstance().hasNextUpsell()) {
                    activity.showNextUpsell();
                } else {
                    try {
                        MyDealStatusManager.myDealsBack(activity, MyDealStatusManager.GoBackUpSellType.PCU, null);
                    } catch (Exception e) {
                        LoggerUtil.logException("Exception", e);
                    }
                }
                break;
            default: {
                // The 300 ms delay lets the dialog close before the progress dialog opens.
                // Handler() binds to the looper of the thread running onClick.
                DelayedActivityTask task = new DelayedActivityTask(activity, 2);
                Handler handler = new Handler();
                handler.postDelayed(task, 300L);
            }
        }
    }
}
