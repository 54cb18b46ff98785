package com.zalrolix.screens.mydeals.upsell.product.custommessage

import com.zalrolix.screens.mydeals.upsell.product.custommessage.realscript.RealScriptFitChecker

/**
 * Hands the answer of a real-script fit check to its owner; kind 0: the owner is an
 * [EditMessageFragment].
 */
class FitCheckCallback(private val owner: Any, private val kind: Int) : RealScriptFitChecker.OnFitCheckListener {

    override fun onFitChecked(content: String, isFit: Boolean) {
        when (kind) {
            0 -> (owner as EditMessageFragment).onFitChecked(content, isFit)
        }
    }
}
