package com.jallator.shippingaddress.entity;

/** Result of an address verification: isSuccess when the address was confirmed. */
public class SmartStreetResult {
    public boolean isSuccess;
}
