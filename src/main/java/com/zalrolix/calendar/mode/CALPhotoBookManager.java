package com.zalrolix.calendar.mode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The books of one book type and the one being designed now. */
public class CALPhotoBookManager {
    private static final Map<CALPhotoBook.CALBookType, CALPhotoBookManager> instances =
            new EnumMap<>(CALPhotoBook.CALBookType.class);

    /** The type getInstance() without argument answers for. */
    private static CALPhotoBook.CALBookType currentType = CALPhotoBook.CALBookType.RectangleCalendar;

    private final CALPhotoBook.CALBookType bookType;
    private final List<CALPhotoBook> books = new ArrayList<>();
    private CALPhotoBook currentBook;

    /** The books must be read again before they are shown (set when an order of them was placed). */
    public boolean needReload;

    /** Snapshots of the current book's pages taken before a change (saveUndoState), newest last. */
    public final List<List<CALPage>> undoStates = new ArrayList<>();

    private CALPhotoBookManager(CALPhotoBook.CALBookType bookType) {
        this.bookType = bookType;
    }

    public static synchronized CALPhotoBookManager getInstance(CALPhotoBook.CALBookType bookType) {
        CALPhotoBookManager manager = instances.get(bookType);
        if (manager == null) {
            manager = new CALPhotoBookManager(bookType);
            instances.put(bookType, manager);
        }
        return manager;
    }

    public static CALPhotoBookManager getInstance() {
        return getInstance(currentType);
    }

    public static void setCurrentType(CALPhotoBook.CALBookType type) {
        currentType = type;
    }

    /** Every stored item of every book type must be uploaded again. */
    public static void clearPhotoItemUploadStatus() {
        for (CALPhotoBook.CALBookType type : CALPhotoBook.CALBookType.values()) {
            CALPhotoBookDBManager.getInstance(type.name()).clearUploadStatus();
            for (CALPhotoBook book : getInstance(type).books) {
                for (CALPhotoItem item : book.items) {
                    item.uploaded = false;
                    item.uploadTime = 0;
                    item.guid = null;
                }
            }
        }
    }

    public CALPhotoBook getCurrentBook() {
        return currentBook;
    }

    public void setCurrentBook(CALPhotoBook book) {
        if (book != null && !books.contains(book)) {
            books.add(book);
        }
        currentBook = book;
    }

    public List<CALPhotoBook> getBooks() {
        return books;
    }

    public CALPhotoBook findBookById(String bookId) {
        if (bookId == null) {
            return null;
        }
        for (CALPhotoBook book : books) {
            if (bookId.equals(book.bookId)) {
                return book;
            }
        }
        return null;
    }

    public CALPhotoBook getBookByName(String name) {
        if (name == null) {
            return null;
        }
        for (CALPhotoBook book : books) {
            if (name.equals(book.name)) {
                return book;
            }
        }
        return null;
    }

    /** Keeps the current book's page list as it is now, so that a change can be undone. */
    public void saveUndoState() {
        if (currentBook != null) {
            undoStates.add(new ArrayList<>(currentBook.pages));
        }
    }

    /** Makes the stored book with this id the current one (none when no such book is stored). */
    public void setCurrentBookId(String bookId) {
        currentBook = findBookById(bookId);
    }

    public void resetCurrentBook() {
        currentBook = null;
    }

    /** Stores the items of book in this type's database and keeps the book among the books. */
    public void save(CALPhotoBook book) {
        if (book == null) {
            return;
        }
        if (!books.contains(book)) {
            books.add(book);
        }
        CALPhotoBookDBManager db = CALPhotoBookDBManager.getInstance(bookType.name());
        for (CALPhotoItem item : book.items) {
            db.saveItem(item.itemId, item);
        }
    }

    /** Drops every book of this type and their stored items. */
    public void reset() {
        books.clear();
        currentBook = null;
        CALPhotoBookDBManager.getInstance(bookType.name()).clear();
    }
}
