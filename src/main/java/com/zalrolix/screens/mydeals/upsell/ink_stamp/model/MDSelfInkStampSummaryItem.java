package com.zalrolix.screens.mydeals.upsell.ink_stamp.model;

import com.zalrolix.screens.mydeals.upsell.base.model.MDOrderSummary;

/** The self-inking stamp line of an order: which stamp (index), its caption, how many, its amount. */
public class MDSelfInkStampSummaryItem extends MDOrderSummary.Line {
    public int index;
}
