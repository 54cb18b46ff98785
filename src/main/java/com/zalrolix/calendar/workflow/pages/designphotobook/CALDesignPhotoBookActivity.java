package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.app.Activity;
import android.content.Intent;

import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.instantbook.InstantPhotoBookActivity;

/**
 * The calendar editor: the current calendar book (CALPhotoBookManager) in the page-turn editor
 * (CALPhotoBookFragment), hosted as the instant book is.
 */
public class CALDesignPhotoBookActivity extends InstantPhotoBookActivity {

    /**
     * Opens the editor on the current calendar. Unless isContinue, its pages are laid out again
     * from its size and start month first; with finishCaller the calling screen closes.
     */
    public static void start(Activity activity, boolean isContinue, boolean finishCaller) {
        CALPhotoBook book = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).getCurrentBook();
        if (book != null && !isContinue) {
            book.rebuildPages();
        }
        activity.startActivity(new Intent(activity, CALDesignPhotoBookActivity.class));
        if (finishCaller) {
            activity.finish();
        }
    }

    @Override
    protected CALPhotoBook.CALBookType getBookType() {
        return CALPhotoBook.CALBookType.RectangleCalendar;
    }
}
