package com.zalrolix.calendar.mode;

/** The book type the calendar flow works on now; the book manager answers for the same type. */
public class CALConstants {
    private static CALPhotoBook.CALBookType currentBookType = CALPhotoBook.CALBookType.RectangleCalendar;

    /** The preference key that records that the rear cover's badge was tapped, one per book type. */
    public static String getKeyRearCoverBadgeClicked() {
        return "rear_cover_badge_clicked_" + currentBookType.name();
    }

    public static CALPhotoBook.CALBookType getCurrentBookType() {
        return currentBookType;
    }

    public static void setCurrentBookType(CALPhotoBook.CALBookType bookType) {
        currentBookType = bookType;
        CALPhotoBookManager.setCurrentType(bookType);
    }
}
