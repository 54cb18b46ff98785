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

    /** The item of that id among the running upsell's items; null when there is none. */
    public DynamicItem getItem(String id) {
        for (Object item : items) {
            if (item instanceof DynamicItem && id != null && id.equals(((DynamicItem) item).id)) {
                return (DynamicItem) item;
            }
        }
        return null;
    }

    public void clear() {
        items.clear();
    }
}
