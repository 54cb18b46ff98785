package com.zalrolix.screens.mydeals;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

/**
 * One option card of a PCU option list (a size card): the price label, the size text, the
 * illustration drawable and the SKU the card stands for (null when it stands for none).
 */
public class PCUOptionDisplayEntity {
    public String price;
    public String sizeText;
    public int imageRes;
    public MDProductFactory.MDSKUInfo skuInfo;
}
