package com.alnoro.wrenda.commonlibrary.view.payment

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that gives a short press animation and reports taps to its listener. */
class AnimationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    fun interface OnButtonClickListener {
        fun onButtonClick()
    }

    var listener: OnButtonClickListener? = null

    init {
        setOnClickListener {
            ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f, 1f).setDuration(200).start()
            listener?.onButtonClick()
        }
    }
}
