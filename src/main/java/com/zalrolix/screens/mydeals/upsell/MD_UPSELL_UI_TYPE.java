package com.zalrolix.screens.mydeals.upsell;

/**
 * How the upsell page presents its checkout: UINormal shows the checkout step, UIFinalizeHidden
 * hides the finalize step, so the page's button submits the order itself.
 */
public enum MD_UPSELL_UI_TYPE {
    UINormal,
    UIFinalizeHidden
}
