package com.zalrolix.calendar.workflow.pages.home;

/** The calendar home page; the designer's pages clear isShowing when they come to the front. */
public class CALHomeFragment extends CALBaseHomeFragment {
    /** The home page is the page in front. */
    public static boolean isShowing;
}
