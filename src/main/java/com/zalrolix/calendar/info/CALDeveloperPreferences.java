package com.zalrolix.calendar.info;

import com.zalrolix.calendar.mode.CALPhotoBook;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Flags the app sets for the calendar flow: which workflow started it and what it hides. */
public class CALDeveloperPreferences {
    private static boolean hidePDP;
    private static boolean mcWorkFlow;
    private static boolean hideSelectStyle;

    /** The calendar was opened from the bundle checkout (BC) upsell. */
    public static boolean isFromBC;

    /**
     * The calendar sizes offered (CALSKU items), in the order shown; the first is the 12-month
     * size. Typed by the caller, so that this class does not name CALSKU.
     */
    private static List<Object> skus = new ArrayList<>();

    /** The upsell fields (upsell_source, upsell_workflow, ...) the calendar's requests carry. */
    private static final Map<String, String> upsellSource = new HashMap<>();

    /** The preferences of each book type, made on first use. */
    private static final Map<CALPhotoBook.CALBookType, CALDeveloperPreferences> instances =
            new EnumMap<>(CALPhotoBook.CALBookType.class);

    /** The book type these preferences belong to. */
    public final CALPhotoBook.CALBookType bookType;

    private boolean initialized;

    private CALDeveloperPreferences(CALPhotoBook.CALBookType bookType) {
        this.bookType = bookType;
    }

    /** The preferences of bookType (one per book type for the whole process). */
    public static synchronized CALDeveloperPreferences getInstance(CALPhotoBook.CALBookType bookType) {
        CALDeveloperPreferences preferences = instances.get(bookType);
        if (preferences == null) {
            preferences = new CALDeveloperPreferences(bookType);
            instances.put(bookType, preferences);
        }
        return preferences;
    }

    /**
     * Prepares this book type's preferences for a designer screen (CALDesignBaseActivity.onCreate);
     * later calls for the same book type find them prepared and change nothing.
     */
    public synchronized void initialize() {
        initialized = true;
    }

    /** initialize() has run for this book type. */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getSkus() {
        return (List<T>) skus;
    }

    /** The 12-month sizes: the first size offered (none when no size is offered). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getDefaultSkus() {
        return skus.isEmpty() ? new ArrayList<T>() : new ArrayList<T>((List<T>) skus.subList(0, 1));
    }

    /** The 18-month sizes: the second size offered (none when fewer than two are offered). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getSecondSkus() {
        return skus.size() < 2 ? new ArrayList<T>() : new ArrayList<T>((List<T>) skus.subList(1, 2));
    }

    public static <T> void setSkusWithCountList(List<T> list) {
        skus = list != null ? new ArrayList<Object>(list) : new ArrayList<Object>();
    }

    public static Map<String, String> getUpsellSource() {
        return upsellSource;
    }

    /** Replaces the upsell fields with those of map (none for null). */
    public static void initUpsellSource(Map<String, String> map) {
        upsellSource.clear();
        if (map != null) {
            upsellSource.putAll(map);
        }
    }

    public static boolean isHidePDP() {
        return hidePDP;
    }

    public static void setIsHidePDP(boolean hide) {
        hidePDP = hide;
    }

    public static boolean isMcWorkFlow() {
        return mcWorkFlow;
    }

    public static void setIsMcWorkFlow(boolean isMcWorkFlow) {
        mcWorkFlow = isMcWorkFlow;
    }

    /** The style step of the calendar flow is skipped (the product page goes straight on). */
    public static boolean isHideSelectStyle() {
        return hideSelectStyle;
    }

    public static void setIsHideSelectStyle(boolean hide) {
        hideSelectStyle = hide;
    }
}
