/*
 * Prepares Braintree 3D Secure support for an activity. The token passed to handleClientToken
 * builds the client, and the owner's onCreate builds the launcher with a callback bound to this
 * helper. The client is null until a token arrives; the launcher is lateinit, so reading it
 * before onCreate has run throws.
 */
package com.zalrolix.pay.braintreepayments.threedsecure

import androidx.lifecycle.LifecycleOwner
import app.payment.threedsecure.ThreeDSecureAuthResultCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import com.braintreepayments.api.threedsecure.ThreeDSecureShippingMethod
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener

/**
 * 3DS Helper to handle the token and set it to the client.
 *
 */
class ThreeDSecureHelper(activity: BaseActivity, listener: BraintreePayListener)
    : BasePayHelper(activity, listener) {
    var client: ThreeDSecureClient? = null;
    lateinit var launcher: ThreeDSecureLauncher;

    companion object {
        // Map shipping method included with the 3D secure request
        @JvmField
        public val shippingMethods = mapOf(
            "1" to ThreeDSecureShippingMethod.SAME_DAY,
            "2" to ThreeDSecureShippingMethod.EXPEDITED,
            "3" to ThreeDSecureShippingMethod.PRIORITY,
            "4" to ThreeDSecureShippingMethod.GROUND,
            "5" to ThreeDSecureShippingMethod.ELECTRONIC_DELIVERY,
            "6" to ThreeDSecureShippingMethod.SHIP_TO_STORE
        );
    }

    override fun handleClientToken(token: String) {
        // Init client with the token
        this.client = ThreeDSecureClient( activity, token );
    }

    /** An auth result that cannot be tokenized without a client is an invalid token. */
    fun fallback() {
        onInvalidToken();
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Init the Launcher to instantiate the UI component of 3DS
        val callback = ThreeDSecureAuthResultCallback(this);
        // Created in onCreate so the launcher is tied to the activity at the start of its
        // lifecycle.
        this.launcher = ThreeDSecureLauncher(activity, callback)
    }
}
