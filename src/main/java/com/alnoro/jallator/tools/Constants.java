/*
 * Holds a shared enum naming the product kinds used elsewhere.
 */
package com.alnoro.jallator.tools;

public class Constants {

    public enum PRODUCT {
        CART, UPSELL_PHOTO_FRAME;
    }

}
