/*
 * Places a UCDCalendarView in the dialog's content container. It builds layout parameters of the
 * given size, turns the item's fractional margins into pixels using the dialog's content width and
 * height, and adds the view with those parameters. A null margin counts as 0.
 */
package com.zalrolix.ucd.view;

import android.widget.FrameLayout;

import com.zalrolix.ucd.model.UCDSlotsLayoutItem;

public final class SlotViewPlacer implements Runnable {
    public final double height;
    public final int width;
    public final UCDSlotsLayoutItem item;
    public final UCDPODialog dialog;
    public final UCDCalendarView calendarView;

    public SlotViewPlacer(double height, int width, UCDSlotsLayoutItem item, UCDPODialog dialog, UCDCalendarView calendarView) {
        this.height = height;
        this.width = width;
        this.item = item;
        this.dialog = dialog;
        this.calendarView = calendarView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The double height is truncated toward zero when cast, so a height of 120.9 becomes 120
        // px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, (int) this.height);
        Double marginLeft = this.item.getMarginLeft();
        double defaultMargin = 0.0d;
        double doubleValue = marginLeft != null ? marginLeft.doubleValue() : 0.0d;
        if (doubleValue < 0.0d) {
            // A negative left margin centers the slot horizontally on the cover.
            Double coverWidth = this.calendarView.getCoverWidth();
            // For example, with a cover width of 0.8 and a content width of 1000, the margin is (1
            // − 0.8) / 2 × 1000 = 100. A null cover width gives half the content width.
            layoutParams.leftMargin = (int) ((1 - (coverWidth != null ? coverWidth.doubleValue() : 0.0d)) / 2 * this.dialog.getContentWidth());
        } else {
            Double itemMarginLeft = this.item.getMarginLeft();
            // A margin of 0.25 with a content width of 800 gives a left margin of 200 px.
            layoutParams.leftMargin = (int) ((itemMarginLeft != null ? itemMarginLeft.doubleValue() : 0.0d) * this.dialog.getContentWidth());
        }
        Double marginTop = this.item.getMarginTop();
        // There is no special case for the top margin: a negative fraction gives a negative pixel
        // margin.
        layoutParams.topMargin = (int) ((marginTop != null ? marginTop.doubleValue() : defaultMargin) * this.dialog.getContentHeight());
        this.dialog.getBinding().contentContainer.addView(this.calendarView, layoutParams);
    }
}
