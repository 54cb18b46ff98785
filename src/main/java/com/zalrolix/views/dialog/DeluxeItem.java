package com.zalrolix.views.dialog;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

/** One deluxe option of the picker: its price text, size label, picture and sku. */
public class DeluxeItem {
    public String price;
    public String size;
    public int imageRes;
    public MDProductFactory.MDSKUInfo skuInfo;
}
