// Stand-in for com.google.android.gms.wallet.button.PayButton and ButtonOptions of Google Play
// services wallet (play-services-wallet), which no registry here serves. Only the members the app
// calls: a plain view that keeps the options it was initialized with and draws no Google Pay mark.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var buttonOptions: ButtonOptions? = null
        private set

    fun initialize(buttonOptions: ButtonOptions) {
        this.buttonOptions = buttonOptions
    }
}

class ButtonOptions private constructor(
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String?
) {
    class Builder internal constructor() {
        private var buttonTheme = 1
        private var buttonType = 1
        private var cornerRadius = 0
        private var allowedPaymentMethods: String? = null

        fun setButtonTheme(buttonTheme: Int): Builder = apply { this.buttonTheme = buttonTheme }

        fun setButtonType(buttonType: Int): Builder = apply { this.buttonType = buttonType }

        fun setCornerRadius(cornerRadius: Int): Builder = apply { this.cornerRadius = cornerRadius }

        fun setAllowedPaymentMethods(allowedPaymentMethods: String): Builder =
            apply { this.allowedPaymentMethods = allowedPaymentMethods }

        fun build(): ButtonOptions = ButtonOptions(buttonTheme, buttonType, cornerRadius, allowedPaymentMethods)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
