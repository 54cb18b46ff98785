package com.zalrolix.ucd.view;

import android.widget.FrameLayout;

import com.zalrolix.ucd.model.UCDSlotsLayoutItem;

/**
 * Adds the calendar view to the dialog container, with margins given as fractions of the container
 * size.
 */
public final class SlotViewPlacer implements Runnable {
    public final double height;
    public final int width;
    public final UCDSlotsLayoutItem item;
    public final UCDPODialog dialog;
    public final UCDCalendarView calendarView;

    public SlotViewPlacer(double height, int width, UCDSlotsLayoutItem uCDSlotsLayoutItem, UCDPODialog uCDPODialog, UCDCalendarView uCDCalendarView) {
        this.height = height;
        this.width = width;
        this.item = uCDSlotsLayoutItem;
        this.dialog = uCDPODialog;
        this.calendarView = uCDCalendarView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int stable = UCDPODialog.$stable;
        // height is truncated toward zero by the int cast.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, (int) this.height);
        UCDSlotsLayoutItem uCDSlotsLayoutItem = this.item;
        Double marginLeft = uCDSlotsLayoutItem.getMarginLeft();
        double defaultMargin = 0.0d;
        double doubleValue = marginLeft != null ? marginLeft.doubleValue() : 0.0d;
        UCDPODialog uCDPODialog = this.dialog;
        if (doubleValue < 0.0d) {
            // A negative left margin centers the slot horizontally on the cover.
            Double coverWidth = this.calendarView.getCoverWidth();
            // Example: cover width 0.8 and container width 1000 give (1 - 0.8) / 2 * 1000 = 100
            // px. A null cover width gives 500 px.
            layoutParams.leftMargin = (int) ((1 - (coverWidth != null ? coverWidth.doubleValue() : 0.0d)) / 2 * uCDPODialog.getContentWidth());
        } else {
            Double marginLeft2 = uCDSlotsLayoutItem.getMarginLeft();
            // Example: margin 0.1 on a 1000 px container gives 100 px. A null margin gives 0.
            layoutParams.leftMargin = (int) ((marginLeft2 != null ? marginLeft2.doubleValue() : 0.0d) * uCDPODialog.getContentWidth());
        }
        Double marginTop = uCDSlotsLayoutItem.getMarginTop();
        // The top margin scales by container height, not width. A null value gives 0.
        layoutParams.topMargin = (int) ((marginTop != null ? marginTop.doubleValue() : defaultMargin) * uCDPODialog.getContentHeight());
        // addView throws IllegalStateException if calendarView already has a parent.
        uCDPODialog.getBinding().contentContainer.addView(this.calendarView, layoutParams);
    }
}
