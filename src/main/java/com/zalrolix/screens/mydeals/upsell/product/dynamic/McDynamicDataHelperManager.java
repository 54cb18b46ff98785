package com.zalrolix.screens.mydeals.upsell.product.dynamic;

/** The MC state of the dynamic products: whether the dynamic MC offer is on and has a free item. */
public class McDynamicDataHelperManager {

    /** A dynamic product is being edited (cleared when a deep-link upsell finishes). */
    public boolean isDynamicEditing;


    private static McDynamicDataHelperManager instance;

    public boolean dynamicMcEnabled;
    public boolean hasFree;

    public static synchronized McDynamicDataHelperManager getInstance() {
        if (instance == null) {
            instance = new McDynamicDataHelperManager();
        }
        return instance;
    }

    /** The dynamic MC offer is on and gives its item free: sizes are priced at the print price. */
    public boolean isFreeMode() {
        return dynamicMcEnabled && hasFree;
    }

    /** No MC offer is on: the dynamic product is sold at its own price. */
    public boolean isNormalMode() {
        return !dynamicMcEnabled;
    }

    /** Sizes are priced at their print price for a quantity of 1 (the free MC offer). */
    public boolean usePrintPrice() {
        return isFreeMode();
    }
}
