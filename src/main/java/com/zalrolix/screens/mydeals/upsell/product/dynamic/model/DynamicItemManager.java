package com.zalrolix.screens.mydeals.upsell.product.dynamic.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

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

    /** The items being edited, by the id their page keeps them under. */
    public final HashMap<String, DynamicItem> editingItems = new HashMap<>();

    /** The items whose design was saved (added to the order), by item id. */
    public final LinkedHashMap<String, DynamicItem> savedItems = new LinkedHashMap<>();

    /**
     * The item designed on template {@code templateId}: the one being edited, else the running
     * upsell's; null when there is none.
     */
    public DynamicItem getDynamicItemByTemplateId(String templateId) {
        for (DynamicItem item : editingItems.values()) {
            if (templateId != null && templateId.equals(item.templateId)) {
                return item;
            }
        }
        for (Object item : items) {
            if (item instanceof DynamicItem && templateId != null && templateId.equals(((DynamicItem) item).templateId)) {
                return (DynamicItem) item;
            }
        }
        return null;
    }

    /** Starts editing {@code item} under {@code id}. */
    public void putEditingItem(DynamicItem item, String id) {
        editingItems.put(id, item);
    }

    /** Keeps {@code item} as saved (ordered), under its id, and as one of the running upsell's items. */
    public void saveItem(DynamicItem item) {
        savedItems.put(item.id, item);
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Writes the edits of the item being edited under {@code id} back to the running upsell's item
     * of that id (the edited copy replaces it), and stops editing it.
     */
    public void syncItem(String id) {
        DynamicItem edited = editingItems.remove(id);
        if (edited == null) {
            return;
        }
        DynamicItem stored = getItem(id);
        if (stored != null && stored != edited) {
            items.set(items.indexOf(stored), edited);
        } else if (stored == null) {
            items.add(edited);
        }
        if (savedItems.containsKey(id)) {
            savedItems.put(id, edited);
        }
    }

    public void clear() {
        items.clear();
        editingItems.clear();
        savedItems.clear();
    }
}
