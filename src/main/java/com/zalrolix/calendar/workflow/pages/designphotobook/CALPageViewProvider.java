package com.zalrolix.calendar.workflow.pages.designphotobook;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;

/** The pages the book preview shows: those of the book being designed. */
public class CALPageViewProvider {
    private static final CALPageViewProvider INSTANCE = new CALPageViewProvider();

    public static CALPageViewProvider instance() {
        return INSTANCE;
    }

    public int getPageCount() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        return book != null ? book.getPageCount() : 0;
    }

    public CALPage getPage(int index) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        return book != null ? book.getPage(index) : null;
    }
}
