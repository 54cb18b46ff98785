/*
 * Abstract base activity for the payment step of an upsell checkout. onCreate reads the product,
 * order id and payment method from the launching intent and builds a Braintree pay helper that
 * reports nonces, cancels and errors back to this class. Payments go through
 * ProductCheckoutManager factories chosen by the current CHECKOUT value. A card payment starts in
 * startPayment, which records lastCheckout; with 3-D Secure on and a deep link pending,
 * onCartIdReceived may fetch a nonce from the server, verifyThreeDSecure runs the challenge, and
 * the nonce and error callbacks continue into payWithNonce. onResponse and onPaymentError then
 * lead to order confirmation, dialogs, re-entry into PaymentActivity, or proceedAfterUpsell.
 */
package com.alnoro.jallator.workflow.pages.upsell

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.braintreepayments.api.PaymentMethodNonce
import com.alnoro.jallator.Cart
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.IntentUtils
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.utilities.networking.AskPriceHelper
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.PromoCodeStrategy
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.payment.BasePaymentActivity
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager.CHECKOUT
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.BtConfigure
import com.zalrolix.pay.braintreepayments.FPPayHelper
import com.zalrolix.pay.braintreepayments.PaymentCallback
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureCallback
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureParams
import com.zalrolix.pay.braintreepayments.token.FPBtProvider
import com.zalrolix.pay.params.BtPayParams
import com.zalrolix.pay.params.CardPayParams
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.utils.LoadingHandler
import java.math.BigDecimal
import java.util.Timer
import org.json.JSONException
import org.json.JSONObject
import unnamed.DialogDismissListener

/**
 * Most listener overrides are final, so subclasses cannot change how payment, cart and Braintree
 * callbacks are routed.
 */
abstract class BaseUpsellPaymentActivity : BasePaymentActivity(), UpsellManager.INoUpsellRequestListener,
    BraintreePayListener {
    /**
     * Copy of checkoutType taken at the start of startPayment. While it is null,
     * onPaymentMethodNonceReceived only dismisses progress. verifyThreeDSecure copies it back into
     * checkoutType, and onCartIdReceived uses it to pick a factory.
     */
    @JvmField
    var lastCheckout: CHECKOUT? = null
    /**
     * Assigned in onCreate. verifyThreeDSecure reads it, so no 3-D Secure step may start before
     * onCreate has run.
     */
    lateinit var payHelper: FPPayHelper
    /**
     * Set true only when a 3-D Secure challenge completes. It is cleared by the nonce, cancel and
     * error callbacks. In onError it decides whether the payment is retried without a nonce.
     */
    @JvmField
    var awaitingThreeDSecure = false
    /**
     * Created on the first requestAskPrice and reused after that. Its upsellType and listener are
     * set only at creation, so later changes to upsellType or the upsell source do not reach it.
     */
    @JvmField
    var askPriceHelper: AskPriceHelper? = null
    /**
     * Created lazily the first time the ask-price listener asks for it, then returned unchanged on
     * every later call.
     */
    @JvmField
    var promoCodeStrategy: PromoCodeStrategy? = null

    /**
     * Cancels the timer first, then branches on the upsell source code. Any other source code does
     * nothing more.
     */
    fun finishUpsellFlow(mTimer: Timer?) {
        if (mTimer != null) {
            mTimer.cancel()
        }
        // For "drawer" or "normal", the upsell data cache is cleared whichever of the three exits
        // is taken. For "deeplink", the activity always leaves upsell mode and finishes. For
        // example, with source "deeplink", current type MASK and a pending deep link named for
        // MASK, the pending link is cleared, the flow is reset, then the activity leaves upsell
        // mode and finishes.
        when (UpsellManager.getUpsellSource().code) {
            "drawer", "normal" -> {
                if (submitted) {
                    finish()
                } else if (MyDealsSDKManager.isMyDealsEnabled()) {
                    goToMyDealsPayment()
                } else {
                    UpsellManager.getInstance().notifyNoUpsellAndClear(this)
                }
                UpsellManager.getInstance().upsellDataCache.clear()
            }
            "deeplink" -> {
                // Each block compares the current upsell type with a different value, so at most
                // one of these deep-link resets runs per call.
                if (MD_UPSELL_TYPE.MAGNET == MyDealsSDKManager.getCurrentUpsellType() && DeepLinkController.sharedController().isPendingDeepLink(UpsellManager.getDeepLinkName(
                        MD_UPSELL_TYPE.MAGNET
                    ))
                ) {
                    DeepLinkController.sharedController().clearPendingDeepLink()
                    DeepLinkController.resetDeepLinkFlow()
                }
                if (MD_UPSELL_TYPE.MASK == MyDealsSDKManager.getCurrentUpsellType() && DeepLinkController.sharedController().isPendingDeepLink(UpsellManager.getDeepLinkName(
                        MD_UPSELL_TYPE.MASK
                    ))
                ) {
                    DeepLinkController.sharedController().clearPendingDeepLink()
                    DeepLinkController.resetDeepLinkFlow()
                }
                if (MD_UPSELL_TYPE.JOURNAL == MyDealsSDKManager.getCurrentUpsellType() && DeepLinkController.sharedController().isPendingDeepLink(UpsellManager.getDeepLinkName(
                        MD_UPSELL_TYPE.JOURNAL
                    ))
                ) {
                    DeepLinkController.sharedController().clearPendingDeepLink()
                    DeepLinkController.resetDeepLinkFlow()
                }
                if (MD_UPSELL_TYPE.POPSOCKET == MyDealsSDKManager.getCurrentUpsellType() && DeepLinkController.sharedController().isPendingDeepLink(UpsellManager.getDeepLinkName(
                        MD_UPSELL_TYPE.POPSOCKET
                    ))
                ) {
                    DeepLinkController.sharedController().clearPendingDeepLink()
                    DeepLinkController.resetDeepLinkFlow()
                }
                if (MD_UPSELL_TYPE.CANVAS_SHIP == MyDealsSDKManager.getCurrentUpsellType()) {
                    // A CANVAS_SHIP flow entered from a deep link resets its helper before going
                    // back to StartActivity. CLEAR_TOP removes any activities above an existing
                    // StartActivity in the task.
                    if (McRibDeluxeDataHelper.getInstance().isFromDeepLink()) {
                        McRibDeluxeDataHelper.getInstance().reset()
                        val intent = Intent(this, StartActivity::class.java)
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("INTENT_PARAM_JUMP_TO_SELECT_PHOTO", false)
                        startActivity(intent)
                        ActivityUtils.overrideTransitionOpen(
                            this,
                            R.anim.fade_in,
                            R.anim.no_animation
                        )
                    }
                    if (DeepLinkController.sharedController().isPendingDeepLink(UpsellManager.getDeepLinkName(
                            MD_UPSELL_TYPE.CANVAS_SHIP
                        ))
                    ) {
                        DeepLinkController.sharedController().clearPendingDeepLink()
                        DeepLinkController.resetDeepLinkFlow()
                    }
                }
                UpsellManager.getInstance().leaveUpsellMode()
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Order matters here. The defaults come from the SDK, intent extras override them, and the
     * saved state overrides the checkout type last. An exception while reading extras is printed
     * and skipped, so the defaults set so far stay in place.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkoutType = CHECKOUT.UPSELL_ASK_PRICE
        upsellType = MyDealsSDKManager.getCurrentUpsellType()
        Log.d("test mydeal", " product = $upsellType")
        try {
            val intent = intent
            // true only when the launcher passed the MyDeals flag. finishUpsellFlow then just
            // finishes instead of continuing payment.
            submitted = intent.getBooleanExtra("INTENT_PARAM_FROM_MYDEALS", false)

            // The product extra replaces the SDK's upsell type only when it is present.
            val product = intent.getSerializableExtra("INTENT_PARAM_PRODUCT")
            if (product != null) {
                upsellType = product as MD_UPSELL_TYPE?
            }
            upsellOrderId = intent.getStringExtra("INTENT_PARAM_ORDER_ID")
            if (intent.hasExtra("PayMethod")) {
                paymentMethod = intent.getSerializableExtra("PayMethod") as PaymentMethod?
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses the same key that onSaveInstanceState writes, so a recreated activity keeps the
        // checkout type it had rather than the UPSELL_ASK_PRICE default.
        if (savedInstanceState != null) {
            Log.d("UpsellActivity", "onCreate--->savedInstanceState != null")
            if (savedInstanceState.containsKey("INTENT_PARAM_CHECKOUT_WAY")) {
                checkoutType =
                    savedInstanceState.getSerializable("INTENT_PARAM_CHECKOUT_WAY") as CHECKOUT?
            }
        }
        val btConfigure: BtConfigure = FPPayHelper.getBtConfigure(PurpleRainApp.getPayAppLinkReturnUrl())
        // Passes this activity as the BraintreePayListener, so the nonce, cancel and error
        // callbacks below are driven by this helper. The token request and device-data collection
        // start right after it is built.
        payHelper= FPPayHelper(this,btConfigure,this);
        val paymentCallback: PaymentCallback? = btConfigure.paymentCallback
        FPBtProvider.getBtToken(BtTokenCallback(9, payHelper, paymentCallback))
        BrainTreeDeviceDataUtil.getDeviceDataCustom()
    }


    /**
     * The branch is chosen by lastCheckout, not by the current checkoutType. A null lastCheckout,
     * or any type other than UPSELL or UPDATE_CART, only dismisses the progress indicator.
     */
    final override fun onPaymentMethodNonceReceived(nonce: PaymentMethodNonce) {
        awaitingThreeDSecure = false
        if (lastCheckout == null) {
            try {
                LoadingHandler.dismissProgress(this)
            } catch (unused: Throwable) {
            }
            return
        }
        val checkoutType = lastCheckout
        when(checkoutType){
            CHECKOUT.UPSELL->{
                val params  = BtPayParams(
                    Account.rechargeAgreementId,
                    UpsellManager.getInstance().isActive,
                    upsellOrderId,
                    nonce,
                    paymentMethod,
                    false,
                    true,
                    BasePaymentActivity.enablePaypalPayLater(),
                    "",
                    "",
                    UpsellManager.getInstance().activeDeeplink,
                    nonce.string,
                    UpsellManager.getInstance().lastDealType
                        )
                // The UPSELL path passes MD_UPSELL_TYPE.ALL instead of upsellType. It sends the
                // nonce both as an object and as its string.
                ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
                    this,
                    MD_UPSELL_TYPE.ALL,
                    params
                )
            }
            CHECKOUT.UPDATE_CART->{
                // payWithNonce picks its factory from checkoutType. After verifyThreeDSecure,
                // checkoutType equals lastCheckout again, so this runs the UPDATE_CART factory.
                payWithNonce(
                    UpsellManager.getInstance().activeDeeplink,
                    nonce.string,
                    UpsellManager.getInstance().lastDealType,
                    nonce
                )
            }
            else->{
                try {
                    LoadingHandler.dismissProgress(this)
                } catch (unused: Throwable) {
                }
            }
        }
    }

    /**
     * Marks the active deep link as pending in pendingRequests. The next onCartIdReceived then
     * takes the server-nonce or retry path instead of starting a new challenge. lastDealType falls
     * back to activeDeeplink only when it is empty.
     */
    final override fun onCancel() {
        try {
            LoadingHandler.dismissProgress(this)
        } catch (unused: Throwable) {
        }
        awaitingThreeDSecure = false
        val instance = UpsellManager.getInstance()
        instance.pendingRequests[UpsellManager.getInstance().activeDeeplink] = true
        if (TextUtils.isEmpty(UpsellManager.getInstance().lastDealType)) {
            UpsellManager.getInstance().lastDealType = UpsellManager.getInstance().activeDeeplink
        }
    }

    /**
     * In the US locale an error only clears the flag. Elsewhere, a completed challenge that ends
     * in an error retries the payment once through payWithNonce, with empty nonce strings and a
     * null nonce object. If no challenge was waiting, only the progress indicator is dismissed.
     */
    public final override fun onError(e: Exception) {
        try {
            LoadingHandler.dismissProgress(this)
        } catch (unused: Throwable) {
        }
        if (Localize.isUS()) {
            awaitingThreeDSecure = false
        } else {
            if (awaitingThreeDSecure) {
                awaitingThreeDSecure = false
                payWithNonce(UpsellManager.getInstance().activeDeeplink, "", "", null)
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under the same key.
        outState.putSerializable("INTENT_PARAM_CHECKOUT_WAY", checkoutType)
    }

    /**
     * Reopens PaymentActivity with the current product, order id, checkout type and upsellShown.
     * This activity is not finished here.
     */
    public final override fun onCartExpired() {
        UpsellManager.getInstance().isActive = true
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("INTENT_PARAM_PRODUCT", upsellType)
        intent.putExtra("INTENT_PARAM_ORDER_ID", upsellOrderId)
        intent.putExtra("INTENT_PARAM_CHECKOUT_WAY", checkoutType)
        intent.putExtra("INTENT_PARAM_HAS_PROCEED_AS_NEW_ORDER", upsellShown)
        startActivity(intent)
    }

    public final override fun onDuplicateOrder() {
        // The cart is reset first, so the GUID copied into MDCart is the new cart's. Both carts
        // then agree before the flow moves on.
        Cart.getInstance().resetCart()
        MDCart.getInstance().setCartGuid(Cart.getInstance().cartGuid)
        proceedAfterUpsell()
    }

    /**
     * checkoutType becomes NORMAL before proceedAfterUpsell, so goToUpsellActivity passes NORMAL
     * as the checkout way.
     */
    public final override fun onOrderCompleteNoUpsell() {
        checkoutType = CHECKOUT.NORMAL
        upsellShown = true
        UpsellManager.getInstance().isActive = true
        Cart.getInstance().splitOrderUpsell()
        UpsellManager.setMdUpsellEnabled(true)
        proceedAfterUpsell()
    }

    /**
     * With the expedited-shipping upsell, payment continues through MyDeals when it is enabled, or
     * else the no-upsell listeners are notified. Without it, the upsell activity opens. Progress
     * is dismissed after either branch.
     */
    fun proceedAfterUpsell() {
        if (UpsellManager.isExpShippingUpsell()) {
            if (MyDealsSDKManager.isMyDealsEnabled()) {
                continueUpsellPayment()
            } else {
                UpsellManager.getInstance().notifyNoUpsellAndClear(this)
            }
        } else {
            goToUpsellActivity()
        }
        try {
            LoadingHandler.dismissProgress(this)
        } catch (unused: Throwable) {
        }
    }

    public fun goToUpsellActivity() {
        // Carries the same extra keys that onCreate reads, including the MyDeals flag and payment
        // method.
        val intent = Intent(this, IntentUtils.getTargetUpsellActivity())
        intent.putExtra("INTENT_PARAM_PRODUCT", upsellType)
        intent.putExtra("INTENT_PARAM_ORDER_ID", upsellOrderId)
        intent.putExtra("INTENT_PARAM_CHECKOUT_WAY", checkoutType)
        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", submitted)
        intent.putExtra("PayMethod", paymentMethod)
        startActivity(intent)
    }

    fun goToPaymentActivity() {
        UpsellManager.getInstance().isActive = true
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("OrderSummary", cartSummary)
        // An upsell from the BC source always goes to PaymentActivity as NORMAL_PRINT with NORMAL
        // checkout. Otherwise the current product and checkout type are used.
        if (MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())) {
            intent.putExtra("INTENT_PARAM_PRODUCT", MD_UPSELL_TYPE.NORMAL_PRINT)
            intent.putExtra(
                "INTENT_PARAM_CHECKOUT_WAY",
                CHECKOUT.NORMAL
            )
        } else {
            intent.putExtra("INTENT_PARAM_PRODUCT", upsellType)
            intent.putExtra("INTENT_PARAM_CHECKOUT_WAY", checkoutType)
        }
        intent.putExtra("INTENT_PARAM_ORDER_ID", upsellOrderId)
        intent.putExtra("INTENT_PARAM_HAS_PROCEED_AS_NEW_ORDER", upsellShown)
        startActivity(intent)
    }

    /**
     * Network failures cause no action here.
     */
    public final override fun onNetworkFailure() {
    }

    final override fun onPaymentLogged() {
    }

    public override fun submitPayment(result: String?, data: JSONObject?) {
        // onResponse calls this with an empty result after a successful payment.
        openOrderConfirm(result, data)
    }

    public final override fun clearPaymentState() {
    }

    /**
     * Records lastCheckout before anything can change checkoutType. If 3-D Secure is off or no
     * deep link is pending, the saved card is charged with the current type. Otherwise, if an
     * upsell should show, an ask-price card checkout starts; if not, onCartIdReceived runs with
     * activeDeeplink as the id. For example, with 3-D Secure on, a deep link pending and
     * shouldShowUpsell false, control goes to onCartIdReceived(activeDeeplink).
     */
    fun startPayment(useSavedToken: Boolean) {
        lastCheckout = checkoutType
        if (!Price.is3DSEnabled || !UpsellManager.getInstance().isDeeplinkPending) {
            payWithSavedCard(useSavedToken, true)
        } else if (shouldShowUpsell()) {
            // lastCheckout already holds the earlier type, so the callbacks after this ask-price
            // checkout still see that earlier type.
            checkoutType = CHECKOUT.UPSELL_ASK_PRICE
            val params = CardPayParams(
                "cc",
                "",
                "",
                "",
                "",
                false,
                false,
                upsellOrderId,
                false,
                false,
                Account.getEmail(),
                Account.cCCountry,
                "",
                BasePaymentActivity.priceUpdateRequired,
                BasePaymentActivity.enablePaypalPayLater()
            )
            // Card fields are left empty and the saved-token flag is false. Only the order id,
            // email, card country and price flags are sent.
            ProductCheckoutManager.getCheckoutFactory(checkoutType).startCreditCardCheckout(this,upsellType, params)
        } else {
            onCartIdReceived(UpsellManager.getInstance().activeDeeplink)
        }
    }

    /**
     * Uses the current checkoutType and upsellType. pnonce is null when it is called from onError,
     * and then only the strings are sent.
     */
    fun payWithNonce(deeplink: String?, nonce: String?, lastDealType: String?, pnonce: PaymentMethodNonce?) {
            ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
                this,
                upsellType,
                BtPayParams(
                    Account.rechargeAgreementId,
                    UpsellManager.getInstance().isActive,
                    upsellOrderId,
                    pnonce,
                    paymentMethod,
                    false,
                    true,
                    BasePaymentActivity.enablePaypalPayLater(),
                    "",
                    "",
                    deeplink,
                    nonce,
                    lastDealType

                )
            )
        }

    /**
     * If the active deep link is marked pending (by onCancel), the payment is finished without a
     * new challenge. It uses the server nonce when an upsell token exists, or a nonce-less
     * checkout under lastCheckout when it does not. If the link is not pending, bno is treated as
     * a nonce and verified.
     */
    final override fun onCartIdReceived(bno: String?) {
        onPaymentCancelled()
        // A missing map entry gives null, which is not equal to TRUE, so it counts as not pending.
        if (java.lang.Boolean.TRUE == UpsellManager.getInstance()
                .pendingRequests[UpsellManager.getInstance().activeDeeplink]
        ) {
            if (!TextUtils.isEmpty(UpsellManager.getInstance().upsellToken)) {
                onPaymentCancelled()
                JallaTorAPI.getsInstance()
                val agreementId = UpsellManager.getInstance().upsellToken
                val callback = object : JallaTorAPI.APICallBack() {
                        override fun onSuccess(responseObject: JSONObject?) {
                            // A null body dismisses progress and ends in showPaymentFailedDialog.
                            if (responseObject == null) {
                                try {
                                    LoadingHandler.dismissProgress(this@BaseUpsellPaymentActivity)
                                } catch (unused: Throwable) {
                                }
                                if (responseObject != null && !TextUtils.isEmpty(
                                        responseObject.optString(
                                            "message"
                                        )
                                    )
                                ) {
                                    showErrorDialog(responseObject, false, false)
                                } else {
                                    showPaymentFailedDialog()
                                }
                            } else {
                                // Defaults to an empty string. The availability flag decides the
                                // branch, not whether the string is empty.
                                val threeDNonce = responseObject.optString("3ds_nonce", "")
                                if (responseObject.optBoolean("3ds_nonce_available", false)) {
                                    // The nonce is stored as activeDeeplink, so later payWithNonce
                                    // and onError calls pass it as the deeplink argument.
                                    UpsellManager.getInstance().activeDeeplink =
                                        threeDNonce
                                    verifyThreeDSecure(threeDNonce)
                                } else {
                                    try {
                                        LoadingHandler.dismissProgress(this@BaseUpsellPaymentActivity)
                                    } catch (unused: Throwable) {
                                    }
                                    // Switching to UPDATE_CART before the factory lookup also
                                    // makes later payWithNonce calls use the UPDATE_CART factory.
                                    checkoutType = CHECKOUT.UPDATE_CART
                                    ProductCheckoutManager.getCheckoutFactory(checkoutType).startBraintreeCheckout(
                                        this@BaseUpsellPaymentActivity,
                                        upsellType,
                                        BtPayParams(
                                            Account.rechargeAgreementId,
                                            UpsellManager.getInstance().isActive,
                                            upsellOrderId,
                                            null,
                                            paymentMethod,
                                            false,
                                            true,
                                            BasePaymentActivity.enablePaypalPayLater(),
                                            "",
                                            "",
                                            UpsellManager.getInstance().activeDeeplink,
                                            "",
                                            UpsellManager.getInstance().lastDealType
                                        )
                                    )
                                    JallaTorAPI.getsInstance()
                                    // The missing nonce is reported only after the fallback
                                    // checkout has been started.
                                    JallaTorAPI.reportThreeDsError("3D Secure nonce is not available")
                                }
                            }
                        }

                        // A request error only dismisses progress. No dialog is shown and the
                        // pending flag stays set.
                        override fun onError(responseObject: JSONObject?) {
                            try {
                                LoadingHandler.dismissProgress(this@BaseUpsellPaymentActivity)
                            } catch (unused: Throwable) {
                            }
                        }
                    }
                // The POST body is the session key, if there is one, plus agreement_id set to the
                // upsell token.
                val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlGetThreeDNonce())
                val params = HashMap<String, String>()
                JallaTorAPI.addSessionKeyIfHave(params)
                params["agreement_id"] = agreementId
                JallaTorAPI.post(callback, methodNameQueryMap, params)
            } else {
                // Picks the factory from lastCheckout rather than checkoutType, and sends no nonce
                // object or nonce string.
                ProductCheckoutManager.getCheckoutFactory(lastCheckout).startBraintreeCheckout(this,upsellType, BtPayParams(
                    Account.rechargeAgreementId,
                    UpsellManager.getInstance().isActive,
                    upsellOrderId,
                    null,
                    paymentMethod,
                    false,
                    true,
                    BasePaymentActivity.enablePaypalPayLater(),
                    "",
                    "",
                    UpsellManager.getInstance().activeDeeplink,
                    "",
                    UpsellManager.getInstance().lastDealType

                )
                );
            }
        } else {
            verifyThreeDSecure(bno)
        }
    }

    /**
     * Restores checkoutType from lastCheckout, which undoes the ask-price override made in
     * startPayment. The amount is built from the text form of grandtotal, so a total shown as
     * 19.99 becomes exactly 19.99. Completing the challenge only sets awaitingThreeDSecure; the
     * payment continues in the nonce or error callbacks.
     */
    fun verifyThreeDSecure(nonce: String?) {
        checkoutType = lastCheckout
        val params = ThreeDSecureParams()
        params.nonce = nonce
        params.email = Account.getEmail()
        params.amount = BigDecimal(
            cartSummary.grandtotal.toString()
        )
        payHelper.startThreeDSecure(
            params, object : ThreeDSecureCallback {
                override fun onComplete() {
                    awaitingThreeDSecure = true
                }
            }
        )
    }

    fun payWithSavedCard(useSavedToken: Boolean, isTokenPay: Boolean) {
        // A non-token payment switches to UPDATE_CART. A token payment keeps whatever type the
        // caller set.
        if (!isTokenPay) {
            checkoutType = CHECKOUT.UPDATE_CART

        }
        // Masks the stored number as twelve bullet characters followed by the last four
        // characters, upper-cased by %S. For example, "1234567890123456" becomes twelve bullets
        // followed by "3456", and "12" becomes twelve bullets followed by "12". A null or empty
        // number is passed on unchanged.
        var fullCCNum = Account.cCNumber
        if (!fullCCNum.isNullOrEmpty()) {
            fullCCNum = if (fullCCNum.length >= 4) {
                String.format(
                    "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022%S",
                    fullCCNum.substring(fullCCNum.length - 4)
                )
            } else {
                String.format("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022%S", fullCCNum)
            }
        }
        ProductCheckoutManager.getCheckoutFactory(checkoutType).startCreditCardCheckout(this,upsellType, CardPayParams(
            "cc",
            fullCCNum,
            "",
            "",
            "",
            Account.getRememberForUser(),
            false,
            upsellOrderId,
            false,
            useSavedToken,
            Account.getEmail(),
            Account.cCCountry,
            Account.rechargeAgreementId,
            BasePaymentActivity.priceUpdateRequired,
            BasePaymentActivity.enablePaypalPayLater()
        )
        )
    }

    /**
     * Always resets checkoutType to UPSELL_ASK_PRICE. The helper is built only once; after that,
     * each call just cancels the payment state and requests the price again.
     */
    fun requestAskPrice() {
        checkoutType = CHECKOUT.UPSELL_ASK_PRICE
        if (askPriceHelper == null) {
            askPriceHelper = AskPriceHelper()
            if (MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())) {
                // A BC-sourced upsell asks for the price without an upsell type.
                askPriceHelper!!.upsellType = null
            } else {
                askPriceHelper!!.upsellType = upsellType
            }
            askPriceHelper!!.listener = object : AskPriceHelper.IAskPriceListener {
                override fun getPromoCodeStrategy(): PromoCodeStrategy {
                    val activity = this@BaseUpsellPaymentActivity
                    if (activity.promoCodeStrategy == null) {
                        activity.promoCodeStrategy =
                            PromoCodeStrategy()
                    }
                    return activity.promoCodeStrategy!!
                }

                override fun onPriceData(response: JSONObject) {
                    // Price data is handled like a payment result, with no second argument.
                    onPaymentResult(response, null)
                }

                override fun onPriceDismissed() {
                    // Each dismissal calls requestAskPrice again, which reuses this helper and
                    // sends a new price request.
                    requestAskPrice()
                }

                override fun showError(
                    errorTitle: String?, errorMsg: String?, returnToMainPage: Boolean,
                    errorCode: Int, needsLogout: Boolean
                ) {
                    // No dialog is shown for an empty message, but progress is still dismissed
                    // below. The title falls back to the cart-error string when it is empty, and
                    // error code 48 shows no title at all. The dialog can only be closed through
                    // its OK button.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        var title = if (TextUtils.isEmpty(errorTitle)) {
                            Localize.getString(R.string.DLG_TITLE_CART_ERROR)
                        } else {
                            errorTitle
                        }
                        if (errorCode == 48) {
                            title = ""
                        }
                        AlertDialog.Builder(this@BaseUpsellPaymentActivity)
                            .setTitle(title)
                            .setMessage(errorMsg)
                            .setPositiveButton(
                                R.string.TXT_OK,
                                UpsellDialogClickListener(
                                    this@BaseUpsellPaymentActivity,
                                    errorCode,
                                    returnToMainPage,
                                    needsLogout
                                )
                            )
                            .setCancelable(false)
                            .create().show()
                    }
                    try {
                        LoadingHandler.dismissProgress(this@BaseUpsellPaymentActivity)
                    } catch (unused: Throwable) {
                    }
                }

                override fun onErrorCode(errorCode: Int) {
                    // Only code 12 is acted on. Any exception from onCartExpired is reported
                    // instead of thrown.
                    if (12 == errorCode) {
                        try {
                            onCartExpired()
                        } catch (ex: Exception) {
                            MyLog.sendExceptionToGA(ex)
                        }
                    }
                }
            }
        }
        onPaymentCancelled()
        askPriceHelper!!.requestPrice()
    }


    /**
     * The dialog cannot be cancelled, so it closes only through OK. An exception while building or
     * showing it is reported through MyLog instead of thrown.
     */
    fun showPaymentFailedDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED))
            builder.setMessage(Localize.getString(R.string.DLG_TEXT_NETWORK_ERROR_PAYMENT))
            builder.setPositiveButton(
                R.string.TXT_OK,
                DialogDismissListener(11)
            )
            builder.setCancelable(false)
            builder.create().show()
        } catch (ex: Exception) {
            MyLog.sendExceptionToGA(ex)
        }
    }

    /**
     * Depends on the declaration order of the order-type enum. Ordinal 0 asks for the price, and 1
     * or 2 charge the saved card with isTokenPay true, so checkoutType stays UPSELL_ASK_PRICE. Any
     * other ordinal does nothing.
     */
    fun handleUpsellState() {
        when (UpsellManager.getOrderType().ordinal) {
            0 -> requestAskPrice()
            1, 2 -> {
                checkoutType = CHECKOUT.UPSELL_ASK_PRICE
                payWithSavedCard(false, true);
            }
        }
    }

    final override fun onObserverUpdate() {}
    /**
     * Progress is dismissed first. Any exception below, including a failed JSON read, is only
     * reported, and then no dialog is shown.
     */
    final override fun onPaymentError(e: JSONObject?, myDealsTriggered: Boolean, offerResponseTriggered: Boolean) {
        try {
            LoadingHandler.dismissProgress(this)
        } catch (unused: Throwable) {
        }
        try {
            // The free count from customerInfo is updated before any error handling, so it applies
            // even when the method returns early for an expired cart.
            if (e!!.has("customerInfo")) {
                val ca = e.getJSONObject("customerInfo")
                if (ca != null && ca.has(Account.FREE_NUM_KEY)) {
                    Account.updateFreeCount(ca.getInt(Account.FREE_NUM_KEY))
                }
            }
            if (e.has("error")) {
                val errorCode = e.getInt("error")
                // Code 12 reopens PaymentActivity and returns before any dialog is shown.
                if (12 == errorCode) {
                    onCartExpired()
                    return
                }
                // For code 11, the names listed in missingFiles are removed from the product JSON
                // before the error dialog appears. An entry that fails to read is printed and
                // skipped.
                if (11 == errorCode && e.has("missingFiles")) {
                    val missingFiles = e.optJSONArray("missingFiles")
                    if (missingFiles != null) {
                        val fileList = ArrayList<String>()
                        for (i in 0 until missingFiles.length()) {
                            try {
                                fileList.add(missingFiles[i] as String)
                            } catch (exception: JSONException) {
                                exception.printStackTrace()
                            }
                            MDProductJsonManager.removeMissingFiles(fileList)
                        }
                    }
                }
            }
            // A reply without "error" gives -1 and goes to showErrorDialog. Only code 23 uses
            // showAlertDialog.
            val errorCode = e.optInt("error", -1)
            if (23 == errorCode) {
                showAlertDialog(e)
            } else {
                showErrorDialog(e, myDealsTriggered, offerResponseTriggered)
            }
        } catch (e: Exception) {
            MyLog.sendExceptionToGA(e)
        }
    }

    final override fun onResponse(response : JSONObject){
        Log.d("UpsellActivity", "afterExecute")
        // A separate order that succeeds goes to onOrderCompleteNoUpsell, and proceedAfterUpsell
        // dismisses progress there. A missing "result" key throws inside the try and is only
        // reported.
        if (response.optInt("separate_order",0) ==1){
            try {
                if (response.getBoolean("result")) {
                    Account.updateDirectly(response.optJSONObject("customerInfo"))
                    CartSummary.convertPayResponseToOrderInfo(response, cartSummary)
                    onOrderCompleteNoUpsell()
                } else if (!response.getBoolean("result")) {
                   showErrorDialog(response, false, false)
                }
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }else {
            try {
               LoadingHandler.dismissProgress(this)
            } catch (unused: Throwable) {
            }
            try {
                if (response.getBoolean("result")) {
                    Account.updateDirectly(response.optJSONObject("customerInfo"))
                    CartSummary.convertPayResponseToOrderInfo(response, cartSummary)
                    submitPayment("", response)
                } else if (!response.getBoolean("result")) {
                    showErrorDialog(response, false, false)
                }
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
    }
    companion object {
        @JvmField
        val DEFAULT_VALUE2 = 0
    }

}
