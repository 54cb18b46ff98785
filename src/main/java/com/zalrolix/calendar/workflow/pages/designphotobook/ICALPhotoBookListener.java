package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.view.View;

import com.zalrolix.calendar.mode.CALCaptionSlot;
import com.zalrolix.calendar.mode.CALGraphicSlot;
import com.zalrolix.calendar.mode.CALPhotoSlot;
import com.zalrolix.calendar.view.CALPageView;

/** Told what the user does on a page view (CALPageView) of the book. */
public interface ICALPhotoBookListener {
    /** subview is the slot view tapped (a CALImageTouchView) or null for the page itself. */
    void onPageClicked(CALPageView view, View subview, boolean fromUser, boolean singleTap);

    void onPageTouched(CALPageView view, View subview);

    void onPageDoubleClicked(CALPageView view, View subview);

    boolean onCaptionClicked(CALPageView view, CALCaptionSlot caption);

    boolean onGraphicSlotClicked(CALGraphicSlot slot);

    void onPhotoSlotChanged(CALPhotoSlot slot);

    void onEditModeChanged(boolean isDash);

    /** The page view has drawn its page (its photos are loaded). */
    void onPageLoaded(CALPageView pageView);

    /** The book's pages were renumbered; index is the page to show. */
    void onPageIndexReset(int index);
}
