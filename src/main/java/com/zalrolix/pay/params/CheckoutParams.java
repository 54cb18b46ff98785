package com.zalrolix.pay.params;

import android.text.TextUtils;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.MyLog;

import java.util.HashMap;

/**
 * Builds the request fields of a checkout from its pay params: the card fields of a credit-card
 * checkout and the nonce fields of a Braintree checkout. Flags are sent as "1" or "0", as the
 * checkout factories send pay_again; orig_order is the upsell's original order; empty values are
 * left out.
 */
public final class CheckoutParams {

    private CheckoutParams() {
    }

    /** The fields of a credit-card checkout. */
    public static HashMap<String, String> getBaseCCParameters(CardPayParams params) {
        HashMap<String, String> fields = new HashMap<>();
        if (params == null) {
            return fields;
        }
        try {
            putIfNotEmpty(fields, "rdoPaymentOption", params.payType);
            putIfNotEmpty(fields, "email", TextUtils.isEmpty(params.email) ? Account.getEmail() : params.email);
            putIfNotEmpty(fields, "cc_num", params.cardNumber);
            putIfNotEmpty(fields, "cc_exp_date", params.expirationDate);
            putIfNotEmpty(fields, "cc_cvv", params.cvv);
            putIfNotEmpty(fields, "cc_zipcode", params.billingZipCode);
            putIfNotEmpty(fields, "cc_country", params.ccCountry);
            putIfNotEmpty(fields, "recharge_agreement_id", params.rechargeAgreementId);
            fields.put("remembered_for_user", params.rememberCard ? "1" : "0");
            fields.put("free_order", params.freeOrder ? "1" : "0");
            fields.put("pay_again", params.payAgain ? "1" : "0");
            putIfNotEmpty(fields, "orig_order", params.orderId);
            fields.put("recharge", params.recharge ? "1" : "0");
            fields.put("price_update_required", params.priceUpdateRequired ? "1" : "0");
            fields.put("pay_later", params.payLater ? "1" : "0");
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }
        return fields;
    }

    /** The fields of a Braintree checkout; the nonce string is taken from nonce when not given. */
    public static HashMap<String, String> getBtPayMethodFields(BtPayParams params) {
        HashMap<String, String> fields = new HashMap<>();
        if (params == null) {
            return fields;
        }
        try {
            if (params.paymentMethod != null) {
                fields.put("rdoPaymentOption", params.paymentMethod.paymentType);
            }
            String nonce = params.nonceString;
            if (TextUtils.isEmpty(nonce) && params.nonce != null) {
                nonce = params.nonce.getString();
            }
            putIfNotEmpty(fields, "payment_method_nonce", nonce);
            putIfNotEmpty(fields, "device_data", params.deviceData);
            putIfNotEmpty(fields, "cc_zipcode", params.billingZipCode);
            putIfNotEmpty(fields, "recharge_agreement_id", params.rechargeAgreementId);
            putIfNotEmpty(fields, "email", Account.getEmail());
            fields.put("remembered_for_user", params.rememberCard ? "1" : "0");
            fields.put("pay_again", params.payAgain ? "1" : "0");
            putIfNotEmpty(fields, "orig_order", params.orderId);
            fields.put("upsell_payment", params.upsellPayment ? "1" : "0");
            fields.put("pay_later", params.payLater ? "1" : "0");
            putIfNotEmpty(fields, "deeplink", params.deeplink);
            putIfNotEmpty(fields, "last_deal_type", params.lastDealType);
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }
        return fields;
    }

    private static void putIfNotEmpty(HashMap<String, String> fields, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            fields.put(key, value);
        }
    }
}
