package com.zalrolix.pay.params;

/**
 * The card fields and order flags of one card checkout, as the checkout factories send them.
 * payAgain is whether an upsell is active, orderId the upsell's original order.
 */
public class CardPayParams {
    public final String payType;
    public final String cardNumber;
    public final String expirationDate;
    public final String cvv;
    public final String billingZipCode;
    public final boolean rememberCard;
    public final boolean freeOrder;
    public final String orderId;
    public final boolean payAgain;
    public final boolean recharge;
    public final String email;
    public final String ccCountry;
    public final String rechargeAgreementId;
    public final boolean priceUpdateRequired;
    public final boolean payLater;

    public CardPayParams(String payType, String cardNumber, String expirationDate, String cvv,
                         String billingZipCode, boolean rememberCard, boolean freeOrder,
                         String orderId, boolean payAgain, boolean recharge, String email,
                         String ccCountry, String rechargeAgreementId,
                         boolean priceUpdateRequired, boolean payLater) {
        this.payType = payType;
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.cvv = cvv;
        this.billingZipCode = billingZipCode;
        this.rememberCard = rememberCard;
        this.freeOrder = freeOrder;
        this.orderId = orderId;
        this.payAgain = payAgain;
        this.recharge = recharge;
        this.email = email;
        this.ccCountry = ccCountry;
        this.rechargeAgreementId = rechargeAgreementId;
        this.priceUpdateRequired = priceUpdateRequired;
        this.payLater = payLater;
    }
}
