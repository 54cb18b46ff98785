package com.zalrolix.calendar.mode;

import com.alnoro.calendar.CALBaseCart;

/** The cart of the calendar and photo book flow. */
public class CALPBCart extends CALBaseCart {
    private static final CALPBCart instance = new CALPBCart();

    private static boolean checkoutClicked;

    /** The resource id of the order being checked out, null when there is none. */
    public static String curResId;

    private String orderId;

    private CALPBCart() {
        super("cal_pb_cart_items");
    }

    public static CALPBCart getInstance() {
        return instance;
    }

    public static boolean isCheckoutClicked() {
        return checkoutClicked;
    }

    public static void setCheckoutClicked(boolean clicked) {
        checkoutClicked = clicked;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** Forgets the order of the last checkout. */
    public void clearState() {
        orderId = null;
    }
}
