package com.zalrolix.screens.mydeals.upsell.product.journal.model;

import com.zalrolix.common.MDCart;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import java.util.ArrayList;
import java.util.HashMap;

/** The Journal items the user is designing in the upsell, kept until the upsell product changes. */
public class JournalItemManager {

    private static JournalItemManager instance;

    /** The journals put in the cart, in the order saved. */
    public final ArrayList<JournalItem> savedItems = new ArrayList<>();
    /** The journals by template id. */
    public final HashMap<String, JournalItem> itemMap = new HashMap<>();
    /** The journal the page works on; null before the page opens. */
    public JournalItem currentItem;
    /** The current journal was already designed when the page opened. */
    public boolean isEditing;

    public static synchronized JournalItemManager getInstance() {
        if (instance == null) {
            instance = new JournalItemManager();
        }
        return instance;
    }

    public void setCurrentItem(JournalItem item) {
        currentItem = item;
    }

    /** Keeps the journal as saved, with the upsell's current cart item as its cart item. */
    public void addItem(JournalItem item) {
        MDCart.MDCartItem cartItem = MDUpsellManager.getInstance().getCurrentCartItem();
        if (cartItem != null && !item.cartItems.contains(cartItem)) {
            item.cartItems.add(cartItem);
        }
        if (!savedItems.contains(item)) {
            savedItems.add(item);
        }
        itemMap.put(item.templateId, item);
    }

    /** Drops the items of the previous product. */
    public void reset() {
        clear();
    }

    public void clear() {
        savedItems.clear();
        itemMap.clear();
        currentItem = null;
        isEditing = false;
    }
}
