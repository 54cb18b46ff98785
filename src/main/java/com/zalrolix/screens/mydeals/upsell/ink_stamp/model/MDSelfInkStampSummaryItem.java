package com.zalrolix.screens.mydeals.upsell.ink_stamp.model;

/** The self-inking stamp line of an order: which stamp (index), its caption, how many, its amount. */
public class MDSelfInkStampSummaryItem {
    public int index;
    public String caption;
    public int quantity;
    public float amount;
}
