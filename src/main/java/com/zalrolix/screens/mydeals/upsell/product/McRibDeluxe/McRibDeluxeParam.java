package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

/** How the deluxe flow was started: deluxeWorkFlow is set when it came from an MC deep link. */
public class McRibDeluxeParam {
    public final boolean deluxeWorkFlow;

    public McRibDeluxeParam(boolean deluxeWorkFlow) {
        this.deluxeWorkFlow = deluxeWorkFlow;
    }
}
