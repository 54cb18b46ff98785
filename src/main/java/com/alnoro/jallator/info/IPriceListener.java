package com.alnoro.jallator.info;

/*
purpose:
to handle the price update event passively
*/
public interface IPriceListener {
    /**
     * Takes no arguments, so listeners must read the new prices themselves.
     */
    void onPriceUpdated();
}
