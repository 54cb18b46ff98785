/*
 * Persists checkout state in PersistData, so it is still available when read later: whether
 * checkout was clicked and, if so, the current cart's guid. Each instance also holds one
 * RestoreCartItemsImpNew, created along with it.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.restoreorder.RestoreCartItemsImpNew;

public class ResotreOrderManager {
    public static ResotreOrderManager instance = null;

    public final RestoreCartItemsImpNew restoreCartItems = new RestoreCartItemsImpNew();

    /**
     * Creates the shared instance on the first call; every later call returns that same instance.
     */
    public static ResotreOrderManager getInstance() {
        if (instance == null) {
            instance = new ResotreOrderManager();
        }
        return instance;
    }

    /**
     * Returns an empty string when no cart id was saved or the saved one was removed.
     */
    public static String getLastCartId() {
        return PersistData.instance().prefs.getString("last_cart_id", "");
    }

    public static void removeLastCartId() {
        PersistData.instance().remove("last_cart_id");
    }

    public static void setCheckoutClicked(boolean checkoutClicked) {
        PersistData.instance().putBoolean("order_checkout_clicked", checkoutClicked);
        // Setting the flag to false keeps the saved cart id; only removeLastCartId deletes it.
        if (checkoutClicked) {
            PersistData.instance().putString("last_cart_id", Cart.getInstance().cartGuid);
        }
    }

    public static boolean getCheckoutClicked() {
        return PersistData.instance().prefs.getBoolean("order_checkout_clicked", false);
    }
}
