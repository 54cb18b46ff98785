package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The quantity stepper of a product page: "−", the quantity (named by the QtyInfo's plural, e.g.
 * "2 Totes") and "+". A tap on "−" or "+" steps the quantity by one; it never goes below 1.
 * Disabled, it takes no taps.
 */
class QtySquare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val minusView = TextView(context)
    val quantityView = TextView(context)
    val plusView = TextView(context)
    var qtyInfo: QtyInfo? = null

    /** The quantity chosen (1 at first). */
    var quantity: Int = 1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minusView.text = "−"
        plusView.text = "+"
        for (view in listOf(minusView, quantityView, plusView)) {
            view.gravity = Gravity.CENTER
            view.setPadding(24, 8, 24, 8)
            addView(view)
        }
        minusView.setOnClickListener { if (isEnabled) setQuantity(quantity - 1) }
        plusView.setOnClickListener { if (isEnabled) setQuantity(quantity + 1) }
        show()
    }

    fun init(info: QtyInfo?) {
        qtyInfo = info
        show()
    }

    /** Shows the quantity (at least 1). */
    fun setQuantity(value: Int) {
        quantity = maxOf(1, value)
        show()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        minusView.isEnabled = enabled
        plusView.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    private fun show() {
        val pluralId = qtyInfo?.pluralId ?: 0
        quantityView.text = if (pluralId != 0) {
            resources.getQuantityString(pluralId, quantity, quantity)
        } else {
            quantity.toString()
        }
    }
}
