package com.jallator.shippingaddress.data;

import java.util.ArrayList;
import java.util.List;

/** The countries outside the home country that addresses may be sent to. */
public class InternationalCountryData {
    public static final List<String> activationCountries = new ArrayList<>();
}
