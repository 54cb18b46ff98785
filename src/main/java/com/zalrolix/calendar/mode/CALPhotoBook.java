package com.zalrolix.calendar.mode;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.calendar.info.CALSKU;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One calendar or instant book the user designs: its id, its name (the url its photos upload
 * under) and its photo items. Items are kept in the book's database (dbType).
 */
public class CALPhotoBook {

    /** Told the path of the cover snapshot once it is saved. */
    public interface SaveCoverListener {
        void onCoverSaved(String path);
    }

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

    /** The id of the project the book's photos upload under. */
    public String projectId;
    /** The saved cover snapshot. */
    public String coverPath;

    /** How many months the calendar covers. */
    public int size = 12;
    /** The first month the calendar covers, counted as year * 12 + month (Calendar.MONTH). */
    public int startMonth = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
    /** The holidays the calendar prints. */
    public CalendarHolidayData holidayData;
    /** Holiday groups, events and pages worked out from holidayData; null until worked out again. */
    public List<CalendarHolidayData.HolidaysTitle> cachedHolidayTitles;
    public List<CalendarHolidayData.Holidays> cachedHolidayEvents;
    public List<CALPage> cachedHolidayPages;
    /** The cover, then one page for each month from startMonth on (rebuildPages). */
    public ArrayList<CALPage> pages = new ArrayList<>();

    /** The cover page the designer works on (front or rear). */
    public CALPage currentCoverPage;
    /** A tap on the rear cover opens the page editor directly. */
    public boolean editRearCoverDirectly;
    /** The book's price as shown on the order button. */
    public String price = "";
    /** The version of the page dimensions the book was made with. */
    public String dimensionVersion;
    /** The book has a hard cover. */
    public boolean hardCover;
    /** The background chosen for the book's pages; null for none. */
    public CALBackgroundBase background;
    /** The book was changed after it was last saved. */
    public boolean dirty;
    /** The calendar size (SKU and count) the book is made in; null until one was picked. */
    public CALSKU calendarSize;
    /** Set (to the book's id) once the calendar editor saved the book's design; null before. */
    public String designInfo;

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

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    /** Lays the pages out again: the cover, then size month pages from startMonth on. */
    public void rebuildPages() {
        pages.clear();
        pages.add(new CALPage());
        for (int i = 0; i < size; i++) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set((startMonth + i) / 12, (startMonth + i) % 12, 1);
            pages.add(new CALPage(month));
        }
    }

    /** The page at index, or null outside the book. */
    public CALPage getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public int getPageCount() {
        return pages.size();
    }

    public boolean isHardCover() {
        return hardCover;
    }

    public void setBackground(CALBackgroundBase background) {
        this.background = background;
    }

    public void markDirty() {
        dirty = true;
    }

    public int indexOfPage(CALPage page) {
        return pages.indexOf(page);
    }

    /** Removes the book's local files (snapshots and saved photos) and its pages. */
    public void cleanUp() {
        deleteFile(new File(bookFolder(bookId)));
        pages.clear();
        coverPath = null;
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
