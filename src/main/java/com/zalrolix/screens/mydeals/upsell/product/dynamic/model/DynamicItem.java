package com.zalrolix.screens.mydeals.upsell.product.dynamic.model;

import com.zalrolix.common.MDCart;

import java.util.ArrayList;

/**
 * One dynamic-product item of the upsell: the product it is of, how many are ordered and the cart
 * items that hold it.
 */
public class DynamicItem {

    /** The item's id (the key the upsell keeps it under). */
    public String id;

    /** The item's form values as JSON (form key -> value); null until its form is stored. */
    public String formJson;

    private String productCode;
    private int quantity = 1;

    /** The cart items of this item. */
    public final ArrayList<MDCart.MDCartItem> cartItems = new ArrayList<>();

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
