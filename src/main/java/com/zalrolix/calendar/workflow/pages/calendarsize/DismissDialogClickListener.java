/*
 * Lets one DialogInterface.OnClickListener class serve dialogs across calendar and upsell screens,
 * the behavior picked by the int type given at construction. Most cases end in dismissing the
 * dialog passed in, and no case depends on which button was pressed.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.content.DialogInterface;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.docking.PCAWindow;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.finallize.MDHolidayCardConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment;

/**
 * Shared dialog-button handler keyed by type. Almost every type only dismisses; type 5 closes the
 * docking window without dismissing the dialog. Types 1-3, 10, 19-21 and 24 (cancel order, photo
 * edit, UUCD and magnet screens no file holds; nothing built constructs those types) are in
 * DismissDialogClickListenerScreenCases.java (not built).
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch reads only type; the which argument is never used, so the listener acts the
        // same on a positive, negative or neutral button.
        switch (this.type) {
            case 0: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                dialog.dismiss();
                return;
            }
            case 4:
                dialog.dismiss();
                return;
            case 5:
                PCAWindow.close();
                MyDealsSDKManager.getInstance().getClass();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                // Only this case guards the dismiss, logging an exception instead of letting it
                // reach the dialog's click dispatch.
                try {
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            case 13: {
                int marker = MDHolidayCardConfirmActivity.initMarker;
                dialog.dismiss();
                return;
            }
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18: {
                COME_FROM come_from = MDSelfInkStampActivity.comeFrom;
                dialog.dismiss();
                return;
            }
            case 22: {
                int marker = MDUpsellActivity.initMarker;
                dialog.dismiss();
                return;
            }
            case 23: {
                int marker = MDUpsellTemplateActivity.initMarker;
                dialog.dismiss();
                return;
            }
            case 25:
                dialog.dismiss();
                return;
            case 26:
                dialog.dismiss();
                return;
            case 27:
                dialog.dismiss();
                return;
            case 28:
                dialog.dismiss();
                return;
            // Catch-all: besides every value above 28, it receives each number without its own
            // case, such as 1 to 3, 10, 19 to 21, 24 and negatives, and all of these simply
            // dismiss.
            default: {
                int marker = DynamicFragment.initMarker;
                dialog.dismiss();
                return;
            }
        }
    }
}
