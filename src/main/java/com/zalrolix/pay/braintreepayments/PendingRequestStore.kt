/*
 * Clears the stored pending request of one of four payment flows (SEPA direct debit, local
 * payment, PayPal or Venmo) by giving that flow's fixed key, with the activity as context, to
 * PendingRequestStoreHelper.clearPendingRequest.
 */
package com.zalrolix.pay.braintreepayments

import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper

object PendingRequestStore {
    /**
     * Each clear call removes only the entry stored under its own key, so these strings decide
     * which stored request goes.
     */
    private const val SEPA_DIRECT_DEBIT_PENDING_REQUEST = "SEPA_DIRECT_DEBIT_PENDING_REQUEST"
    private const val LOCAL_PAYMENT_PENDING_REQUEST = "LOCAL_PAYMENT_PENDING_REQUEST"
    private const val PAYPAL_PENDING_REQUEST = "PAYPAL_PENDING_REQUEST"
    private const val VENMO_PENDING_REQUEST = "VENMO_PENDING_REQUEST"

    fun clearLocalPaymentRequest(context: BaseActivity) {
        PendingRequestStoreHelper.clearPendingRequest(context, LOCAL_PAYMENT_PENDING_REQUEST)
    }

    fun clearVenmoRequest(context: BaseActivity) {
        PendingRequestStoreHelper.clearPendingRequest(context, VENMO_PENDING_REQUEST)
    }

    fun clearPayPalRequest(context: BaseActivity) {
        PendingRequestStoreHelper.clearPendingRequest(context, PAYPAL_PENDING_REQUEST)
    }

    fun clearSepaRequest(context: BaseActivity) {
        PendingRequestStoreHelper.clearPendingRequest(context, SEPA_DIRECT_DEBIT_PENDING_REQUEST)
    }
}
