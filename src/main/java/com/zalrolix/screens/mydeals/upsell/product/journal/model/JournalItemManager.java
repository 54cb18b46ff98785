package com.zalrolix.screens.mydeals.upsell.product.journal.model;

import java.util.ArrayList;

/** The Journal items the user is designing in the upsell, kept until the upsell product changes. */
public class JournalItemManager {

    private static JournalItemManager instance;

    public final ArrayList<Object> items = new ArrayList<>();

    public static synchronized JournalItemManager getInstance() {
        if (instance == null) {
            instance = new JournalItemManager();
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
