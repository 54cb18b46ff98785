package com.zalrolix.calendar.info;

/** Flags the app sets for the calendar flow: which workflow started it and what it hides. */
public class CALDeveloperPreferences {
    private static boolean hidePDP;
    private static boolean mcWorkFlow;

    /** The calendar was opened from the bundle checkout (BC) upsell. */
    public static boolean isFromBC;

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
