package com.zalrolix.calendar.mode;

/** The book type the calendar flow works on now; the book manager answers for the same type. */
public class CALConstants {
    private static CALPhotoBook.CALBookType currentBookType = CALPhotoBook.CALBookType.RectangleCalendar;

    public static CALPhotoBook.CALBookType getCurrentBookType() {
        return currentBookType;
    }

    public static void setCurrentBookType(CALPhotoBook.CALBookType bookType) {
        currentBookType = bookType;
        CALPhotoBookManager.setCurrentType(bookType);
    }
}
