package com.zalrolix.screens.mydeals.upsell.product.mask.mc;

import com.zalrolix.screens.mydeals.upsell.product.mask.model.MaskItemManager;

/**
 * The state of the mask design in the MC (menu) flow, kept across the flow's screens. After an
 * order the design must start over: {@link #resetRequired} is set, and the mask flow clears its
 * design when it next opens.
 */
public class McMaskDataHelper {

    private static McMaskDataHelper instance;

    /** The mask design is to be cleared the next time the mask flow opens. */
    public boolean resetRequired;

    public static synchronized McMaskDataHelper getInstance() {
        if (instance == null) {
            instance = new McMaskDataHelper();
        }
        return instance;
    }

    /** Sets the mask flow up as it opens: a design left from an earlier order is cleared first. */
    public void init() {
        if (resetRequired) {
            MaskItemManager.getInstance().reset();
            resetRequired = false;
        }
    }
}
