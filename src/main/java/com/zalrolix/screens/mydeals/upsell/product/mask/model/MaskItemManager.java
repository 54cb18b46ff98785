package com.zalrolix.screens.mydeals.upsell.product.mask.model;

import java.util.ArrayList;

/** The Mask items the user is designing in the upsell, kept until the upsell product changes. */
public class MaskItemManager {

    private static MaskItemManager instance;

    public final ArrayList<Object> items = new ArrayList<>();

    public static synchronized MaskItemManager getInstance() {
        if (instance == null) {
            instance = new MaskItemManager();
        }
        return instance;
    }

    /** Drops the items of the previous product. */
    public void reset() {
        items.clear();
    }

    public void clear() {
        items.clear();
    }
}
