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
}
