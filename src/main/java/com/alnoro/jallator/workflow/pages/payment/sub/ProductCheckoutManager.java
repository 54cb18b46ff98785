/*
 * Returns one shared CheckoutFactory for each CHECKOUT type, creating it on first request and
 * caching it in a static map. Creation is double-checked under a lock on CheckoutFactory.class, so
 * concurrent first calls for a type store a single instance. Types without their own case, such as
 * HOLIDAY_CARD and SELF_INK_STAMP, get a NormalCheckoutFactory.
 */
package com.alnoro.jallator.workflow.pages.payment.sub;

import java.util.HashMap;

/**
 * Get the proper checkout factory by given a checkout type.
 */

public class ProductCheckoutManager {

    public enum CHECKOUT{
        NORMAL,
        UPSELL,
        UPSELL_ASK_PRICE,
        HOLIDAY_CARD,
        UPDATE_CART,
        SELF_INK_STAMP
    }

    /**
     * Keyed by type. Entries are only added, never replaced or removed here.
     */
    public static final HashMap<CHECKOUT, CheckoutFactory> checkoutFactories = new HashMap<>();

    public static CheckoutFactory getCheckoutFactory(CHECKOUT type) {
        if (checkoutFactories.get(type) == null) {
            synchronized (CheckoutFactory.class) {
                // Re-checked inside the lock because another thread may have stored the factory
                // after the first check.
                if (checkoutFactories.get(type) == null) {
                    CheckoutFactory checkoutFactory;
                    switch (type) {
                        case NORMAL:
                            checkoutFactory = new NormalCheckoutFactory();
                            break;
                        case UPSELL:
                            checkoutFactory = new UpsellCheckoutFactory();
                            break;
                        case UPSELL_ASK_PRICE:
                            checkoutFactory = new UpsellAskPriceFactory();
                            break;
                        case UPDATE_CART:
                            checkoutFactory = new UpdateCartCheckoutFactory();
                            break;
                        // Each unlisted type gets its own NormalCheckoutFactory cached under its
                        // own key, not the one stored for NORMAL.
                        default:
                            checkoutFactory = new NormalCheckoutFactory();
                    }
                    checkoutFactories.put(type, checkoutFactory);
                }
            }
        }
        return checkoutFactories.get(type);
    }

    public static void setFilterSquarePhotos(boolean isChecked) {
    }

}
