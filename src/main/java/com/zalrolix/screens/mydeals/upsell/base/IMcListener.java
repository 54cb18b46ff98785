package com.zalrolix.screens.mydeals.upsell.base;

import java.io.Serializable;

/** Told when an MC upsell screen is left; handed to the upsell screen as an intent extra. */
public interface IMcListener extends Serializable {
    void onUpsellDone();
}
