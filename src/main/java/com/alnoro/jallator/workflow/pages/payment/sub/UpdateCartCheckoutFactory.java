/*
 * Checkout factory that sends payment data to the update-cart endpoint as a multipart upload and
 * reports back through IPayMethodObserver. Each start method wraps its payment parameters in an
 * operator and passes it to the inherited checkout or preCheckout. The pre-checkout path exports
 * the cart and attaches its id and upsell fields. It uploads only when the export is valid, and
 * otherwise relaunches the main activity. The full-checkout path skips the cart export. It resets
 * the observer, adds device data, and on success clears pending upsell state held in the
 * UpsellManager singleton.
 */
package com.alnoro.jallator.workflow.pages.payment.sub;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;
import com.alnoro.jallator.workflow.pages.payment.BasePaymentActivity;
import com.alnoro.jallator.workflow.pages.payment.IPayMethodObserver;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.pay.params.BtPayParams;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.pay.params.CheckoutParams;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import org.json.JSONObject;

import java.util.HashMap;

class UpdateCartCheckoutFactory extends CheckoutFactory {
    @Override
    public final void startBraintreeCheckout(final IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
        // Braintree and card payments go through checkout, while iDEAL goes through preCheckout
        // along with the chosen payment method.
        checkout(observer, new BraintreeNormalCartCheckout(upsellType, btParams));
    }

    @Override
    public final void startCreditCardCheckout(BasePaymentActivity activity, MD_UPSELL_TYPE upsellType, CardPayParams cardPayParams) {
        checkout(activity, new CreditCardUpsellCartCheckout(upsellType, cardPayParams));
    }

    @Override
    public final void startIdealCheckout(IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, String paymentId, PaymentMethod paymentMethod, String orderId) {
        // The payment method goes both into the operator, which uses it for the request fields,
        // and to preCheckout.
        preCheckout(observer, new IDEALPreCheckout(upsellType, paymentId, orderId, paymentMethod), paymentMethod);
    }

    public UpdateCartCheckoutFactory() {}

    /**
     * Base operator holding the upsell type, original order id and pay-again flag; subclasses only
     * supply buildParams, because both submit methods are final.
     */
    public static abstract class UpsellCartCheckOut implements CheckoutFactory.IProductOperator {
        public final MD_UPSELL_TYPE upsellType;
        public final String orderId;
        public final boolean payAgain;

        public UpsellCartCheckOut(String orderId, boolean payAgain, MD_UPSELL_TYPE upsellType) {
            this.orderId = orderId;
            this.payAgain = payAgain;
            this.upsellType = upsellType;
        }

        @Override
        public final void submitPreCheckout(final IPayMethodObserver payMethodObserver, final PaymentMethod paymentMethod) {
            try {
                final HashMap buildParams = buildParams();
                // buildParams may return null, so an empty map stands in and the puts below cannot
                // throw on it.
                HashMap params = buildParams == null ? new HashMap() : buildParams;
                final Cart.CartExportResult exportCartResult = Cart.getInstance().exportCart(upsellType, null);
                // An invalid cart sends no request and makes no observer callback; the user is
                // returned to the main launcher instead.
                if (!exportCartResult.isCartValid()) {
                    AppUtil.launchMainLauncherActivity(AppUtil.getApplication());
                } else {
                    String cartId = exportCartResult.cartId;
                    params.put("cartID", cartId);
                    // The file name is derived from the cart id: cart id "abc" gives fileName
                    // "abc.json".
                    params.put("fileName", cartId + ".json");
                    if (payMethodObserver != null) {
                        // The observer learns of the selected method before the upload is started.
                        payMethodObserver.onPaymentMethodSelected(paymentMethod);
                    }
                    ResotreOrderManager.setCheckoutClicked(true);
                    addUpsellParams(params);
                    // The exported data's length is sent as a string, so a length of 2048 gives
                    // "2048".
                    params.put("android_debug_cart_size", "" + exportCartResult.data.length);
                    JallaTorAPI api = JallaTorAPI.getsInstance();
                    HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlUpdateCart());
                    JallaTorAPI.addSessionKeyIfHave(params);
                    String source = JallaTorAPI.getCartSource();
                    // The source key is added only for a non-empty value, so the request never
                    // carries an empty source.
                    if (!TextUtils.isEmpty(source)) {
                        params.put("source", source);
                    }
                    api.uploadMultipart(new JallaTorAPI.APICallBack() {
                        @Override
                        public void onError(JSONObject errorInfo) {
                            if (payMethodObserver != null) {
                                // The export's two Mydeals flags go with the error so the observer
                                // can tell which kind of cart failed.
                                payMethodObserver.onPaymentError(errorInfo, exportCartResult.isMydeals, exportCartResult.isMydealsBC);
                            }
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            if (payMethodObserver != null) {
                                payMethodObserver.onPaymentResult(response, paymentMethod);
                            }
                        }
                    }, params, methodNameQueryMap);
                }
            } catch (Exception e) {
                // Any exception here is logged and reported to the observer as an error.
                MyLog.error(e.toString());
                reportCheckoutFailure(payMethodObserver);
            }
        }

        /**
         * May return null; both submit methods then use an empty map.
         */
        public abstract HashMap buildParams();

        @Override
        public final void submitCheckout(final IPayMethodObserver payMethodObserver) {
            try {
                if (payMethodObserver != null) {
                    // The observer is told cancelled and then reset, in that order, before any
                    // parameters are built or sent.
                    payMethodObserver.onPaymentCancelled();
                    payMethodObserver.onPaymentReset();
                }
                HashMap params = buildParams();
                if (params == null) {
                    params = new HashMap();
                }
                // Device data is included only when Jalvafen is available.
                if (BrainTreeDeviceDataUtil.isJalvafenAvailable()) {
                    // The Braintree correlation id is sent as device_data.
                    params.put("device_data", BrainTreeDeviceDataUtil.getBrainTreeCorrelationId());
                }
                ResotreOrderManager.setCheckoutClicked(true);
                JallaTorAPI api = JallaTorAPI.getsInstance();
                HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlUpdateCart());
                JallaTorAPI.addSessionKeyIfHave(params);
                String source = JallaTorAPI.getCartSource();
                if (!TextUtils.isEmpty(source)) {
                    params.put("source", source);
                }
                api.uploadMultipart(new JallaTorAPI.APICallBack() {
                    @Override
                    public void onError(JSONObject errorInfo) {
                        if (payMethodObserver != null) {
                            // Dismissal is signalled before the error; both flags are false
                            // because no cart was exported on this path.
                            payMethodObserver.onPaymentDismissed();
                            payMethodObserver.onPaymentError(errorInfo, false, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response skips the upsell reset, but the observer still receives
                        // the null result below.
                        if (response != null) {
                            UpsellManager.getInstance().lastDealType = "";
                            UpsellManager.getInstance().pendingRequests.clear();
                            // optString returns an empty string when the key is absent, so
                            // activeDeeplink ends up as the nonce or as "".
                            String threeDsNonce = response.optString("3ds_nonce");
                            if (TextUtils.isEmpty(threeDsNonce)) {
                                UpsellManager.getInstance().activeDeeplink = "";
                            } else {
                                UpsellManager.getInstance().activeDeeplink = threeDsNonce;
                            }
                        }
                        if (payMethodObserver != null) {
                            // The payment method is passed as null on the full-checkout result.
                            payMethodObserver.onPaymentResult(response, null);
                        }
                    }
                }, params, methodNameQueryMap);
            } catch (Exception e) {
                MyLog.error(e.toString());
                if (payMethodObserver != null) {
                    // Unlike the pre-checkout path, a failure here also dismisses the observer
                    // before reporting.
                    payMethodObserver.onPaymentDismissed();
                }
                reportCheckoutFailure(payMethodObserver);
            }
        }
    }

    public static class BraintreeNormalCartCheckout extends UpsellCartCheckOut {
        public final BtPayParams btParams;

        public BraintreeNormalCartCheckout(MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
            // btParams must be non-null, since orderId and payAgain are read from it.
            super(btParams.orderId, btParams.payAgain, upsellType);
            this.btParams = btParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBtPayMethodFields(btParams);
        }
    }

    public static class CreditCardUpsellCartCheckout extends UpsellCartCheckOut {
        public final CardPayParams cardParams;

        public CreditCardUpsellCartCheckout(MD_UPSELL_TYPE upsellType, CardPayParams cardParams) {
            // cardParams must be non-null; orderId and payAgain are read from it.
            super(cardParams.orderId, cardParams.payAgain, upsellType);
            this.cardParams = cardParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBaseCCParameters(cardParams);
        }
    }

    public static class IDEALPreCheckout extends UpsellCartCheckOut {
        public final String paymentId;
        public final PaymentMethod paymentMethod;

        public IDEALPreCheckout(MD_UPSELL_TYPE upsellType, String paymentId, String orderId, PaymentMethod paymentMethod) {
            // Pay-again is taken from UpsellManager's isActive flag rather than from the caller.
            super(orderId, UpsellManager.getInstance().isActive, upsellType);
            this.paymentId = paymentId;
            this.paymentMethod = paymentMethod;
        }

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();
            try {
                params.put("paymentID", paymentId);
                // orig_order and payment_type are added only when non-empty. If paymentMethod is
                // null, the read throws, the catch prints it, and the map returns with only the
                // keys put so far.
                if (!TextUtils.isEmpty(orderId)) {
                    params.put("orig_order", orderId);
                }
                String payMethodType = paymentMethod.paymentType;
                if (!TextUtils.isEmpty(payMethodType)) {
                    params.put("payment_type", payMethodType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    /**
     * ELV operator with only a protected constructor, so orderId is always null and payAgain
     * false, and buildParams sends pay_again "0" and a null orig_order.
     */
    public static class ELVUpsellCartCheckout extends UpsellCartCheckOut {

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();
            try {
                // Base ELV fields are built with every detail null and the flag false.
                params = CheckoutFactory.getBaseELVParamters(null, null, null, null, null, null, null, false);
                params.put("pay_again", payAgain ? "1" : "0");
                params.put("orig_order", orderId);
                return params;
            } catch (Exception e) {
                // If the base builder throws, the empty map made above is returned; if a later put
                // throws, the base map is returned.
                MyLog.sendExceptionToGA(e);
                return params;
            }
        }

        protected ELVUpsellCartCheckout() {
            super(null, false, null);
        }
    }

}
