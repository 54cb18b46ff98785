/*
 * Checkout factory that posts payment parameters to the checkout-upsell URL as a tracking request,
 * marking each request with pretend_post_upsell set to "1". Unlike the update-cart variant, it
 * exports no cart, ignores the upsell type and adds no session key, source or device data.
 * Pre-checkout notifies the observer of the selected method and then posts. Full checkout first
 * cancels and resets the observer, and signals dismissal on error only when no error info came
 * back. Results and errors return through IPayMethodObserver callbacks.
 */
package com.alnoro.jallator.workflow.pages.payment.sub;

import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.payment.BasePaymentActivity;
import com.alnoro.jallator.workflow.pages.payment.IPayMethodObserver;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.params.BtPayParams;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.pay.params.CheckoutParams;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import org.json.JSONObject;

import java.util.HashMap;

class UpsellAskPriceFactory extends CheckoutFactory {
    @Override
    public final void startBraintreeCheckout(final IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
        // The upsellType argument is dropped; operators here carry no upsell type.
        checkout(observer, new BraintreeNormalCartCheckout(btParams));
    }

    @Override
    public final void startCreditCardCheckout(BasePaymentActivity activity, MD_UPSELL_TYPE upsellType, CardPayParams cardPayParams) {
        checkout(activity, new CreditCardUpsellCartCheckout(cardPayParams));
    }

    @Override
    public final void startIdealCheckout(IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, String paymentId, PaymentMethod paymentMethod, String orderId) {
        // Only the payment id reaches the iDEAL request; orderId and upsellType are not used.
        preCheckout(observer, new IDEALPreCheckout(paymentId), paymentMethod);
    }

    public UpsellAskPriceFactory() {}

    public static abstract class UpsellCartCheckOut implements CheckoutFactory.IProductOperator {
        public final String orderId;
        public final boolean payAgain;

        public UpsellCartCheckOut(String orderId, boolean payAgain) {
            this.orderId = orderId;
            this.payAgain = payAgain;
        }

        @Override
        public final void submitPreCheckout(final IPayMethodObserver payMethodObserver, final PaymentMethod paymentMethod) {
            try {
                // A null from buildParams is replaced with an empty map so the flag can still be
                // put.
                HashMap params = buildParams();
                if (params == null) {
                    params = new HashMap();
                }
                // The flag is put after buildParams, so it overwrites any value the builder gave
                // that key.
                params.put("pretend_post_upsell", "1");
                if (payMethodObserver != null) {
                    // The observer is notified of the selection before the request is posted.
                    payMethodObserver.onPaymentMethodSelected(paymentMethod);
                }
                JallaTorAPI.getsInstance().postTrackingRequest(Preference.urlCheckoutUpsell(), params, new JallaTorAPI.APICallBack() {
                    @Override
                    public void onError(JSONObject errorInfo) {
                        if (payMethodObserver != null) {
                            // Both flags are false because this path has no exported cart to
                            // describe.
                            payMethodObserver.onPaymentError(errorInfo, false, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (payMethodObserver != null) {
                            payMethodObserver.onPaymentResult(response, paymentMethod);
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions are logged and reported to the observer as an error.
                MyLog.error(e.toString());
                reportCheckoutFailure(payMethodObserver);
            }
        }

        @Override
        public final void submitCheckout(final IPayMethodObserver payMethodObserver) {
            try {
                // The observer is cancelled and then reset before parameters are built.
                if (payMethodObserver != null) {
                    payMethodObserver.onPaymentCancelled();
                    payMethodObserver.onPaymentReset();
                }
                HashMap params = buildParams();
                if (params == null) {
                    params = new HashMap();
                }
                params.put("pretend_post_upsell", "1");
                JallaTorAPI.getsInstance().postTrackingRequest(Preference.urlCheckoutUpsell(), params, new JallaTorAPI.APICallBack() {
                    @Override
                    public void onError(JSONObject errorInfo) {
                        if (payMethodObserver != null) {
                            // Dismissal is signalled only when the error carries no info; the
                            // error itself is always passed on.
                            if (errorInfo == null) {
                                payMethodObserver.onPaymentDismissed();
                            }
                            payMethodObserver.onPaymentError(errorInfo, false, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (payMethodObserver != null) {
                            // The full-checkout result carries no payment method.
                            payMethodObserver.onPaymentResult(response, null);
                        }
                    }
                });
            } catch (Exception e) {
                MyLog.error(e.toString());
                // Unlike the update-cart full checkout, no dismissal is signalled before the
                // failure report.
                reportCheckoutFailure(payMethodObserver);
            }
        }

        /**
         * May return null; both submit methods then fall back to an empty map.
         */
        public abstract HashMap buildParams();
    }

    public static class BraintreeNormalCartCheckout extends UpsellCartCheckOut {
        public final BtPayParams btParams;

        public BraintreeNormalCartCheckout(BtPayParams btParams) {
            // btParams must be non-null, since orderId and payAgain are read from it.
            super(btParams.orderId, btParams.payAgain);
            this.btParams = btParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBtPayMethodFields(btParams);
        }
    }

    public static class CreditCardUpsellCartCheckout extends UpsellCartCheckOut {
        public final CardPayParams cardParams;

        public CreditCardUpsellCartCheckout(CardPayParams cardParams) {
            // cardParams must be non-null; orderId and payAgain are read from it.
            super(cardParams.orderId, cardParams.payAgain);
            this.cardParams = cardParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBaseCCParameters(cardParams);
        }
    }

    public static class IDEALPreCheckout extends UpsellCartCheckOut {
        public final String paymentId;

        public IDEALPreCheckout(String paymentId) {
            // iDEAL here carries no order id and never pays again.
            super(null, false);
            this.paymentId = paymentId;
        }

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();
            try {
                // Only the payment id is sent; a null id is stored as a null value, which HashMap
                // allows.
                params.put("paymentID", paymentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    /**
     * ELV operator built only through its protected constructor, so it always sends pay_again "0"
     * and a null orig_order.
     */
    public static class ELVUpsellCartCheckout extends UpsellCartCheckOut {

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();
            try {
                params = CheckoutFactory.getBaseELVParamters(null, null, null, null, null, null, null, false);
                params.put("pay_again", payAgain ? "1" : "0");
                params.put("orig_order", orderId);
                return params;
            } catch (Exception e) {
                // If the base builder throws, the empty map made above is returned; if a later put
                // throws, the base map with its fields is returned.
                MyLog.sendExceptionToGA(e);
                return params;
            }
        }

        protected ELVUpsellCartCheckout() {
            super(null, false);
        }
    }
}
