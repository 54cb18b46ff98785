/*
 * Handles payment-helper callbacks and activity results for the payment screen, with mode choosing
 * how an activity result is read. onFinish asks payHelper whether Google Pay is ready unless the
 * screen is an OrderSummaryActivity, passing a fresh handler as the callback. showPayButton then
 * wires the PayPal button, an optional Google Pay button and an optional PayPal Pay Later button
 * to PaymentButtonClickListener codes 5, 7 and 6. onActivityResult fills the card form from a scan
 * result in mode 2, and in any other mode starts a SEPA payment from the returned input.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ViewCompat
import com.google.android.gms.wallet.button.PayButton
import com.google.mlkit.vision.text.CardInfo
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.PayReadyCallBack
import com.zalrolix.pay.braintreepayments.PaymentCallback
import com.zalrolix.pay.braintreepayments.paypal.PaypalPaymentParams
import com.zalrolix.pay.braintreepayments.sepa.SEPAPaymentParams
import com.zalrolix.pay.braintreepayments.sepa.SepaInputData
import com.zalrolix.photoart.R
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.wrenda.tools.addButtonForContentDescription
import java.util.HashMap

class PaymentResultHandler(val activity: PaymentActivity, val mode: Int) :
    PayReadyCallBack,
    PaymentCallback, ActivityResultCallback<ActivityResult> {
    /**
     * The readiness callback goes to a new handler with mode 0; mode is read only in
     * onActivityResult, so it has no effect on showPayButton.
     */
    override fun onFinish() {
        if (activity !is OrderSummaryActivity) {
            activity.payHelper.isReadyToPay(
                PaymentMethod.GOOGLE_PAY,
                PaymentResultHandler(activity, 0)
            )
        }
    }

    override fun showPayButton(googlePay: Boolean) {
        Log.d("showPayButton", "showPayButton: show google pay$googlePay")
        // The layout must contain btnPayPayPal: the safe call below tolerates a missing view, but
        // the later !! uses throw if it is null.
        activity.paypalButton = activity.findViewById(R.id.btnPayPayPal)
        if (googlePay) {
            val payParentLayout = activity.findViewById<LinearLayout>(R.id.payParentLayout)
            payParentLayout.visibility = View.VISIBLE
            // The Google Pay button is created in code, so each call with googlePay true adds one
            // more PayButton to payParentLayout.
            activity.googlePayButton = PayButton(activity, null)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            activity.googlePayButton!!.layoutParams = params
            payParentLayout.addView(activity.googlePayButton)
            activity.googlePayButton!!.contentDescription =
                addButtonForContentDescription(R.string.Google_Pay)
            activity.googlePayButton!!.setOnClickListener(
                PaymentButtonClickListener(
                    activity,
                    7
                )
            )
        }
        activity.paypalButton?.let {
            it.contentDescription =
                addButtonForContentDescription(R.string.PaywithPaypal)
            it.setOnClickListener(
                PaymentButtonClickListener(
                    activity,
                    5
                )
            )
        }
        activity.paypalButton!!.findViewById<TextView>(R.id.tv_pay_with)?.visibility = View.VISIBLE

        // Pay Later is set up only when the flag allows it and the layout has
        // layout_paypal_pay_latter; otherwise the PayPal button keeps its default look and label.
        if (BasePaymentActivity.enablePaypalPayLater()) {
            val paypalPayLaterLayout =
                activity.findViewById<LinearLayout>(R.id.layout_paypal_pay_latter)
            paypalPayLaterLayout?.let { llPayLayout ->
                activity.paypalButton!!.visibility = View.VISIBLE
                // When Pay Later is present, the regular PayPal button gets the Pay Later tint,
                // loses its "pay with" label and shows a blue PayPal icon with no background, 22
                // dp high after conversion to pixels.
                ViewCompat.setBackgroundTintList(
                    activity.paypalButton!!,
                    ColorStateList.valueOf(activity.getColor(R.color.bg_paypal_pay_later))
                )
                activity.paypalButton!!.findViewById<TextView>(R.id.tv_pay_with)?.visibility = View.GONE
                activity.paypalButton!!.findViewById<ImageView>(R.id.iv_paypal)?.let {
                    it.setImageResource(R.drawable.icon_paypal_blue)
                    it.background = null
                    val params = it.layoutParams
                    params.height = DeviceUtil.dp2px(22.0f)
                    it.layoutParams = params
                }
                llPayLayout.visibility = View.VISIBLE
                activity.bottomActionView =
                    llPayLayout.findViewById(R.id.btnPayPal_pay_latter)
                activity.bottomActionView?.let {
                    val payParams = PaypalPaymentParams()
                    payParams.payLater = true
                    // The tag holds PaypalPaymentParams with payLater set, on the same view that
                    // the code-6 listener receives.
                    it.tag = payParams
                    it.setOnClickListener(
                        PaymentButtonClickListener(
                            activity,
                            6
                        )
                    )
                }
                val tvPayLaterMessage =
                    llPayLayout.findViewById<TextView>(R.id.tv_pay_later_message)
                // The message is fetched only when a cart summary exists. The amount is sent as
                // grandtotal's string form, plus the session key if one is held, and
                // PaymentLegalTextCallback gets the message TextView.
                activity.cartSummary?.let { cartSummary ->
                    val methodNameQueryMap =
                        JallaTorAPI.getMethodNameQueryMap(Preference.urlGetPayLaterMessage())
                    val map = HashMap<String, String>()
                    map["amount"] = "" + cartSummary.grandtotal
                    JallaTorAPI.addSessionKeyIfHave(map)
                    JallaTorAPI.sendRequest(
                        PaymentLegalTextCallback(activity, tvPayLaterMessage),
                        methodNameQueryMap,
                        map
                    )
                }
            }
        }

        // All pay buttons are enabled or disabled to match the PayPal button's current enabled
        // state.
        activity.setPayButtonsEnabled(activity.paypalButton!!.isEnabled)

        if (googlePay) {
            // payHelper initialises the Google Pay button only after it has been added to the
            // layout and given its listener.
            activity.googlePayButton?.let {
                activity.payHelper.initBtnGooglePay(it)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            // Mode 2 reads a card scan result; nothing changes when the result has no intent or no
            // extras.
            2 -> {
                val data = result.data
                if (data != null && data.extras != null) {
                    // skipTextChange is raised before the fields are rewritten and is not lowered
                    // here, so any activity handling keyed on it sees it during these edits.
                    if (!activity.skipTextChange) {
                        activity.skipTextChange = true
                    }
                    // Extras without a card_info entry make the !! below throw.
                    val cardInfo: CardInfo? = data.getParcelableExtra("card_info")
                    // All three fields are cleared first, so a CVV or expiry from an earlier entry
                    // is not left beside the scanned number.
                    activity.cardNumberEdit!!.setText("")
                    activity.expirationDatePicker!!.reset()
                    activity.cvvEdit!!.setText("")
                    activity.cardNumberEdit!!.setText(cardInfo!!.cardNumber)
                    // Expiry is applied only when the scan marks it valid; the year and month
                    // strings are converted with StringUtil.stringToInt before updateDate.
                    if (cardInfo.isExpiryValid) {
                        activity.expirationDatePicker!!.updateDate(
                            StringUtil.stringToInt(cardInfo.expiryYear),
                            StringUtil.stringToInt(cardInfo.expiryMonth)
                        )
                        activity.expirationDatePicker!!.invalidate()
                    }
                }
            }
            else -> {
                // Any other mode reads a SEPA input result; a missing intent, missing extras or
                // missing sepa_data entry does nothing, and no dialog is shown.
                val data = result.data
                data?.let {
                    val extras = it.extras
                    if (extras != null) {
                        val sepaData: SepaInputData? = extras.getParcelable("sepa_data")
                        sepaData?.let { sepaInputData ->
                            LoadingHandler.showLoadingDialog(
                                Localize.getString(R.string.TXT_PAYPAL_SUBMITTING),
                                Localize.getString(R.string.TXT_GETTING_HISTORY_MSG),
                                false,
                                activity
                            )
                            // The IBAN and holder name come from the returned input, while the
                            // country comes from Localize and the customer id from Account.baseId.
                            val sepaPaymentParams = SEPAPaymentParams()
                            sepaPaymentParams.iban = sepaInputData.iban
                            sepaPaymentParams.countryCode = Localize.getCountry()
                            sepaPaymentParams.customerId = Account.baseId
                            sepaPaymentParams.accountHolderName = sepaInputData.name
                            activity.payHelper.launchPay(sepaPaymentParams)
                        }
                    }
                }
            }
        }
    }
}
