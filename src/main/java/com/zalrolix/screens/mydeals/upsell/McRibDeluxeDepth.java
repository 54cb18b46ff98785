package com.zalrolix.screens.mydeals.upsell;

/** The depth (frame thickness) of a deluxe canvas sku. */
public enum McRibDeluxeDepth {
    THICK
}
