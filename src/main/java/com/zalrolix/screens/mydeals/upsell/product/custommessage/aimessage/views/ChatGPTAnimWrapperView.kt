package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * Wraps a view of the AI custom message with the "magic wand" animation ([wandLottie]) played while
 * a message is written; the flow waits for the animation to end (WandAnimEndListener) or to fail to
 * load (WandAnimFailureListener).
 */
class ChatGPTAnimWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val wandLottie: LottieAnimationView = LottieAnimationView(context)

    init {
        addView(wandLottie, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
