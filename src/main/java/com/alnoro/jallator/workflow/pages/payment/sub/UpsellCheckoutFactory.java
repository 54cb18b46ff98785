/*
 * Builds the request parameters for paying an upsell order and posts them to the upsell checkout
 * or pre-checkout endpoint. Each payment kind (ELV, credit card, iDEAL, Braintree) is a subclass
 * of UpsellCartCheckOut that supplies only buildParams. The shared submit methods then add common
 * keys, set the restore-order checkout flag and post the request. The nested callbacks relay the
 * server's answer to an IPayMethodObserver. The factory's start methods pick the subclass and pass
 * it to the inherited checkout or preCheckout.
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
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.pay.params.BtPayParams;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.pay.params.CheckoutParams;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Credit card and Braintree go through checkout. iDEAL goes through preCheckout together with its
 * PaymentMethod.
 */
class UpsellCheckoutFactory extends CheckoutFactory {
    /**
     * Subclasses supply only buildParams. submitCheckout and submitPreCheckout are final, so every
     * payment kind gets the same shared keys, flag handling and callbacks.
     */
    public abstract static class UpsellCartCheckOut implements IProductOperator {
        public final String orderId;
        public final boolean payAgain;
        public final MD_UPSELL_TYPE upsellType;

        public UpsellCartCheckOut(String orderId, boolean payAgain, MD_UPSELL_TYPE upsellType) {
            this.orderId = orderId;
            this.payAgain = payAgain;
            this.upsellType = upsellType;
        }

        /**
         * May return null. Both submit methods then start from an empty map, so the shared keys
         * are still sent.
         */
        public abstract HashMap buildParams();

        @Override
        public final void submitCheckout(final IPayMethodObserver observer) {
            // Any exception is logged and reported to the observer as an error.
            try {
                // The observer is told cancelled and then reset, in that order, before any new
                // request is built.
                if (observer != null) {
                    observer.onPaymentCancelled();
                    observer.onPaymentReset();
                }

                HashMap params = buildParams();
                if (params == null) {
                    params = new HashMap();
                }

                // device_data is sent only when Jalvafen is available; otherwise the key is left out.
                if (BrainTreeDeviceDataUtil.isJalvafenAvailable()) {
                    params.put("device_data", BrainTreeDeviceDataUtil.getBrainTreeCorrelationId());
                }

                // Written after buildParams, so it replaces any real_finalize_order a subclass
                // put. The SDK flag is sent as "1" when true and "0" when false.
                params.put("real_finalize_order", MyDealsSDKManager.getInstance().isRealFinalizeOrder() ? "1" : "0");
                // Runs after the shared keys, so any key it writes replaces the same key set above
                // or by buildParams.
                addUpsellParams(params);

                // Set before the request is posted, so it stays set even if the server later
                // answers with an error.
                ResotreOrderManager.setCheckoutClicked(true);
                String url = Preference.urlCheckoutUpsell();
                JallaTorAPI.getsInstance().postTrackingRequest(url, params, new UpsellCheckoutCallback(this, observer));
            } catch (Exception e) {
                // The observer is first dismissed, then reportCheckoutFailure is called with the
                // same observer, which may be null.
                MyLog.error(e.toString());
                if (observer != null) {
                    observer.onPaymentDismissed();
                }
                reportCheckoutFailure(observer);
            }

        }

        @Override
        public final void submitPreCheckout(final IPayMethodObserver observer, final PaymentMethod paymentMethod) {
            try {
                HashMap params = this.buildParams();
                if (params == null) {
                    params = new HashMap();
                }

                params.put("real_finalize_order", MyDealsSDKManager.getInstance().isRealFinalizeOrder() ? "1" : "0");
                final Cart.CartExportResult cartResult = Cart.getInstance().exportCart(this.upsellType, null);
                // An invalid cart sends no request and never calls the observer. The app returns
                // to its main launcher activity instead.
                if (!cartResult.isCartValid()) {
                    AppUtil.launchMainLauncherActivity(AppUtil.getApplication());
                } else {
                    String cartId = cartResult.cartId;

                    // The export's cartId names both keys; for example cartId "abc" gives cartID
                    // "abc" and fileName "abc.json".
                    params.put("cartID", cartId);
                    params.put("fileName", cartId + ".json");
                    addUpsellParams(params);
                    ResotreOrderManager.setCheckoutClicked(true);
                    if (observer != null) {
                        // The observer learns the chosen method before the request is posted; the
                        // same method is handed to the callback for the result.
                        observer.onPaymentMethodSelected(paymentMethod);
                    }

                    // The length of the exported cart data, sent as a decimal string.
                    params.put("android_debug_cart_size", "" + cartResult.data.length);
                    String url = Preference.urlPreCheckout();
                    JallaTorAPI.getsInstance().postTrackingRequest(url, params, new PreCheckoutCallback(observer, paymentMethod, cartResult));
                }
            } catch (Exception e) {
                MyLog.error(e.toString());
                reportCheckoutFailure(observer);
            }

        }

        /**
         * The checkOut argument is not kept; only the observer is stored, and it may be null.
         */
        static class UpsellCheckoutCallback extends JallaTorAPI.APICallBack {
            public final IPayMethodObserver observer;

            public UpsellCheckoutCallback(UpsellCheckoutFactory.UpsellCartCheckOut checkOut, IPayMethodObserver observer) {
                this.observer = observer;
            }

            @Override
            public final void onSuccess(JSONObject data) {
                // Only a non-null response resets the upsell state. The last deal type becomes
                // empty, pending requests are cleared, and activeDeeplink takes the 3ds_nonce or
                // "" when it is absent or empty.
                if (data != null) {
                    UpsellManager.getInstance().lastDealType = "";
                    UpsellManager.getInstance().pendingRequests.clear();
                    String threeDsNonce = data.optString("3ds_nonce");
                    if (TextUtils.isEmpty(threeDsNonce)) {
                        UpsellManager.getInstance().activeDeeplink = "";
                    } else {
                        UpsellManager.getInstance().activeDeeplink = threeDsNonce;
                    }
                }

                if (this.observer != null) {
                    // Always passes a null PaymentMethod, unlike PreCheckoutCallback, which
                    // returns the method chosen in submitPreCheckout.
                    this.observer.onPaymentResult(data, null);
                }

            }

            @Override
            public final void onError(JSONObject data) {
                if (this.observer != null) {
                    // Dismissed comes before the error, and both mydeals flags are passed as false
                    // because this path keeps no cart export.
                    this.observer.onPaymentDismissed();
                    this.observer.onPaymentError(data, false, false);
                }

            }
        }

        /**
         * Keeps the cart export so that onError can report whether the cart was a mydeals or
         * mydeals BC cart.
         */
        static class PreCheckoutCallback extends JallaTorAPI.APICallBack {
            public final IPayMethodObserver observer;
            public final PaymentMethod method;
            public final Cart.CartExportResult cartResult;

            public PreCheckoutCallback(IPayMethodObserver observer, PaymentMethod paymentMethod, Cart.CartExportResult cartExportResult) {
                this.observer = observer;
                this.method = paymentMethod;
                this.cartResult = cartExportResult;
            }

            @Override
            public final void onSuccess(JSONObject data) {
                if (this.observer != null) {
                    this.observer.onPaymentResult(data, this.method);
                }

            }

            @Override
            public final void onError(JSONObject error) {
                if (this.observer != null) {
                    this.observer.onPaymentError(error, this.cartResult.isMydeals, this.cartResult.isMydealsBC);
                }

            }
        }
    }

    /**
     * The constructor passes null orderId, false and null type. So pay_again is always "0",
     * orig_order is put with a null value, and submitPreCheckout would export the cart with a null
     * upsell type.
     */
    public static class ELVUpsellCartCheckout extends UpsellCartCheckOut {
        protected ELVUpsellCartCheckout() {
            super(null, false, null);
        }

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();

            try {
                // Replaces the empty map from above. If this call or a put throws, the exception
                // goes to GA and the map built so far is returned.
                params = CheckoutFactory.getBaseELVParamters(null, null, null, null, null, null, null, false);
                params.put("pay_again", this.payAgain ? "1" : "0");
                params.put("orig_order", this.orderId);
            } catch (Exception e) {
                MyLog.sendExceptionToGA(e);
            }

            return params;
        }
    }

    public static class CreditCardUpsellCartCheckout extends UpsellCartCheckOut {
        public final CardPayParams cardParams;

        public CreditCardUpsellCartCheckout(MD_UPSELL_TYPE type, CardPayParams cardParams) {
            // Reads orderId and payAgain from cardParams, so cardParams must not be null.
            super(cardParams.orderId, cardParams.payAgain, type);
            this.cardParams = cardParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBaseCCParameters(this.cardParams);
        }
    }

    public static class IDEALPreCheckout extends UpsellCartCheckOut {
        public final String paymentId;
        public final PaymentMethod paymentMethod;

        public IDEALPreCheckout(MD_UPSELL_TYPE type, String paymentId, String orderId, PaymentMethod paymentMethod) {
            // payAgain is the UpsellManager's isActive value at construction time, not the value
            // when the request is sent.
            super(orderId, UpsellManager.getInstance().isActive, type);
            this.paymentId = paymentId;
            this.paymentMethod = paymentMethod;
        }

        @Override
        public final HashMap buildParams() {
            HashMap params = new HashMap();

            try {
                params.put("paymentID", this.paymentId);
                // orig_order and payment_type are sent only when non-empty. If paymentMethod is
                // null, the exception is caught and the map keeps paymentID and any orig_order.
                if (!TextUtils.isEmpty(this.orderId)) {
                    params.put("orig_order", this.orderId);
                }

                String payMethod = this.paymentMethod.paymentType;
                if (!TextUtils.isEmpty(payMethod)) {
                    params.put("payment_type", payMethod);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return params;
        }
    }

    public static class BraintreeNormalCartCheckout extends UpsellCartCheckOut {
        public final BtPayParams btParams;

        public BraintreeNormalCartCheckout(MD_UPSELL_TYPE type, BtPayParams btPayParams) {
            // orderId and payAgain come from btPayParams, which must not be null.
            super(btPayParams.orderId, btPayParams.payAgain, type);
            this.btParams = btPayParams;
        }

        @Override
        public final HashMap buildParams() {
            return CheckoutParams.getBtPayMethodFields(this.btParams);
        }
    }

    public UpsellCheckoutFactory() {}

    @Override
    public final void startCreditCardCheckout(BasePaymentActivity activity, MD_UPSELL_TYPE upsellType, CardPayParams cardParams) {
        checkout(activity, new CreditCardUpsellCartCheckout(upsellType, cardParams));
    }

    @Override
    public final void startBraintreeCheckout(IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
        checkout(observer, new BraintreeNormalCartCheckout(upsellType, btParams));
    }

    @Override
    public final void startIdealCheckout(IPayMethodObserver observer, MD_UPSELL_TYPE upsellType, String paymentId, PaymentMethod paymentMethod, String orderId) {
        preCheckout(observer, new IDEALPreCheckout(upsellType, paymentId, orderId, paymentMethod), paymentMethod);
    }

}
