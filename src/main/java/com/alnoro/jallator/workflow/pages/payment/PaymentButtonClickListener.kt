/*
 * Routes a payment-screen click to one checkout step, chosen by the integer action code given at
 * construction. The codes are PayPal (5), PayPal Pay Later (6), Google Pay (7), card scan (3, 9),
 * SEPA (10), CCV help (4), card order (1), Trustly (2) and delayed cart save (8), and a local bank
 * method covers 0, 11, 12 and every other code. Each branch calls back into the PaymentActivity,
 * which holds paymentMethod, cartSummary and payHelper; the PayPal and Google Pay branches also
 * send analytics events.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.amplitude.ampli.CheckOutPaymentMethodTapped
import com.alnoro.jallator.helper.AmplitudeEventManager
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.google.GooglePaymentParams
import com.zalrolix.photoart.R
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.utils.MDAmplitudeEventHelper
import java.math.BigDecimal

class PaymentButtonClickListener(val activity: PaymentActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Codes are not checked against a fixed set: any value not matched below, e.g. 13 or -1,
        // falls through to the Bancontact branch at the end.
        when (action) {
            6 -> {
                AmplitudeEventHelper.checkOutScreenAlternatePaymentButtonTapped("PayPal PayLater")
                activity.startPayPal(view)
                AmplitudeEventManager.trackCheckOutPaymentMethodTapped(CheckOutPaymentMethodTapped.PaymentMethod.PAY_PAL_PAY_LATER)
                PaymentActivity.trackPayWayClick("paypal_later")
                // The MyDeals payment-method event is sent only when MyDealsHelper already holds
                // product JSON, and it reports whatever paymentMethod the activity holds after
                // startPayPal returns.
                MyDealsHelper.getInstance().run {
                    if (hasProductJson()) {
                        MDAmplitudeEventHelper.getInstance().trackPaymentMethod(activity.paymentMethod.name)
                    }
                }
            }
            5 -> {
                AmplitudeEventManager.trackCheckOutPaymentMethodTapped(CheckOutPaymentMethodTapped.PaymentMethod.PAY_PAL)
                AmplitudeEventHelper.checkOutScreenAlternatePaymentButtonTapped("PayPal")
                activity.startPayPal(view)
                PaymentActivity.trackPayWayClick("paypal")
                MyDealsHelper.getInstance().run {
                    if (hasProductJson()) {
                        MDAmplitudeEventHelper.getInstance().trackPaymentMethod(activity.paymentMethod.name)
                    }
                }
            }
            7 -> {
                // The non-cancelable loading dialog is shown first, before any flag, event or
                // wallet launch in this branch.
                LoadingHandler.showLoadingDialog(
                    Localize.getString(R.string.TXT_PAYPAL_SUBMITTING),
                    Localize.getString(R.string.TXT_GETTING_HISTORY_MSG),
                    false,
                    activity
                )
                // Both 3-D Secure flags are cleared so a verification left from an earlier attempt
                // is not carried into this Google Pay attempt.
                activity.is3dsVerified = false
                activity.isGooglePay3dsVerified = false
                AmplitudeEventManager.trackCheckOutPaymentMethodTapped(CheckOutPaymentMethodTapped.PaymentMethod.GOOGLE_PAY)
                AmplitudeEventHelper.checkOutScreenAlternatePaymentButtonTapped("GooglePay")
                // paymentMethod must be set before buildOrder below, because the requested-order
                // event is built from activity.paymentMethod.name.
                activity.paymentMethod = PaymentMethod.GOOGLE_PAY
                AmplitudeEventHelper.checkOutPaymentRequested(
                    AmplitudeValueHelper
                        .buildOrder(activity.cartSummary, activity.paymentMethod.name)
                )
                val googlePaymentParams = GooglePaymentParams()
                googlePaymentParams.currencyCode = Localize.getCurrencyCode()
                // The amount is parsed from grandtotal's string form, so the decimal digits as
                // printed are kept; a grandtotal printed as 19.99 gives a BigDecimal of exactly
                // 19.99.
                googlePaymentParams.amount = BigDecimal(activity.cartSummary.grandtotal.toString())
                activity.payHelper.launchPay(googlePaymentParams)
                PaymentActivity.trackPayWayClick("google_pay")
                MyDealsHelper.getInstance().run {
                    if (hasProductJson()) {
                        MDAmplitudeEventHelper.getInstance().trackPaymentMethod(activity.paymentMethod.name)
                    }
                }
            }
            3, 9 -> {
                activity.onCardIOScanPress(view)
            }
            10 -> {
                activity.startSepaPayment()
            }
            4 -> {
                // Help dialog for the card security code; the OK button has no listener, so it
                // only dismisses the dialog.
                val secondaryAlert = AlertDialog.Builder(activity)
                secondaryAlert.setTitle(activity.resources.getString(R.string.CCV_HELP_TITLE))
                secondaryAlert.setPositiveButton(R.string.TXT_OK, null)
                secondaryAlert.setMessage(activity.resources.getString(R.string.TXT_CCV_HELP_MSG))
                secondaryAlert.create().show()
            }
            1 -> {
                activity.submitCreditCardOrder()
            }
            2 -> {
                // paymentMethod is set to TRUSTLY before the dialog and the nonce submit, so the
                // activity sees the Trustly method during submitNonce.
                activity.paymentMethod = PaymentMethod.TRUSTLY
                // A failure to show the loading dialog is only printed, so submitNonce still runs
                // without the dialog.
                try {
                    LoadingHandler.showLoadingDialog(
                        Localize.getString(R.string.TXT_PAYPAL_SUBMITTING),
                        Localize.getString(R.string.TXT_GETTING_HISTORY_MSG),
                        false,
                        activity
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity.submitNonce("trustly")
            }
            0 -> {
                // The button is disabled only while startLocalPayment runs and is re-enabled as
                // soon as it returns; MyBank, iDEAL and Bancontact use the same pattern.
                view.isEnabled = false
                activity.startLocalPayment(PaymentMethod.P24)
                view.isEnabled = true
            }
            11 -> {
                view.isEnabled = false
                activity.startLocalPayment(PaymentMethod.MyBank)
                view.isEnabled = true
            }
            12 -> {
                view.isEnabled = false
                activity.startLocalPayment(PaymentMethod.IDEAL)
                view.isEnabled = true
            }
            8 -> {
                // Runs the activity's action one second later
                view.postDelayed(SaveCartRunnable(activity, 1), 1000L)
            }
            else -> {
                view.isEnabled = false
                activity.startLocalPayment(PaymentMethod.BANCONTACT)
                view.isEnabled = true
            }
        }
    }
}
