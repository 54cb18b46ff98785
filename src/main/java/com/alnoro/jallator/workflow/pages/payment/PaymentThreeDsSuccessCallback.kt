/*
 * Marks the activity as 3D Secure verified and saves that a 3D Secure flow is in progress.
 */
package com.alnoro.jallator.workflow.pages.payment

import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureCallback

/**
 * 3D Secure success callback.
 */
internal class PaymentThreeDsSuccessCallback(private val activity: PaymentActivity) : ThreeDSecureCallback {

    override fun onComplete() {
        this@PaymentThreeDsSuccessCallback.activity.is3dsVerified = true
        PaymentActivity.saveIn3dsProgress(true)
    }
}
