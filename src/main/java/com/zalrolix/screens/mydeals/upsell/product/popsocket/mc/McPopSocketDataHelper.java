package com.zalrolix.screens.mydeals.upsell.product.popsocket.mc;

/**
 * The state of the PopSocket design in the MC (menu) flow: the item being designed, null when none
 * is (after an order it is dropped).
 */
public class McPopSocketDataHelper {

    private static McPopSocketDataHelper instance;

    /** The PopSocket item being designed; null when none is. */
    public Object currentItem;

    public static synchronized McPopSocketDataHelper getInstance() {
        if (instance == null) {
            instance = new McPopSocketDataHelper();
        }
        return instance;
    }
}
