package com.zalrolix.screens.mydeals.upsell.product.popsocket.model;

import java.util.ArrayList;

/** The PopSocket items the user is designing in the upsell, kept until the upsell product changes. */
public class PopSocketItemManager {

    private static PopSocketItemManager instance;

    public final ArrayList<Object> items = new ArrayList<>();

    public static synchronized PopSocketItemManager getInstance() {
        if (instance == null) {
            instance = new PopSocketItemManager();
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
