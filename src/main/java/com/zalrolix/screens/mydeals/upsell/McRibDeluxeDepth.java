package com.zalrolix.screens.mydeals.upsell;

/**
 * The depth (frame thickness) of a deluxe canvas sku, thinnest first (the depth page lists them
 * in this order, the thin one as the included base).
 */
public enum McRibDeluxeDepth {
    THIN,
    THICK
}
