package com.zalrolix.instantbook;

/** Settings of the instant photo book offer. */
public class InstantBookHelper {
    /**
     * The A/B test group the user is in for the instant book preview; "B" shows a plain continue
     * button instead of the price. null until a group is assigned.
     */
    public static String abTestGroup;
}
