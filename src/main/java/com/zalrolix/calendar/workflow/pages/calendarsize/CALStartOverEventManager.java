package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.mlkit.vision.text.DialogClickHandler;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.calendar.info.CALSKU;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.photoart.R;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The start-over choice of the calendar size screens: when a calendar was begun before (a stored
 * book with a size), the screen asks to continue it (DialogClickHandler action 8 or 9) or to start
 * over. [proceed] goes on with a size: it is kept as the upsell's only calendar size and becomes
 * the size of the book (the stored one when continuing, else a new one), and the screen closes.
 */
public class CALStartOverEventManager {
    private CALSKU size;

    /** Offers to continue the last calendar begun, if any; action is 8 (size screen) or 9 (V2). */
    public void showIfSaved(Activity activity, int action) {
        List<CALPhotoBook> books = CALPhotoBookManager.getInstance().getBooks();
        for (int i = books.size() - 1; i >= 0; i--) {
            CALPhotoBook book = books.get(i);
            if (book.calendarSize != null && !book.isFinished) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.DLG_TITLE_CONTINUE)
                        .setMessage(R.string.saved_order_info)
                        .setPositiveButton(R.string.cal_commmon_continue, new DialogClickHandler(action, activity, book))
                        .setNegativeButton(R.string.start_over, null)
                        .setCancelable(false)
                        .show();
                return;
            }
        }
    }

    /** The size the continued book was made in. */
    public void update(CALSKU size) {
        this.size = size;
    }

    /**
     * Keeps the size whose SKU is calendarSizeId (the updated size, else the offered one, else
     * selectedSize) as the only calendar size, gives it to the current book when continuing or to
     * a new book otherwise, and closes activity with RESULT_OK.
     */
    public void proceed(Activity activity, CALSKU selectedSize, String calendarSizeId, boolean isContinue) {
        CALSKU picked = selectedSize;
        if (size != null && size.sku.equals(calendarSizeId)) {
            picked = size;
        } else {
            List<CALSKU> offered = CALDeveloperPreferences.getSkus();
            if (offered != null) {
                for (CALSKU sku : offered) {
                    if (sku.sku.equals(calendarSizeId)) {
                        picked = sku;
                    }
                }
            }
        }
        if (picked == null) {
            return;
        }
        CALDeveloperPreferences.setSkusWithCountList(Collections.singletonList(picked));
        CALPhotoBookManager manager = CALPhotoBookManager.getInstance();
        CALPhotoBook book = isContinue ? manager.getCurrentBook() : null;
        if (book == null) {
            String bookId = UUID.randomUUID().toString();
            book = new CALPhotoBook(bookId, bookId, CALPhotoBook.CALBookType.RectangleCalendar);
            manager.setCurrentBook(book);
        }
        book.calendarSize = picked;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
