package com.zalrolix.calendar.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Flags the app sets for the calendar flow: which workflow started it and what it hides. */
public class CALDeveloperPreferences {
    private static boolean hidePDP;
    private static boolean mcWorkFlow;

    /** The calendar was opened from the bundle checkout (BC) upsell. */
    public static boolean isFromBC;

    /**
     * The calendar sizes offered (CALSKU items), in the order shown; the first is the 12-month
     * size. Typed by the caller, so that this class does not name CALSKU.
     */
    private static List<Object> skus = new ArrayList<>();

    /** The upsell fields (upsell_source, upsell_workflow, ...) the calendar's requests carry. */
    private static final Map<String, String> upsellSource = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> List<T> getSkus() {
        return (List<T>) skus;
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
}
