package com.zalrolix.screens.mydeals.upsell.product.photobundle.model;

import java.util.ArrayList;

/** The PhotoBundle items the user is designing in the upsell, kept until the upsell product changes. */
public class PhotoBundleItemManager {

    private static PhotoBundleItemManager instance;

    public final ArrayList<Object> items = new ArrayList<>();

    public static synchronized PhotoBundleItemManager getInstance() {
        if (instance == null) {
            instance = new PhotoBundleItemManager();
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
