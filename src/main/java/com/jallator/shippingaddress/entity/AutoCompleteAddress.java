package com.jallator.shippingaddress.entity;

/** One address suggestion of the address autocomplete: the suggested address as one line of text. */
public class AutoCompleteAddress {
    public String address_text = "";
}
