package com.zalrolix.screens.mydeals.upsell;

/**
 * Where the current upsell (my deals / PCU) flow was entered from. The current one is held by
 * MDUpsellManager.
 */
public enum MDUpsellFrom {
    NORMAL("normal", "normal"),
    NORMAL_DEALS("normal_deals", "deals"),
    NORMAL_POST_PCU("normal_post_pcu", "post_pcu"),
    DEALS_AFTER_CART("deals_after_cart", "deals"),
    DEALS_BEFORE_CHECKOUT("deals_before_checkout", "deals"),
    DEALS_FROM_DEEPLINK("deals_from_deeplink", "deeplink"),
    DEALS_FROM_DRAWER("deals_from_drawer", "drawer"),
    PCU_FROM_DEEPLINK("pcu_from_deeplink", "deeplink"),
    PCU_FROM_DRAWER("pcu_from_drawer", "drawer"),
    PCU_FROM_DRAWER_LIST("pcu_from_drawer_list", "drawer"),
    POST_PCU_BEFORE_CHECKOUT("post_pcu_before_checkout", "post_pcu");

    public final String value;
    public final String source;

    MDUpsellFrom(String value, String source) {
        this.value = value;
        this.source = source;
    }

    public static boolean isNormal(MDUpsellFrom from) {
        return from == NORMAL;
    }

    public static boolean isNormalDeals(MDUpsellFrom from) {
        return from == NORMAL_DEALS;
    }

    /** Any my-deals list flow. */
    public static boolean isDeals(MDUpsellFrom from) {
        return from == NORMAL_DEALS || from == DEALS_AFTER_CART || from == DEALS_BEFORE_CHECKOUT
                || from == DEALS_FROM_DEEPLINK || from == DEALS_FROM_DRAWER;
    }

    /** The deals shown again after the cart. */
    public static boolean isLoopDeals(MDUpsellFrom from) {
        return from == DEALS_AFTER_CART;
    }

    /** Any product-customizer (PCU) flow. */
    public static boolean isPCU(MDUpsellFrom from) {
        return from == NORMAL_POST_PCU || from == PCU_FROM_DEEPLINK || from == PCU_FROM_DRAWER
                || from == PCU_FROM_DRAWER_LIST || from == POST_PCU_BEFORE_CHECKOUT;
    }

    public static boolean isFromDrawer(MDUpsellFrom from) {
        return from == DEALS_FROM_DRAWER || from == PCU_FROM_DRAWER || from == PCU_FROM_DRAWER_LIST;
    }

    public static boolean isFromDeeplink(MDUpsellFrom from) {
        return from == DEALS_FROM_DEEPLINK || from == PCU_FROM_DEEPLINK;
    }

    /** Entered before checkout ("BC"). */
    public static boolean isFromBC(MDUpsellFrom from) {
        return from == DEALS_BEFORE_CHECKOUT || from == POST_PCU_BEFORE_CHECKOUT;
    }

    /** The workflow name of the current flow, as sent with the tracking events. */
    public static String getWorkflow() {
        MDUpsellFrom from = MDUpsellManager.getInstance().getUpsellFrom();
        if (from == null || from == NORMAL) {
            return "normal";
        }
        if (isPCU(from)) {
            return "pcu";
        }
        return isDeals(from) ? "mydeals" : from.value;
    }
}
