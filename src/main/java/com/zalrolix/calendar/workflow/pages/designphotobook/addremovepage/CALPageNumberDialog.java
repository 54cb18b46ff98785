package com.zalrolix.calendar.workflow.pages.designphotobook.addremovepage;

import java.util.ArrayList;

/** The dialog that picks pages of the book by their numbers. */
public class CALPageNumberDialog {
    /** Told the pages (CALPage) the user picked. */
    public interface IQuantityUpdate {
        void onPagesSelected(ArrayList selectedPages);
    }
}
