package com.zalrolix.pay.params;

import com.braintreepayments.api.PaymentMethodNonce;
import com.zalrolix.pay.PaymentMethod;

/**
 * The nonce and order flags of one Braintree checkout, as the checkout factories send them.
 * payAgain is whether an upsell is active, orderId the upsell's original order; nonce may be null
 * when nonceString alone is sent.
 */
public class BtPayParams {
    public final String rechargeAgreementId;
    public final boolean payAgain;
    public final String orderId;
    public final PaymentMethodNonce nonce;
    public final PaymentMethod paymentMethod;
    public final boolean rememberCard;
    public final boolean upsellPayment;
    public final boolean payLater;
    public final String deviceData;
    public final String billingZipCode;
    public final String deeplink;
    public final String nonceString;
    public final String lastDealType;

    public BtPayParams(String rechargeAgreementId, boolean payAgain, String orderId,
                       PaymentMethodNonce nonce, PaymentMethod paymentMethod, boolean rememberCard,
                       boolean upsellPayment, boolean payLater, String deviceData,
                       String billingZipCode, String deeplink, String nonceString,
                       String lastDealType) {
        this.rechargeAgreementId = rechargeAgreementId;
        this.payAgain = payAgain;
        this.orderId = orderId;
        this.nonce = nonce;
        this.paymentMethod = paymentMethod;
        this.rememberCard = rememberCard;
        this.upsellPayment = upsellPayment;
        this.payLater = payLater;
        this.deviceData = deviceData;
        this.billingZipCode = billingZipCode;
        this.deeplink = deeplink;
        this.nonceString = nonceString;
        this.lastDealType = lastDealType;
    }
}
