/*
 * Runs the checkout payment screen. It inflates the payment-method buttons for the current locale,
 * collects and checks the card number, expiration date, CVV and US billing zip, and starts the
 * chosen payment. Card, PayPal and local bank payments are launched through payHelper, whose
 * nonce, error and cancel callbacks come back here, including Google Pay nonces; these are turned
 * into params for the checkout factory that ProductCheckoutManager returns for checkoutType, while
 * saved, test and token-only payments go to that factory directly. paymentMethod, the 3DS flags,
 * cartSummary and the card snapshots are shared by every path; they are written out in onPause and
 * onSaveInstanceState and read back in onCreate or restoreFromPreferences. Once the server
 * answers, submitPayment decides whether an upsell, incentive-apps or order-confirmation screen
 * follows, and onCreate must bind the views and create payHelper before any submit method runs,
 * since those methods dereference them with !!.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import com.amplitude.ampli.CheckOutPaymentMethodTapped
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.GooglePayCardNonce
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.localpayment.LocalPaymentAuthRequest
import com.braintreepayments.api.localpayment.LocalPaymentNonce
import com.braintreepayments.api.localpayment.LocalPaymentPendingRequest
import com.braintreepayments.api.threedsecure.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.threedsecure.ThreeDSecureInfo
import com.braintreepayments.api.threedsecure.ThreeDSecureNonce
import com.braintreepayments.api.threedsecure.ThreeDSecurePostalAddress
import com.braintreepayments.cardform.utils.CardType
import com.jallator.shippingaddress.addressutil.PhoneNumberFormatter
import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.addressview.ZipCodeAutoCompleteTextView
import com.google.android.gms.wallet.button.PayButton
import com.google.mlkit.vision.text.CardScannerActivity
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.ada.ADAManager
import com.alnoro.jallator.helper.AmplitudeEventManager
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.TrackerHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.NetConnectionChangedReceiver
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsActivity
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsHelper
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.jallator.workflow.pages.upsell.GotoWelcomeListener
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.jallator.workflow.pages.upsell.freeschnorrer.FreeUpsellActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.account.PaymentUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDCart
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.photoart.R
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.BtConfigure
import com.zalrolix.pay.braintreepayments.FPPayHelper
import com.zalrolix.pay.braintreepayments.PaymentCallback
import com.zalrolix.pay.braintreepayments.card.CardPaymentParams
import com.zalrolix.pay.braintreepayments.card.bin.BinViewModel
import com.zalrolix.pay.braintreepayments.localpayment.LocalPaymentHelper
import com.zalrolix.pay.braintreepayments.localpayment.LocalPaymentParams
import com.zalrolix.pay.braintreepayments.paypal.PaypalPaymentParams
import com.zalrolix.pay.braintreepayments.sepa.SEPAPaymentActivity
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureParams
import com.zalrolix.pay.braintreepayments.token.GetBtTokenCallback
import com.zalrolix.pay.exception.BasePayException
import com.zalrolix.pay.exception.LocalPaymentException
import com.zalrolix.pay.params.BtPayParams
import com.zalrolix.pay.params.CardPayParams
import com.zalrolix.pay.ui.SpinnerDatePicker
import com.zalrolix.pay.utils.PayUtils
import com.zalrolix.pay.utils.PaymentCvvHelper
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPCUHelper
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPCUItem
import com.zalrolix.utils.BitmapUtil
import com.zalrolix.utils.ChatUtils
import com.zalrolix.utils.ClarityUtil
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.wrenda.tools.addButtonForContentDescription

import java.math.BigDecimal
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.Executors

import org.json.JSONObject

import unnamed.DialogDismissListener

/**
 * Open so that subclasses can reuse the whole flow. Several methods test whether the instance is
 * an OrderSummaryActivity and then skip card validation, FLAG_SECURE, preference persistence, the
 * auto-submit of free orders, the chat menu and the action bar. It is also the
 * BraintreePayListener handed to FPPayHelper in onCreate, so nonce, error and cancel callbacks
 * arrive here.
 */
@SuppressLint("SimpleDateFormat", "NewApi")
open class PaymentActivity : BasePaymentActivity(), BraintreePayListener {
    /**
     * Zip code sent with card payments. It comes from Account.billingZipCode when the zip field
     * shows the masked saved value and from the typed zip otherwise. handleCardNumberChange
     * empties it when a saved card is edited.
     */
    var billingZipCode: String? = null
    /**
     * Disabled right after a card submit to block a second tap. Only the failure, cancel and
     * expiry callbacks enable it again, and only while the network is up. It is not part of
     * setPayButtonsEnabled, so the connectivity and free-order checks set it separately.
     */
    var creditCardPayButton: ViewGroup? = null
    var paypalButton: ViewGroup? = null
    var sofortButton: ViewGroup? = null
    var bottomActionView: View? = null
    var sepaButton: Button? = null

    /**
     * Read once when the activity is built. In onCreate it picks the billing layout, with its own
     * card-number field, date picker and scan link, over the plain card-number and CVV rows.
     */
    @JvmField
    val isUsLocale: Boolean = Localize.isUS()

    /**
     * Guard shared with the text watchers. handleCardNumberChange returns at once while it is set
     * and raises it itself, and onCountUpdated raises it before clearing fields. initCardFields
     * raises it only while it fills a masked saved card and lowers it only if it raised it.
     * onResume raises it whenever the card field is empty.
     */
    var skipTextChange: Boolean = false
    var subtotalText: TextView? = null
    var shippingText: TextView? = null
    var grandTotalText: TextView? = null
    var discountText: TextView? = null
    var discountLayout: RelativeLayout? = null
    /**
     * Captured in onCreate, before validateCardForm can paint an invalid number red.
     */
    var defaultTextColor: Int = 0
    var googlePayButton: PayButton? = null

    /**
     * 3DS state for the current attempt. is3dsVerified and isGooglePay3dsVerified stop
     * requiresThreeDSecure from asking again for card and Google Pay nonces. is3dsRecharge marks a
     * payment with the saved card, which also skips 3DS and sends Account.rechargeAgreementId in
     * BtPayParams. submitCardWithThreeDs and resumePayment reset them, and all three are kept in
     * the saved bundle and in preferences.
     */
    @JvmField
    var is3dsVerified = false
    var is3dsRecharge = false
    var isGooglePay3dsVerified = false
    /**
     * Only carried across restarts here: written to the bundle when non-empty and to preferences
     * in onPause, then read back in onCreate or restoreFromPreferences.
     */
    var paymentToken: String? = null
    /**
     * Read from the intent extras in onCreate and carried across restarts with the bundle and
     * preferences.
     */
    var holidayCardPrice: Double = 0.0
    var holidayCardPriceSecond: Double = 0.0
    /**
     * The real card number behind the form. When the field shows bullets it comes from
     * Account.cCNumber, otherwise from the typed digits. The submit paths use it for test-card
     * detection, and onPaymentMethodNonceReceived masks it for the checkout request.
     */
    var cardNumber: String? = null
    /**
     * Expiration date as "month/year" text, for example "4/2026". onCountUpdated compares picker
     * changes against it and validateCardForm parses it for the expiry check; it is blanked
     * whenever the picker is cleared.
     */
    var expirationDate: String? = null
    var cvv: String? = null
    /**
     * Created near the end of onCreate, after the Braintree configuration. Any launchPay or
     * startThreeDSecure call made before then fails with UninitializedPropertyAccessException.
     */
    lateinit var payHelper: FPPayHelper

    /**
     * Registered while the activity is being constructed, which registerForActivityResult allows
     * because registration must happen before the activity starts. The scanner result goes to
     * PaymentResultHandler; onCardIOScanPress launches it.
     */
    val cardIoScanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PaymentResultHandler(this, 2)
        )

    /**
     * Used only by startSepaPayment when Price.sepaUseBt() is true; the result from
     * SEPAPaymentActivity is handed to PaymentResultHandler.
     */
    val sepaLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PaymentResultHandler(this, 3)
    )

    /**
     * Snapshot of the card-number field taken by submitCreditCardOrder. The submit methods strip
     * its spaces and write it back. buildThreeDSecureParams reads it to tell a typed MasterCard
     * from a masked saved card.
     */
    var enteredCardNumber: String? = null
    /**
     * Raw snapshots of the date picker, CVV and zip fields taken at submit time. They may still
     * hold bullets when a saved card is shown, and submitCardPayment checks for that before
     * copying them into expirationDate, cvv and billingZipCode.
     */
    var rawExpirationDate: String? = ""
    var rawCvv: String? = ""
    var rawZipCode: String? = ""
    val phoneNumberFormatter = PhoneNumberFormatter()

    /**
     * Bound in onCreate to either the billing card field of the US layout or the plain one. Many
     * methods dereference it with !!, so onCreate must find it.
     */
    var cardNumberEdit: EditText? = null
    var cvvEdit: EditText? = null
    @JvmField
    var zipCodeEdit: ZipCodeAutoCompleteTextView? = null
    /**
     * Created only for the US in setupBillingZipCode; its country LiveData drives the visibility
     * of zipCodeLayout.
     */
    var binViewModel: BinViewModel? = null
    @JvmField
    var zipCodeLayout: ViewGroup? = null
    /**
     * Either the billing picker or payment_btnShowDatePicker. It reports changes to onCountUpdated
     * once onCreate registers this activity.
     */
    var expirationDatePicker: SpinnerDatePicker? = null
    /**
     * isRememberChecked reads the checkbox for DE and AT and the switch elsewhere.
     * validateCardForm and updatePriceDisplay touch both with !!, so both views must be bound.
     */
    var rememberSwitch: SwitchCompat? = null
    var rememberCheckBox: AppCompatCheckBox? = null

    /**
     * Starts a bank-redirect payment through payHelper. The loading title follows the method:
     * SOFORT_BRAIN_TREE shows the Klarna text, and any method not listed shows the PayPal
     * submitting text. Params carry the locale currency and country, the account name and email,
     * and the cart grand total. PaymentLocalPaymentListener receives the outcome, and
     * onPaymentLogged later launches the authorisation request.
     */
    fun startLocalPayment(paymentMethod: PaymentMethod) {
        this.paymentMethod = paymentMethod
        LoadingHandler.showLoadingDialog(
            Localize.getString(
                when (paymentMethod) {
                    PaymentMethod.IDEAL -> R.string.TXT_IDEAL_CONNECTING
                    PaymentMethod.BANCONTACT -> R.string.TXT_BANCONTACT_CONNECTING
                    PaymentMethod.P24 -> R.string.TXT_P24_CONNECTING
                    PaymentMethod.SOFORT_BRAIN_TREE -> R.string.TXT_KLARNA_CONNECTING
                    PaymentMethod.GIRO -> R.string.TXT_GIRO_CONNECTING
                    else -> R.string.TXT_PAYPAL_SUBMITTING
                }
            ),
            Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
            false,
            this
        )
        val params = LocalPaymentParams()
        params.paymentMethod = paymentMethod
        params.currencyCode = Localize.getCurrencyCode()
        params.countryCode = Localize.getCountry()
        params.email = Account.getEmail()
        params.givenName = Account.accountFirstName
        params.surname = Account.accountLastName
        // Going through toString keeps the decimal text of the Float total, so 12.5f becomes
        // BigDecimal("12.5"). cartSummary must not be null here.
        params.amount = BigDecimal(cartSummary!!.grandtotal.toString())
        params.listener = PaymentLocalPaymentListener(this, paymentMethod)
        payHelper.launchPay(params)
    }

    /**
     * Hides the keyboard and shows the submitting dialog again. Nothing here re-enables buttons or
     * clears payment state.
     */
    final override fun onPaymentCancelled() {
        DeviceUtil.hideSoftKeyboard(this@PaymentActivity)
        LoadingHandler.showLoadingDialog(
            Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
            Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
            false,
            this@PaymentActivity
        )
    }

    /**
     * Starts a PayPal payment. The tapped button is disabled at once against double taps.
     * resumePayment calls this with a null view, so pay-later stays off on that path.
     */
    fun startPayPal(view: View?) {
        view?.isEnabled = false
        isTestCard = false
        paymentMethod = PaymentMethod.PAYPAL
        // isPayLater lives on the PAYPAL value itself, so it is reset before the button's tag can
        // turn it on for this attempt.
        paymentMethod.isPayLater = false
        try {
            // A failure to show the dialog is only printed; the payment still starts.
            LoadingHandler.showLoadingDialog(
                Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
                false,
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AmplitudeEventHelper.checkOutPaymentRequested(
            AmplitudeValueHelper
                .buildOrder(cartSummary, paymentMethod.name)
        )
        val grandTotal = cartSummary!!.grandtotal.toDouble()
        val params = PaypalPaymentParams()
        params.currencyCode = Localize.getCurrencyCode()
        params.amount = BigDecimal(grandTotal.toString())
        params.displayName = getString(R.string.app_name)
        // Only a tag that is a PaypalPaymentParams can switch on pay-later, and then both the
        // request and the PAYPAL value take its flag.
        val tag = view?.tag
        if (view != null && tag != null && tag is PaypalPaymentParams) {
            params.payLater = tag.payLater
            paymentMethod.isPayLater = params.payLater
        }
        payHelper.launchPay(params)
    }

    /**
     * Checks the card form in a fixed order and stops at the first failure, after showing a toast
     * or dialog. The order is: number present, Luhn check when enabled, expiration date chosen,
     * CVV when shown and required for the country, US billing zip, and finally expiry against
     * today when remember is on. OrderSummaryActivity passes at once. Free orders also pass, but
     * only after the card field has been read.
     */
    fun validateCardForm(): Boolean {
        if (this is OrderSummaryActivity) return true
        var cardNum = cardNumberEdit!!.text.toString()
        cardNum = cardNum.replace(" ", "")
        if (isFreeOrder()) return true
        if (TextUtils.isEmpty(cardNum)) {
            SafeToast.makeText(
                this, Localize.getString(
                    com.zalrolix.photoart.R.string.DLG_TEXT_CREDIT_CARD_INVALID
                ), Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (Price.enableCreditCardLuhnCheck()) {
            // test card numbers and masked saved cards skip the Luhn check
            if (!(cardNum.contains("•") ||
                        (cardNum.equals(
                            "TEST",
                            ignoreCase = true
                        )) || (cardNum.equals("11223344", ignoreCase = true)) || (cardNum.equals(
                    "44332211",
                    ignoreCase = true
                )) ||
                        (PaymentUtil.isValidLuhnCreditCard(cardNum)))
            ) {
                // Failure tracking sends 2 when at least 9 digits were entered and 1 otherwise:
                // "4111 1111" has 8 digits once spaces are removed and reports 1. The number is
                // then painted red and a dialog is shown.
                JallaTorAPI.trackInvalidCard(
                    Cart.getInstance().cartGuid, 0, if (cardNum.length >= 9) 2 else 1,
                    PaymentTrackCardCallback()
                )
                cardNumberEdit!!.setTextColor(resources.getColor(R.color.accent_colors_red))
                val builder = AlertDialog.Builder(this@PaymentActivity)
                builder.setPositiveButton(com.zalrolix.photoart.R.string.TXT_OK, null)
                    .setTitle(com.zalrolix.photoart.R.string.INVALID_CREDIT_CARD_TITLE).setMessage(
                        com.zalrolix.photoart.R.string.INVALID_CREDIT_CARD_MESSAGE
                    )
                    .create().show()
                return false
            } else {
                // Numbers that pass, masked and test values included, are tracked as well, through
                // a separate callback.
                JallaTorAPI.trackInvalidCard(
                    Cart.getInstance().cartGuid, 1, 0,
                    PaymentTrackCardFallbackCallback()
                )
            }
        }
        // The picker counts as unset when it reports null, empty text, or its own placeholder
        // text. The expired-date branch below writes that same placeholder back.
        if ((expirationDatePicker!!.expirationDate == null)
            || (expirationDatePicker!!.expirationDate.isEmpty())
            || expirationDatePicker!!.expirationDate.equals(
                Localize.getString(com.zalrolix.photoart.R.string.TXT_EXPIRATION_DATE),
                ignoreCase = true
            )
        ) {
            SafeToast.makeText(
                this,
                Localize.getString(com.zalrolix.photoart.R.string.DLG_TEXT_EXPIRATION_DATE_INVALID),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // The CVV is checked against the number it belongs to: the typed digits, or
        // Account.cCNumber when the number field still shows bullets. A masked CVV is not checked
        // at all.
        if (PaymentCvvHelper.shouldShowCvvField() && PaymentCvvHelper.isCvvValidationRequiredCountry()) {
            val cvv =
                (if (PaymentCvvHelper.shouldShowCvvField() && cvvEdit != null && cvvEdit!!.editableText != null) cvvEdit!!.editableText.toString()
                else "")
            var ccNumber: String? = ""
            if (!cvv.contains("•")) {
                if ((cardNumberEdit != null) && (cardNumberEdit!!.text != null)) {
                    ccNumber = cardNumberEdit!!.text.toString().replace(" ", "")
                    if (ccNumber.contains("•")) {
                        ccNumber = Account.cCNumber
                    }
                }
                if (!PaymentCvvHelper.isValidCvv(ccNumber, cvv)) {
                    SafeToast.makeText(
                        this,
                        Localize.getString(com.zalrolix.photoart.R.string.DLG_TEXT_CVV_INVALID),
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
            }
        }
        // Applies only to the US and only while the zip row is visible; a masked saved zip is not
        // checked. PaymentDialogListener handles the OK press.
        if (Localize.isUS() && (zipCodeEdit != null && zipCodeLayout != null) && (zipCodeLayout!!.visibility == View.VISIBLE)
            && (!zipCodeEdit!!.data.contains("•")) && !zipCodeEdit!!.isValidZipCode()
        ) {
            val builder = AlertDialog.Builder(this@PaymentActivity)
            builder.setPositiveButton(
                com.zalrolix.photoart.R.string.TXT_OK,
                PaymentDialogListener(this, 1)
            )
                .setTitle(com.zalrolix.photoart.R.string.INVALID_CREDIT_ZIPCODE_TITLE).setMessage(
                    com.zalrolix.photoart.R.string.INVALID_CREDIT_ZIPCODE_MESSAGE
                )
                .create().show()
            return false
        }
        // The expiry check only runs with remember on. A masked picker value is not copied, so the
        // stored expirationDate is used. For a saved card, initCardFields fills that value with
        // the current month, so the check passes.
        if (rememberSwitch!!.isChecked || rememberCheckBox!!.isChecked) {
            try {
                val expirationDate: String? = expirationDatePicker!!.expirationDate
                if (expirationDate != null && !expirationDate.contains("•")) {
                    this.expirationDate = expirationDate
                }
                // "4/2026" splits at "/" into month 4 and year 2026. Calendar months start at 0,
                // hence the +1. A date is expired when its year is earlier, or when the year
                // matches and the month is earlier: in May 2026, "4/2026" fails while "5/2026"
                // passes.
                val currentDate = Calendar.getInstance()
                val nowYear = currentDate[Calendar.YEAR]
                val nowMonth = currentDate[Calendar.MONTH] + 1 // Add 1 since the calendar works off of a zero-based month
                val expirationYear =
                    this.expirationDate!!.substring(this.expirationDate!!.indexOf("/") + 1).toInt()
                val expirationMonth =
                    this.expirationDate!!.substring(0, this.expirationDate!!.indexOf("/")).toInt()
                if ((expirationYear < nowYear) || (expirationYear == nowYear && expirationMonth < nowMonth)) {
                    SafeToast.makeText(
                        this, Localize.getString(
                            com.zalrolix.photoart.R.string.TXT_CREDIT_CARD_EXPIRED
                        ), Toast.LENGTH_SHORT
                    ).show()
                    if (expirationDatePicker != null)
                        expirationDatePicker!!.setSpinnerDate(
                            Localize.getString(
                                com.zalrolix.photoart.R.string.TXT_EXPIRATION_DATE
                            )
                        )
                    return false
                }
            } catch (e: Exception) {
                // Any parsing failure, such as a date without "/" or a null stored date, is
                // printed and the form is accepted.
                e.printStackTrace()
                return true
            }
        }
        return true
    }

    /**
     * Sends a payment whose token is already fixed, such as "sepa", "sofort" or "trustly",
     * straight to the checkout factory for checkoutType. All card fields are empty, and the
     * remember, free-order and rechargeable flags are false. The order id, upsell state, account
     * email, card country, agreement id, price-update flag and pay-later setting come from the
     * current state.
     */
    fun submitNonce(nonce: String?) {
        val params = CardPayParams(
            nonce,
            "",
            "",
            "",
            "",
            false,
            false,
            upsellOrderId,
            UpsellManager.getInstance().isActive,
            false,
            Account.getEmail(),
            Account.cCCountry,
            Account.rechargeAgreementId,
            priceUpdateRequired,
            enablePaypalPayLater()
        )
        ProductCheckoutManager.getCheckoutFactory(this.checkoutType)
            .startCreditCardCheckout(this, upsellType, params)
    }

    /**
     * Card submit used when 3DS is on; a number with bullets is the saved card. A saved test card
     * goes straight to server checkout. Any other saved card asks the server for a nonce via
     * urlGetThreeDNonce with agreement_id, and PaymentNonceCallback carries on from there. A typed
     * number goes to server checkout when it is a test value. Otherwise payHelper tokenizes it,
     * and the nonce comes back to onPaymentMethodNonceReceived, which routes it into vaulting and
     * 3DS.
     */
    fun submitCardWithThreeDs() {
        val entered = enteredCardNumber!!.replace(" ", "")
        enteredCardNumber = entered
        val isCardRechargeable: Boolean
        val maskedCardNumber: String
        if (!entered.contains("•")) {
            cardNumber = entered
            maskedCardNumber = entered
            isCardRechargeable = false
        } else {
            val savedNumber = Account.cCNumber
            cardNumber = savedNumber
            maskedCardNumber = if (!savedNumber.isNullOrEmpty()) maskCardNumber(savedNumber) else ""
            isCardRechargeable = true
        }
        // An empty or null rawCvv becomes "", and launchPay receives a CVV only when one was
        // typed.
        cvv = if (!TextUtils.isEmpty(rawCvv)) rawCvv else ""
        // Flags are reset before each attempt. A saved card counts as a recharge, which later
        // keeps requiresThreeDSecure from asking again, and nothing is verified yet.
        is3dsRecharge = isCardRechargeable
        is3dsVerified = false
        isGooglePay3dsVerified = false
        if (isCardRechargeable) {
            isTestCard = Account.isTestCC
            if (Account.isTestCC) {
                val params = CardPayParams(
                    "cc",
                    maskedCardNumber,
                    rawExpirationDate,
                    cvv,
                    billingZipCode,
                    isRememberChecked,
                    isFreeOrder(),
                    upsellOrderId,
                    UpsellManager.getInstance().isActive,
                    true,
                    Account.getEmail(),
                    Account.cCCountry,
                    Account.rechargeAgreementId,
                    priceUpdateRequired,
                    enablePaypalPayLater()
                )
                ProductCheckoutManager.getCheckoutFactory(
                    this.checkoutType
                ).startCreditCardCheckout(this, upsellType, params)
            } else {
                // ask the server for a nonce of the saved card
                val rechargeAgreementId = Account.rechargeAgreementId
                val callback = PaymentNonceCallback(this)
                val methodNameQueryMap =
                    JallaTorAPI.getMethodNameQueryMap(Preference.urlGetThreeDNonce())
                val requestParams = HashMap<String, String>()
                JallaTorAPI.addSessionKeyIfHave(requestParams)
                requestParams["agreement_id"] = rechargeAgreementId
                JallaTorAPI.post(callback, methodNameQueryMap, requestParams)
            }
        } else {
            val currentNumber = cardNumber!!
            cardNumber =
                if (!currentNumber.contains("•")) currentNumber else Account.cCNumber
            val number = cardNumber!!
            // Test values are the literals checked here, or any number while the DisableBraintree
            // preference is set. These skip Braintree and go to server checkout.
            isTestCard =
                ((number == "11223344") || (number == "44332211") || number.equals(
                    "TEST",
                    ignoreCase = true
                ) ||
                        PersistData.instance().prefs.getBoolean("DisableBraintree", false))
            if (isTestCard) {
                val params = CardPayParams(
                    "cc",
                    currentNumber,
                    rawExpirationDate,
                    cvv,
                    billingZipCode,
                    isRememberChecked,
                    isFreeOrder(),
                    upsellOrderId,
                    UpsellManager.getInstance().isActive,
                    false,
                    Account.getEmail(),
                    Account.cCCountry,
                    Account.rechargeAgreementId,
                    priceUpdateRequired,
                    enablePaypalPayLater()
                )
                ProductCheckoutManager.getCheckoutFactory(
                    this.checkoutType
                ).startCreditCardCheckout(this, upsellType, params)
            } else {
                // A real typed card is tokenized by payHelper; the result arrives in
                // onPaymentMethodNonceReceived or onError.
                val params = CardPaymentParams()
                params.cardNumber = currentNumber
                params.expirationDate = rawExpirationDate
                if (!TextUtils.isEmpty(cvv)) {
                    params.cvv = cvv
                }
                payHelper.launchPay(params)
            }
        }
    }

    /**
     * Card submit used when 3DS is off, and by resumePayment for every card retry. It resolves the
     * values to send from the raw snapshots. A masked date keeps the stored expirationDate, a
     * masked or empty CVV becomes "", and a masked zip takes Account.billingZipCode. A saved or
     * test card goes straight to server checkout, with the rechargeable flag set only for the
     * saved card. A new real card is tokenized by payHelper.
     */
    fun submitCardPayment() {
        var cardNumberMasked = ""
        val entered = enteredCardNumber!!.replace(" ", "")
        enteredCardNumber = entered
        val isCardRechargeable: Boolean
        if (!entered.contains("•")) {
            cardNumberMasked = entered
            cardNumber = cardNumberMasked
            isCardRechargeable = false
        } else {
            val savedNumber = Account.cCNumber
            cardNumber = savedNumber
            if (!savedNumber.isNullOrEmpty()) {
                cardNumberMasked = maskCardNumber(savedNumber)
            }
            isCardRechargeable = true
        }

        val number = cardNumber!!
        isTestCard =
            ((number == "11223344") || (number == "44332211") || number.equals(
                "TEST",
                ignoreCase = true
            ) ||
                    PersistData.instance().prefs.getBoolean("DisableBraintree", false))
        val enteredDate = rawExpirationDate
        if (enteredDate != null && !enteredDate.contains("•")) expirationDate = rawExpirationDate
        val enteredCvv = rawCvv
        if (enteredCvv != null && !enteredCvv.contains("•") && !enteredCvv.isEmpty()) {
            cvv = enteredCvv
        } else {
            cvv = ""
        }
        // rawZipCode starts as "" and is replaced only when the zip field exists. Outside the US,
        // where setupBillingZipCode binds no zip field, the zip therefore stays empty.
        if (!rawZipCode!!.contains("•")) {
            billingZipCode = rawZipCode
        } else {
            billingZipCode = Account.billingZipCode
        }
        if (isCardRechargeable || isTestCard) {
            val params = CardPayParams(
                "cc",
                cardNumberMasked,
                expirationDate,
                cvv,
                billingZipCode,
                isRememberChecked,
                isFreeOrder(),
                upsellOrderId,
                UpsellManager.getInstance().isActive,
                isCardRechargeable,
                Account.getEmail(),
                Account.cCCountry,
                Account.rechargeAgreementId,
                priceUpdateRequired,
                enablePaypalPayLater()
            )
            ProductCheckoutManager.getCheckoutFactory(
                this.checkoutType
            ).startCreditCardCheckout(this, upsellType, params)
        } else {
            val params = CardPaymentParams()
            // cardNumberMasked holds the typed digits here, because only an unmasked, non-test
            // entry reaches this branch.
            params.cardNumber = cardNumberMasked
            params.expirationDate = rawExpirationDate
            if (!TextUtils.isEmpty(cvv)) {
                params.cvv = cvv
            }
            payHelper.launchPay(params)
        }
    }

    /**
     * Entry point for the card pay button and the menu's next item. Tracking is sent before
     * validation, so taps on an invalid form are counted too. After the form passes, it shows the
     * submitting dialog, sets paymentMethod to CREDIT_CARD, snapshots the fields, and picks the
     * 3DS or plain path from Price.is3DSEnabled. The pay button then stays disabled until a
     * failure or cancel callback enables it.
     */
    fun submitCreditCardOrder() {
        AmplitudeEventHelper.checkOutScreenConfirmOrderButtonTapped("Submit Order")
        AmplitudeEventManager.trackCheckOutPaymentMethodTapped(CheckOutPaymentMethodTapped.PaymentMethod.CREDIT_CART)
        trackPayWayClick("credit_card")
        try {
            if (!validateCardForm()) return
            LoadingHandler.showLoadingDialog(
                Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
                false,
                this
            )
            paymentMethod = PaymentMethod.CREDIT_CARD
            if (MyDealsHelper.getInstance().hasProductJson()
            ) MDAmplitudeEventHelper.getInstance()
                .trackPaymentMethod(paymentMethod.name)

            // The snapshots must be taken before the submit methods run, because both methods read
            // enteredCardNumber and the raw fields rather than the views. The CVV snapshot is
            // empty when the CVV field is hidden.
            enteredCardNumber = cardNumberEdit!!.text.toString()
            rawExpirationDate = expirationDatePicker!!.expirationDate
            rawCvv = (if (PaymentCvvHelper.shouldShowCvvField() && cvvEdit != null && cvvEdit!!.editableText != null) cvvEdit!!.editableText.toString()
            else "")
            if (zipCodeEdit != null) {
                rawZipCode = zipCodeEdit!!.data
            }
            if (!Price.is3DSEnabled) {
                submitCardPayment()
            } else {
                submitCardWithThreeDs()
            }
            creditCardPayButton?.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-enables the card button after a failed attempt, but only while the network is available.
     */
    final override fun clearPaymentState() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            creditCardPayButton?.isEnabled = true
        }
    }

    /**
     * Mirrors connectivity onto all pay buttons. It is called from onResume, the network observer,
     * and the error and cancel callbacks. It does not check for a free order; onObserverUpdate
     * handles that afterwards.
     */
    fun updateConnectivityState() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            creditCardPayButton?.isEnabled = false
            setPayButtonsEnabled(false)
        } else {
            creditCardPayButton?.isEnabled = true
            setPayButtonsEnabled(true)
        }
    }

    /**
     * Called when the picker date changes. The date is built as "month/year", for example 4 and
     * 2026 give "4/2026". If it differs from the stored value, or any field is still masked, the card
     * number and CVV are cleared. skipTextChange is raised first so the watcher ignores this
     * clear. Nothing is cleared while a price update is pending.
     */
    final override fun onCountUpdated(month: Int, year: Int) {
        val expirationDate: String =
            month.toString() + "/" + year.toString()
        // Both conditions are needed: either a real change of date or a masked field, and neither
        // the guard nor a pending price update may be set. When expirationDate is still null, only
        // masked fields can trigger the clear, for example a user moving the picker while the
        // saved card shows bullets.
        if (((this.expirationDate != null && (expirationDate.compareTo(
                this.expirationDate!!,
                ignoreCase = true
            ) != 0)) || hasMaskedFields()) && (!skipTextChange && !priceUpdateRequired)
        ) {
            skipTextChange = true
            cvvEdit!!.setText("")
            cardNumberEdit!!.setText("")
        }
    }

    /**
     * Fills the card form from one of three sources: a saved bundle, the remembered card on the
     * account, or nothing, in which case the date is cleared. onCreate calls it only without a
     * bundle and onRestoreInstanceState only with one, so the text watchers at the end are
     * attached once per activity instance. The remember switch and checkbox both start from
     * Cart.rememberSwitchValue, which onCreate copies from the account just before.
     */
    fun initCardFields(savedInstanceState: Bundle?) {
        if (rememberSwitch != null) {
            rememberSwitch?.isChecked = Cart.rememberSwitchValue
            rememberSwitch?.setOnCheckedChangeListener(CartOptionCheckListener(0))
        }

        if (rememberCheckBox != null) {
            rememberCheckBox?.isChecked = Cart.rememberSwitchValue
            rememberCheckBox?.setOnCheckedChangeListener(CartOptionCheckListener(1))
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("cc_num")) {
                val savedNumber = savedInstanceState.getString("cc_num")
                cardNumber = savedNumber
                if (cardNumberEdit != null) {
                    cardNumberEdit!!.setText(savedNumber)
                }
            }
            // The CVV is restored only when the field is shown; otherwise cvv is reset to empty.
            if (savedInstanceState.containsKey("cc_cvv") && PaymentCvvHelper.shouldShowCvvField()) {
                val savedCvv = savedInstanceState.getString("cc_cvv")
                cvv = savedCvv
                if (cvvEdit != null) {
                    cvvEdit!!.setText(savedCvv)
                }
            } else {
                cvv = ""
            }
            if (savedInstanceState.containsKey("cc_zipCode")) {
                val savedZipCode = savedInstanceState.getString("cc_zipCode")
                billingZipCode = savedZipCode
                if (zipCodeEdit != null) {
                    zipCodeEdit!!.setText(savedZipCode)
                }
            }
            if (savedInstanceState.containsKey("cc_date")) {
                val savedDate = savedInstanceState.getString("cc_date")
                expirationDate = savedDate
                if (expirationDatePicker != null) {
                    expirationDatePicker!!.setSpinnerDate(savedDate)
                }
            }
        } else if (Cart.rememberSwitchValue) {
            // Remembered card: the field gets a masked form of Account.cCNumber and the CVV shows
            // three bullets, while cardNumber keeps the real value for submit.
            val savedNumber = Account.cCNumber
            cardNumber = savedNumber
            billingZipCode = Account.billingZipCode
            if (!savedNumber.isNullOrEmpty()) {
                val maskedNumber = maskCardNumber(savedNumber)
                // suppress the text watchers while the masked saved card is filled in
                var changedSkip = false
                if (!skipTextChange) {
                    skipTextChange = true
                    changedSkip = true
                }
                if (cardNumberEdit != null) {
                    cardNumberEdit!!.setText(maskedNumber)
                }
                if (PaymentCvvHelper.shouldShowCvvField() && cvvEdit != null) {
                    cvvEdit!!.setText("•••")
                }
                if (changedSkip) {
                    skipTextChange = false
                }
                if (expirationDatePicker != null) {
                    val currentDate: Calendar = Calendar.getInstance()
                    // The stored date becomes the current month, for example "4/2026" in April
                    // 2026, while the picker only shows bullets. If the picker then reports that
                    // masked text, the expiry check in validateCardForm falls back to this value
                    // and passes.
                    expirationDate = ((currentDate[Calendar.MONTH] + 1).toString() + "/" + currentDate[Calendar.YEAR])
                    expirationDatePicker!!.setSpinnerDate("••/••••")
                    expirationDatePicker!!.invalidate()
                }
            }
            // The connectivity receiver is registered only on this path. onPause tries to
            // unregister it every time and reports any failure, including the case where it was
            // never registered.
            val receiver = netConnectionReceiver
            if (receiver != null) {
                NetConnectionChangedReceiver.getObservable().addObserver(this)
                registerReceiver(
                    receiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            }
        } else {
            expirationDatePicker!!.clearDate()
            expirationDate = ""
        }

        // The clear watcher goes on the CVV only for remembered cards, while the format watcher
        // always goes on the card number.
        if (Cart.rememberSwitchValue && cvvEdit != null) {
            cvvEdit!!.addTextChangedListener(PaymentCardNumberClearWatcher(this))
        }
        if (cardNumberEdit != null) {
            cardNumberEdit!!.addTextChangedListener(PaymentCardNumberFormatWatcher(this))
        }
    }

    /**
     * After the error dialog is confirmed, only the zip field is cleared.
     */
    final override fun onErrorDialogConfirmed() {
        if (zipCodeEdit != null)
            zipCodeEdit!!.setText("")
    }

    /**
     * DE and AT layouts use the checkbox and other locales use the switch; a missing view counts
     * as unchecked.
     */
    val isRememberChecked: Boolean
        get() {
            if (Localize.isDE() || Localize.isAT()) {
                return ((rememberCheckBox != null) && rememberCheckBox!!.isChecked)
            } else {
                return ((rememberSwitch != null) && rememberSwitch!!.isChecked)
            }
        }

    /**
     * The CVV and number are read from the views, but the date comes from the rawExpirationDate
     * snapshot, not from the picker.
     */
    fun hasMaskedFields(): Boolean {
        val isCvvMasked: Boolean = cvvEdit!!.text.toString().contains("•")
        val isExpirationDateMasked: Boolean =
            (!TextUtils.isEmpty(rawExpirationDate)) && rawExpirationDate!!.contains("•")
        val isNumberMasked: Boolean = cardNumberEdit!!.text.toString().contains("•")
        return isCvvMasked || isExpirationDateMasked || isNumberMasked
    }

    /**
     * Builds the agreement text with the TXT_PAYMENT_S_2 phrase underlined, tinted and made
     * clickable through PaymentTermsSpan. onCreate sets LinkMovementMethod on the view so that the
     * span receives taps.
     */
    fun buildTermsText(): SpannableString {
        val text = Localize.getString(R.string.TXT_PAYMENT_S_1)

        // Underline the terms part and make it clickable
        val spannable = SpannableString(text)
        try {
            // If the phrase is not found, indexOf gives -1, the first setSpan throws, and the text
            // is returned with no spans at all.
            val start = text.indexOf(Localize.getString(R.string.TXT_PAYMENT_S_2))
            val end = start + Localize.getString(R.string.TXT_PAYMENT_S_2).length

            spannable.setSpan(
                UnderlineSpan(),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(PaymentTermsSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#8a000000")
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannable
    }

    /**
     * 3DS is required only when Price.is3DSEnabled is on. For Google Pay it is required for a card
     * nonce that is neither network-tokenized nor already verified. For other methods it is
     * required for a CardNonce that is neither verified nor a saved-card recharge. Nonces of any
     * other type return false.
     */
    fun requiresThreeDSecure(paymentMethodNonce: PaymentMethodNonce?): Boolean {
        if (!Price.is3DSEnabled) return false
        if (paymentMethod == PaymentMethod.GOOGLE_PAY) {
            if (paymentMethodNonce is GooglePayCardNonce) {
                if (!paymentMethodNonce.isNetworkTokenized && !isGooglePay3dsVerified)
                    return true
            }
        } else {
            if (paymentMethodNonce is CardNonce) {
                if (!is3dsVerified && !is3dsRecharge)
                    return true
            }
        }
        return false
    }

    /**
     * SEPA either runs in SEPAPaymentActivity when Price.sepaUseBt() is on, with the result coming
     * through sepaLauncher, or is submitted to the server as the "sepa" token.
     */
    fun startSepaPayment() {
        isTestCard = false
        paymentMethod = PaymentMethod.SEPA_BRAIN_TREE
        if (Price.sepaUseBt()) {
            val intent = Intent()
            intent.setClass(this@PaymentActivity, SEPAPaymentActivity::class.java)
            sepaLauncher.launch(intent)
        } else {
            LoadingHandler.showLoadingDialog(
                Localize.getString(com.zalrolix.photoart.R.string.TXT_SEPA_CONNECTING),
                Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
                false,
                this
            )
            submitNonce("sepa")
        }
    }

    /**
     * When Price.klarnaChannel equals "bc" in any case, Sofort is submitted to the server as the
     * "sofort" token; any other channel runs it as a Braintree local payment.
     */
    fun startSofortPayment() {
        isTestCard = false
        paymentMethod = PaymentMethod.SOFORT_BRAIN_TREE
        if ("bc"
                .equals(
                    Price.klarnaChannel,
                    ignoreCase = true
                )
        ) {
            LoadingHandler.showLoadingDialog(
                Localize.getString(com.zalrolix.photoart.R.string.TXT_KLARNA_CONNECTING),
                Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
                false,
                this
            )
            submitNonce("sofort")
        } else {
            startLocalPayment(PaymentMethod.SOFORT_BRAIN_TREE)
        }
    }

    /**
     * Replays the last payment attempt after a duplicate order or an upsell split. Checkout
     * returns to NORMAL and the verified flags are cleared, but is3dsRecharge is kept. Cards
     * always go through submitCardPayment, reusing the snapshots from the first attempt without
     * the 3DS routing. Methods other than card, PayPal, SEPA and Sofort are not replayed.
     */
    fun resumePayment() {
        checkoutType = ProductCheckoutManager.CHECKOUT.NORMAL
        is3dsVerified = false
        isGooglePay3dsVerified = false
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            submitCardPayment()
        } else if (paymentMethod == PaymentMethod.PAYPAL) {
            startPayPal(null)
        } else if (paymentMethod == PaymentMethod.SEPA_BRAIN_TREE) {
            startSepaPayment()
        } else if (paymentMethod == PaymentMethod.SOFORT_BRAIN_TREE) {
            startSofortPayment()
        }
    }

    /**
     * Builds the 3DS lookup request for a nonce. It starts with the email, the Price.scaMinValue
     * low-value limit and the cart total, then adds optional blocks from three account JSON
     * objects, reading each field with a null fallback.
     */
    fun buildThreeDSecureParams(nonce: String?): ThreeDSecureParams {
        val params = ThreeDSecureParams()
        params.nonce = nonce
        params.email = Account.getEmail()
        params.lowValueLimit = Price.scaMinValue
        params.amount = BigDecimal(cartSummary!!.grandtotal.toString())
        val shippingAddress = Account.get_3dsAdditionalInfo()
        if (shippingAddress != null) {
            val additionalInformation = ThreeDSecureAdditionalInformation()
            // The nested shippingAddress object becomes the shipping address, while the other keys
            // sit at the top level of the same object. shippingMethod goes on the params and the
            // rest on additionalInformation.
            val shippingObj = shippingAddress.optJSONObject("shippingAddress")
            if (shippingObj != null) {
                val shippingAddressObj =
                    ThreeDSecurePostalAddress()
                shippingAddressObj.givenName =
                    JSONUtil.optString(shippingObj, "shippingGivenName", null)
                shippingAddressObj.surname =
                    JSONUtil.optString(shippingObj, "shippingSurname", null)
                shippingAddressObj.streetAddress =
                    JSONUtil.optString(shippingObj, "streetAddress", null)
                shippingAddressObj.extendedAddress =
                    JSONUtil.optString(shippingObj, "extendedAddress", null)
                shippingAddressObj.locality = JSONUtil.optString(shippingObj, "locality", null)
                shippingAddressObj.postalCode = JSONUtil.optString(shippingObj, "postalCode", null)
                shippingAddressObj.countryCodeAlpha2 =
                    JSONUtil.optString(shippingObj, "countryCodeAlpha2", null)
                additionalInformation.shippingAddress = shippingAddressObj
            }
            params.shippingMethod =
                JSONUtil.optString(shippingAddress, "shippingMethod", null)
            additionalInformation.shippingMethodIndicator =
                JSONUtil.optString(shippingAddress, "shippingMethodIndicator", null)
            additionalInformation.productCode =
                JSONUtil.optString(shippingAddress, "productCode", null)
            additionalInformation.deliveryTimeframe =
                JSONUtil.optString(shippingAddress, "deliveryTimeframe", null)
            additionalInformation.deliveryEmail =
                JSONUtil.optString(shippingAddress, "deliveryEmail", null)
            additionalInformation.reorderIndicator =
                JSONUtil.optString(shippingAddress, "reorderIndicator", null)
            additionalInformation.accountAgeIndicator =
                JSONUtil.optString(shippingAddress, "accountAgeIndicator", null)
            additionalInformation.accountCreateDate =
                JSONUtil.optString(shippingAddress, "accountCreateDate", null)
            additionalInformation.accountChangeIndicator =
                JSONUtil.optString(shippingAddress, "accountChangeIndicator", null)
            additionalInformation.accountChangeDate =
                JSONUtil.optString(shippingAddress, "accountChangeDate", null)
            additionalInformation.shippingAddressUsageIndicator =
                JSONUtil.optString(shippingAddress, "shippingAddressUsageIndicator", null)
            additionalInformation.shippingAddressUsageDate =
                JSONUtil.optString(shippingAddress, "shippingAddressUsageDate", null)
            additionalInformation.transactionCountDay =
                JSONUtil.optString(shippingAddress, "transactionCountDay", null)
            additionalInformation.transactionCountYear =
                JSONUtil.optString(shippingAddress, "transactionCountYear", null)
            additionalInformation.accountPurchases =
                JSONUtil.optString(shippingAddress, "accountPurchases", null)
            additionalInformation.fraudActivity =
                JSONUtil.optString(shippingAddress, "fraudActivity", null)
            additionalInformation.paymentAccountIndicator =
                JSONUtil.optString(shippingAddress, "paymentAccountIndicator", null)
            additionalInformation.paymentAccountAge =
                JSONUtil.optString(shippingAddress, "paymentAccountAge", null)
            additionalInformation.addressMatch =
                JSONUtil.optString(shippingAddress, "addressMatch", null)
            additionalInformation.accountId =
                JSONUtil.optString(shippingAddress, "accountId", null)
            additionalInformation.ipAddress =
                JSONUtil.optString(shippingAddress, "ipAddress", null)
            additionalInformation.orderDescription =
                JSONUtil.optString(shippingAddress, "orderDescription", null)
            additionalInformation.userAgent =
                JSONUtil.optString(shippingAddress, "userAgent", null)
            additionalInformation.authenticationIndicator =
                JSONUtil.optString(shippingAddress, "authenticationIndicator", null)
            params.additionalInformation = additionalInformation
        }
        // The billing address uses the same key names as the shipping block, shippingGivenName and
        // shippingSurname included.
        val addressBook = Account.getBillingAddress()
        if (addressBook != null) {
            val billingAddressObj =
                ThreeDSecurePostalAddress()
            billingAddressObj.givenName =
                JSONUtil.optString(addressBook, "shippingGivenName", null)
            billingAddressObj.surname = JSONUtil.optString(addressBook, "shippingSurname", null)
            billingAddressObj.streetAddress =
                JSONUtil.optString(addressBook, "streetAddress", null)
            billingAddressObj.extendedAddress =
                JSONUtil.optString(addressBook, "extendedAddress", null)
            billingAddressObj.locality = JSONUtil.optString(addressBook, "locality", null)
            billingAddressObj.postalCode = JSONUtil.optString(addressBook, "postalCode", null)
            billingAddressObj.countryCodeAlpha2 =
                JSONUtil.optString(addressBook, "countryCodeAlpha2", null)
            params.billingAddress = billingAddressObj
        }
        // The verify-card object can override the email set above and add a phone number.
        // cardAddChallengeRequested is set to null when the key is absent.
        val verifyCard = Account.get_3dsVerifyCard()
        if (verifyCard != null) {
            if (verifyCard.has("email")) {
                params.email = JSONUtil.optString(verifyCard, "email", null)
            }
            if (verifyCard.has("mobilePhoneNumber")) {
                params.mobilePhoneNumber = JSONUtil.optString(verifyCard, "mobilePhoneNumber", null)
            }
            if (verifyCard.has("cardAddChallengeRequested")) {
                params.cardAddChallengeRequested = JSONUtil.optBoolean(verifyCard, "cardAddChallengeRequested", false)
            } else {
                params.cardAddChallengeRequested = null
            }
            // Card brand: a typed number is classified by its digits. Otherwise the server's
            // lastPaymentCardType is compared with "MasterCard" ignoring case, and an empty type
            // leaves the brand null. Without the key, isMasterCard is not set here.
            if (verifyCard.has("lastPaymentCardType")) {
                if (!TextUtils.isEmpty(enteredCardNumber) && !enteredCardNumber!!.contains("•")) {
                    params.isMasterCard = CardType.forCardNumber(enteredCardNumber!!) == CardType.MASTERCARD
                } else {
                    val lastPayCardType =
                        verifyCard.optString("lastPaymentCardType")
                    if (!TextUtils.isEmpty(lastPayCardType)) {
                        params.isMasterCard = "MasterCard".equals(lastPayCardType, ignoreCase = true)
                    } else {
                        params.isMasterCard = null
                    }
                }
            }
        }
        return params
    }

    /**
     * US-only billing zip setup, called at the end of onCreate after cardNumberEdit is bound. It
     * loads the BIN config and limits the zip to five digits. It then either shows a saved zip
     * masked, hides the row when the saved card country is not "USA", or shows an empty row. After
     * that, a Luhn watcher on the card number and the BIN country LiveData can change the row's
     * visibility.
     */
    fun setupBillingZipCode() {
        if (Localize.isUS()) {
            binViewModel = ViewModelProvider(this).get(BinViewModel::class.java)
            binViewModel!!.loadBinConfig()
            zipCodeEdit =
                findViewById(R.id.edt_ZipCode_billing)
            zipCodeLayout = findViewById(R.id.llZipCode)
            zipCodeEdit!!.maxLength = 5
            zipCodeEdit!!.setInputType(InputType.TYPE_CLASS_NUMBER)
            zipCodeEdit!!.editText.setHint(R.string.TXT_PAYMENT_BILLING_ZIP)
            billingZipCode = Account.billingZipCode
            if (!TextUtils.isEmpty(billingZipCode)) {
                zipCodeLayout!!.visibility = View.VISIBLE
                // show the saved zip code masked
                val sb = StringBuilder()
                // One bullet per saved character, so "12345" shows as five bullets. The filters
                // are removed around setText so the numeric and length filters cannot reject the
                // bullets, then put back for typing.
                for (i in 0 until billingZipCode!!.length) sb.append("•")
                val editText = zipCodeEdit!!.editText

                if (editText != null) {
                    val filters = editText.filters
                    editText.filters = arrayOfNulls<InputFilter>(0)
                    zipCodeEdit!!.setText(sb.toString())
                    editText.filters = filters

                    // ClearOnDeleteKeyListener handles delete presses on the masked zip.
                    editText.setOnKeyListener(ClearOnDeleteKeyListener(this))
                }
            } else if (!TextUtils.isEmpty(Account.cCCountry)) {
                if (Account.cCCountry != "USA") {
                    zipCodeLayout!!.visibility = View.GONE
                } else {
                    zipCodeLayout!!.visibility = View.VISIBLE
                }
            } else {
                zipCodeLayout!!.setVisibility(View.VISIBLE)
            }
            cardNumberEdit!!.addTextChangedListener(PaymentCardNumberLuhnWatcher(this))
            binViewModel!!.countryLiveData.observe(this, VisibilityObserver(this))
        }
    }

    /**
     * For DE and AT it writes subtotal, shipping, discount and total into the price block. Values
     * under 0.01 show the free text, so a shipping of 0.004 shows as free. The discount row
     * appears only at 0.01 or more, with a leading minus. Afterwards the card inputs and pay
     * buttons are enabled, unless a normal print order is free.
     */
    fun updatePriceDisplay() {
        if (Localize.isDE() || Localize.isAT()) {
            val s = cartSummary
            if (s != null) {
                if (subtotalText != null) {
                    if (s.subtotalOrg >= 0.01f) {
                        subtotalText!!.text = Localize.getRegionPrice(s.subtotalOrg)
                    } else {
                        subtotalText!!.text =
                            Localize.getString(R.string.TXT_PAYMENT_SUBTOTAL_FREE)
                    }
                }
                if (shippingText != null) {
                    if (s.shipping >= 0.01f) {
                        shippingText!!.text = Localize.getRegionPrice(s.shipping)
                    } else {
                        shippingText!!.text =
                            Localize.getString(R.string.TXT_PAYMENT_SUBTOTAL_FREE)
                    }
                }
                val discount = CartSummary.getDiscount(s)
                if (discount >= 0.01f && discountLayout != null && discountText != null) {
                    discountLayout!!.visibility = View.VISIBLE
                    discountText!!.text = "-" + Localize.getRegionPrice(discount)
                } else {
                    discountLayout?.visibility = View.GONE
                }
                if (grandTotalText != null) {
                    grandTotalText!!.text = Localize.getRegionPrice(s.grandtotal)
                }
            }
        }

        // a free normal print order needs no card details
        if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
            // A normal print order whose total is below 0.001 needs no card unless the free upsell
            // runs as type B. In that case the inputs and pay buttons are disabled and the method
            // returns. onResume submits such an order automatically.
            if (cartSummary!!.grandtotal < 0.001f && !FreeSchnorrersHelper.isUpsellTypeB) {
                cardNumberEdit!!.isEnabled = false
                expirationDatePicker!!.isEnabled = false
                rememberSwitch!!.isEnabled = false
                rememberCheckBox!!.isEnabled = false
                setPayButtonsEnabled(false)
                return
            }
        }
        // Every other case re-enables all card inputs, so if a later price update makes the total
        // non-zero, the block above is undone.
        cardNumberEdit!!.isEnabled = true
        expirationDatePicker!!.isEnabled = true
        rememberSwitch!!.isEnabled = true
        rememberCheckBox!!.isEnabled = true
        setPayButtonsEnabled(true)
    }

    /**
     * Covers PayPal and the bottom action view only; the card button is handled separately.
     */
    fun setPayButtonsEnabled(state: Boolean) {
        paypalButton?.setEnabled(state)
        bottomActionView?.setEnabled(state)
    }

    /**
     * Non-cancelable failure dialog; DialogDismissListener handles the OK press.
     */
    fun showPaymentFailedDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED))
            builder.setMessage(Localize.getString(R.string.DLG_TEXT_NETWORK_ERROR_PAYMENT))
            builder.setPositiveButton(R.string.TXT_OK, DialogDismissListener(9))
            builder.setCancelable(false)
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called through the NetConnectionChangedReceiver observable that initCardFields registers.
     * Connectivity is applied first. Then a free normal print order keeps the card button disabled
     * even when the network is up.
     */
    final override fun onObserverUpdate() {
        try {
            updateConnectivityState()
            if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT && cartSummary!!.grandtotal < 0.001f && !FreeSchnorrersHelper.isUpsellTypeB) {
                creditCardPayButton?.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flags that the price must be refreshed and clears the chosen date. While the flag is set,
     * onCountUpdated does not clear the card fields, and CardPayParams sends the flag with each
     * order.
     */
    final override fun setPriceUpdateRequired() {
        priceUpdateRequired = true
        expirationDatePicker?.clearDate()
        expirationDate = ""
    }

    /**
     * Launches the local payment authorisation once the helper has a ready request. A started
     * request stores its pending string under LOCAL_PAYMENT_PENDING_REQUEST through
     * PendingRequestStoreHelper. A failure goes to the helper's listener as a
     * LocalPaymentException. With no ready request nothing happens.
     */
    final override fun onPaymentLogged() {
        val localPaymentHelper: LocalPaymentHelper = payHelper.localPaymentHelper
        val activity: BaseActivity = localPaymentHelper.activity
        val readyToLaunch: LocalPaymentAuthRequest.ReadyToLaunch? = localPaymentHelper.readyToLaunch
        if (readyToLaunch != null) {
            when (val request: LocalPaymentPendingRequest = localPaymentHelper.launcher.launch(activity, readyToLaunch)) {
                is LocalPaymentPendingRequest.Started -> PendingRequestStoreHelper.savePendingRequest(
                    activity,
                    "LOCAL_PAYMENT_PENDING_REQUEST",
                    request.pendingRequestString
                )

                is LocalPaymentPendingRequest.Failure -> localPaymentHelper.listener.onError(
                    LocalPaymentException(request.error)
                )
            }
        }
    }

    /**
     * Refreshes prices and connectivity and hides the keyboard. It also auto-submits a free order
     * that is not yet placed, except in OrderSummaryActivity.
     */
    final override fun onResume() {
        super.onResume()
        try {
            updatePriceDisplay()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            updateConnectivityState()
            val currentSummary = cartSummary
            if (!FreeSchnorrersHelper.isUpsellTypeB && !orderPlaced && currentSummary!!.grandtotal < 0.001f) {
                if (this !is OrderSummaryActivity)
                    submitCreditCardPayment()
            }
            // An empty card field raises skipTextChange, so handleCardNumberChange ignores the
            // edits that follow.
            if (TextUtils.isEmpty(cardNumberEdit!!.text.toString())) {
                skipTextChange = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables the card button after the base class submits. If the base call throws, the
     * exception is printed and the button is left as it was.
     */
    final override fun submitCreditCardPayment() {
        try {
            super.submitCreditCardPayment()
            creditCardPayButton?.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Persists enough state for restoreFromPreferences to rebuild the screen when the activity is
     * recreated without a bundle: the cart summary as JSON, 3DS flags, ids, enum names, token,
     * date and zip. Card number and CVV are removed from preferences. It then unregisters the
     * connectivity receiver, hides the keyboard, and saves the cart on a background thread before
     * calling super.
     */
    final override fun onPause() {
        val receiver = netConnectionReceiver
        try {
            if (this !is OrderSummaryActivity) {
                PersistData.instance().putString(
                    "last_order_info_json",
                    GSONUtil.getGsonInstance().toJson(cartSummary)
                )
                PersistData.instance().putBoolean("is3DSVerified", is3dsVerified)
                PersistData.instance().putBoolean("isGooglePay3DSVerified", isGooglePay3dsVerified)
                PersistData.instance().putBoolean("is3DSRecharge", is3dsRecharge)
                PersistData.instance().putString("originalId", upsellOrderId)
                PersistData.instance().putString("checkout", checkoutType.name)
                PersistData.instance().putString("product", upsellType.name)
                PersistData.instance().putString("payment_method", paymentMethod.name)
                PersistData.instance().putBoolean("INTENT_PARAM_HAS_PROCEED_AS_NEW_ORDER", upsellShown)
                PersistData.instance().putString("payment_token", paymentToken)
                PersistData.instance().remove("cc_num")
                PersistData.instance().remove("cc_cvv")
                PersistData.instance().putString("cc_date", expirationDatePicker!!.expirationDate)
                PersistData.instance().putString(
                    "cc_zipCode",
                    if (zipCodeEdit != null) "" + zipCodeEdit!!.text else ""
                )
                PersistData.instance().putFloat(
                    "INTENT_PARAM_HOLIDAY_CARD_PRICE",
                    holidayCardPrice.toFloat()
                )
                PersistData.instance().putFloat(
                    "INTENT_PARAM_HOLIDAY_CARD_PRICE",
                    holidayCardPriceSecond.toFloat()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // A null receiver, or one that was never registered, throws; either case is reported
            // through MyLog.
            val registeredReceiver = receiver!!
            NetConnectionChangedReceiver.getObservable().deleteObserver(this)
            unregisterReceiver(registeredReceiver)
        } catch (err: Exception) {
            MyLog.sendExceptionToGA(err)
        }
        if (cardNumberEdit != null) {
            DeviceUtil.hideSoftKeyboard(this, cardNumberEdit)
        } else {
            DeviceUtil.hideSoftKeyboard(this, currentFocus)
        }
        // A new cached pool is created on each pause to run SaveCartRunnable off the main thread.
        Executors.newCachedThreadPool().execute(SaveCartRunnable(this, 0))
        super.onPause()
    }

    /**
     * Restores state, builds the layout for the locale, binds the card fields, and then sets up
     * Braintree. Sources for the cart summary are tried in order: intent extras, saved bundle,
     * preferences; the source used is logged as payment_order_info_source. View setup sits inside
     * one try block that only prints failures, while the Braintree setup and setupBillingZipCode
     * run after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of the card screen unless the
        // DebugShowPayScreenshot preference is on; OrderSummaryActivity never sets it.
        if (!PersistData.instance().prefs.getBoolean("DebugShowPayScreenshot", false)) {
            if (this !is OrderSummaryActivity) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        try {
            val intent = intent
            var summarySource: String? = ""
            if (intent != null) {
                intent.extras?.let {
                    // The bundle gets this class's loader so that app classes such as CartSummary
                    // can be deserialized.
                    it.classLoader = this.javaClass.classLoader
                    if (it.getSerializable("OrderSummary") != null) {
                        cartSummary = it.getSerializable("OrderSummary") as CartSummary?
                        summarySource = "intent"
                    }
                    it.getSerializable("INTENT_PARAM_PRODUCT")

                    Log.d("test mydeal", " product = $upsellType")
                    upsellOrderId = it.getString("INTENT_PARAM_ORDER_ID")
                    if (it.getSerializable("INTENT_PARAM_CHECKOUT_WAY") != null) {
                        checkoutType =
                            it.getSerializable("INTENT_PARAM_CHECKOUT_WAY") as ProductCheckoutManager.CHECKOUT?
                    }
                    holidayCardPrice = it.getDouble("INTENT_PARAM_HOLIDAY_CARD_PRICE", 0.0)
                    holidayCardPriceSecond =
                        it.getDouble("INTENT_PARAM_HOLIDAY_CARD_PRICE", 0.0)
                    upsellShown = it.getBoolean(
                        "INTENT_PARAM_HAS_PROCEED_AS_NEW_ORDER",
                        false
                    )
                }
            }
            // The upsell manager's type and order id replace anything read above. The saved bundle
            // later restores the order id only when this leaves it empty.
            upsellType = MDUpsellManager.getInstance().currentUpsellType()
            upsellOrderId = MDUpsellManager.getInstance().orderId

            if (Account.hasLogin()) {
                // The saved address-book entry is preferred over the cart's address. With neither,
                // the manager's address is left unchanged.
                var shippingAddress: ShippingAddress? = AddressBookHelper.getSavedAddress()
                if (shippingAddress == null) {
                    shippingAddress = Cart.getInstance().shippingAddress
                }
                if (shippingAddress != null) {
                    MDUpsellManager.getInstance().setShippingAddress(shippingAddress)
                }
            }
            McTrackingUtils.trackMcMenuPaymentView(upsellType)
            McTrackingUtils.ampTrackMcMenuPaymentDisplayed()

            val s = cartSummary
            if (s != null) {
                TrackerHelper.trackingForFramePayment(s)
            }

            if (MyDealsHelper.getInstance().hasProductJson()
            ) {
                MDAmplitudeEventHelper.getInstance().apply {
                    if (AmplitudeEventHelper.isTrackingPlanEnabled()) {
                        AmplitudePlanEventHelper.myDealsCheckoutDisplayed()
                    } else {
                        logEvent(
                            "MyDeals.Checkout.Displayed",
                            commonProperties()
                        )
                    }
                }
            }
            // A bundle takes precedence over the intent for the flags, checkout, product, method,
            // token and summary.
            if (savedInstanceState != null) {
                is3dsRecharge = savedInstanceState.getBoolean("is3DSRecharge")
                is3dsVerified = savedInstanceState.getBoolean("is3DSVerified")
                isGooglePay3dsVerified = savedInstanceState.getBoolean("isGooglePay3DSVerified")
                holidayCardPrice = savedInstanceState.getDouble("INTENT_PARAM_HOLIDAY_CARD_PRICE", 0.0)
                holidayCardPriceSecond = savedInstanceState.getDouble(
                    "INTENT_PARAM_HOLIDAY_CARD_PRICE",
                    0.0
                )
                if (TextUtils.isEmpty(upsellOrderId)) {
                    upsellOrderId = savedInstanceState.getString("originalId")
                }
                if (savedInstanceState.containsKey("checkout")) {
                    checkoutType =
                        savedInstanceState.getSerializable("checkout") as ProductCheckoutManager.CHECKOUT?
                }
                if (savedInstanceState.containsKey("product")) {
                    upsellType =
                        savedInstanceState.getSerializable("product") as MD_UPSELL_TYPE?
                }
                if (savedInstanceState.containsKey("payment_method")) {
                    paymentMethod =
                        savedInstanceState.getSerializable("payment_method") as PaymentMethod
                }
                if (savedInstanceState.containsKey("payment_token")) {
                    paymentToken = savedInstanceState.getString("payment_token")
                }
                if (savedInstanceState.getSerializable("payment_order_info") != null) {
                    summarySource = "savedInstanceState"
                    cartSummary =
                        savedInstanceState.getSerializable("payment_order_info") as CartSummary?
                }
            }

            // If no source gave an initialised summary, preferences are used.
            // restoreFromPreferences also overwrites the flags and ids read above.
            if ((cartSummary == null) || !cartSummary!!.hasInit) {
                summarySource = "Preferences"
                restoreFromPreferences()
            }

            val signalParams = HashMap<String?, String?>()
            signalParams.put("payment_order_info_source", summarySource)
            TrackRepository.getInstance().logSignal(signalParams)

            // A fresh start deletes the saved cart file; a recreation keeps it.
            if (savedInstanceState == null) {
                FileUtil.deleteInternalStorageFile(this, "payment_saved_cart_file.json")
            }

            setContentView(R.layout.activity_payment)
            // ClarityUtil masks the payment layout.
            ClarityUtil.maskViewClarity(findViewById<View?>(R.id.payment_layout))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            val upArrow: Drawable? = resources.getDrawable(R.drawable.ic_action_arrow_left)
            upArrow?.let { drawable ->
                upArrow.let { DrawableCompat.setTint(it, resources.getColor(R.color.clrWhite)) }
                supportActionBar!!.setHomeAsUpIndicator(drawable)
            }
            setTitle(R.string.title_activity_payment)

            ProductCheckoutManager.setFilterSquarePhotos(
                true
            )

            // Payment method names from the price config; the buttons below check it for "sofort",
            // "sepa", "mybank" and "trustly".
            val paymentMethods = Price.paymentMethods!!
            val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val verticalLayout = findViewById<LinearLayout>(
                R.id.payment_detail_layout_parent
            )
            // US and CA share one layout. DE and AT, PL and SE, and NL and BE each have their own,
            // and every other locale gets the EU layout.
            if (Localize.isUS() || Localize.isCA()) {
                verticalLayout.addView(layoutInflater.inflate(R.layout.common_payment_detail_items, null) as LinearLayout)
                paypalButton =
                    findViewById(R.id.btnPayPayPal)
            } else {
                (verticalLayout.parent as View).setBackgroundResource(R.color.clrWhite)
                verticalLayout.addView(
                    (if (Localize.isDE() || Localize.isAT()) layoutInflater.inflate(
                        R.layout.de_payment_detail,
                        null
                    ) else if (Localize.isPL() || Localize.isSE()) layoutInflater.inflate(
                        R.layout.pl_payment_detail, null
                    ) else if (Localize.isNL() || Localize.isBE()) layoutInflater.inflate(
                        R.layout.nl_payment_detail, null
                    ) else layoutInflater.inflate(R.layout.eu_payment_detail, null)) as LinearLayout?
                )

                paypalButton = findViewById(R.id.btnPayPayPal)
                sofortButton = findViewById(R.id.btnSofort)
                sepaButton = findViewById(R.id.imagebtn_sepa_payment)
                val cardImg = findViewById<ImageView?>(R.id.shopping_cart_title_visa)
                if (Localize.isDE() || Localize.isAT()) {
                    // The totals block is shown, and its text views bound, only when the layout
                    // has it; updatePriceDisplay skips the views that stay null.
                    val payTotalItem = findViewById<LinearLayout?>(R.id.payment_per_mock)
                    val dividerLine = findViewById<View?>(R.id.divider_up_title)
                    if (payTotalItem != null) {
                        payTotalItem.visibility = View.VISIBLE
                        if (dividerLine != null) {
                            dividerLine.visibility = View.GONE
                        }
                        subtotalText = findViewById<TextView?>(R.id.payment_subtotal)
                        shippingText = findViewById<TextView?>(R.id.payment_shipping_price)
                        grandTotalText = findViewById<TextView?>(R.id.payment_grand_total)
                        discountText = findViewById<TextView?>(R.id.payment_discount)
                        discountLayout = findViewById<RelativeLayout?>(R.id.payment_discount_relative)
                    }
                    if (paymentMethods.contains("sofort")) {
                        sofortButton!!.visibility = View.VISIBLE
                        sofortButton!!.setOnClickListener(PaymentButtonClickListener(this, 8))
                    } else {
                        sofortButton?.visibility = View.GONE
                    }
                    // SEPA is shown only when the config lists it and PayUtils.isSepaWithinLimit
                    // accepts the total against Price.sepaMaxAmount. Otherwise the card logo
                    // switches to the image without SEPA.
                    val sepaWithinLimit =
                        PayUtils.isSepaWithinLimit(
                            Price.sepaMaxAmount,
                            cartSummary!!.grandtotal
                        )
                    if (paymentMethods.contains("sepa") && sepaWithinLimit) {
                        sepaButton!!.visibility = View.VISIBLE
                        sepaButton!!.setVisibility(View.VISIBLE)
                        sepaButton!!.setOnClickListener(PaymentButtonClickListener(this, 10))
                    } else {
                        sepaButton?.visibility = View.GONE
                        cardImg?.setImageResource(R.drawable.creditcards_paypal_no_sepa)
                    }
                } else {
                    sepaButton?.visibility = View.GONE
                    sofortButton?.visibility = View.GONE

                    // Local bank buttons by country. MyBank for IT is shown only when configured;
                    // otherwise the logo changes. iDEAL, Bancontact and P24 are shown whenever
                    // their button exists in the layout.
                    if (Localize.isIT()) { //MyBank
                        val myBankButton = findViewById<View?>(R.id.btnMyBank)
                        if (myBankButton != null) {
                            if (paymentMethods.contains("mybank")) {
                                myBankButton.visibility = View.VISIBLE
                                myBankButton.setOnClickListener(
                                    PaymentButtonClickListener(
                                        this,
                                        11
                                    )
                                )
                            } else {
                                cardImg?.setImageResource(R.drawable.creditcards_paypal_it_no_bank)
                            }
                        }
                    }
                    if (Localize.isNL()) { //iDEAL
                        val idealButton = findViewById<View?>(R.id.btnIdeals)
                        if (idealButton != null) {
                            idealButton.visibility = View.VISIBLE
                            idealButton.setOnClickListener(PaymentButtonClickListener(this, 12))
                        }
                    }

                    if (Localize.isBE()) { //Bancontact
                        val bancontactBtn = findViewById<View?>(R.id.btnBancontact)
                        if (bancontactBtn != null) {
                            bancontactBtn.visibility = View.VISIBLE
                            bancontactBtn.setOnClickListener(
                                PaymentButtonClickListener(
                                    this,
                                    13
                                )
                            )
                        }
                    }

                    if (Localize.isPL()) { // Przelewy24
                        val p24Button = findViewById<View?>(R.id.btnP24)
                        if (p24Button != null) {
                            p24Button.visibility = View.VISIBLE
                            p24Button.setOnClickListener(PaymentButtonClickListener(this, 0))
                        }
                    }
                }
            }

            // The card logo's accessibility text comes from ADAManager's string map, keyed by the
            // view id.
            val cardImg = findViewById<ImageView?>(R.id.shopping_cart_title_visa)
            if (cardImg != null) {
                val strHash = ADAManager.localizedStrings
                cardImg.contentDescription =
                    strHash.getOrDefault(R.id.shopping_cart_title_visa, null) as String?
            }

            expirationDatePicker =
                findViewById(R.id.payment_btnShowDatePicker)
            // Click handlers are PaymentButtonClickListener instances, told apart by their second
            // argument.
            creditCardPayButton = findViewById(R.id.btnCreditCardPay)
            creditCardPayButton?.let { paymentBtn ->
                paymentBtn.contentDescription = addButtonForContentDescription(R.string.strPay)
                paymentBtn.setOnClickListener(PaymentButtonClickListener(this, 1))
            }

            //for trustly payment
            if (Localize.isPL() || Localize.isSE()) {
                // Trustly for PL and SE: the button is shown with its own logo only when
                // configured, but its click handler is attached either way.
                val trustlyButton = findViewById<View?>(R.id.btnTrustly)
                if (trustlyButton != null) {
                    if (paymentMethods.contains("trustly")) {
                        cardImg?.setImageResource(R.drawable.creditcards_paypa_trustly)
                        trustlyButton.visibility = View.VISIBLE
                    } else {
                        trustlyButton.visibility = View.GONE
                    }
                    trustlyButton.setOnClickListener(PaymentButtonClickListener(this, 2))
                }
            }

            // The US uses the billing block, which has its own card field, date picker and scan
            // link, and hides the plain card and CVV rows. CA shows the plain rows.
            if (isUsLocale) {
                this.findViewById<View>(R.id.tv_billing_title).visibility = View.VISIBLE
                this.findViewById<View>(R.id.payment_ccnumber_linearlayout).visibility = View.GONE
                this.findViewById<View>(R.id.ll_payment_cvv).visibility = View.GONE
                this.findViewById<View>(R.id.rel_billing).visibility = View.VISIBLE
                cardNumberEdit =
                    this.findViewById(R.id.edtCreditCartNumber_billing)
                val dateLayout =
                    this.findViewById<SpinnerDatePicker?>(R.id.edt_ExpirationDate_billing)
                this.expirationDatePicker = dateLayout
                this.findViewById<View>(R.id.tv_ScanCard).setOnClickListener(
                    PaymentButtonClickListener(
                        this,
                        3
                    )
                )
            } else {
                if (Localize.isUS() || Localize.isCA()) {
                    this.findViewById<View>(R.id.tv_billing_title).visibility = View.GONE
                    this.findViewById<View>(R.id.rel_billing).visibility = View.GONE
                    this.findViewById<View>(R.id.payment_ccnumber_linearlayout).visibility =
                        View.VISIBLE
                    this.findViewById<View>(R.id.ll_payment_cvv).visibility = View.VISIBLE
                }

                cardNumberEdit =
                    this.findViewById(R.id.edtCreditCartNumber)
                expirationDatePicker =
                    this.findViewById(R.id.payment_btnShowDatePicker)
            }

            // From here on, the picker reports date changes to onCountUpdated.
            expirationDatePicker!!.setOnDatePickerUpdate(this)
            // service consumer agreement
            if (Localize.isDE() || Localize.isAT()) {
                val termsAndPrivacy =
                    findViewById<TextView?>(R.id.tvTermsAndPrivacy)
                if (termsAndPrivacy != null) {
                    termsAndPrivacy.text = buildTermsText()
                    termsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            cvvEdit = findViewById(R.id.payment_cvv_edt)
            val cvvHelpBtn = findViewById<ImageButton?>(R.id.btnCVVHelp)
            if (cvvHelpBtn != null) {
                cvvHelpBtn.setOnClickListener(PaymentButtonClickListener(this, 4))
            }

            val cardIOScanBtn = findViewById<ImageButton?>(R.id.btnCardIOScan)
            if (cardIOScanBtn != null) {
                cardIOScanBtn.setOnClickListener(PaymentButtonClickListener(this, 9))
            }
            // When the CVV row is shown, the three inputs are shrunk together by 1sp, or by 2sp
            // for ES. With a 48px field and 3px per sp, that gives 45px, or 42px in Spanish.
            val cvvLayout = findViewById<ViewGroup?>(R.id.payment_cvv_linearlayout)
            if (cvvLayout != null) {
                if (PaymentCvvHelper.shouldShowCvvField()) {
                    cvvLayout.visibility = View.VISIBLE
                    var size = cardNumberEdit!!.textSize - DeviceUtil.sp2px(1.0f)
                    if (Localize.isES()) {
                        size -= DeviceUtil.sp2px(1.0f).toFloat()
                    }
                    expirationDatePicker!!.setTextSize(size)
                    cardNumberEdit!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                    cvvEdit!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                } else {
                    cvvLayout.visibility = View.GONE
                }
            }

            if (cardNumberEdit != null) {
                cardNumberEdit!!.isSelected = false
                defaultTextColor = cardNumberEdit!!.currentTextColor
            }
            rememberSwitch =
                findViewById(R.id.payment_btnRemberPaymentmethod)
            rememberCheckBox =
                findViewById(R.id.payment_btnRemberPaymentmethod_b)
            MarketCollectTracker.trackScreen()
            // Copied before initCardFields, which reads Cart.rememberSwitchValue to decide whether
            // to show the saved card.
            Cart.rememberSwitchValue = Account.rememberSwitchValue

            if (savedInstanceState == null) {
                initCardFields(savedInstanceState)
            }

            // Outside the US, 3DS debug info is sent on every creation.
            if (!Localize.isUS()) JallaTorAPI.track3dsDebugInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs outside the try block. The Braintree config pairs the app-link return URL with a
        // PaymentResultHandler, and payHelper is created with this activity as listener. The
        // client token request is answered through BtTokenCallback, which holds the helper and the
        // payment callback.
        val btConfigure: BtConfigure =
            FPPayHelper.getBtConfigure(PurpleRainApp.getPayAppLinkReturnUrl(), PaymentResultHandler(this, 1))
        val helper = FPPayHelper(this, btConfigure, this)
        payHelper = helper
        val paymentCallback: PaymentCallback = btConfigure.paymentCallback
        val tokenCallback = BtTokenCallback(9, helper, paymentCallback)
        ApiClient.request(
            ApiClient.getService(FPApiStores::class.java).getBtToken(),
            GetBtTokenCallback(tokenCallback)
        )
        BrainTreeDeviceDataUtil.getDeviceDataCustom()
        // For the US this needs cardNumberEdit, which is bound in the try block above.
        setupBillingZipCode()
        if (this is OrderSummaryActivity) findViewById<View>(R.id.actionbar).visibility = View.GONE
    }

    /**
     * Opens the card scanner; the result arrives through cardIoScanLauncher.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun onCardIOScanPress(view: View?) {
        val intent = Intent(this, CardScannerActivity::class.java)
        cardIoScanLauncher.launch(intent)
    }

    /**
     * Dismisses any loading dialog shown for this activity before the base teardown.
     */
    final override fun onDestroy() {
        LoadingHandler.dismissProgress(this)
        super.onDestroy()
    }

    final override fun onStart() {
        super.onStart()
        AmplitudeEventHelper.checkOutScreenDisplayed("ShoppingCart")
    }

    final override fun onStop() {
        super.onStop()
        AmplitudeEventHelper.checkOutScreenHidden()
    }

    /**
     * An expired cart clears the card number and CVV, and re-enables the card button when the
     * network is up.
     */
    final override fun onCartExpired() {
        cvvEdit?.setText("")
        cardNumberEdit?.setText("")

        if (NetworkUtil.isNetworkAvailable(this)) {
            creditCardPayButton?.isEnabled = true
        }
    }

    /**
     * Shows the network error toast and dismisses the loading dialog, ignoring any failure in
     * doing so. It then re-enables the card button when the network is up.
     */
    final override fun onPaymentDismissed() {
        SafeToast.makeText(
            this,
            Localize.getString(R.string.DLG_TEXT_NETWORK_ERROR_PAYMENT),
            Toast.LENGTH_LONG
        ).show()
        try {
            LoadingHandler.dismissProgress(this)
        } catch (e: Throwable) {
        }

        if (NetworkUtil.isNetworkAvailable(this)) {
            creditCardPayButton?.isEnabled = true
        }
    }

    /**
     * A duplicate order gets a fresh cart guid, which MDCart also takes, and the last attempt is
     * replayed.
     */
    final override fun onDuplicateOrder() {
        Cart.getInstance().resetCartGuid()
        MDCart.getInstance().updateCartGuid(Cart.getInstance().cartGuid)
        resumePayment()
    }

    /**
     * After an order with no upsell, splitOrderUpsell may move items into a new cart. A normal
     * print order counts as split when the cart guid changed; other types need both the cart guid
     * and the MyDeals cart id to change. Only a split replays the payment.
     */
    final override fun onOrderCompleteNoUpsell() {
        upsellShown = true
        checkoutType = ProductCheckoutManager.CHECKOUT.NORMAL
        val originalId: String? = Cart.getInstance().cartGuid
        MyDealsSDKManager.getInstance()
        val originalMydealId: String? = MDCart.getInstance().cartId
        Cart.getInstance().splitOrderUpsell()
        val newOriginalId: String? = Cart.getInstance().cartGuid
        val newMydealId: String?
        MyDealsSDKManager.getInstance()
        newMydealId = MDCart.getInstance().cartId
        var cartUpsellHappened = false
        if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
            cartUpsellHappened = !TextUtils.equals(originalId, newOriginalId)
        } else {
            if (!TextUtils.equals(originalId, newOriginalId)
                && !TextUtils.equals(originalMydealId, newMydealId)
            ) {
                cartUpsellHappened = true
            }
        }
        if (cartUpsellHappened) {
            resumePayment()
        }
    }

    /**
     * Routes a nonce from payHelper. Google Pay either starts 3DS or goes to checkout. A local
     * payment nonce goes to checkout with no card data. A card nonce that still needs 3DS is
     * vaulted first. Any other nonce goes to checkout with the card mask and billing zip.
     */
    final override fun onPaymentMethodNonceReceived(paymentMethodNonce: PaymentMethodNonce) {
        if (paymentMethod == PaymentMethod.GOOGLE_PAY) {
            if (requiresThreeDSecure(paymentMethodNonce)) {
                val nonceString: String? = paymentMethodNonce.string
                // PaymentThreeDsDismissCallback handles a dismissal of the Google Pay 3DS step.
                payHelper.startThreeDSecure(buildThreeDSecureParams(nonceString), PaymentThreeDsDismissCallback(this))
                return
            } else {
                val params = BtPayParams(
                    if (is3dsRecharge) Account.rechargeAgreementId else "",
                    UpsellManager.getInstance().isActive,
                    upsellOrderId,
                    paymentMethodNonce,
                    paymentMethod, isRememberChecked, false,
                    enablePaypalPayLater(),
                    "",
                    "", "", "", ""
                )
                ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
                    this,
                    upsellType,
                    params
                )
                return
            }
        }
        if (paymentMethodNonce is LocalPaymentNonce) {
            val params = BtPayParams(
                "",
                UpsellManager.getInstance().isActive,
                upsellOrderId,
                paymentMethodNonce,
                paymentMethod, isRememberChecked, false,
                enablePaypalPayLater(),
                "",
                "", "", "", ""
            )
            ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
                this,
                upsellType,
                params
            )
            return
        }
        if (requiresThreeDSecure(paymentMethodNonce)) {
            // A new card is vaulted on the server with its nonce, and PaymentThreeDsCallback
            // continues from the response. An empty nonce ends here without any request being
            // sent.
            if ((paymentMethodNonce != null) && !TextUtils.isEmpty(paymentMethodNonce.string)) {
                // vault the new card before running 3D Secure
                val nonceString = paymentMethodNonce.string
                val callback = PaymentThreeDsCallback(this)
                val methodNameQueryMap =
                    JallaTorAPI.getMethodNameQueryMap(Preference.urlVaultCreditCard())
                val requestParams = HashMap<String, String>()
                JallaTorAPI.addSessionKeyIfHave(requestParams)
                requestParams["payment_nonce"] = nonceString
                JallaTorAPI.post(callback, methodNameQueryMap, requestParams)
            }
            return
        }
        var jalvafen: String? = null
        // A 3DS nonce clears the in-progress marker, and a "C" lookup status is logged as a
        // challenge.
        if (paymentMethodNonce is ThreeDSecureNonce) {
            val ti: ThreeDSecureInfo = paymentMethodNonce.threeDSecureInfo
            Log.d(
                "ThreeDSecureHelper",
                "3ds version = " + ti.threeDSecureVersion + "  lookupTransactionStatus = " + ti.lookupTransactionStatus
            )
            saveIn3dsProgress(false)

            if (ti.lookupTransactionStatus == "C") {
                TrackRepository.getInstance().logAction("3DS_challenge_received", null)
            }
        }
        // Only a Luhn-valid cardNumber gets a mask from BrainTreeDeviceDataUtil; otherwise null is
        // sent in that slot.
        if (PaymentUtil.isValidLuhnCreditCard(cardNumber)) {
            jalvafen = BrainTreeDeviceDataUtil.getCCNumberMask(cardNumber)
        }
        val params = BtPayParams(
            if (is3dsRecharge) Account.rechargeAgreementId else "",
            UpsellManager.getInstance().isActive, upsellOrderId,
            paymentMethodNonce, paymentMethod, isRememberChecked, false,
            enablePaypalPayLater(),
            jalvafen, billingZipCode, "", "", ""
        )
        ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
            this,
            upsellType,
            params
        )
    }

    /**
     * The user cancelled: the event is sent to analytics and logged as debug info. Then the dialog
     * is dismissed, the buttons follow connectivity again, and the in-progress marker is cleared.
     */
    final override fun onCancel() {
        AmplitudeEventHelper.checkOutPaymentFailure(null, "PaymentCancel")
        AmplitudeEventHelper.checkOutPaymentCancel()
        TrackRepository.getInstance().logAction("bt_payment_cancel", null)
        val message = "3DS verifying cancelled."
        val debugParams = HashMap<String, String>()
        if (!TextUtils.isEmpty(message)) {
            debugParams["message"] = message
        }
        TrackRepository.getInstance().logDebugInfo("3ds_debug_info", debugParams, null)
        try {
            LoadingHandler.dismissProgress(this)
        } catch (e: Throwable) {
        }
        updateConnectivityState()
        saveIn3dsProgress(false)
    }

    /**
     * User cancellations are tracked but show no dialog. Other errors are logged; a
     * BasePayException then shows the generic failure dialog, and any other error with a message
     * shows that message. Both paths dismiss the loading dialog, reset the buttons and clear the
     * in-progress marker. No dialog is shown once the activity is finishing.
     */
    final override fun onError(error: Exception) {
        val isUserCanceledException = (error is UserCanceledException)
        if (isUserCanceledException) {
            AmplitudeEventHelper.checkOutPaymentFailure(null, "PaymentCancel")
            AmplitudeEventHelper.checkOutPaymentCancel()
            TrackRepository.getInstance().logError("bt_payment_cancel", error)
        } else {
            val param = HashMap<String?, String?>()
            param["failure_desc"] = error.message
            TrackRepository.getInstance()
                .logEvent("braintree_client_error", param, null)

            TrackRepository.getInstance().logError("bt_payment_error", error)
        }

        try {
            LoadingHandler.dismissProgress(this)
        } catch (e: Throwable) {
        }
        clearPaymentState()
        updateConnectivityState()
        if (!isUserCanceledException && !isFinishing) {
            if (error is BasePayException) {
                showPaymentFailedDialog()
            } else if (!TextUtils.isEmpty(error.message)) {
                val builder = AlertDialog.Builder(this@PaymentActivity)
                builder.setTitle(R.string.DLG_TITLE_CART_ERROR)
                    .setMessage(error.message)
                    .setPositiveButton(
                        R.string.TXT_OK,
                        DialogDismissListener(8)
                    )
                    .create().show()
            }
        }

        saveIn3dsProgress(false)
    }

    final override fun onNetworkFailure() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            creditCardPayButton?.isEnabled = true
        }
    }

    /**
     * Keeps the screen in portrait after every configuration change; failures are logged.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            super.onConfigurationChanged(newConfig)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            MyLog.error(e.toString())
        }
    }

    /**
     * Handles results for request code 1111 only, checked in this order. No data shows a failure
     * toast. Order-info JSON goes to onPaymentResult or onPaymentError according to its result
     * flag. A cart id matching the current cart is submitted as the "trustly" token. A message
     * becomes an error. Anything else shows a failure toast. Order info that cannot be parsed is
     * treated as a dismissed payment.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111) {
            if (data == null) {
                SafeToast.makeText(
                    this, Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED), Toast.LENGTH_LONG
                ).show()
                try {
                    LoadingHandler.dismissProgress(this)
                } catch (e: Throwable) {
                }
                return
            }

            val trustlyOrderInfo =
                data.getStringExtra("trustly_order_info")
            val trustlyPayCartId =
                data.getStringExtra("trustly_pay_cart_id")
            val trustlyMsg = data.getStringExtra("trustly_pay_msg")
            if (!TextUtils.isEmpty(trustlyOrderInfo)) {
                try {
                    val orderInfo = JSONObject(trustlyOrderInfo)
                    val isSuccess =
                        JSONUtil.optBoolean(orderInfo, "result", false)
                    if (isSuccess) {
                        onPaymentResult(orderInfo, paymentMethod)
                    } else {
                        onPaymentError(orderInfo, false, false)
                    }
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    onPaymentDismissed()
                }
            } else if ((trustlyPayCartId != null) && (trustlyPayCartId == Cart.getInstance().cartGuid)) {
                try {
                    LoadingHandler.showLoadingDialog(
                        Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                        Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG),
                        false,
                        this
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                submitNonce("trustly")
            } else if (!TextUtils.isEmpty(trustlyMsg)) {
                onError(RuntimeException(trustlyMsg))
                try {
                    LoadingHandler.dismissProgress(this)
                } catch (e: Throwable) {
                }
            } else {
                SafeToast.makeText(
                    this, Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED), Toast.LENGTH_LONG
                ).show()
                try {
                    LoadingHandler.dismissProgress(this)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * OrderSummaryActivity keeps the base menu. Otherwise the chat item and the common submit item
     * are added, and the icon of item 10001 is tinted white.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (this is OrderSummaryActivity) return super.onCreateOptionsMenu(menu)
        super.onCreateOptionsMenu(menu)
        ChatUtils.addChatMenuItem(menu)

        CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_PAYMENT_SUBMIT, -1)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val itemIcon = menuItem.itemId
            // live chat menu item
            if (itemIcon == 10001) {
                val clrWhite: ColorStateList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.clrWhite)
                    )
                menuItem.iconTintList = clrWhite
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The next item submits the card form, home goes back through onBackPressedV2, item 10001
     * opens live chat, and anything else goes to the common menu handler. Every item is reported
     * as handled.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.navigate_next) {
            AmplitudeEventHelper.checkOutScreenConfirmOrderButtonTapped("Submit")
            submitCreditCardOrder()
        } else if (item.itemId == android.R.id.home) {
            super.onBackPressedV2()
            return true
        } else if (item.itemId == 10001) {
            startLiveChatActivity(this, getChatParams())
        } else {
            CommonOperationManager.CommangMenuOperation(this, this, 0, item)
        }
        return true
    }

    /**
     * Stores the new intent so later getIntent calls see it; its extras are not read again here.
     */
    final override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        setIntent(newIntent)
    }

    final override fun isApplyImeInsetsEnabled(): Boolean {
        return true
    }

    /**
     * The bundle stores the displayed card number, date, CVV and zip as they appear, masked or
     * not. initCardFields puts them back into the fields after recreation.
     */
    final override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("is3DSVerified", is3dsVerified)
        savedInstanceState.putBoolean("isGooglePay3DSVerified", isGooglePay3dsVerified)
        savedInstanceState.putBoolean("is3DSRecharge", is3dsRecharge)
        savedInstanceState.putString("originalId", upsellOrderId)
        savedInstanceState.putSerializable("checkout", checkoutType)
        savedInstanceState.putSerializable("product", upsellType)
        savedInstanceState.putSerializable("payment_method", paymentMethod)
        savedInstanceState.putSerializable("payment_order_info", cartSummary)
        savedInstanceState.putDouble("INTENT_PARAM_HOLIDAY_CARD_PRICE", holidayCardPrice)
        savedInstanceState.putDouble("INTENT_PARAM_HOLIDAY_CARD_PRICE", holidayCardPriceSecond)
        if (!TextUtils.isEmpty(paymentToken)) savedInstanceState.putString(
            "payment_token", paymentToken
        )
        if (cardNumberEdit != null && !TextUtils.isEmpty(cardNumberEdit!!.getText())) {
            savedInstanceState.putString("cc_num", "" + cardNumberEdit!!.getText())
        }
        if (this.expirationDatePicker != null && !TextUtils.isEmpty(this.expirationDatePicker!!.expirationDate)) {
            savedInstanceState.putString("cc_date", expirationDatePicker!!.expirationDate)
        }
        if (cvvEdit != null && !TextUtils.isEmpty(cvvEdit!!.getText())) {
            savedInstanceState.putString("cc_cvv", "" + cvvEdit!!.getText())
        }
        if (zipCodeEdit != null && !TextUtils.isEmpty(zipCodeEdit!!.getText())) {
            savedInstanceState.putString("cc_zipCode", "" + zipCodeEdit!!.getText())
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        initCardFields(savedInstanceState)
    }

    /**
     * Rebuilds state from what onPause stored. valueOf throws on a null name, so if "checkout" is
     * absent, every field after it keeps its previous value, while the summary, flags and order id
     * are already set. Any failure is only printed.
     */
    fun restoreFromPreferences() {
        try {
            if (this is OrderSummaryActivity) return
            val value =
                PersistData.instance().prefs.getString("last_order_info_json", "")
            cartSummary = GSONUtil.getGsonInstance().fromJson(
                value,
                CartSummary::class.java
            )
            is3dsVerified = PersistData.instance().prefs.getBoolean("is3DSVerified", false)
            isGooglePay3dsVerified =
                PersistData.instance().prefs.getBoolean("isGooglePay3DSVerified", false)
            is3dsRecharge = PersistData.instance().prefs.getBoolean("is3DSRecharge", false)
            upsellShown = PersistData.instance().prefs.getBoolean("INTENT_PARAM_HAS_PROCEED_AS_NEW_ORDER", false)
            upsellOrderId =
                PersistData.instance().prefs.getString("originalId", null)
            checkoutType = ProductCheckoutManager.CHECKOUT.valueOf(
                PersistData.instance()
                    .prefs.getString("checkout", null)
            )
            upsellType = MD_UPSELL_TYPE.valueOf(
                PersistData.instance()
                    .prefs.getString("product", null)
            )
            paymentMethod = PaymentMethod.valueOf(
                PersistData.instance()
                    .prefs.getString("payment_method", null)
            )
            paymentToken =
                PersistData.instance().prefs.getString("payment_token", null)
            expirationDate =
                PersistData.instance().prefs.getString("cc_date", null)
            billingZipCode =
                PersistData.instance().prefs.getString("cc_zipCode", null)
            holidayCardPrice =
                PersistData.instance()
                    .getFloat("INTENT_PARAM_HOLIDAY_CARD_PRICE").toDouble()
            holidayCardPriceSecond =
                PersistData.instance()
                    .getFloat("INTENT_PARAM_HOLIDAY_CARD_PRICE").toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides what follows a successful payment response; a null response does nothing. Multi-app
     * images are preloaded first. Then, in order: a free upsell of type B or C empties the cart
     * and opens FreeUpsellActivity; a pending B or C upsell with products opens incentive apps or
     * the PCU upsell; an incentive-apps product opens that screen; a non-print order without MC
     * goes to confirmation; post_upsell products open the PCU upsell when their type is known;
     * otherwise MyDeals may show an upsell, and anything left goes to order confirmation.
     */
    final override fun submitPayment(
        payType: String?,
        data: JSONObject?
    ) {
        val paymentMethod = this.paymentMethod
        if (data == null) return
        // For each item the static background is used only when MultiPCUHelper allows it,
        // otherwise background_url; only non-empty URLs are preloaded.
        if (data.has("post_upsell_multi_app") && (!data.isNull("post_upsell_multi_app"))) {
            MultiPCUHelper.mode = data.optString("post_upsell_multi_app")
            MultiPCUHelper.orderId = upsellOrderId
            MultiPCUHelper.configJson = data
            val multiPCUDataDatas: List<MultiPCUItem>? =
                MultiPCUHelper.getMultiPCUData()
            if (multiPCUDataDatas != null) {
                for (item in multiPCUDataDatas) {
                    var backgroundUrl: String? = item.background_url_static
                    if (!MultiPCUHelper.isEnableStatic(item)) {
                        backgroundUrl = null
                    }
                    if (backgroundUrl == null) {
                        backgroundUrl = item.background_url
                    }
                    if (backgroundUrl != null && backgroundUrl.isNotEmpty()) {
                        // pre load
                        BitmapUtil.preload(backgroundUrl)
                    }
                }
            }
        }
        if (data.has("free_post_upsell") && (!data.isNull("free_post_upsell"))) {
            val free_post_upsell =
                data.optJSONObject("free_post_upsell")
            if (free_post_upsell != null) {
                FreeSchnorrersHelper.upsellType =
                    free_post_upsell.optString("ab_result")
            }
            if (FreeSchnorrersHelper.isUpsellTypeBOrC) {
                UpsellManager.getInstance().isActive = true
                FreeSchnorrersHelper.upsellResponse = data
                val _checkoutType = this.checkoutType
                val _orderId = upsellOrderId
                UpsellManager.getInstance().setNormalFrom()
                MyDealsSDKManager.getInstance().setFreeUpsellFlow(true)
                // keep the current cart items for the free upsell, then empty the cart
                val freeCartItems = FreeSchnorrersHelper.freeCartItems
                // The current items are copied before the cart is cleared. GotoWelcomeListener
                // keeps the order id, checkout and method captured here for use after the free
                // upsell.
                freeCartItems.clear()
                freeCartItems.addAll(Cart.getInstance().items)
                Cart.getInstance().clearCart()

                MyDealStatusManager.setMyDealsStatusListener(
                    GotoWelcomeListener(
                        _orderId,
                        _checkoutType,
                        paymentMethod,
                        this
                    )
                )
                startActivity(Intent(this, FreeUpsellActivity::class.java))
                return
            }
        } else if (FreeSchnorrersHelper.isUpsellTypeBOrC) {
            // pcu upsell
            val upsellData: JSONObject? = FreeSchnorrersHelper.upsellResponse.optJSONObject("post_upsell")
            // This branch reads the upsell response stored by an earlier call, not the current
            // data.
            if ((upsellData != null) && upsellData.has("products") && !upsellData.isNull("products")
            ) {
                FreeSchnorrersHelper.upsellActive = true
                UpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.NORMAL_POST_PCU)
                val upsellResponse: JSONObject =
                    FreeSchnorrersHelper.upsellResponse
                if (IncentiveAppsHelper.hasDownloadMoreAppsProduct(upsellResponse)) {
                    IncentiveAppsHelper.selectedAppName = upsellOrderId
                    IncentiveAppsHelper.configJson = upsellResponse.optJSONObject("post_upsell")
                    val intentApps = Intent(this, IncentiveAppsActivity::class.java)
                    startActivity(intentApps)
                } else {
                    startPcuUpsell(upsellResponse, true)
                }
                if (FreeSchnorrersHelper.upsellType
                        .equals("C", ignoreCase = true)
                ) {
                    MyDealsSDKManager.getInstance()
                        .setFreeUpsellFlow(true)
                }
                FreeSchnorrersHelper.reset(false)
                return
            }
        }
        // From here on, the free upsell state is reset.
        FreeSchnorrersHelper.reset(false)
        SelectPhotoPicker.removeSelectPhotoPickerListener()

        val postUpsell = data.optJSONObject("post_upsell")
        if (IncentiveAppsHelper.hasDownloadMoreAppsProduct(data)) {
            IncentiveAppsHelper.selectedAppName = upsellOrderId
            IncentiveAppsHelper.configJson = postUpsell
            val intentApps = Intent(this, IncentiveAppsActivity::class.java)
            startActivity(intentApps)
            return
        }
        if (upsellType != MD_UPSELL_TYPE.NORMAL_PRINT) {
            val mcUtils = McUtils.getInstance()
            MyDealsSDKManager.getInstance().refreshMcConfig()
            if (!mcUtils.isMcAvailable()) {
                openOrderConfirm("CC", data)
                return
            }
        }

        val orderId = upsellOrderId
        val api = JallaTorAPI.getsInstance()
        // The payment reset runs once the device data is ready, using the order id captured now.
        BrainTreeDeviceDataUtil.waitDeviceData { api.resetPay(orderId, false, null) }

        MyDealsSDKManager.getInstance().saveOrderResult(data)

        if ((postUpsell != null) && postUpsell.has("products") && !postUpsell.isNull("products")
        ) { // pcu upsell
            UpsellManager.getInstance().isActive =
                postUpsell.optBoolean("pay_again")
            // In UK and IE, remembered credit cards do not pay again in the upsell when the order
            // total was at least 0.001.
            if ((Localize.isUK() || Localize.isIE()) &&
                (Account.getRememberForUser() && (paymentMethod === PaymentMethod.CREDIT_CARD))
            ) {
                val summary = cartSummary
                if (summary != null && summary.grandtotal >= 0.001f) {
                    UpsellManager.getInstance().isActive = false
                }
            }

            val pcuName = data.optJSONObject("post_upsell").optString("pcu_name")
            MyDealsSDKManager.getInstance()
            val pcuType = MDUpsellManager.getInstance().findPcuType(data)
            if ((pcuType != null) || MyDealsSDKManager
                    .isSeriesUpsellType(pcuName)
            ) {
                UpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.NORMAL_POST_PCU)
                startPcuUpsell(data, true)
                return
            }
            openOrderConfirm("CC", data)
            return
        } else if (MyDealsSDKManager.getInstance().shouldShowUpsell()) {
            startPcuUpsell(data, false)
            return
        }
        openOrderConfirm("CC", data)
    }

    companion object {

        /**
         * Records in preferences whether 3DS is in progress, outside the US only; in the US the
         * marker is never written.
         */
        @JvmStatic
        fun saveIn3dsProgress(saved: Boolean) {
            if (!Localize.isUS()) {
                PersistData.instance().putBoolean("is_in_3ds_progress", saved)
            }
        }

        /**
         * Logs which payment button was tapped, only while pay-later is enabled.
         */
        @JvmStatic
        fun trackPayWayClick(payWay: String?) {
            if (!BasePaymentActivity.enablePaypalPayLater()) return
            val extra = HashMap<String, String?>()
            extra["pay_way"] = payWay
            TrackRepository.getInstance().logEvent(
                "click_pay_way",
                extra, null
            )
        }

        // editing a saved (masked) card clears the stored card details
        @JvmStatic
        fun handleCardNumberChange(
            paymentActivity: PaymentActivity,
            editable: Editable?
        ) {
            // The guard is raised here and not lowered, so later edits are ignored. The CVV is
            // cleared first, so hasMaskedFields below only sees a masked number or date. The field
            // is reduced to the character before the cursor when the text is at least as long as
            // the mask and nothing is masked: "4111" with the cursor at 4 leaves "1", and a cursor
            // at 0 clamps to the first character. The zip, date and expirationDate are cleared
            // too.
            if (paymentActivity.skipTextChange) return
            paymentActivity.skipTextChange = true
            paymentActivity.cvvEdit!!.setText("")
            if (editable != null) {
                val maskedCreditCard: String =
                    paymentActivity.maskCardNumber(paymentActivity.cardNumber)
                val changedText = editable.toString()
                val cursorPosition: Int = paymentActivity.cardNumberEdit!!.selectionEnd
                val visibleCardChar: String =
                    if ((changedText.length < maskedCreditCard.length) || paymentActivity.hasMaskedFields()) {
                        ""
                    } else {
                        var pos = cursorPosition - 1
                        if (pos <= 0) {
                            pos = 0
                        } else if (pos >= changedText.length) {
                            pos = changedText.length - 1
                        }
                        changedText[pos].toString() + ""
                    }
                paymentActivity.cardNumberEdit!!.setText(visibleCardChar)
                paymentActivity.cardNumberEdit!!.setSelection(visibleCardChar.length)
            } else {
                paymentActivity.cardNumberEdit!!.setText("")
            }
            paymentActivity.zipCodeEdit?.setText("")
            paymentActivity.billingZipCode = ""
            paymentActivity.expirationDatePicker!!.clearDate()
            paymentActivity.expirationDate = ""
        }

        /**
         * Handles a failed response. The loading dialog is dismissed and the card button
         * re-enabled. A non-empty message then goes to showErrorDialog, while a null or
         * message-less response shows the generic failure dialog.
         */
        @JvmStatic
        fun handlePaymentResponse(paymentActivity: PaymentActivity, ret: JSONObject?) {
            try {
                LoadingHandler.dismissProgress(paymentActivity)
            } catch (e: Throwable) {
            }

            paymentActivity.creditCardPayButton?.isEnabled = true

            if (ret == null) {
                paymentActivity.showPaymentFailedDialog()
            } else if (!TextUtils.isEmpty(ret.optString("message"))) {
                paymentActivity.showErrorDialog(ret, false, false)
            } else {
                paymentActivity.showPaymentFailedDialog()
            }
        }
    }
}
