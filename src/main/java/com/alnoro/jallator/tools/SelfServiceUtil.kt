/*
 * Runs self-service actions on placed orders (changing the shipping address, cancelling,
 * reprinting) by posting to JallaTorAPI and sending the reply either to a confirmation activity or
 * to shared error handling. Each request first dismisses any earlier spinner and keeps its own in
 * the progressDialog field, which each callback dismisses. Failed replies go to
 * processErrorMessage, which maps the reply's numeric "error" code and the failed action
 * (clickedOn) to an alert whose OK button may open help chat or return to the start page.
 * Companion helpers handle navigation, help-chat setup and the cancel eligibility check.
 */
package com.alnoro.jallator.tools

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.jallator.shippingaddress.AddressCallback
import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.WebViewActivity
import com.alnoro.jallator.workflow.pages.orderconfirm.SelfServiceOrderConfirmActivity
import com.alnoro.jallator.workflow.pages.orderconfirm.SelfServiceReprintOrderConfirmActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.FeedbackEmailParams
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.order.Item
import com.zalrolix.order.Order
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.utils.GreetingParam
import com.zalrolix.utils.GreetingProblem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import java.util.Arrays
import java.util.Locale

/**
 * Holds per-instance state: progressDialog is replaced by each request, and order is read by
 * reprintOrder when it builds the confirmation intent.
 */
class SelfServiceUtil {
    /**
     * When ensureConfigured returns false, the address screen opens in edit mode for addressId;
     * otherwise the request is sent only from onAddressSelected, using the picked address rather
     * than addressId.
     */
    fun changeShippingAddress(activity: BaseActivity, orderId: String, addressId: String) {
        if (ShippingAddressManager.instance.ensureConfigured(activity, object : AddressCallback {
                override fun onAddressSelected(shippingAddress: ShippingAddress) {
                    ShippingAddressManager.finishActivity(activity)
                    val newAddressId = shippingAddress.id
                    val message: String = Localize.getString(R.string.TXT_GETTING_HISTORY_MSG)
                    // Closing the previous spinner first keeps a single tracked dialog; if show
                    // throws, the exception is swallowed and the request still goes out with
                    // progressDialog left null.
                    dismissProgressDialog()
                    try {
                        progressDialog =
                            ProgressDialog.show(activity, "", message, false, true)
                    } catch (e: Exception) {
                    }
                    val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(
                        Preference.urlSelfServiceChangeOrderAddress()
                    )
                    val params = HashMap<String, String?>()
                    // The session key is added only if one exists, then the order and the newly
                    // picked address id.
                    JallaTorAPI.addSessionKeyIfHave(params)
                    params["orderID"] = orderId
                    params["addressID"] = newAddressId
                    JallaTorAPI.post(
                            object : JallaTorAPI.APICallBack() {
                                // A reply counts as success only when its boolean "result" is
                                // true; a false or missing value goes to error handling.
                                override fun onSuccess(result: JSONObject?) {
                                    // The upsell and deals resets run before the result is
                                    // checked, so failed replies trigger them too.
                                    UpsellManager.getInstance().setNormalFrom()
                                    MyDealsSDKManager.getInstance().handleReorder(true)
                                    dismissProgressDialog()
                                    if (result != null && result.optBoolean("result")) {
                                        // The picked address is remembered as selected only after
                                        // the server accepts the change.
                                        AddressBookHelper.saveSelectedAddressId(newAddressId)
                                        val orderInfo = CartSummary()
                                        CartSummary.selfServiceConvertResponseToOrderInfo(result, orderInfo)
                                        // The full reply goes to the confirmation screen as a
                                        // string, tagged with the "changeAddress" action.
                                        val orderJson = "" + result
                                        SelfServiceOrderConfirmActivity.actionStart(
                                            activity,
                                            orderJson,
                                            orderInfo,
                                            newAddressId,
                                            "changeAddress"
                                        )
                                    } else {
                                        // A null reply is dropped here with no dialog, after the
                                        // spinner is already gone.
                                        if (result != null) {
                                            instance.processErrorMessage(
                                                activity,
                                                result,
                                                orderId,
                                                ORDER_CANT_CHANGE_ON_CHANGEADDRESS,
                                                null
                                            )
                                        }
                                    }
                                }

                                // Request errors follow the same path as a false result and are
                                // tagged as an address-change failure.
                                override fun onError(error: JSONObject) {
                                    dismissProgressDialog()
                                    instance.processErrorMessage(
                                        activity,
                                        error,
                                        orderId,
                                        ORDER_CANT_CHANGE_ON_CHANGEADDRESS,
                                        null
                                    )
                                }
                            },
                            methodNameQueryMap,
                            params
                        )
                }

                // Edits are ignored here, and no prison verification callback is supplied.
                override fun onAddressUpdated(shippingAddress: ShippingAddress) {}
                override fun getPrisonVerifyCallback(): PrisonVerifyCallback? {
                    return null
                }
            }) == false
        ) {
            // This fallback marks the start source as Unknown before opening the editor, so the
            // address screen does not attribute the visit to a known source.
            ShippingAddressStatusHelper.setStartAddressSourceName(
                ShippingAddressStatusHelper.StartSource.Unknown
            )
            val intent: Intent = ShippingAddressManager.createIntent(activity)
            intent.putExtra("editAddress", true)
            intent.putExtra("addressId", addressId)
            activity.startActivity(intent)
        }
    }

    /**
     * Repeated calls do no harm: a null field means nothing to do, exceptions from dismiss are
     * swallowed, and the field is cleared either way.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
            }
            progressDialog = null
        }
    }

    /**
     * Posts the cancel request with reasonId and an optional note; greetingCenterReason is only
     * passed on to error handling, where it selects the help-chat topic.
     */
    fun cancelOrder(
        activity: BaseActivity?,
        orderId: String,
        reasonId: String,
        msg: String?,
        greetingCenterReason: String?
    ) {
        val title: String = Localize.getString(R.string.TXT_CANCEL_ORDER)
        val message: String = Localize.getString(R.string.TXT_GETTING_HISTORY_MSG)
        dismissProgressDialog()
        // If the spinner cannot be shown, for example with a null activity, the failure is ignored
        // and the cancel request is still sent.
        try {
            progressDialog =
                ProgressDialog.show(activity, title, message, false, true)
        } catch (e: Exception) {
        }
        val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(
            Preference.urlCancelOrder()
        )
        val params = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(params)
        params["orderID"] = orderId
        params["reason"] = reasonId
        // msg is added only when non-null and non-empty; otherwise the request carries no msg key
        // at all.
        if (!TextUtils.isEmpty(msg)) {
            params["msg"] = msg
        }
        JallaTorAPI.post(
                object : JallaTorAPI.APICallBack() {
                    override fun onSuccess(result: JSONObject?) {
                        dismissProgressDialog()
                        if (result != null && result.optBoolean("result")) {
                            // A successful cancel with no activity ends here and shows nothing.
                            if (activity == null) {
                                return
                            }
                            val orderInfo = CartSummary()
                            // orderInfo is filled only when the reply contains it; a malformed one
                            // is printed and the confirmation still opens with the CartSummary as
                            // it stands.
                            if (result.opt("orderInfo") != null) {
                                try {
                                    CartSummary.convertResponseToOrderInfo(
                                        result.getJSONObject("orderInfo"), orderInfo
                                    )
                                } catch (e1: JSONException) {
                                    e1.printStackTrace()
                                }
                            }
                            val orderJson = "" + result
                            SelfServiceOrderConfirmActivity.actionStart(
                                activity,
                                orderJson,
                                orderInfo,
                                null,
                                "cancel"
                            )
                        } else {
                            // result may be null here; processErrorMessage then only logs. The
                            // address and reprint callbacks instead skip the call for a null
                            // reply.
                            processErrorMessage(
                                activity,
                                result,
                                orderId,
                                ORDER_CANT_CHANGE_ON_CANCELORDER,
                                greetingCenterReason
                            )
                        }
                    }

                    override fun onError(error: JSONObject) {
                        dismissProgressDialog()
                        processErrorMessage(
                            activity,
                            error,
                            orderId,
                            ORDER_CANT_CHANGE_ON_CANCELORDER,
                            greetingCenterReason
                        )
                        // Logged after the dialog has been requested, so the log line appears even
                        // if no dialog was shown.
                        Log.d(
                            "SelfServiceUtil",
                            "cancel order onFailed: $error"
                        )
                    }
                },
                methodNameQueryMap,
                params
            )
    }

    /**
     * Picks the dialog from the integer "error" code and clickedOn (1 reprint, 2 cancel, 3 change
     * address). Example: code 19 on a cancel defaults to offering the help form; on an address
     * change or reprint it offers neither; for any other clickedOn it defaults to going home. The
     * reply's own flags can override these defaults in showErrorWithOptions.
     */
    fun processErrorMessage(
        activity: BaseActivity?,
        error: JSONObject?,
        orderId: String,
        clickedOn: Int,
        greetingCenterReason: String?
    ) {
        if (error != null) {
            if (activity == null) {
                Log.e(
                    "SelfServiceUtil",
                    "processErrorMessage: activity = null"
                )
                return
            }
            // Code 20 gives a non-cancelable dialog whose default OK action returns to the start
            // page, whatever the action was.
            if (error.optInt("error") == NC_ERR_ITEM_ALREADY_SHIPPED) {
                showErrorWithOptions(
                    activity,
                    false,
                    error,
                    orderId,
                    false,
                    true,
                    clickedOn,
                    greetingCenterReason
                )
            } else if (error.optInt("error") == NC_ERR_ORDER_ALREADY_SHIPPED) {
                if (clickedOn == ORDER_CANT_CHANGE_ON_CANCELORDER) {
                    showErrorWithOptions(
                        activity,
                        false,
                        error,
                        orderId,
                        true,
                        false,
                        clickedOn,
                        greetingCenterReason
                    )
                } else {
                    if (clickedOn == ORDER_CANT_CHANGE_ON_CHANGEADDRESS || clickedOn == ORDER_CANT_CHANGE_ON_REPRINT) {
                        showErrorWithOptions(
                            activity,
                            false,
                            error,
                            orderId,
                            false,
                            false,
                            clickedOn,
                            greetingCenterReason
                        )
                    } else {
                        showErrorWithOptions(
                            activity,
                            false,
                            error,
                            orderId,
                            false,
                            true,
                            clickedOn,
                            greetingCenterReason
                        )
                    }
                }
            } else if (error.optInt("error") == NC_ERR_WEBCALL_FAILED) {
                // Code 21 uses local text chosen by action; reprint and any unknown clickedOn get
                // the edit-book message. The dialog is cancelable, and OK only closes it.
                val hintTitle: String = Localize.getString(R.string.DLG_TITLE_UNABLE_TO_CHANGE)
                val hintMsg: String
                if (clickedOn == ORDER_CANT_CHANGE_ON_CANCELORDER) {
                    hintMsg = Localize.getString(
                        R.string.DLG_MSG_UNABLE_TO_CHANGE_CANCELORDER
                    )
                } else if (clickedOn == ORDER_CANT_CHANGE_ON_CHANGEADDRESS) {
                    hintMsg = Localize.getString(
                        R.string.DLG_MSG_UNABLE_TO_CHANGE_CHANGEADDRESS
                    )
                } else {
                    hintMsg = Localize.getString(
                        R.string.DLG_MSG_UNABLE_TO_CHANGE_EDITBOOK
                    )
                }
                showAlertDialog(
                    activity,
                    hintTitle,
                    hintMsg,
                    true,
                    error,
                    orderId,
                    false,
                    false,
                    clickedOn,
                    greetingCenterReason
                )
            } else if (error.optInt("error") == NC_ERR_ON_ERROR_MESSAGE) {
                // Code 17 shows the server's own title and message, and OK then opens help chat.
                showAlertDialog(
                    activity, error.optString("title"), error.optString("message"),
                    false, error, orderId, true, false, clickedOn, greetingCenterReason
                )
            } else if (error.optInt("error") == NC_ERR_GOTO_GREETINGCENTER) {
                // Code 22 skips the dialog and opens help chat directly with the ship-address
                // topic, whatever the action was.
                showHelpChat(
                    activity,
                    orderId,
                    GreetingParam(orderId, GreetingProblem.ShipAddress)
                )
            } else {
                // Any other code, including a reply with no "error" key (optInt gives 0), shows
                // the server text in a cancelable dialog; OK does more only if the reply's flags
                // ask for it.
                showErrorWithOptions(
                    activity,
                    true,
                    error,
                    orderId,
                    false,
                    false,
                    clickedOn,
                    greetingCenterReason
                )
            }
        } else {
            Log.e(
                "SelfServiceUtil",
                "processErrorMessage: error json = null"
            )
        }
    }

    /**
     * reprintOrder's success path reads this; when non-null, its rawJson is added to the
     * confirmation intent as "selected_order".
     */
    var order: Order? = null

    var json: JSONObject? = null

    /**
     * When OK is pressed, goHome takes precedence over needEmailForm. The help-chat topic depends
     * on clickedOn: cancel uses greetingCenterReason, reprint uses OrderNotReceived, and anything
     * else uses ShipAddress.
     */
    fun showAlertDialog(
        activity: BaseActivity?,
        title: String,
        msg: String,
        isCancelAble: Boolean,
        error: JSONObject,
        orderId: String,
        needEmailForm: Boolean,
        goHome: Boolean,
        clickedOn: Int,
        greetingCenterReason: String?
    ) {
        if (activity == null) {
            Log.e("SelfServiceUtil", "showAlertDialog--->activity = null")
            return
        }
        var msg = msg
        // When the SelfServiceErrorCodeOption preference is on, the code is prefixed to the text:
        // error 21 with "Try later" becomes "[Error 21] Try later", and a reply without a code
        // shows -100.
        if (PersistData.instance().prefs.getBoolean("SelfServiceErrorCodeOption", false)) {
            msg = String.format(
                Locale.getDefault(),
                "[Error %d] %s",
                error.optInt("error", -100),
                msg
            )
        }
        // An empty title falls back to the localized warning title.
        val dlgTitle = if (TextUtils.isEmpty(title)) Localize.getString(R.string.DLG_TITLE_WARNING) else title
        // If building or showing the dialog throws, the exception is printed and no dialog
        // appears.
        try {
            AlertDialog.Builder(activity).setTitle(dlgTitle).setMessage(msg)
                .setPositiveButton(
                    R.string.TXT_OK,
                ) { dialog, which ->
                    dialog.dismiss()
                    if (goHome) {
                        goToStartPage(activity)
                    } else if (needEmailForm) {
                        showHelpChat(
                            activity, orderId,
                            if (clickedOn == ORDER_CANT_CHANGE_ON_CANCELORDER) getGreetingParam(
                                orderId, greetingCenterReason
                            ) else if (clickedOn == ORDER_CANT_CHANGE_ON_REPRINT) GreetingParam(
                                orderId, GreetingProblem.OrderNotReceived
                            ) else GreetingParam(orderId, GreetingProblem.ShipAddress)
                        )
                    }
                }.setCancelable(isCancelAble).create()
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The reply's is_need_back_home and is_need_email_form booleans override the caller's
     * defaults. For example, needBackToHome true with "is_need_back_home": false in the reply
     * leaves OK only closing the dialog.
     */
    fun showErrorWithOptions(
        activity: BaseActivity, isCancelable: Boolean,
        error: JSONObject,
        orderId: String,
        needForm: Boolean,
        needBackToHome: Boolean,
        clickedOn: Int,
        greetingCenterReason: String?
    ) {
        val isNeedBackHome: Boolean =
            error.optBoolean("is_need_back_home", needBackToHome)
        val isNeedEmailForm: Boolean = error.optBoolean("is_need_email_form", needForm)
        showAlertDialog(
            activity,
            error.optString("title"),
            error.optString("message"),
            isCancelable,
            error,
            orderId,
            isNeedEmailForm,
            isNeedBackHome,
            clickedOn,
            greetingCenterReason
        )
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ReprintSource

    interface IPreviewCallBack

    companion object {
        /**
         * Server error codes compared with the reply's "error" field in processErrorMessage.
         */
        private const val NC_ERR_ITEM_ALREADY_SHIPPED: Int = 20
        private const val NC_ERR_ORDER_ALREADY_SHIPPED: Int = 19
        private const val NC_ERR_WEBCALL_FAILED: Int = 21
        private const val NC_ERR_ON_ERROR_MESSAGE: Int = 17
        private const val NC_ERR_GOTO_GREETINGCENTER: Int = 22
        /**
         * clickedOn values that name the failed action; they choose the dialog options and the
         * help-chat topic.
         */
        private const val ORDER_CANT_CHANGE_ON_CANCELORDER: Int = 2
        private const val ORDER_CANT_CHANGE_ON_CHANGEADDRESS: Int = 3
        private const val ORDER_CANT_CHANGE_ON_REPRINT: Int = 1

        /**
         * The callbacks use this shared instance for error handling, while dismissProgressDialog
         * acts on whichever instance started the request.
         */
        @JvmStatic
        val instance: SelfServiceUtil = SelfServiceUtil()

        /**
         * Starts from the activity's chat params, shows the full help sheet rather than chat only,
         * and prefills a high-priority order-problem email with the order attached.
         */
        @JvmStatic
        fun showHelpChat(
            activity: BaseActivity,
            orderId: String,
            greetingParam: GreetingParam
        ) {
            val params: LiveChatParams = activity.getChatParams()
            params.showChatOnly = false
            params.greetingParam = greetingParam
            val emailParams = FeedbackEmailParams()
            emailParams.priority = "High"
            emailParams.category = "Order Problem"
            emailParams.fromSelfService = true
            emailParams.orderId = orderId
            emailParams.attachOrder = true
            // Only the Wismo topic gets a subcategory, set to "WISMO".
            if (greetingParam.problem === GreetingProblem.Wismo) {
                emailParams.subCategory = "wismo".uppercase()
            }
            params.feedbackEmailParams = emailParams
            LiveChatManager.showHelpBottomSheet(activity, params)
        }

        /**
         * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing StartActivity in the
         * task. The caller is finished afterward unless it is itself a StartActivity, so the
         * destination is not closed.
         */
        @JvmStatic
        fun goToStartPage(activity: Activity) {
            val intent = Intent(activity, StartActivity::class.java)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("JUMP_TO_PAGE", 0)
            activity.startActivity(intent)
            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.fade_out)
            if (activity !is StartActivity) {
                activity.finish()
            }
        }

        /**
         * Clears the cart with the reset-upsell type and drops McUtils.upsellData before
         * navigating; the cast requires the application object to be a PurpleRainApp.
         */
        @JvmStatic
        fun backToHome(activity: Activity) {
            (activity.application as PurpleRainApp)
                .clearCart(PurpleRainApp.CLEARCARTTYPE.BacktoHome_ResetUpsell)
            McUtils.upsellData = null
            goToStartPage(activity)
        }

        @JvmStatic
        fun getGreetingParam(orderId: String?, greetingCenterReason: String?): GreetingParam {
            return if (greetingCenterReason == "refund") {
                GreetingParam(orderId, GreetingProblem.RefundOrder)
            } else if (greetingCenterReason == "return") {
                GreetingParam(orderId, GreetingProblem.ReturnOrder)
            } else GreetingParam(orderId, GreetingProblem.CancelOrder)
        }

        @JvmStatic
        fun openTrackShipment(
            activity: Activity,
            orderId: String?,
            trackingNumber: String?
        ) {
            // Preference builds the tracking URL, which is passed to WebViewActivity with a
            // localized title and two boolean flags as extras.
            val fullUrl: String = Preference.getTrackShipmentUrl(orderId, trackingNumber)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val bundle = Bundle()
            bundle.putString("WebData", fullUrl)
            bundle.putString(
                "Title",
                Localize.getString(R.string.TXT_TRACK_SHIPMENT)
            )
            bundle.putBoolean("DoneActionBar", false)
            bundle.putBoolean("NeedCloseWebActivity", true)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            ActivityUtils.overrideTransitionOpen(
                activity, R.anim.slide_in_right, R.anim.no_animation
            )
        }

        @JvmStatic
        fun canCancelOrder(order: Order?, goal: Item?): Boolean {
            if (goal != null && goal.state == 9) {
                return false
            }
            if (order == null) {
                return false
            }
            val items: MutableList<Item> = order.items
            if (items.any { orderItem -> Cart.codePointLabels.contains(orderItem.codePointLabel) }) return true
            return order.showCancelButton
        }

        @JvmStatic
        fun showCannotCancelDialog(
            activity: BaseActivity?,
            orderId: String?,
            greetingCenterReason: String?
        ) {
            // OK opens help chat with the topic from greetingCenterReason, and "No thanks" only
            // closes the dialog. orderId must be non-null by the time OK is pressed, because of
            // the !! below.
            if (activity == null) {
                Log.e(
                    "SelfServiceUtil",
                    "showCannotCancelDialog: context == null"
                )
                return
            }
            val builder = AlertDialog.Builder(activity).setTitle(R.string.TXT_ARE_YOU_SURE)
                .setMessage(R.string.DLG_MSG_CANCEL_MIXED_ORDER).setPositiveButton(
                    R.string.TXT_OK,
                ) { dialog, which ->
                    dialog.dismiss()
                    val params: GreetingParam = getGreetingParam(orderId, greetingCenterReason)
                    showHelpChat(activity, orderId!!, params)
                }.setNegativeButton(
                    R.string.TXT_NO_THANKS,
                ) { dialog, which -> dialog.dismiss() }.setCancelable(true)
            builder.create().show()
        }

        @JvmStatic
        fun showCannotReprintDialog(activity: Activity?, title: String?, msg: String?) {
            if (activity == null) {
                Log.e(
                    "SelfServiceUtil",
                    "showCannotReprintDialog: context == null"
                )
                return
            }
            // A null or empty msg shows nothing, while a null title is allowed.
            if (TextUtils.isEmpty(msg)) {
                return
            }
            AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(
                R.string.TXT_OK,
            ) { dialog, which -> dialog.dismiss() }.create()
                .show()
        }
    }

    /**
     * One slot for all three requests on this instance; starting any request closes the spinner of
     * the previous one.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Unlike the other requests, this one builds a Retrofit call directly so the selected option
     * ids travel as a separate list beside the form params.
     */
    fun reprintOrder(
        activity: BaseActivity,
        orderId: String,
        selected: Array<String>,
        address: String?
    ) {
        val message: String = Localize.getString(R.string.TXT_GETTING_HISTORY_MSG)
        dismissProgressDialog()
        try {
            progressDialog =
                ProgressDialog.show(activity, "", message, false, true)
        } catch (e: Exception) {
        }
        val optionIds: ArrayList<String> = ArrayList()
        optionIds.addAll(ArrayList(Arrays.asList(*selected)))
        // The server expects the order id without the "FP" prefix
        val orderIdTp: String = orderId.replace("FP", "")
        val callback = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(result: JSONObject?) {
                UpsellManager.getInstance().setNormalFrom()
                MyDealsSDKManager.getInstance().handleReorder(true)
                dismissProgressDialog()
                // The reprint count is decremented and the address saved before the result is
                // checked, so this also happens for replies whose "result" is false.
                Account.decreaseRemainReprintCount()
                AddressBookHelper.saveSelectedAddressId(address)
                Log.d("SelfServiceUtil", "onSuccess: $result")
                if (result != null && result.optBoolean("result")) {
                    // The null fallback makes resultOrderId null when order_id is missing.
                    val resultOrderId: String? = result.optString("order_id", null)
                    val reprintOptionIds: ArrayList<String> = ArrayList()
                    val deliverDate: ArrayList<String> = ArrayList()
                    val deliverDate_s: ArrayList<String> = ArrayList()
                    // Each entry fills the three lists at the same index, so position i refers to
                    // one option in every list, and missing fields become empty strings. A parse
                    // error stops the loop part-way, and the screen opens with whatever was read.
                    if (result.opt("list") != null) {
                        try {
                            val list: JSONArray? = result.getJSONArray("list")
                            if (list != null) {
                                for (i in 0 until list.length()) {
                                    val json: JSONObject = list.getJSONObject(i)
                                    val id: String = json.optString("option_id", "")
                                    val delivered: String =
                                        json.optString("delivered", "")
                                    val delivered_s: String =
                                        json.optString("delivered_s", "")
                                    reprintOptionIds.add(i, id)
                                    deliverDate.add(i, delivered)
                                    deliverDate_s.add(i, delivered_s)
                                }
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    }
                    // -1 marks a missing shipping_time; if the object exists but lacks min or max,
                    // optInt gives 0.
                    var minDate: Int = -1
                    var maxDate: Int = -1
                    val shippingTime: JSONObject? =
                        result.optJSONObject("shipping_time")
                    if (shippingTime != null) {
                        minDate = shippingTime.optInt("min")
                        maxDate = shippingTime.optInt("max")
                    }
                    val orderComplateMessage: String =
                        result.optString("order_complete_message")
                    val shippingMethod: String = result.optString("shippingMethod", "")
                    val intent = Intent(
                        activity,
                        SelfServiceReprintOrderConfirmActivity::class.java
                    )
                    intent.putExtra("orderid", resultOrderId)
                    intent.putExtra("addressId", address)
                    intent.putExtra("optionIds", reprintOptionIds)
                    intent.putExtra("deliverdates", deliverDate)
                    intent.putExtra("deliverdates_s", deliverDate_s)
                    intent.putExtra("shippingMethod", shippingMethod)
                    intent.putExtra("minDate", minDate)
                    intent.putExtra("maxDate", maxDate)
                    // The completion message extra is added only when the text is non-empty.
                    if (!TextUtils.isEmpty(orderComplateMessage)) {
                        intent.putExtra(
                            "orderComplateMessage", orderComplateMessage
                        )
                    }
                    if (order != null) {
                        // The !! is needed because order is a mutable property, so the null check
                        // above does not smart-cast it.
                        intent.putExtra("selected_order", order!!.rawJson)
                    }
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    activity.startActivity(intent)
                    ActivityUtils.overrideTransitionOpen(
                        activity, R.anim.slide_in_right, R.anim.no_animation
                    )
                } else {
                    // A null reply gets no dialog here, but the reprint count was already
                    // decremented above.
                    if (result != null) {
                        instance.processErrorMessage(
                            activity,
                            result,
                            orderId,
                            ORDER_CANT_CHANGE_ON_REPRINT,
                            null
                        )
                    }
                }
            }

            override fun onError(error: JSONObject) {
                dismissProgressDialog()
                instance.processErrorMessage(
                    activity, error, orderId,
                    ORDER_CANT_CHANGE_ON_REPRINT, null
                )
            }
        }
        val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(
            Preference.urlSelfServiceReprint()
        )
        val params = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(params)
        params["orderID"] = orderIdTp
        params["addressID"] = address
        params["source"] = "reprint"
        // If building the call throws or returns null, no callback runs, and nothing here
        // dismisses the progress dialog.
        try {
            val call: Call<JSONObject>? =
                JallaTorAPI.getService()
                    .postRequest_withOptionIDs(
                        methodNameQueryMap,
                        params,
                        optionIds
                    )
            if (call != null) {
                call.enqueue(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
