package com.zalrolix.screens.mydeals.upsell;

/** Where a my-deals product page was opened from: the checkout flow or the left drawer. */
public enum COME_FROM {
    CHECKOUT,
    LEFT_DRAWER
}
