package com.zalrolix.screens.mydeals.upsell;

/**
 * How an upsell is ordered: as a new order of its own, or split from the first (main) order.
 */
public enum MDUpsellOrderType {
    NEW_ORDER,
    SPLIT_FIRST_ORDER
}
