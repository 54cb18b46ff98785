package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnoro.jallator.workflow.pages.cancelorder.CancelOrderListenerManager;
import com.alnoro.jallator.workflow.pages.home.FeedbackCancelOrderQuestionActivity;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.cancelorder.CancelOrderActivity;
import com.zalrolix.cancelorder.CancelOrderHelper;
import com.zalrolix.docking.PCAWindow;
import com.zalrolix.fplib.workflow.edit.PhotoEditFragment;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.finallize.MDHolidayCardConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity;
import com.zalrolix.screens.mydeals.upsell.product.MagnetFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment;

import kotlin.Unit;

/**
 * Shared dialog-button handler keyed by type. Almost every type only dismisses. Type 3 may also
 * open the cancel-order feedback screen, and type 5 closes the docking window without dismissing
 * the dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                int marker = CancelOrderActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                int marker = CancelOrderActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 3:
                dialogInterface.dismiss();
                // The cancel state is refreshed on every press, even when no callback is
                // registered.
                CancelOrderHelper.cancelState = CancelOrderHelper.getCancelState();
                // The feedback screen opens only when a callback is set and there is a current
                // activity. Otherwise the press only dismisses and refreshes the state.
                if (CancelOrderHelper.callback != null) {
                    String str = CancelOrderHelper.orderId;
                    Activity thisActivity = AppInfo.getThisActivity();
                    if (thisActivity != null) {
                        // The intent carries the order id, the cancel mode, and cancel_order_v2
                        // set to true.
                        Intent intent = new Intent(thisActivity, FeedbackCancelOrderQuestionActivity.class);
                        intent.putExtra("orderId", str);
                        intent.putExtra("cancelType", CancelOrderListenerManager.mode);
                        intent.putExtra("cancel_order_v2", true);
                        thisActivity.startActivity(intent);
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                }
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                // Type 5 never calls dismiss on the dialog; it only closes the docking window.
                PCAWindow.close();
                MyDealsSDKManager.getInstance().getClass();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                return;
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10: {
                boolean flag = PhotoEditFragment.staticFlag;
                dialogInterface.dismiss();
                return;
            }
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                // Types 12 and 24 wrap dismiss, so an exception from it is logged instead of
                // leaving the click handler.
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            case 13: {
                int marker = MDHolidayCardConfirmActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 14:
                dialogInterface.dismiss();
                return;
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                dialogInterface.dismiss();
                return;
            case 17:
                dialogInterface.dismiss();
                return;
            case 18: {
                COME_FROM come_from = MDSelfInkStampActivity.comeFrom;
                dialogInterface.dismiss();
                return;
            }
            case 19: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 20: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 21: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 22: {
                int marker = MDUpsellActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 23: {
                int marker = MDUpsellTemplateActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 24: {
                float[] values = MagnetFragment.staticValues;
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            }
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            // Type 29 and any unknown type get a plain dismiss.
            default: {
                int marker = DynamicFragment.initMarker;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
