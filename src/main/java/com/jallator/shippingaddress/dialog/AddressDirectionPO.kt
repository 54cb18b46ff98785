package com.jallator.shippingaddress.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.address.dialog.AddressDirectionClickListener

/**
 * The address-direction pop-up: a message with a left and a right button. A tap on either closes the
 * pop-up, runs [leftNavClick] or [rightNavClick] and is tracked (AddressDirectionClickListener,
 * kind 0 for the left button, 1 for the right).
 */
class AddressDirectionPO(
    context: Context,
    private val message: String?,
    private val leftText: String?,
    private val rightText: String?,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        val messageView = TextView(context)
        messageView.text = message
        column.addView(messageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        val left = Button(context)
        left.text = leftText
        left.setOnClickListener(AddressDirectionClickListener(this, 0))
        buttons.addView(left)
        val right = Button(context)
        right.text = rightText
        right.setOnClickListener(AddressDirectionClickListener(this, 1))
        buttons.addView(right)
        column.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(column)
    }

    companion object {
        /** Run after the pop-up closes from its left button; null runs nothing. */
        @JvmField
        var leftNavClick: (() -> Unit)? = null

        /** Run after the pop-up closes from its right button; null runs nothing. */
        @JvmField
        var rightNavClick: (() -> Unit)? = null
    }
}
