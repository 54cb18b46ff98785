/*
 * Reacts to a Braintree tokenization-parameters result by either initializing a Google Pay button
 * or hiding it. On success, the card networks from the result go to the helper, and its
 * payment-method JSON is built into the button options together with the theme, type and corner
 * radius given to the constructor. An exception during that build, or any result other than
 * Success, ends with the button set to GONE.
 */
package pay.googlepay

import android.view.View
import com.braintreepayments.api.googlepay.GooglePayGetTokenizationParametersCallback
import com.braintreepayments.api.googlepay.GooglePayTokenizationParameters
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.zalrolix.pay.braintreepayments.google.GooglePayHelper
import org.json.JSONArray

/**
 * Configures the [PayButton] with the given appearance once Google Pay tokenization parameters are
 * received; hides the button otherwise.
 */
class GooglePayButtonCallback(
    val helper: GooglePayHelper,
    val button: PayButton,
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
) : GooglePayGetTokenizationParametersCallback {

    override fun onTokenizationParametersResult(
        tokenizationParameters: GooglePayTokenizationParameters,
    ) {
        if (tokenizationParameters is GooglePayTokenizationParameters.Success) {
            val cardNetworks = tokenizationParameters.allowedCardNetworks
            try {
                val paymentMethodsJson = helper.allowedPaymentMethods(cardNetworks)
                // The button options take an array of payment methods, so the single value from
                // the helper becomes the array's only element.
                val allowedPaymentMethods = JSONArray().put(paymentMethodsJson)

                val buttonOptions = ButtonOptions.newBuilder().run {
                    setButtonTheme(buttonTheme)
                    setButtonType(buttonType)
                    setCornerRadius(cornerRadius)
                    setAllowedPaymentMethods(allowedPaymentMethods.toString())
                    build()
                }

                button.initialize(buttonOptions)
            } catch (exception: Exception) {
                // The exception is not reported anywhere; the only effect of a failure is that the
                // button is hidden.
                button.visibility = View.GONE
            }
        } else {
            button.visibility = View.GONE
        }
    }
}
