package com.alnoro.jallator.workflow.pages.payment

import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureCallback
import com.zalrolix.utils.LoadingHandler

/**
 * 3D Secure callback that marks the verification and dismisses the progress dialog.
 */
internal class PaymentThreeDsDismissCallback(private val activity: PaymentActivity) : ThreeDSecureCallback {

    /**
     * Marks Google Pay as 3D Secure verified. Any error while dismissing the progress dialog is
     * ignored.
     */
    override fun onComplete() {
        this@PaymentThreeDsDismissCallback.activity.isGooglePay3dsVerified = true
        try {
            LoadingHandler.dismissProgress(this@PaymentThreeDsDismissCallback.activity)
        } catch (e: Throwable) {
        }
    }
}
