package com.zalrolix.fpa.composeview

/**
 * Actions of the FPA compose views by kind. Kind 23 is the cart's address alert dismiss request:
 * the alert stays until its OK is tapped, so it does nothing.
 */
class ComposeViewActionLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
