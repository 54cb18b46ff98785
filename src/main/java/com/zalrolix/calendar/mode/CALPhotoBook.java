package com.zalrolix.calendar.mode;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One calendar or instant book the user designs: its id, its name (the url its photos upload
 * under) and its photo items. Items are kept in the book's database (dbType).
 */
public class CALPhotoBook {

    public enum CALBookType {
        RectangleCalendar,
        InstantBook
    }

    /** The snapshot of the cover of the book with this id, in the book's local folder. */
    public static String getCoverSnapshotPath(String bookId) {
        return bookFolder(bookId) + File.separator + "cover_snapshot.jpg";
    }

    /** The snapshot of the cover with the gift mailer around it, in the book's local folder. */
    public static String getCoverSnapshotPathWithGiftMailer(String bookId) {
        return bookFolder(bookId) + File.separator + "cover_snapshot_gift_mailer.jpg";
    }

    /** The local folder of the book's files: the app's file folder / bookId. */
    private static String bookFolder(String bookId) {
        return FileUtil.getFilePath(AppInfo.getApplication()) + File.separator + bookId;
    }

    /** The book's design is done and it has gone to checkout. */
    public boolean isFinished;

    /** 1 once the book was changed after it was last saved (the arrange page sets it), else 0. */
    public int updateFlag;

    public String bookId;
    public String name;
    public final CALBookType bookType;
    public final List<CALPhotoItem> items = new ArrayList<>();

    public CALPhotoBook(String bookId, String name, CALBookType bookType) {
        this.bookId = bookId;
        this.name = name;
        this.bookType = bookType;
    }

    public List<CALPhotoItem> getItems() {
        return items;
    }

    /** The database the book's items are stored in: one per book type. */
    public String getDbType() {
        return bookType.name();
    }

    public CALPhotoItem findItemByItemId(String itemId) {
        if (itemId == null) {
            return null;
        }
        for (CALPhotoItem item : items) {
            if (itemId.equals(item.itemId)) {
                return item;
            }
        }
        return null;
    }

    /** Reloads the items from the book's database, dropping unsaved changes. */
    public void refresh() {
        CALPhotoBookDBManager db = CALPhotoBookDBManager.getInstance(getDbType());
        for (int i = 0; i < items.size(); i++) {
            CALPhotoItem stored = db.loadItem(items.get(i).itemId);
            if (stored != null) {
                items.set(i, stored);
            }
        }
    }
}
