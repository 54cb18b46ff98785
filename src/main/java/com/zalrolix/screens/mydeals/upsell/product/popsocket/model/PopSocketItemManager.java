package com.zalrolix.screens.mydeals.upsell.product.popsocket.model;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import java.util.ArrayList;
import java.util.Locale;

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

    /**
     * The PopSocket of the current upsell product is a PopTop (its first sku's product type names
     * "poptop"), not a PopGrip.
     */
    public boolean isPopTop() {
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        MDProductFactory.MDSKUInfo sku = product != null ? product.getSkuInfo() : null;
        return sku != null && sku.productType != null && sku.productType.toLowerCase(Locale.ROOT).contains("poptop");
    }

    /** Drops the items of the previous product. */
    public void reset() {
        items.clear();
    }

    public void clear() {
        items.clear();
    }

    /** Whether the user has designed any item of the current product. */
    public boolean hasItems() {
        return !items.isEmpty();
    }
}
