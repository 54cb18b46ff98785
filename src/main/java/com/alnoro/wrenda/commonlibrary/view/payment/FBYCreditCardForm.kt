package com.alnoro.wrenda.commonlibrary.view.payment

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The credit card form: card number on its own row, then expiry (MM/YY) and security code side
 * by side. The two fields of the second row share the spare width when the form is wider than
 * they need.
 */
class FBYCreditCardForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Holds the rows. */
    val formContainer: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** The card number row. */
    val formContent: EditText = field("Card number", 19, InputType.TYPE_CLASS_NUMBER)

    /** Expiry, MM/YY. */
    val firstResizableView: EditText = field("MM/YY", 5, InputType.TYPE_CLASS_DATETIME)

    /** Security code. */
    val secondResizableView: EditText = field("CVV", 4, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)

    private val secondRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        formContainer.addView(formContent, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        secondRow.addView(firstResizableView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        secondRow.addView(secondResizableView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        formContainer.addView(secondRow, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(formContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun field(hint: String, maxLength: Int, type: Int) = EditText(context).apply {
        this.hint = hint
        inputType = type
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        isSingleLine = true
        id = View.generateViewId()
    }

    /** The width the expiry and security code fields need side by side. */
    fun getBestWidth(): Int = firstResizableView.measuredWidth + secondResizableView.measuredWidth
}
