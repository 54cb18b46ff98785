package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views

import android.animation.Animator
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Ends the wait for the wand animation of [view]: when the animation ends (or is cancelled) the
 * animation view is hidden and [emitter] gets one value and completes.
 */
class WandAnimEndListener(
    private val view: ChatGPTAnimWrapperView,
    private val emitter: ObservableEmitter<Any>,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        finish()
    }

    override fun onAnimationCancel(animation: Animator) {
        finish()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    private fun finish() {
        view.wandLottie.removeAnimatorListener(this)
        view.wandLottie.visibility = android.view.View.GONE
        if (!emitter.isDisposed) {
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }
}
