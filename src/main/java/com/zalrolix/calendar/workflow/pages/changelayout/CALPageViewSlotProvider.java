package com.zalrolix.calendar.workflow.pages.changelayout;

import com.zalrolix.calendar.mode.CALPage;

/** Hands the page whose layout is being changed to the change-layout screen. */
public class CALPageViewSlotProvider {
    private static final CALPageViewSlotProvider INSTANCE = new CALPageViewSlotProvider();

    private CALPage currentPage;
    private int currentPageIndex = -1;

    public static CALPageViewSlotProvider instance() {
        return INSTANCE;
    }

    public void setCurrentPage(CALPage page, int pageIndex) {
        this.currentPage = page;
        this.currentPageIndex = pageIndex;
    }

    public CALPage getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }
}
