package com.zalrolix.calendar.info;

/** One calendar size offered in the calendar flow: its SKU, how many it holds and its single price. */
public class CALSKU {
    public final String sku;
    public final int count;
    public final float price;
    /** Whether this size can be picked now; a size the calendar cannot take is shown disabled. */
    public boolean isEnabled = true;

    public CALSKU(String sku, int count, float price) {
        this.sku = sku;
        this.count = count;
        this.price = price;
    }
}
