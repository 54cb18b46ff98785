/*
 * Ties a payment helper to its activity's lifecycle: construction adds the helper as an observer
 * and onDestroy removes it again. Subclasses receive the client token through handleClientToken,
 * and onInvalidToken reports an InvalidBtTokenException to the listener.
 */
package com.zalrolix.pay.braintreepayments

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.pay.exception.InvalidBtTokenException

abstract class BasePayHelper(
    val activity: BaseActivity,
    protected val braintreePayListener: BraintreePayListener
) :
    DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    /** The listener the payment callbacks report to. */
    val listener: BraintreePayListener
        get() = braintreePayListener

    fun onInvalidToken() {
        braintreePayListener.onError(InvalidBtTokenException())
    }

    abstract fun handleClientToken(clientToken: String)

    /**
     * Final, so no subclass can skip removing the observer.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        activity.lifecycle.removeObserver(this)
    }
}
