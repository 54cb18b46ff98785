/*
 * Handles a dialog button that refuses the upsell for either calendar size screen, with type 0
 * meaning CALCalendarSizeActivity and any other type CALCalendarSizeActivityV2. Both paths clean
 * up the current photo book if one exists, reset the book manager, report the refusal to
 * CALStatusManager, dismiss the dialog and finish the activity.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.content.DialogInterface;

import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.calendar.libcallback.CALStatusManager;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;

public final class RefuseUpsellClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Held as the common CALActivity base and cast in onClick, so the type must match the concrete
     * activity or the cast throws.
     */
    public final CALActivity activity;

    public RefuseUpsellClickListener(CALActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                CALCalendarSizeActivity sizeActivity = (CALCalendarSizeActivity) this.activity;
                int marker = CALCalendarSizeActivity.initMarker;
                sizeActivity.getClass();
                CALPhotoBook photoBook = CALPhotoBookManager.getInstance().getCurrentBook();
                // This path cleans up the book without saving it; the V2 path saves after cleanUp.
                if (photoBook != null) {
                    photoBook.cleanUp();
                }
                CALPhotoBookManager.getInstance().reset();
                CALStatusManager.refuseUpsell();
                dialog.dismiss();
                sizeActivity.finish();
                return;
            }
            default: {
                CALCalendarSizeActivityV2 sizeActivityV2 = (CALCalendarSizeActivityV2) this.activity;
                int marker = CALCalendarSizeActivityV2.initMarker;
                CALPhotoBook photoBook = CALPhotoBookManager.getInstance().getCurrentBook();
                if (photoBook != null) {
                    photoBook.cleanUp();
                    // The save happens before reset, and reset then runs whether or not a book
                    // existed.
                    CALPhotoBookManager.getInstance().save(photoBook);
                }
                CALPhotoBookManager.getInstance().reset();
                CALStatusManager.refuseUpsell();
                dialog.dismiss();
                sizeActivityV2.finish();
                // Only when the select-style step is hidden does the V2 path also call onPDPBack,
                // after the activity has been finished.
                if (CALDeveloperPreferences.isHideSelectStyle()) {
                    CALStatusManager.onPDPBack();
                    return;
                }
                return;
            }
        }
    }
}
