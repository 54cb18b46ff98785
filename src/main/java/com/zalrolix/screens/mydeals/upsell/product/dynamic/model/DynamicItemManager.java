package com.zalrolix.screens.mydeals.upsell.product.dynamic.model;

import java.util.ArrayList;

/** The dynamic-product items the user is designing in the upsell, kept until a new upsell starts. */
public class DynamicItemManager {

    /** A dynamic product is being edited (cleared when a deep-link upsell finishes). */
    public boolean isDynamicEditing;


    private static DynamicItemManager instance;

    public final ArrayList<Object> items = new ArrayList<>();

    public static synchronized DynamicItemManager getInstance() {
        if (instance == null) {
            instance = new DynamicItemManager();
        }
        return instance;
    }

    /** Keeps {@code item} with the items of the running upsell. */
    public void addItem(Object item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }
}
