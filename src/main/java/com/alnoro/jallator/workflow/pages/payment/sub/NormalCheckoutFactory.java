/*
 * Builds normal cart checkouts. Each concrete NormalCartCheckOut supplies its own request fields
 * through buildParams. The shared final submit methods add common flags, set the checkout-clicked
 * flag, post to the pre-checkout or checkout URL, and pass the answer to the observer. Credit card
 * and Braintree requests go through checkout, which waits for device data, while iDEAL goes
 * through preCheckout. On a failed result the flag is cleared only for the NORMAL_PRINT upsell
 * type.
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
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.pay.params.BtPayParams;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.pay.params.CheckoutParams;
import com.zalrolix.screens.mydeals.upsell.MDUpsellOrderType;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The factory that produces normal cart checkouts.
 */
class NormalCheckoutFactory extends CheckoutFactory {

    public NormalCheckoutFactory() {
    }

    /** normal cart checkout **/
    public static abstract class NormalCartCheckOut implements IProductOperator {

        /**
         * May be null, as it is for ELV. Null never equals NORMAL_PRINT, so a failure never clears
         * the flag and the post-upsell value falls back to the order-type rule.
         */
        public final MD_UPSELL_TYPE upsellType;

        public NormalCartCheckOut(MD_UPSELL_TYPE upsellType) {
            this.upsellType = upsellType;
        }

        @Override
        public final void submitPreCheckout(final IPayMethodObserver host, PaymentMethod paymentMethod) {
            Log.d("payment log", "preCheckout: before execute 1");
            try {
                HashMap<String, String> parameters = buildParams();
                // A null from buildParams is replaced by an empty map so the common flags can
                // still be added.
                if (parameters == null) {
                    parameters = new HashMap<String, String>();
                }
                parameters.put("pretend_post_upsell", "0");


                parameters.put("is_all_square_photos", Cart.getInstance().allItemsFitSize() ? "1" : "0");

                // Set before the request is posted, and cleared in onError only for a failed
                // NORMAL_PRINT result.
                ResotreOrderManager.setCheckoutClicked(true);


                // The observer learns the chosen method before the request is sent, and receives
                // the same method again with the result.
                if (host != null) {
                    host.onPaymentMethodSelected(paymentMethod);
                }

                Log.d("payment log", "preCheckout: before execute 2");

                JallaTorAPI.getsInstance().postTrackingRequest(Preference.urlPreCheckout(), parameters, new JallaTorAPI.APICallBack() {
                    @Override
                    public final void onSuccess(JSONObject response) {
                        Log.d("payment log", "preCheckout: success " + response);
                        if (host != null) {
                            host.onPaymentResult(response, paymentMethod);
                        }
                    }

                    @Override
                    public final void onError(JSONObject error) {
                        Log.d("payment log", "preCheckout: failed " + error);
                        // Errors without a result key, or with result true, leave the flag set. So
                        // does any non-NORMAL_PRINT type.
                        if (error != null && error.has("result") && !error.optBoolean("result") && upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
                            ResotreOrderManager.setCheckoutClicked(false);
                        }
                        if (host != null) {
                            host.onPaymentError(error, false, false);
                        }
                    }
                });


            } catch (Exception ex) {
                ex.printStackTrace();
                MyLog.error(ex.toString());
                // A failure while building or posting the request reaches the observer as an empty
                // error.
                reportCheckoutFailure(host);
            }
        }

        public abstract HashMap buildParams();

        @Override
        public final void submitCheckout(final IPayMethodObserver host) {
            try {
                if (host != null) {
                    // Before each checkout request the observer is told cancelled and then reset,
                    // in that order.
                    host.onPaymentCancelled();
                    host.onPaymentReset();
                }
                HashMap<String, String> parameters = buildParams();
                if (parameters == null) {
                    parameters = new HashMap<String, String>();
                }

                // Pass the device data when Jalvafen is available
                if (BrainTreeDeviceDataUtil.isJalvafenAvailable()) {
                    // Only added when the device-data collector is available; checkout() has
                    // already waited for it to finish.
                    parameters.put("device_data", BrainTreeDeviceDataUtil.getBrainTreeCorrelationId());
                }

                // NORMAL_PRINT gives "4". Any other type gives "4" for a new order and "0"
                // otherwise, so an update to an existing order yields "0".
                String isPostUpsell = upsellType == MD_UPSELL_TYPE.NORMAL_PRINT ? "4" : (UpsellManager.getInstance().getOrderType() == MDUpsellOrderType.NEW_ORDER ? "4" : "0");
                // When post-upsell is enabled in the SDK config, "4" is sent whatever the value
                // computed above.
                parameters.put("support_post_upsell", McUtils.getInstance().isPostUpsellEnabled(MyDealsSDKManager.getInstance().getSdkConfig()) ? "4" : isPostUpsell);
                parameters.put("pretend_post_upsell", "0");

                parameters.put("is_all_square_photos", Cart.getInstance().allItemsFitSize() ? "1" : "0");

                ResotreOrderManager.setCheckoutClicked(true);

                JallaTorAPI.getsInstance().postTrackingRequest(Preference.urlCheckout(), parameters, new JallaTorAPI.APICallBack() {
                    @Override
                    public final void onSuccess(JSONObject response) {
                        // On a non-null response the shared upsell state is reset and refilled.
                        // Missing keys give "" for the strings and false for liability_shifted.
                        if (response != null) {
                            UpsellManager.getInstance().lastDealType = "";
                            UpsellManager.getInstance().pendingRequests.clear();
                            UpsellManager.getInstance().activeDeeplink = response.optString("3ds_nonce");
                            UpsellManager.getInstance().isDeeplinkPending = response.optBoolean("liability_shifted");
                            UpsellManager.getInstance().upsellToken = response.optString("last_agreement_id");
                        }

                        // The observer receives the response with its CDN URL keys replaced, and a
                        // null payment method because checkout carries none.
                        JSONObject myResp = NetworkUtil.replaceKeyOfCDNUrl(response);

                        if (host != null) {
                            host.onPaymentResult(myResp, null);
                        }
                    }

                    @Override
                    public final void onError(JSONObject error) {
                        if (error != null && error.has("result")) {
                            if (!error.optBoolean("result")) {
                                if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
                                    ResotreOrderManager.setCheckoutClicked(false);
                                }
                            }
                        }
                        if (host != null) {
                            host.onPaymentError(error, false, false);
                        }
                    }
                });
            } catch (Exception ex) {
                MyLog.error(ex.toString());
                reportCheckoutFailure(host);
            }
        }
    }

    @Override
    public final void startIdealCheckout(IPayMethodObserver host, MD_UPSELL_TYPE upsellType, String upsellToken, PaymentMethod provider, String payProviderId) {
        // The upsell token becomes the iDEAL paymentID. The flow goes through preCheckout, so it
        // posts to the pre-checkout URL without waiting for device data.
        IDEALPreCheckout build = new IDEALPreCheckout(upsellType);
        build.paymentId = upsellToken;
        build.paymentMethod = provider;
        preCheckout(host, build, provider);
    }

    public static class ELVNormalCartCheckout extends NormalCartCheckOut {

        protected ELVNormalCartCheckout() {
            // Has no upsell type.
            super(null);
        }

        @Override
        public final HashMap buildParams() {
            // Every ELV field is null, so the map holds null fields apart from the account email
            // and the fixed remembered_for_user.
            return getBaseELVParamters(null, null, null, null, null, null, null, false);
        }
    }

    public static class IDEALPreCheckout extends NormalCartCheckOut {
        public String paymentId;
        public PaymentMethod paymentMethod;

        /**
         * Pre-checkout for iDEAL payments.
         */
        public IDEALPreCheckout(MD_UPSELL_TYPE upsellType) {
            super(upsellType);
        }

        @Override
        public final HashMap buildParams() {
            // If paymentMethod is null, reading its type throws and is caught, and the map is
            // returned with paymentID only. payment_type is added only when non-empty.
            HashMap<String, String> params = new HashMap();
            try {
                params.put("paymentID", paymentId);
                String payment_type = paymentMethod.paymentType;
                if (!TextUtils.isEmpty(payment_type)) {
                    params.put("payment_type", payment_type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    public static class BraintreeNormalCartCheckout extends NormalCartCheckOut {
        public final BtPayParams btParams;

        /**
         * Checkout with the Braintree payment method fields.
         */
        public BraintreeNormalCartCheckout(MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
            super(upsellType);
            this.btParams = btParams;
        }

        @Override
        public final HashMap buildParams() {
            // Fields come from the Braintree parameters, mapped by CheckoutParams.
            return CheckoutParams.getBtPayMethodFields(btParams);
        }

    }

    public static class CreditCardNormalCartCheckout extends NormalCartCheckOut {
        public final CardPayParams cardParams;

        public CreditCardNormalCartCheckout(MD_UPSELL_TYPE upsellType, CardPayParams params) {
            super(upsellType);
            this.cardParams = params;
        }

        @Override
        public final HashMap buildParams() {
            // Fields come from the card parameters, mapped by CheckoutParams.
            return CheckoutParams.getBaseCCParameters(cardParams);
        }

    }

    @Override
    public final void startCreditCardCheckout(BasePaymentActivity activity, MD_UPSELL_TYPE upsellType, CardPayParams cardParams) {
        // The activity serves as the observer of the checkout.
        checkout(activity, new CreditCardNormalCartCheckout(upsellType, cardParams));
    }

    @Override
    public final void startBraintreeCheckout(IPayMethodObserver host, MD_UPSELL_TYPE upsellType, BtPayParams btParams) {
        checkout(host, new BraintreeNormalCartCheckout(upsellType, btParams));
    }
}
