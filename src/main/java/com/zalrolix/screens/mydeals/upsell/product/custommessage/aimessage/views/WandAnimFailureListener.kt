package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views

import android.view.View
import com.airbnb.lottie.LottieListener
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * The wand animation of [view] could not be loaded: the animation view is hidden and the wait ends
 * as if it had played, so the message flow goes on without it.
 */
class WandAnimFailureListener(
    private val view: ChatGPTAnimWrapperView,
    private val emitter: ObservableEmitter<Any>,
) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        view.wandLottie.visibility = View.GONE
        if (!emitter.isDisposed) {
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }
}
