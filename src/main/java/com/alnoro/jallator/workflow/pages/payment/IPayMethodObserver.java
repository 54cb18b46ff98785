/*
 * Callbacks for the events of a payment flow: method selection, result, error, cancellation and
 * dismissal. onPaymentReset has an empty default, so implementers may omit it.
 */
package com.alnoro.jallator.workflow.pages.payment;

import com.zalrolix.pay.PaymentMethod;

import org.json.JSONObject;

public interface IPayMethodObserver {
    void onPaymentMethodSelected(PaymentMethod paymentMethod);
    void onPaymentResult(JSONObject result, PaymentMethod paymentMethod);
    void onPaymentError(JSONObject error, boolean isLocalError, boolean hasPriceChange);
    void onPaymentCancelled();
    void onPaymentDismissed();
    default void onPaymentReset(){}
}
