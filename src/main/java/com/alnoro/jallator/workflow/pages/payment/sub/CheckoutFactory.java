/*
 * Defines the base for checkout factories. Each subclass turns a payment request into an
 * IProductOperator and passes it to the static preCheckout or checkout helpers, which call the
 * operator's submit methods. checkout first waits for Braintree device data for the three
 * cart-checkout operator types and submits any other operator at once. The remaining static
 * helpers build request parameter maps, one with the upsell source and workflow and one with the
 * ELV bank fields.
 */
package com.alnoro.jallator.workflow.pages.payment.sub;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.payment.BasePaymentActivity;
import com.alnoro.jallator.workflow.pages.payment.IPayMethodObserver;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.pay.params.BtPayParams;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellSourceKt;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class CheckoutFactory {
    public interface IProductOperator {
        void submitPreCheckout(IPayMethodObserver host, PaymentMethod paymentMethod);
        void submitCheckout(IPayMethodObserver host);
    }

    public abstract void startBraintreeCheckout(IPayMethodObserver host, MD_UPSELL_TYPE upsellType, BtPayParams btParams);
    public abstract void startIdealCheckout(IPayMethodObserver host, MD_UPSELL_TYPE upsellType, String upsellToken, PaymentMethod paymentMethod, String period);

    /**
     * Reads the source and workflow from the map built for the manager's current upsell origin and
     * adds each to params only when it is non-empty. For example, source "a" with an empty
     * workflow adds only upsell_source, and keys already in params are overwritten.
     */
    public static void addUpsellParams(Map<String, String>params) {
        HashMap<String, String> upsellSource = MDUpsellSourceKt.getUpsellSource(MDUpsellManager.getInstance().getUpsellFrom());
        String source = upsellSource.get("upsell_source");
        String workflow = upsellSource.get("upsell_workflow");
        Log.i("PreCheckout", "upsellSource: " + source + "  upsellWorkflow: " + workflow);
        if (!TextUtils.isEmpty(source)) {
            params.put("upsell_source", source);
        }
        if (!TextUtils.isEmpty(workflow)) {
            params.put("upsell_workflow", workflow);
        }
    }

    /**
     * Reports a checkout request that failed before any answer as an empty error, which ends in
     * the generic error dialog. A null observer gets nothing.
     */
    static void reportCheckoutFailure(IPayMethodObserver observer) {
        if (observer != null) {
            observer.onPaymentError(new JSONObject(), false, false);
        }
    }

    /**
     * Submits at once, with no wait for device data.
     */
    public static void preCheckout(IPayMethodObserver host, IProductOperator operator, PaymentMethod paymentMethod) {
        operator.submitPreCheckout(host, paymentMethod);
    }

    public static void checkout(final IPayMethodObserver host, final IProductOperator operator) {
        // These three cart operators need Braintree device data in the request, so submission is
        // deferred until BrainTreeDeviceDataUtil reports completion. Any other operator is
        // submitted on the calling thread right away.
        if ((operator instanceof NormalCheckoutFactory.NormalCartCheckOut) || (operator instanceof UpsellCheckoutFactory.UpsellCartCheckOut) || (operator instanceof UpdateCartCheckoutFactory.UpsellCartCheckOut)) {
            BrainTreeDeviceDataUtil.waitDeviceData(new BrainTreeDeviceDataUtil.IDeviceInitCallback() {
                @Override
                public final void onCompleted() {
                    operator.submitCheckout(host);
                }
            });
        } else {
            operator.submitCheckout(host);
        }
    }

    public abstract void startCreditCardCheckout(BasePaymentActivity activity, MD_UPSELL_TYPE upsellType, CardPayParams cardParams);

    @NonNull
    public static HashMap<String, String> getBaseELVParamters(String rdoPaymentOption, String accountHolderName, String ccNum, String bankCity, String bankLocationID, String bankName, String isChecked, boolean isRememberUser) {
        // Each value is put as given, so null arguments become null entries. If an exception is
        // thrown part-way, it is logged and the map is returned with only the entries added before
        // it.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("rdoPaymentOption", rdoPaymentOption);
            params.put("email", Account.getEmail());
            params.put("elv_accountHolderName", accountHolderName);
            params.put("cc_num", ccNum);
            params.put("elv_bankLocation", bankCity);
            params.put("elv_bankLocationId", bankLocationID);
            params.put("elv_bankName", bankName);
            // This is a fixed "1", not derived from isRememberUser.
            params.put("remembered_for_user", "1");
            params.put("recharge_agreement_id", isChecked);
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }
        return params;
    }

}
