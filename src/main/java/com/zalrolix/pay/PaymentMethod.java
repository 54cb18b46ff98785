package com.zalrolix.pay;

/**
 * The ways an order can be paid. paymentType is the code the order server uses for the method
 * (the keys of an order's "payments": "cc", "paypal", "GPAY", "elv", "KPNS", "IDEL", "BNCT", "GIRO",
 * "MYBK"); isPayLater marks a PayPal payment made with Pay Later.
 */
public enum PaymentMethod {
    CREDIT_CARD("cc"),
    PAYPAL("paypal"),
    GOOGLE_PAY("GPAY"),
    SEPA_BRAIN_TREE("elv"),
    SOFORT_BRAIN_TREE("KPNS"),
    IDEAL("IDEL"),
    BANCONTACT("BNCT"),
    GIRO("GIRO"),
    MyBank("MYBK"),
    P24("P24"),
    TRUSTLY("trustly");

    public final String paymentType;
    public boolean isPayLater = false;

    PaymentMethod(String paymentType) {
        this.paymentType = paymentType;
    }
}
