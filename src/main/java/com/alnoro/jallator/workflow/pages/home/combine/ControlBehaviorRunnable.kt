package com.alnoro.jallator.workflow.pages.home.combine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/**
 * Posted work on a ControlBehavior. Kind 1 plays the expand animation from the behavior's current
 * position (its start offset) to the end, one millisecond a progress step, and then marks the
 * sheet expanded, which tells the fragment that the animation is over.
 */
class ControlBehaviorRunnable(val behavior: ControlBehavior, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val from = behavior.position / 2000f
                val animator = ValueAnimator.ofFloat(from, 1f)
                animator.duration = (2000 - behavior.position).coerceAtLeast(0).toLong()
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener { behavior.setPosition(it.animatedValue as Float) }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        behavior.expandSheet()
                    }
                })
                animator.start()
            }
        }
    }
}
