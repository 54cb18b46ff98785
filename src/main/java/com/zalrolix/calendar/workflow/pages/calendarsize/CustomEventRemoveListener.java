package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.content.DialogInterface;

/**
 * Yes of the remove-custom-events question: the custom events are dropped and the custom group
 * takes the new check state.
 */
public final class CustomEventRemoveListener implements DialogInterface.OnClickListener {
    public final CALMyCalendarActivity activity;
    public final int position;
    public final boolean checked;

    public CustomEventRemoveListener(CALMyCalendarActivity activity, int position, boolean checked) {
        this.activity = activity;
        this.position = position;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.customEventData.getCustomEvents().clear();
        activity.updateHolidaySelection(position, checked);
        dialog.dismiss();
    }
}
