/*
 * Shows the confirmation page for a placed order, built from a CartSummary and an order JSON. Both
 * come from the intent, or from the Cart.lastOrders entry at the intent's page index when that
 * list holds more than one order. onCreate picks a layout, sets product-kind flags from items_map,
 * adds one row per item through addProductRow, reads payment and customer data from the JSON and
 * wires the buttons. onResume fills in the price, shipping, tax and discount lines each time and
 * schedules the delayed PO and opt-in tasks. Every actionStart overload ends in the seven-argument
 * one that builds the intent. The shared multiDataState decides whether update task 0 is posted at
 * once or waits for multiDataReceiver.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.ampli.OrderConfirmationScreenDisplayed
import com.amplitude.ampli.ampli
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.jallator.shippingaddress.addressutil.AddressDisplayUtil
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.POStatusManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.jallator.workflow.pages.shoppingcart.ShoppingCartShippingListUtils
import com.alnoro.jallator.workflow.pages.shoppingcart.ShoppingCartUtils
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.html.HtmlTagFormatter
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryZoneView
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.gallerylib.manager.GalleryDataManager
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.mask.mc.McMaskDataHelper
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPCUHelper
import com.zalrolix.screens.mydeals.upsell.product.popsocket.mc.McPopSocketDataHelper
import com.zalrolix.screens.mydeals.upsell.product.popsocket.model.PopSocketItemManager
import com.zalrolix.screens.mydeals.upsell.setDeeplinkEntrance
import com.zalrolix.utils.ChatUtils
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.views.TextCapWordsButton
import com.zalrolix.views.dialog.NotificationOptInPODialog
import com.zalrolix.views.dialog.entity.PushOptInPOItem
import java.io.File
import unnamed.DialogDismissListener
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class OrderConfirmActivity : FBYActivity() {

    /**
     * Assigned in onCreate from the history entry or the "OrderSummary" extra. When neither gives
     * a summary, the activity finishes before setContentView, so every later reader can assume it
     * is set.
     */
    lateinit var cartSummary: CartSummary
    var taxText: TextView? = null
    var orderIdText: TextView? = null
    var shippingTitle: TextView? = null
    var emailText: TextView? = null
    var commonOrderTitle: ViewGroup? = null
    var mcribOrderTitle: ViewGroup? = null
    var grandTotalTitle: TextView? = null
    var grandTotalText: TextView? = null
    var taxLayout: LinearLayout? = null
    /**
     * Parsed in onCreate from the order JSON string. It stays null when that string can't be
     * parsed, and then orderInfo, payments, customer data and the confirmation PO are all skipped.
     */
    var orderJson: JSONObject? = null

    /**
     * Read from orderInfo's "shippingMethod". onResume compares it case-insensitively with
     * "expship" to pick expedited or standard shipping texts.
     */
    var shippingMethod: String? = null

    /**
     * Starts from the "PayMethod" extra or the history entry. onCreate then overwrites it from
     * whichever payment keys orderInfo.payments holds.
     */
    var payMethod: String? = null
    /**
     * These product-kind flags are set in onCreate only when McUtils reports a menu order. They
     * pick the add-another texts and event keys, the screen name used for tracking, and the helper
     * that onAddAnother resets.
     */
    var isDeluxe = false
    var isMask = false
    var isMagnet = false
    var isPopSocket = false

    var isMug = false
    var isCalendar = false
    /**
     * True when any item of type 52, 2, 37, 71, 115 or 114 has a non-empty item_size. It switches
     * the totals block, the title row and each product row to their mcrib layouts and hides the
     * struck-out shipping price.
     */
    var isEnabledMCMenu = false
    /**
     * Picks activity_orderconfirm when true and activity_orderconfirm_gifts when false. onResume
     * writes the shipping detail into shippingInfo only when this is true.
     */
    var isNoPrints = false
    /**
     * Becomes true once the multi-data load has ended, whether it succeeded or not. Until then
     * onAddAnother shows the retry dialog instead of acting.
     */
    var dataLoaded = false
    var isPaused = false

    var shippingInfo: TextView? = null
    var upgradeText: TextView? = null
    var manufactureTitle: TextView? = null
    /**
     * Only filled on the single-order path, from the "deeplink_url_add_another_canvas" extra. When
     * it is empty, McUtils' addAnotherDeeplink is used instead, both for showing the add-another
     * block and in onAddAnother.
     */
    var deeplinkAddAnotherCanvas: String? = null
    /**
     * Copied from the local isAllItemsFree at the end of the item loop in onCreate. When true, the
     * send-a-copy group stays hidden.
     */
    var allItemsFree = false
    /**
     * Set by any item of product type 64, with or without a menu order. It hides send-a-copy, and
     * on the last page it replaces Done with a navigate-home item.
     */
    var hasSpecialItem = false
    /**
     * Built from orderJson in onCreate before trackOrderSummary runs; trackOrderSummary
     * dereferences it with !!. bindAppZone hands it to the discovery zone view.
     */
    var appZoneDataHelper: AppZoneDataHelper? = null
    /**
     * Read once, when the activity object is constructed. The item loop tests each items_map key
     * against this list through SizeTypeMatcher.
     */
    val sizeTypes = SizeTypesHelper.sharedController().sizeTypes
    /**
     * Index into Cart.lastOrders, taken from "INTENT_PAGE_INDEX" with a default of 0. Page 0
     * ignores back and has no up arrow; later pages allow both.
     */
    var pageIndex = 0
    /**
     * Parsed with GSON from orderJson's "push_optin_po" object in onCreate; its image url is
     * preloaded through Glide at the same time.
     */
    @JvmField
    var pushOptInItem: PushOptInPOItem? = null
    /**
     * When this dialog is showing, a configuration change makes it update its layout.
     */
    @JvmField
    var notificationOptInDialog: NotificationOptInPODialog? = null
    /**
     * True once this page's order-confirmation PO is on its way: the push opt-in PO (update task
     * 2, posted at the same moment) then stays away, so the two dialogs never stack.
     */
    @JvmField
    var pushOptInSuppressed = false
    /** The guid of the cart last copied by "send a copy": the copy runs once per cart. */
    var lastCartGuid = ""
    /** Set after the first tap on the ad banner (OrderConfirmClickListener 2): it acts only once. */
    @JvmField
    var bannerClicked = false
    /** Shows the ad area (update task 0) even when an MC menu order has its title. */
    @JvmField
    var forceShowAd = false
    /** The title of this order's MC ad; when empty, update task 0 falls back to McUtils' mcTitle. */
    @JvmField
    var mcAdTitle: String? = null

    /**
     * whenArriveItems and whenArriveContainer are looked up only for the gifts layout (isNoPrints
     * false). Otherwise they stay null, which is why later uses go through ?. or only run inside
     * the gifts branch.
     */
    var whenArriveItems: LinearLayout? = null
    var whenArriveContainer: LinearLayout? = null
    var detailList: LinearLayout? = null
    /**
     * Read from orderInfo's "orderID", and left empty when there is none. It feeds the
     * order-number label, the tracking calls and api.resetPay.
     */
    var orderId: String = ""
    var additionalShippingRecycler: RecyclerView? = null
    /**
     * The error dialog shown by onAddAnother. A dialog that is already showing is dismissed before
     * a new one is created, so they don't pile up.
     */
    var statusDialog: AlertDialog? = null

    /**
     * State of the multi-data load, shared through the companion's multiDataState. It starts as
     * waiting.
     */
    enum class MultiDataAsyncType {
        success,
        waiting,
        failed;
    }

    /**
     * Registered only when onCreate finds the state still waiting, and unregistered in onDestroy.
     * It listens for the "action_multi_data" local event.
     */
    val multiDataReceiver: LocalEventManager.EventReceiver =
        object : LocalEventManager.EventReceiver("action_multi_data") {
            override fun onReceive(bundle: Bundle?) {
                // Only success posts update task 0. Any other state, including one still at
                // waiting when the event arrives, ends the wait the same way as failure: the page
                // binds the app zone with the data it already has.
                if (multiDataState == MultiDataAsyncType.success) {
                    dataLoaded = true
                    PurpleRainApp.lastInstance.postInMainQuery(
                        OrderConfirmUpdateTask(this@OrderConfirmActivity, 0)
                    )
                } else {
                    dataLoaded = true
                    bindAppZone()
                }
            }
        }

    companion object {
        /**
         * A companion field, so its value outlives any single page and is seen by each
         * OrderConfirmActivity created later. onCreate and multiDataReceiver read it to decide
         * when update task 0 runs.
         */
        @JvmField
        var multiDataState: MultiDataAsyncType = MultiDataAsyncType.waiting

        @JvmStatic
        fun actionStart(activity: Activity, url: String?, summary: CartSummary?) {
            actionStart(activity, url, summary, null, null, null, 0)
        }

        @JvmStatic
        fun isPoUrlInHistory(po: String?): Boolean {
            var isExisted = false
            if (TextUtils.isEmpty(po)) {
                Log.e("FBYActivity", "isOrderConfirmPOExisted--->url==null!")
            } else {
                try {
                    val str: String? = PersistData.instance().prefs.getString(
                        "orderconfirm_po_url_history",
                        null
                    )
                    if (!TextUtils.isEmpty(str)) {
                        val jsonArray = JSONArray(str)
                        for (i in 0 until jsonArray.length()) {
                            // An entry that is not a JSON object throws a cast exception. The
                            // catch below turns that into false for the whole lookup, even when a
                            // later entry would match.
                            val jsonObj: JSONObject? = jsonArray.opt(i) as JSONObject?
                            if (jsonObj != null) {
                                val url = jsonObj.optString("url")
                                if (!TextUtils.isEmpty(url) && url.equals(po, ignoreCase = true)) {
                                    isExisted = true
                                    break
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return isExisted
        }

        @JvmStatic
        fun actionStart(activity: Activity, pageIndex: Int) {
            actionStart(activity, null, null as CartSummary?, null, null, null, pageIndex)
        }

        /**
         * Opens the confirmation of an order known by its ids (e.g. after a virtual upsell was
         * cleared): the kept last order with this order or cart id (else the newest) gives the
         * summary and order JSON, and the given ids, shipping method and external tag go into
         * its "orderInfo".
         */
        @JvmStatic
        fun actionStart(
            activity: Activity, orderId: String?, cartId: String?, shippingMethod: String?,
            externalTag: String?, pay: String?, pageIndex: Int
        ) {
            // Matches on orderId first and then on cartId, and an empty id never matches. For
            // example, orderId "" with cartId "C7" picks the first entry whose cartId is "C7".
            // When nothing matches, the first stored order is used; when the list is empty, last
            // is null and an empty JSON object is used.
            val orders = Cart.lastOrders
            val last = orders.firstOrNull {
                (!TextUtils.isEmpty(orderId) && orderId == it.orderId) || (!TextUtils.isEmpty(cartId) && cartId == it.cartId)
            } ?: orders.firstOrNull()
            // A null or unparsable stored orderJson gives an empty object, so the ids below still
            // end up in a fresh "orderInfo".
            val orderJson = try {
                if (last?.orderJson != null) JSONObject(last.orderJson) else JSONObject()
            } catch (e: Exception) {
                JSONObject()
            }
            // Only non-empty arguments overwrite keys, so fields from the stored order survive
            // unless a new value is given.
            val orderInfo = orderJson.optJSONObject("orderInfo") ?: JSONObject()
            if (!TextUtils.isEmpty(orderId)) orderInfo.put("orderID", orderId)
            if (!TextUtils.isEmpty(cartId)) orderInfo.put("cartID", cartId)
            if (!TextUtils.isEmpty(shippingMethod)) orderInfo.put("shippingMethod", shippingMethod)
            if (!TextUtils.isEmpty(externalTag)) orderInfo.put("externalTag", externalTag)
            orderJson.put("orderInfo", orderInfo)
            // The pay method falls back to the matched order's own payMethod. No add-another
            // deeplink is passed, so onCreate uses McUtils' deeplink.
            actionStart(
                activity, orderJson.toString(), last?.cartSummary as CartSummary?,
                shippingMethod, pay ?: last?.payMethod, null, pageIndex
            )
        }

        @JvmStatic
        fun actionStart(
            activity: Activity, Url: String?, summary: CartSummary?,
            method: String?, pay: String?, addCanvasDeeplink: String?, pageIndex: Int
        ) {
            // Despite its name, Url carries the whole order JSON string. It is stored under
            // "orderInfo" and parsed by onCreate. Method, pay and deeplink extras are added only
            // when non-empty, so onCreate reads null for missing ones.
            val intent = Intent(activity, OrderConfirmActivity::class.java)
            intent.putExtra("orderInfo", Url)
            intent.putExtra("OrderSummary", summary)
            if (!TextUtils.isEmpty(method)) {
                intent.putExtra("ShippingMethod", method)
            }
            if (!TextUtils.isEmpty(pay)) {
                intent.putExtra("PayMethod", pay)
            }
            if (!TextUtils.isEmpty(addCanvasDeeplink)) {
                intent.putExtra("deeplink_url_add_another_canvas", addCanvasDeeplink)
            }
            // The page index is always put, so onCreate's default of 0 only applies to intents not
            // built here.
            intent.putExtra("INTENT_PAGE_INDEX", pageIndex)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The intent goes through BaseApplication.startOrPendIntent, and the slide-in
            // transition is applied to the calling activity right after.
            BaseApplication.startOrPendIntent(activity, intent)
            ActivityUtils.overrideTransitionOpen(
                activity,
                R.anim.slide_in_right,
                R.anim.no_animation
            )
        }

        @JvmStatic
        fun resetOrderState() {
            MyDealsSDKManager.setPurchaseWithConfirmationAndFreeToken(true)
            McUtils.activityModel = null
            AmplitudeEventHelper.orderSummaryScreenDoneButtonTapped()

            AmplitudeValueHelper.reset()
            val cartGuid = Cart.getInstance().cartGuid
            MarketCollectTracker.saveCartChange(
                cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_PURCHASED
            )
            // The same three POStatusManager flags are reset in the Next/Done handler, so any PO
            // state from this order doesn't carry over to the next screen.
            POStatusManager.isPOShowing = false
            POStatusManager.isPOClosed = false
            POStatusManager.isPhotoboxPO = false
            AddressDisplayUtil.resetPO()
        }

        @JvmStatic
        fun onNotificationSettingsResult(context: Context) {
            val clicked =
                PersistData.instance().prefs.getBoolean("notification_optin_clicked", false)
            if (clicked) {
                val isEnabled =
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "1" else "0"
                JallaTorAPI.postMarketEvent(
                    "back_push_optin",
                    isEnabled,
                    null
                )
                PersistData.instance().remove("notification_optin_clicked")
            }
        }
    }

    /**
     * Opens the system notification settings page for this app's package. The flag is saved after
     * startActivity, so the onResume that follows the return reports whether notifications were
     * turned on.
     */
    fun launchNotificationSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        startActivity(intent)
        PersistData.instance().putBoolean("notification_optin_clicked", true)
    }

    /**
     * Hands the current appZoneDataHelper to the discovery zone view. It is called while waiting
     * for the multi-data load and after that load fails.
     */
    fun bindAppZone() {
        val zoneView = findViewById<AppDiscoveryZoneView>(R.id.appDiscoveryZoneView)
        zoneView.setAppZoneDataHelper(appZoneDataHelper)
    }

    /**
     * Runs only after the multi-data load has ended. It posts an event key for the product kind,
     * clears the cart and resets that product's helper, then opens the add-another deeplink.
     * Before the load has ended, it shows a retry dialog instead.
     */
    fun onAddAnother() {
        if (dataLoaded) {
            var eventKey = ""
            // The first true flag wins, in the order deluxe, mask, popsocket, magnet, calendar.
            // With none set, the dynamic add-another is tracked through McTrackingUtils, eventKey
            // stays empty and no market event is posted.
            if (isDeluxe) eventKey =
                "click_add_another_deluxe" else if (isMask) eventKey =
                "click_add_another_mask" else if (isPopSocket) eventKey =
                "click_add_another_popsocket" else if (isMagnet) eventKey =
                "click_add_another_magnet" else if (isCalendar) eventKey =
                "click_add_another_calendar" else McTrackingUtils.trackMcMenuAddAnother("click_add_another_dynamic")
            if (!TextUtils.isEmpty(eventKey)) JallaTorAPI.postMarketEvent(eventKey, null, null)
            // When there is no intent deeplink and McUtils has none either, the branch below is
            // skipped and the tap does nothing.
            val addAnotherCanvas: String? =
                if (TextUtils.isEmpty(deeplinkAddAnotherCanvas)) McUtils.getInstance().addAnotherDeeplink else deeplinkAddAnotherCanvas
            if (!TextUtils.isEmpty(addAnotherCanvas)) {
                // The purchase is recorded before the cart is cleared, while cartGuid still names
                // this order's cart. Removing the PO url history lets the next order's
                // confirmation PO show again.
                MarketCollectTracker.saveCartChange(
                    Cart.getInstance().cartGuid,
                    MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_PURCHASED
                )
                (application as PurpleRainApp).clearCart(PurpleRainApp.CLEARCARTTYPE.BacktoHome_ResetUpsellOnly)
                PersistData.instance().remove("orderconfirm_po_url_history")
                // Resets the helper of the matching product so the next flow starts empty. Mug and
                // magnet orders have no reset step here.
                when {
                    isDeluxe -> {
                        val deluxeHelper = McRibDeluxeDataHelper.getInstance()
                        val skuQuantity = deluxeHelper.skuQuantity
                        skuQuantity.skuCode = ""
                        skuQuantity.quantity = 0
                        deluxeHelper.selectedSku = null
                        deluxeHelper.imageMeta = null
                        McRibDeluxeDataHelper.getInstance().setDynamicMcEnabled(true)
                    }
                    isMask -> {
                        McMaskDataHelper.getInstance().resetRequired = true
                    }
                    //PopSocket
                    isPopSocket -> {
                        McPopSocketDataHelper.getInstance().currentItem = null
                    }
                    isCalendar -> {
                        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).needReload = true
                    }
                }
                // The entrance is set to "deeplink_home" before the deep link is handled, so the
                // flow it opens sees that entrance.
                setDeeplinkEntrance("deeplink_home")
                DeepLinkController.sharedController()
                    .handleDeepLink(this, addAnotherCanvas, DEEPLINK_FROM.OTHERS, false)
            }
        } else {
            try {
                // message starts as null, so the network check always picks the text: the network
                // error when offline, the server error otherwise.
                var message: String? = null
                if (TextUtils.isEmpty(message)) message =
                    if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.lastInstance)) Localize.getString(
                        R.string.DLG_TEXT_PAYPAL_NETWORK_ERROR
                    ) else Localize.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
                // Dismisses an earlier error dialog first, so repeated taps leave only one on
                // screen.
                if (statusDialog != null && statusDialog!!.isShowing) {
                    statusDialog!!.dismiss()
                }
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(R.string.strGetPriceErrorTitle)
                dialog.setMessage(message)
                // "Later" closes the dialog through DialogDismissListener(4); "Again" runs
                // AddOtherCanvasDialogClickListener for this activity.
                dialog.setNegativeButton(
                    R.string.strGetPriceErrorLater,
                    DialogDismissListener(4)
                ).setPositiveButton(
                    R.string.strGetPriceErrorAgain,
                    AddOtherCanvasDialogClickListener(this)
                )
                statusDialog = dialog.create()
                statusDialog!!.setMessage(message)
                statusDialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Back is ignored on the first page, so the confirmation can only be left through the menu. On
     * later pages it goes back to the previous order's page.
     */
    override fun onBackPressedV2() {
        if (pageIndex > 0) {
            super.onBackPressedV2()
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        try {
            super.onConfigurationChanged(config)
            // Portrait is requested again after every configuration change, and any exception here
            // is only logged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (notificationOptInDialog != null && notificationOptInDialog!!.isShowing) {
                notificationOptInDialog!!.updateLayout()
            }
        } catch (e: java.lang.Exception) {
            MyLog.error(e.toString())
        }
    }

    /**
     * The order of steps matters. The data source is chosen first, then the layout from the print
     * groups. The flags from items_map are set before any view is looked up or filled, and the
     * typeface field is set before addProductRow uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // Without an intent there is no summary to show, so the page closes at once.
        if (intent == null) {
            finish()
            return
        }

        // Clears upsell state and the personal-note flag left by earlier orders before this
        // order's data is read.
        UpsellManager.getInstance().reset()
        var orderJsonInfo: String? = null
        UpsellManager.getInstance().productInfos?.clear()
        ShippingAddressStatusHelper.setPersonalNoteFlag(false)
        val history = Cart.lastOrders
        pageIndex = intent.getIntExtra("INTENT_PAGE_INDEX", 0)

        // With more than one kept order, the page shows the entry at pageIndex, and each page gets
        // its own activity. For example, with 3 orders, index 3 finishes at once.
        if (history != null && history.size > 1) {
            if (pageIndex >= history.size) {
                finish()
                return
            }

            // On this path, orderJsonInfo is the string form of the entry's orderInfo, and the
            // add-another deeplink stays null. A missing summary finishes the page.
            val cartInfo = history[pageIndex] as Cart.LastNormalCartOrderInfo
            cartSummary = cartInfo.cartSummary as CartSummary? ?: run {
                finish()
                return
            }
            orderJsonInfo = cartInfo.orderInfo?.toString()
            payMethod = cartInfo.payMethod
        } else {
            // Single-order path: everything comes from the intent extras that actionStart put
            // there.
            cartSummary = intent.getSerializableExtra("OrderSummary") as CartSummary? ?: run {
                finish()
                return
            }
            orderJsonInfo = intent.getStringExtra("orderInfo")
            payMethod = intent.getStringExtra("PayMethod")
            deeplinkAddAnotherCanvas =
                intent.getStringExtra("deeplink_url_add_another_canvas")
        }
        // A null or malformed string leaves orderJson null; the exception is only printed.
        try {
            orderJson = JSONObject(orderJsonInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // orderInfo is kept for the payments lookup further down, and it stays null when orderJson
        // has no "orderInfo" object.
        var orderInfo: JSONObject? = null
        try {
            orderInfo = orderJson?.optJSONObject("orderInfo")
            if (null != orderInfo) {
                shippingMethod = orderInfo.optString("shippingMethod")
                orderId = orderInfo.optString("orderID")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Built even when orderJson is null, because bindAppZone and trackOrderSummary use it.
        appZoneDataHelper = AppZoneDataHelper(orderJson)

        // A single "prints" group (or none at all) uses the prints-only layout
        isNoPrints = true
        // For example, {"prints": …} keeps true, a single key "Canvas" gives false, and any two
        // keys give false.
        if (cartSummary.print_items_map != null && cartSummary.print_items_map.size > 0) {
            if (cartSummary.print_items_map.size == 1) {
                isNoPrints = cartSummary.print_items_map.keys.any {
                    it.equals(
                        "prints",
                        ignoreCase = true
                    )
                }
            } else {
                isNoPrints = false
            }
        }
        // Only the gifts layout is given the when-arrive views that are looked up below.
        if (isNoPrints) {
            setContentView(R.layout.activity_orderconfirm)
        } else {
            setContentView(R.layout.activity_orderconfirm_gifts)
        }

        // 16 dp start inset on the toolbar content, no end inset.
        val dp16 = DeviceUtil.dp2px(16f)
        getmToolbar().setContentInsetsRelative(dp16, 0)

        // Shows the position among the kept orders. For example, pageIndex 1 of 3 orders formats
        // the title with 2 and 3.
        if (history != null && history.size > 1) {
            title = String.format(
                Localize.getString(R.string.TXT_HC_CONFIRM_TITLE),
                pageIndex + 1,
                history.size
            )
        } else {
            setTitle(Localize.getString(R.string.fpa_title_activity_orderconfirm))
        }

        // The up arrow is shown only where back is allowed, on pages after the first.
        if (pageIndex > 0) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Null items are skipped. hasDynamicMC is taken from McUtils on each pass, so every item
        // sees the same menu-order answer.
        if (cartSummary.items_map != null && cartSummary.items_map.size > 0) {
            for (subItem in cartSummary.items_map.values) {
                if (subItem == null) continue
                val mcUtils = McUtils.getInstance()
                MDUpsellManager.getInstance().getUpsellFrom()
                val hasDynamicMC: Boolean = mcUtils.isMenuOrder()
                val productOrderTemplateId: Int = subItem.productTypeId
                // The product type id chooses a flag. Most flags need the menu-order check, while
                // type 64 sets hasSpecialItem on its own.
                when (productOrderTemplateId) {
                    25 -> if (hasDynamicMC) {
                        isMug = true
                    }
                    52, 2 -> if (hasDynamicMC) {
                        isDeluxe = true
                    }
                    48 -> if (hasDynamicMC) {
                        isMask = true
                    }
                    64 -> {
                        hasSpecialItem = true
                    }
                    37, 71 -> if (hasDynamicMC) {
                        isMagnet = true
                    }
                    49 -> if (hasDynamicMC) {
                        isPopSocket = true
                    }
                    65, 103 -> if (hasDynamicMC) {
                        isCalendar = true
                    }
                }
                // Independent of the menu-order check: for example, a type 37 item with any
                // non-empty item_size turns on isEnabledMCMenu even when hasDynamicMC is false.
                if ((52 == productOrderTemplateId || 2 == productOrderTemplateId || 37 == productOrderTemplateId
                            || 71 == productOrderTemplateId || 115 == productOrderTemplateId || 114 == productOrderTemplateId)
                    && !TextUtils.isEmpty(subItem.item_size)
                ) {
                    isEnabledMCMenu = true
                }
            }
        }

        // The totals block is swapped before the findViewById calls that follow, so any of their
        // ids inside container_total are found in the inflated mcrib totals layout.
        if (isEnabledMCMenu) {
            val totalLayout = findViewById<ViewGroup>(R.id.container_total)
            totalLayout.removeAllViews()
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.mcrib_order_confirm_total, totalLayout, false) as LinearLayout
            totalLayout.addView(inflate)
        }
        orderIdText = findViewById(R.id.lblOrderID)
        detailList = findViewById(R.id.orderconfirm_datail_list)
        commonOrderTitle = findViewById(R.id.common_order_title)
        mcribOrderTitle = findViewById(R.id.mcrib_order_title)
        // Shows the mcrib title row instead of the common one when the menu layout is in use.
        if (isEnabledMCMenu) {
            commonOrderTitle!!.visibility = View.GONE
            mcribOrderTitle!!.visibility = View.VISIBLE
        }

        shippingInfo = findViewById(R.id.order_summary_shippinginfo)
        shippingTitle = findViewById(R.id.orderconfirm_shipping_title)
        upgradeText = findViewById(R.id.orderconfirm_txtUpgrade)
        manufactureTitle = findViewById(R.id.tv_manufacture_title)
        // These ids exist only in the gifts layout, so they are looked up only when that layout
        // was chosen.
        if (!isNoPrints) {
            whenArriveItems = findViewById(R.id.order_confirm_when_arrive_items)
            whenArriveContainer = findViewById(R.id.order_confirm_when_arrive_container)
        }
        grandTotalTitle = findViewById(R.id.orderconfirm_grandtotal_title)
        grandTotalText = findViewById(R.id.orderconfirm_lblGrandtotal)

        taxLayout = findViewById(R.id.lblTaxLinearLayout)
        // Hidden by default; onResume shows it again for US orders with a non-zero tax.
        taxLayout!!.visibility = View.GONE
        taxText = findViewById(R.id.orderconfirm_lblTax)
        emailText = findViewById(R.id.order_summary_email)
        additionalShippingRecycler = findViewById(R.id.rv_additional_shipping)
        // success posts update task 0 at once. waiting binds the zone now and registers the
        // receiver, which reacts later. failed binds the zone and marks the data as loaded.
        when (multiDataState) {
            MultiDataAsyncType.success -> {
                dataLoaded = true
                PurpleRainApp.lastInstance.postInMainQuery(
                    OrderConfirmUpdateTask(this@OrderConfirmActivity, 0)
                )
            }
            MultiDataAsyncType.waiting -> {
                bindAppZone()
                LocalEventManager.registerReceiverWithoutLifecycle(multiDataReceiver)
            }
            MultiDataAsyncType.failed -> {
                dataLoaded = true
                bindAppZone()
            }
        }
        // Stored in the typeface field declared further down. applyTypeface, addProductRow and
        // onResume all use it, so it must be set before the product rows below are added.
        typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
        val pcu_thankyou =
            findViewById<TextView>(R.id.order_confirme_thankyou)
        val typefaceMedium = ResourcesCompat.getFont(this, R.font.roboto_medium)
        // The medium font is applied only when the font resource loads; otherwise these views keep
        // their default.
        typefaceMedium?.let {
            orderIdText?.typeface = it
            pcu_thankyou?.typeface = it
            val tv =
                findViewById<TextView>(R.id.order_confirm_when_arrive)
            tv?.typeface = it
        }
        // Gifts layout with print groups: one "caption: shipping_time  |  " string is built per
        // group, then TextFontSizeCalculator fits them into the usable width. An empty result
        // hides the row; with no print groups the upgrade text shows instead.
        if (cartSummary.print_items_map != null && cartSummary.print_items_map.size > 0 && !isNoPrints) {
            whenArriveContainer?.visibility = View.VISIBLE
            upgradeText?.visibility = View.GONE
            var i: Int = 0
            val printNames = ArrayList(cartSummary.print_items_map.keys)
            val fbyPrintItems = ArrayList<String>()
            while (i < printNames.size) {
                // The key comes from the map's own key list; a null value stored under it would
                // throw here.
                val printItem = cartSummary.print_items_map[printNames[i]]!!
                val s = printItem.caption + ": " + printItem.shipping_time + "  |  "
                fbyPrintItems.add(s)
                i++
            }

            // Usable width is the screen width minus 30 dp. For example, a 1080 px screen at 3x
            // density gives 1080 - 90 = 990 px.
            val width = DeviceUtil.getScreenWidth(this) - DeviceUtil.dp2px(30f)
            val view = LayoutInflater.from(this)
                .inflate(R.layout.order_confirm_print_item_view, null) as LinearLayout
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = DeviceUtil.dp2px(3f)
            lp.gravity = Gravity.CENTER_HORIZONTAL
            whenArriveItems!!.addView(view, lp)
            val tv = view.findViewById<TextView>(R.id.printItemTitle)
            tv.setLineSpacing(10f, 1f)
            val paint =
                TextFontSizeCalculator.initCommentsTextPaint(tv.textSize, 0, tv.typeface)
            // The paint uses the title's own text size and typeface, so the fitted result matches
            // what the TextView draws.
            val result = TextFontSizeCalculator.validateContents(fbyPrintItems, paint, width)

            if (!TextUtils.isEmpty(result)) {
                tv.text = result
            } else {
                view.visibility = View.GONE
            }
        } else {
            whenArriveContainer?.visibility = View.GONE
            upgradeText?.visibility = View.VISIBLE
        }


        // Exactly one item whose key is a free-tile upsell type shows the PCU banner block, with
        // recoloured texts and a tracking call.
        val itemsNames = ArrayList(cartSummary.items_map.keys)
        if (cartSummary.items_map.size == 1 && itemsNames.any {
                MyDealsSDKManager.isFreeTileUpsellType(
                    it
                )
            }) {
            pcu_thankyou?.setTextColor(
                PurpleRainApp.lastInstance.resources.getColor(
                    R.color.order_summary_pt_pcu_text_color
                )
            )
            orderIdText?.setTextColor(
                PurpleRainApp.lastInstance.resources.getColor(
                    R.color.order_summary_pt_pcu_text_color
                )
            )

            val topGrayview = findViewById<View>(R.id.order_confirm_pt_pcu_top_gray)
            topGrayview?.visibility = View.VISIBLE
            val container =
                findViewById<RelativeLayout>(R.id.order_confirm_pt_pcu_container)
            if (container != null) {
                container.visibility = View.VISIBLE
                // The banner keeps a 394:243 aspect over the full display width. For example, a
                // width of 1080 gives 1080 × 243 / 394 ≈ 666.09, stored as 666 px.
                val displayWidth = DeviceUtil.getScreenSize(this).width
                //设置背景及背景高度
                val defaultImageScreenBgHeight =
                    displayWidth.toFloat() * 243f * 1.0f / 394.0f
                val mPtPcuImageView =
                    container.findViewById<ImageView>(R.id.order_confirm_pt_pcu_view)
                if (mPtPcuImageView != null) {
                    when (DeviceExtUtil.getDeviceType()) {
                        DeviceExtUtil.Device.PAD -> mPtPcuImageView.setImageResource(R.drawable.order_summary_pt_pad)
                        DeviceExtUtil.Device.S8 -> mPtPcuImageView.setImageResource(R.drawable.order_summary_pt_s8)
                        else -> mPtPcuImageView.setImageResource(R.drawable.order_summary_pt_phone)
                    }
                    val imgLp = mPtPcuImageView.layoutParams as RelativeLayout.LayoutParams
                    imgLp.width = displayWidth
                    imgLp.height = defaultImageScreenBgHeight.toInt()
                    mPtPcuImageView.layoutParams = imgLp
                }


                //设置文字图标及背景间的间距
                val infototop = 18 * displayWidth.toFloat() * 1.0f / 394.0f
                // Margins scale with width over 394: at 1080 px, the top margin is 18 × 1080 / 394
                // ≈ 49 px and each side is 30 × 1080 / 394 ≈ 82 px.
                val pading = displayWidth.toFloat() * 30 * 1.0f / 394.0f
                val mInforView =
                    findViewById<TextView>(R.id.order_confirm_pt_pcu_info)
                if (mInforView != null) {
                    val contentLp =
                        mInforView.layoutParams as RelativeLayout.LayoutParams
                    contentLp.topMargin = infototop.toInt()
                    contentLp.leftMargin = pading.toInt()
                    contentLp.rightMargin = pading.toInt()
                    mInforView.layoutParams = contentLp
                }

                //设置按钮及图片间的距离
                val downloadtoTop = 178 * displayWidth.toFloat() * 1.0f / 394.0f
                // At 1080 px wide, the button sits 178 × 1080 / 394 ≈ 487 px from the top, with 47
                // × 1080 / 394 ≈ 128 px side margins.
                val downloadButtonPading = displayWidth.toFloat() * 47 * 1.0f / 394.0f
                val mDownloadButton =
                    findViewById<Button>(R.id.order_confirm_pt_pcu_getapp)
                if (mDownloadButton != null) {
                    val contentLp =
                        mDownloadButton.layoutParams as RelativeLayout.LayoutParams
                    contentLp.topMargin = downloadtoTop.toInt()
                    contentLp.leftMargin = downloadButtonPading.toInt()
                    contentLp.rightMargin = downloadButtonPading.toInt()
                    mDownloadButton.layoutParams = contentLp

                    // The get-app button is handled by OrderConfirmClickListener code 3.
                    mDownloadButton.setOnClickListener(
                        OrderConfirmClickListener(
                            this,
                            3
                        )
                    )
                }

                // Sends the PT ad tracking request, with the session key added when there is one,
                // and ignores the response.
                val methodNameQueryMap: HashMap<String, String> =
                    JallaTorAPI.getMethodNameQueryMap(Preference.urlPTADTracking())
                val mPTADTracking: HashMap<String, String> = HashMap()
                JallaTorAPI.addSessionKeyIfHave(mPTADTracking)
                JallaTorAPI.sendRequest(null, methodNameQueryMap, mPTADTracking)
            }
        }


        // The upsell source is read once, for the free-items test in the loop below.
        val from: MDUpsellFrom = MDUpsellManager.getInstance().getUpsellFrom()
        // Starts true and drops to false on the first item that fails the test at the end of the
        // loop.
        var isAllItemsFree = true
        if (cartSummary.items_map != null && cartSummary.items_map.size > 0) {
            for (sName in cartSummary.items_map.keys) {
                val item = cartSummary.items_map[sName]
                // Keys that match a size type make a row only when the item has a positive count
                // and a size type is found for its main key. Otherwise, no row is added.
                if (sizeTypes.firstOrNull { SizeTypeMatcher(sName, 0).invoke(it) == true } != null) {
                    if (item != null && item.item_count > 0) {
                        val type =
                            SizeTypesHelper.sharedController().findSizeType(item.item_size_mainkey)
                        if (type != null) {
                            val caption: String? = type.displayName
                            var oldPriceStr: String
                            var pricesStr: String
                            // The free offer code of the size type forces FREE into both price
                            // columns.
                            if (TextUtils.equals(sName, type.freeOfferCode)) {
                                oldPriceStr = resources.getString(R.string.strFREE)
                                pricesStr = resources.getString(R.string.strFREE)
                            } else {
                                // Amounts at or below 0.001 count as free. For example, 0.0 shows
                                // the FREE string, while 4.99 goes through the regional price
                                // formatter.
                                oldPriceStr =
                                    if (item.item_price_org <= 0.001f) resources.getString(R.string.strFREE) else Localize.getRegionPrice_EffectiveInteger(
                                        item.item_price_org
                                    )

                                pricesStr =
                                    if (item.item_amout_org <= 0.001f) resources.getString(R.string.strFREE) else Localize.getRegionPrice_EffectiveInteger(
                                        item.item_amout_org
                                    )
                            }
                            // The row takes the size type's display name, then item_size as its
                            // size column, then the original and current prices.
                            addProductRow(item.item_count, caption, item.item_size, oldPriceStr, pricesStr)
                        }
                    }
                } else {
                    // Keys with no matching size type must have a non-null item; a null one throws
                    // here.
                    val mainKey: String = item!!.item_size_mainkey
                    // Backprinting items always use item_caption, without the fallbacks used
                    // below.
                    if (mainKey.startsWith("backprinting")) {
                        val sCaption: String? = item.item_caption
                        val qty = item.item_count
                        val priceStr = item.item_size
                        val oldPriceStr =
                            if (item.item_price_org <= 0.001f) resources.getString(
                                R.string.strFREE
                            ) else Localize.getRegionPrice_EffectiveInteger(
                                item.item_price_org
                            )
                        val pricesStr =
                            if (item.item_amout_org <= 0.001f) resources.getString(
                                R.string.strFREE
                            ) else Localize.getRegionPrice_EffectiveInteger(
                                item.item_amout_org
                            )
                        addProductRow(
                            qty,
                            sCaption,
                            priceStr,
                            oldPriceStr,
                            pricesStr
                        )
                    } else {
                        // The caption falls back from item_caption to MDProductFactory's caption
                        // for the main key, and then to the raw main key.
                        var caption: String? = item.item_caption
                        if (TextUtils.isEmpty(caption)) {
                            caption = MDProductFactory.getProductCaption(mainKey)
                            if (TextUtils.isEmpty(caption)) {
                                caption = item.item_size_mainkey
                            }
                        }
                        val qty = item.item_count
                        val priceStr = item.item_size
                        val oldPriceStr =
                            if (item.item_price_org <= 0.001f) resources.getString(
                                R.string.strFREE
                            ) else Localize.getRegionPrice_EffectiveInteger(item.item_price_org)
                        val pricesStr =
                            if (item.item_amout_org <= 0.001f) resources.getString(R.string.strFREE) else Localize.getRegionPrice_EffectiveInteger(
                                item.item_amout_org
                            )
                        addProductRow(qty, caption, priceStr, oldPriceStr, pricesStr)
                    }
                }

                // An item marks the order as not all free only when it wasn't upsold and the
                // upsell didn't come from a deeplink or the drawer. For example, with a deeplink
                // upsell, every item passes and allItemsFree stays true.
                if (!item!!.item_upsold && !MDUpsellFrom.isFromDeeplink(from) && !MDUpsellFrom.isFromDrawer(
                        from
                    )
                ) {
                    isAllItemsFree = false
                }
            }
        }
        allItemsFree = isAllItemsFree
        // Runs only when orderJson held an "orderInfo" object. The exceptions of this whole step
        // are printed and ignored.
        if (orderInfo != null) {
            try {
                val payments =
                    orderInfo.optJSONObject("payments")
                if (payments != null) {
                    // Each present key overwrites payMethod, so the last one in this list wins.
                    // For example, an order with both "cc" and "gw" payments ends with "gw".
                    // isNull is also true for missing keys.
                    if (!payments.isNull("cc")) payMethod = "cc"
                    if (!payments.isNull("paypal") || !payments
                            .isNull("OTCH")
                    ) payMethod = "paypal"
                    if (!payments.isNull("KlarnaAuth")
                    ) payMethod =
                        "KlarnaAuth"
                    if (!payments.isNull("elv")) payMethod = "elv"
                    if (!payments.isNull("cab")) payMethod = "cab"
                    if (!payments.isNull("GPAY")) payMethod = "GPAY"
                    if (!payments.isNull("BNCT")) payMethod = "BNCT"
                    if (!payments.isNull("IDEL")) payMethod = "IDEL"
                    if (!payments.isNull("SAMS")) payMethod = "SAMS"
                    if (!payments.isNull("P24")) payMethod = "P24"
                    if (!payments.isNull("GIRO")) payMethod = "GIRO"
                    if (!payments.isNull("KPNS")) payMethod = "KPNS"
                    if (!payments.isNull("MYBK")) payMethod = "MYBK"
                    if (!payments.isNull("gw")) payMethod = "gw"

                }

                // getJSONObject throws when "customerInfo" or the address object is missing. The
                // catch then skips the account update and the push opt-in parsing below.
                val customerInfo =
                    orderJson!!.getJSONObject("customerInfo")
                val shippingAddress =
                    customerInfo.getJSONObject(Account.DEFAULT_VALUES_KEY)
                // The account's stored shipping address and free count are replaced with the
                // values returned for this order.
                Account.updateShippingAddress(shippingAddress)
                Account.updateFreeCount(customerInfo.getInt(Account.FREE_NUM_KEY))

                //是否显示notification系统服务授权信息
                val push_optin_po = orderJson!!.optJSONObject("push_optin_po")
                if (push_optin_po != null) {
                    // The opt-in item is parsed from the "push_optin_po" object, for the delayed
                    // update task to use.
                    pushOptInItem = GSONUtil.getGsonInstance().fromJson(
                        push_optin_po.toString(),
                        PushOptInPOItem::class.java
                    )
                    // Glide downloads the opt-in image ahead of time, so it is already cached when
                    // the dialog shows it.
                    Glide.with(this).downloadOnly()
                        .load(pushOptInItem!!.url).preload()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //设置部分界面信息内容
        try {
            // The order number goes into the localized format. An order without "orderID" shows
            // the format with an empty string.
            orderIdText!!.text = String.format(
                Localize.getString(R.string.strOrderSummaryFmt_1),
                orderId
            )
            emailText?.visibility = View.VISIBLE
            //设置discount信息
            if (cartSummary.sale_8x10_discount_value > 0 && !TextUtils.isEmpty(
                    cartSummary.sale_8x10_discount_title
                )
            ) {
                // The discount title is replaced only when the 8x10 sale discount is positive and
                // has a title.
                val discountTitle =
                    findViewById<TextView>(R.id.orderconfirm_Discounttotal_title)
                discountTitle?.text = cartSummary.sale_8x10_discount_title
            }
            if (cartSummary.items_map != null) {
                val send_copy_container =
                    findViewById<LinearLayout>(R.id.order_confirme_sendcopy_group)

                // Send-a-copy is offered only for orders with a charged item and no special item.
                // A deeplink upsell source or an active FreeSchnorrersHelper upsell hides it again
                // below.
                if (!allItemsFree && !hasSpecialItem) {
                    send_copy_container?.visibility = View.VISIBLE
                    val sendButton =
                        findViewById<Button>(R.id.order_confirme_command_sendcopy)
                    sendButton?.setOnClickListener(OrderConfirmClickListener(this, 0))
                } else {
                    send_copy_container?.visibility = View.GONE
                }
                if (MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())) {
                    //需要整体隐藏掉发邮件的功能
                    send_copy_container?.let { it.visibility = View.GONE; }
                }
                if (FreeSchnorrersHelper.upsellActive) {
                    //需要整体隐藏掉发邮件的功能
                    send_copy_container?.let { it.visibility = View.GONE; }
                }
                // The mug layout is always hidden. A missing id throws inside this try, and the
                // catch also skips any steps after it.
                val layout =
                    findViewById<LinearLayout>(R.id.layout_mug)
                layout.visibility = View.GONE

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The add-another block shows only when the MC upsell is on, a deeplink exists and the
        // order is neither mask nor calendar. Its button calls OrderConfirmClickListener code 4.
        val addOtherCanvasLayout = findViewById<ViewGroup?>(R.id.layout_mcrib_deluxe)
        if (addOtherCanvasLayout != null) {
            val url: String? =
                if (TextUtils.isEmpty(deeplinkAddAnotherCanvas)) McUtils.getInstance().addAnotherDeeplink else deeplinkAddAnotherCanvas
            if (McUtils.getInstance().isMcUpsellEnabled() && !TextUtils.isEmpty(url) && !isMask && !isCalendar) {
                addOtherCanvasLayout.visibility = View.VISIBLE
            } else {
                addOtherCanvasLayout.visibility = View.GONE
            }
            val btn =
                addOtherCanvasLayout.findViewById<TextCapWordsButton>(R.id.btn_add_other_canvas)
            btn.setOnClickListener(
                OrderConfirmClickListener(
                    this,
                    4
                )
            )
            // Title-case capitalisation is turned off for French and for the mask, popsocket and
            // magnet buttons.
            if (Localize.isFR() || isMask || isPopSocket || isMagnet) {
                btn.setTextCapWords(false)
            }
            val des =
                addOtherCanvasLayout.findViewById<TextView>(R.id.TextView_des)
            // Each flag replaces the button and description texts, so if several flags are set,
            // the later block wins, with calendar last.
            if (isMask) {
                btn.text =
                    Localize.getString(R.string.TXT_MASK_ADD_ANOTHER_MASK)
                des.text =
                    Localize.getString(R.string.TXT_MASK_NO_ADDITIONAL_SHIPPING_COST)
            }
            if (isPopSocket) {
                btn.text = if (PopSocketItemManager.getInstance()
                        .isPopTop()
                ) Localize.getString(R.string.TXT_POPSOCKET_ADD_ANOTHER_POPTOP) else Localize.getString(
                    R.string.TXT_POPSOCKET_ADD_ANOTHER_POPGRIP
                )
                des.text =
                    Localize.getString(R.string.TXT_POPSOCKET_NO_ADDITIONAL_SHIPPING_COST)
            }
            if (isMagnet) {
                btn.text =
                    Localize.getString(R.string.TXT_MAGNET_ADD_ANOTHER_MAGNET)
                des.text =
                    Localize.getString(R.string.TXT_MAGNET_NO_ADDITIONAL_SHIPPING_COST)
            }
            if (isCalendar) {
                btn.text =
                    Localize.getString(R.string.TXT_ADD_ANOTHER_CALENDAR)
                des.text =
                    Localize.getString(R.string.TXT_NO_ADDITIONAL_SHIPPING_COST_CALENDAR)
            }
        }

        // The light font goes to the email line; the regular font stored earlier goes to the
        // send-copy title, shipping, upgrade and total texts.
        val typefaceLight = ResourcesCompat.getFont(this, R.font.roboto_light)
        emailText?.typeface = typefaceLight
        val send_copy_title: TextView? =
            this.findViewById<TextView>(R.id.order_confirme_title_sendcopy)
        send_copy_title?.typeface = typeface
        shippingInfo?.typeface = typeface
        upgradeText?.typeface = typeface
        grandTotalTitle?.typeface = typeface
        grandTotalText?.typeface = typeface
        // Gives the size column weight 2 and the price column weight 3 to match what addProductRow
        // sets on each mcrib row. This keeps the header and rows in line.
        if (isEnabledMCMenu) {
            val orderTitle = mcribOrderTitle
            if (orderTitle != null) {
                val tv_size =
                    orderTitle.findViewById<TextView>(R.id.TextView_Size)
                var lp = tv_size.layoutParams as LinearLayout.LayoutParams
                lp.weight = 2f
                tv_size.layoutParams = lp

                val tv_price =
                    orderTitle.findViewById<TextView>(R.id.TextView_price)
                lp = tv_price.layoutParams as LinearLayout.LayoutParams
                lp.weight = 3f
                tv_price.layoutParams = lp

                // Every child after the first is right-aligned; the first column keeps its own
                // gravity.
                for (i in 1 until orderTitle.childCount) {
                    val v = orderTitle.getChildAt(i)
                    if (v is TextView) {
                        v.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    }
                }
            }
        } else {
            applyTypeface(commonOrderTitle)
        }
        applyTypeface(detailList)
        // Update task 1 is posted only after the product rows are in detailList.
        PurpleRainApp.lastInstance.postInMainQuery(OrderConfirmUpdateTask(this, 1))

        // French titles get layout weight 10, so their longer texts get more of each row.
        if (Localize.isFR()) {
            val shippingTitleView = shippingTitle
            if (shippingTitleView != null) {
                val params = shippingTitleView.layoutParams as LinearLayout.LayoutParams
                params.weight = 10f
                shippingTitleView.layoutParams = params
            }

            val upgradeTextView = upgradeText
            if (upgradeTextView != null) {
                val params = upgradeTextView.layoutParams as LinearLayout.LayoutParams
                params.weight = 10f
                upgradeTextView.layoutParams = params
            }

            val subTotalTitle = findViewById<View?>(R.id.lblSubtotal)
            if (subTotalTitle != null) {
                val params = subTotalTitle.layoutParams as LinearLayout.LayoutParams
                params.weight = 10f
                subTotalTitle.layoutParams = params
            }
            val manufactureTitleView = manufactureTitle
            if (manufactureTitleView != null) {
                val params = manufactureTitleView.layoutParams as LinearLayout.LayoutParams
                params.weight = 10f
                manufactureTitleView.layoutParams = params
            }
            val grandTotalTitleView = grandTotalTitle
            if (grandTotalTitleView != null) {
                val params = grandTotalTitleView.layoutParams as LinearLayout.LayoutParams
                params.weight = 10f
                grandTotalTitleView.layoutParams = params
            }
        }
        // Tracking runs last, after all product flags and the order id are known.
        trackOrderSummary(orderId)
    }

    fun trackOrderSummary(orderId: String) {
        // The market-collect "enter_screen" event is sent only when the app-zone data asks for it.
        // The screen_id is always filled in, because the string tested is a non-empty literal.
        if (appZoneDataHelper!!.shouldTrack()) {
            val methodNameQueryMap: HashMap<String, String> =
                JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect())
            val params: HashMap<String, String> = HashMap()
            JallaTorAPI.addSessionKeyIfHave(params)
            params["event"] = "enter_screen"
            if (!TextUtils.isEmpty("order_summary_prints_only")) {
                params["screen_id"] = "order_summary_prints_only"
            }
            if (!TextUtils.isEmpty(orderId)) {
                params["ext_order_id"] = orderId
            }
            JallaTorAPI.sendRequest(null, methodNameQueryMap, params)
        }
        // Amplitude events are added for My Deals products and for calendar upsells.
        if (MyDealsHelper.hasMyDealsProducts()) {
            MDAmplitudeEventHelper.sendEvent(
                "MyDeals.OrderSummary.Displayed",
                MDAmplitudeEventHelper.getCommonProperties()
            )
        }
        if (MD_UPSELL_TYPE.CALENDAR == MyDealsSDKManager.getCurrentUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.OrderSummary.View")
        }
        // The first match wins. Menu orders give "deluxe_canvas_order_summary" or "order_summary",
        // so a menu order that also has isMagnet still reports "order_summary". Dynamic upsells
        // report "dynamic_order_summary" only when McUtils calls them dynamic MC.
        val screenName: String = if (isEnabledMCMenu) {
            if (isDeluxe) "deluxe_canvas_order_summary" else "order_summary"
        } else if (isMagnet) {
            "mcmagnet_order_summary"
        } else if (isMask) {
            "mcmask_order_summary"
        } else if (isPopSocket) {
            "mcpopsocket_order_summary"
        } else if (isCalendar) {
            "mccalendar_order_summary"
        } else if (MyDealsSDKManager.getCurrentUpsellType() == MD_UPSELL_TYPE.DYNAMIC) {
            if (McUtils.getInstance().isDynamicMc(MyDealsSDKManager.getCurrentUpsellType())) {
                "dynamic_order_summary"
            } else {
                "order_summary_view"
            }
        } else {
            "order_summary_view"
        }
        // Only an activity model that comes from the MC activity API produces a forced-MC record,
        // named after that activity. McUtils then marks forced MC as tracked.
        val activityModel = McUtils.activityModel
        val forceMc: McTrackingUtils.ForceMc?
        if (activityModel != null && activityModel.isMcActivityApi()) {
            forceMc = McTrackingUtils.ForceMc()
            forceMc.activityName = ""
            forceMc.isForce = true
            forceMc.activityName = activityModel.getActivityName()
            McUtils.getInstance().isForceMcTracked = true
        } else {
            forceMc = null
        }
        // The menu order summary is always tracked, with forceMc null when there is no API
        // activity.
        McTrackingUtils.trackMcMenuOrderSummary(screenName, forceMc)
        if (isDeluxe) {
            AmplitudeEventHelper.mcCanvasOrderPlaced()
        }
        if (isMug) {
            McTrackingUtils.ampTrackMcABOrderPlaced("McMug.Order.Placed")
        }
        // The placed-order event and the generic "order_summary" screen event are sent for every
        // order.
        McTrackingUtils.ampTrackMcMenuOrderPlaced()
        JallaTorAPI.trackScreenEvent("enter_screen", "order_summary", null, null)
    }

    var typeface: Typeface? = null
    /**
     * Only direct TextView children get the font; nested groups are left as they are.
     */
    fun applyTypeface(group: ViewGroup?) {
        if (group != null) {
            for (i in 0 until group.childCount) {
                val view = group.getChildAt(i)
                if (view is TextView) {
                    view.typeface = typeface
                }
            }
        }
    }

    /**
     * Inflates an mcrib or common row into detailList and fills count, name and prices; only the
     * mcrib row has a size column. The original price view is always GONE, though its text is
     * still set. Either price equal to the FREE string, ignoring case, turns red.
     */
    fun addProductRow(
        qty: Int,
        name: String?,
        size: String?,
        priceOrg: String?,
        price: String?
    ) {
        val child: LinearLayout

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var sizePrintOut: TextView? = null
        // The row is inflated with detailList as parent, but not attached, so it gets LinearLayout
        // params before addView.
        if (isEnabledMCMenu) {
            child = inflater.inflate(
                R.layout.layout_order_confirm_mcrib_product_item,
                detailList,
                false
            ) as LinearLayout
            sizePrintOut = child.findViewById(R.id.lblCommonSize)
            sizePrintOut!!.text = size
        } else {
            child =
                inflater.inflate(
                    R.layout.layout_order_confirm_common_product_item,
                    detailList,
                    false
                ) as LinearLayout
        }
        // detailList must be non-null by now; both layouts are expected to contain the detail
        // list.
        detailList!!.addView(child)

        val commonCount: TextView? = child.findViewById(R.id.lbCommonCount)
        commonCount?.text = qty.toString()

        val commonSize: TextView? = child.findViewById(R.id.lblCommonSizeTitle)
        if (commonSize != null && !TextUtils.isEmpty(name)) {
            StringUtil.adjustMaxLine(commonSize, name, true)
        }

        val commonPriceOrg: TextView? = child.findViewById(R.id.lblCommonPrice)
        // priceOrg and price are unwrapped with !!; every caller passes either a formatted price
        // or the FREE string.
        if (commonPriceOrg != null) {
            commonPriceOrg.visibility = View.GONE
            commonPriceOrg.text = priceOrg
            // The match works because callers pass the same strFREE resource string for free
            // amounts.
            if (priceOrg!!.compareTo(resources.getString(R.string.strFREE), true) == 0) {
                commonPriceOrg.setTextColor(ContextCompat.getColor(this, R.color.color_F44336))
                commonPriceOrg.typeface = typeface
            }
        }
        val commonPrice: TextView? = child.findViewById(R.id.lblCommonAmount)
        if (commonPrice != null) {
            commonPrice.text = price
            if (price!!.compareTo(resources.getString(R.string.strFREE), true) == 0) {
                commonPrice.setTextColor(ContextCompat.getColor(this, R.color.color_F44336))
                commonPrice.typeface = typeface
            }
        }
        // Same 2 and 3 weights and right alignment as the mcrib title row set in onCreate.
        if (isEnabledMCMenu) {
            if (sizePrintOut != null) {
                val lp = sizePrintOut.layoutParams as LinearLayout.LayoutParams
                lp.weight = 2f
                sizePrintOut.layoutParams = lp
            }
            if (commonPriceOrg != null) {
                val lp = commonPriceOrg.layoutParams as LinearLayout.LayoutParams
                lp.weight = 3f
                commonPriceOrg.layoutParams = lp
            }

            for (i in 1 until child.childCount) {
                val v = child.getChildAt(i)
                if (v is TextView) {
                    v.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                }
            }
        }
    }

    /**
     * Live chat opens with the "OrderSummary" tag and the page title.
     */
    override fun getChatParams(): LiveChatParams {
        return LiveChatParams(
            "OrderSummary",
            Localize.getString(R.string.fpa_title_activity_orderconfirm)
        )
    }

    /**
     * The banner bitmap is scaled to the screen width with a matrix. For example, a 540 × 200
     * bitmap on a 1080 px screen gets scale 2.0 and a 400 px view height. Taps go to
     * OrderConfirmClickListener code 2.
     */
    fun loadMcAdBanner(
        bitmap: Bitmap,
        activityModel: McActivityModel?
    ) {
        val matrix = Matrix()
        val loDisplay: Int = DeviceUtil.getScreenWidth(this)
        // Width and height share one scale factor, so the bitmap keeps its aspect ratio.
        val widthScale: Float = loDisplay * 1.0f / bitmap.width
        val loLayoutHeight = (bitmap.height * widthScale).toInt()
        matrix.postScale(widthScale, widthScale)
        val imageView: ImageView = this.findViewById<View>(R.id.ad_image_view) as ImageView
        val loLp = imageView.layoutParams as FrameLayout.LayoutParams
        loLp.leftMargin = 0
        loLp.rightMargin = 0
        loLp.height = loLayoutHeight
        imageView.layoutParams = loLp
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.setImageBitmap(bitmap)
        imageView.imageMatrix = matrix
        imageView.setOnClickListener(OrderConfirmClickListener(this, 2))
        // The info button starts hidden. Without it the method returns at once and skips the home
        // view tracking at the end.
        val infoBtn = findViewById<View>(R.id.btn_info)
        if (infoBtn != null) {
            infoBtn.visibility = View.GONE
        } else {
            return
        }
        // The button is placed from "order_confirm_ads_ui" fractions in the activity JSON. A parse
        // failure is logged and leaves the button hidden.
        if (activityModel != null && !TextUtils.isEmpty(activityModel.getJsonString())) {
            var adsUi: JSONObject? = null
            try {
                adsUi = JSONObject(
                    activityModel.getJsonString()
                ).optJSONObject("order_confirm_ads_ui")
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
            if (adsUi != null) {
                // Width and height must both be present. Left and top default to 0.0.
                if (adsUi.has("info_btn_height") && adsUi.has("info_btn_width")) {
                    val ibWidth = adsUi.optDouble("info_btn_width", 0.0).toFloat()
                    val ibHeight = adsUi.optDouble("info_btn_height", 0.0).toFloat()
                    val ibLeft = adsUi.optDouble("info_btn_left", 0.0).toFloat()
                    val ibTop = adsUi.optDouble("info_btn_top", 0.0).toFloat()
                    // The bottom margin fraction is 1 - height - top when a top is given, else 1 -
                    // info_btn_bottom. For example, height 0.2 and top 0.1 give 0.7, which is 280
                    // px of a 400 px banner. With no top and no bottom, the fraction is 1.0.
                    val ibPadding =
                        if (ibTop > 0.0f) 1.0f - ibHeight - ibTop else 1.0f - adsUi.optDouble(
                            "info_btn_bottom",
                            0.0
                        )
                            .toFloat()
                    // Horizontal values scale with the screen width and vertical values with the
                    // banner's scaled height. For example, width 0.1 on 1080 px gives 108 px.
                    infoBtn.visibility = View.VISIBLE
                    val lp = infoBtn.layoutParams as FrameLayout.LayoutParams
                    lp.width = (ibWidth * loDisplay).toInt()
                    lp.height = (ibHeight * loLayoutHeight).toInt()
                    lp.leftMargin = (ibLeft * loDisplay).toInt()
                    lp.bottomMargin = (ibPadding * loLayoutHeight).toInt()
                    // Taps on the info button go to ActivityClickListener code 0 with this
                    // activity model.
                    infoBtn.setOnClickListener(
                        ActivityClickListener(
                            this,
                            activityModel,
                            0
                        )
                    )
                }
            }
        }
        // The home view track is sent only when the info button exists.
        HomeEventManager.sendMcHomeViewTrack(HomeEventManager.getMcType())
    }

    /**
     * The chat item is added first. Next appears while more kept orders follow this page;
     * otherwise a special-item order gets navigate-home and the rest get Done.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        ChatUtils.addChatMenu(menu!!)
        if (pageIndex + 1 < Cart.lastOrders.size) {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_NEXT, -1)
        } else if (hasSpecialItem) {
            // The string resource id doubles as the menu item id, which is what
            // onOptionsItemSelected checks.
            menu!!.add(
                0,
                R.string.navigate_home,
                0,
                R.string.navigate_home
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } else {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1)
        }
        // The menu is built and shown as the superclass decides.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The receiver is unregistered even when onCreate never registered it, which happens when the
     * state was not waiting.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalEventManager.unregisterReceiver(multiDataReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigate-home turns off the FreeSchnorrers upsell, runs the full resetOrderState and
        // leaves for home.
        if (item.itemId == R.string.navigate_home) {
            FreeSchnorrersHelper.upsellActive = false
            resetOrderState()
            SelfServiceUtil.backToHome(this)
            return true
        }
        // 10001: live chat menu item
        if (item.itemId == 10001) {
            startLiveChatActivity(this, getChatParams())
        } else {
            // Next and Done share this branch and are told apart by the same pageIndex + 1 < size
            // test used when the menu was built.
            if (item.itemId == R.id.navigate_next) {
                if (MD_UPSELL_TYPE.CALENDAR == MyDealsSDKManager.getCurrentUpsellType()) {
                    AmplitudeEventHelper.sendAmplitudeEvent("Calendars.OrderConfirmation.Done.Click")
                }
                AmplitudeEventHelper.sendAmplitudeEvent("OrderConfirmation.DoneButton.Tapped")
                if (MyDealsHelper.hasMyDealsProducts()) {
                    MDAmplitudeEventHelper.sendEvent(
                        "MyDeals.OrderSummary.Closed",
                        MDAmplitudeEventHelper.getCommonProperties()
                    )
                }

                // Next opens a new activity for the following order; this page is not finished
                // here.
                if (pageIndex + 1 < Cart.lastOrders.size) {
                    actionStart(this@OrderConfirmActivity, pageIndex + 1)
                } else {
                    FreeSchnorrersHelper.upsellActive = false
                    McUtils.getInstance().clearMenuState()
                    SelfServiceUtil.backToHome(this)
                }
                // Resets the same PO flags as resetOrderState, but without its cart tracking or
                // amplitude reset.
                MyDealsSDKManager.setPurchaseWithConfirmationAndFreeToken(true)

                POStatusManager.isPOShowing = false
                POStatusManager.isPOClosed = false
                POStatusManager.isPhotoboxPO = false
                AddressDisplayUtil.resetPO()
                return true
            }
            // The up arrow goes back only on pages after the first, the same pages where it is
            // shown.
            if (item.itemId == android.R.id.home && pageIndex > 0) {
                onBackPressedV2()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * isPaused is true between onPause and the end of the next onResume.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * The totals are refilled on every resume. An exception anywhere in the try block is tracked
     * and skips its remaining steps, while super.onResume, the opt-in row and the delayed tasks
     * below still run.
     */
    override fun onResume() {
        try {
            val lblSubtotal =
                findViewById<TextView>(R.id.orderconfirm_lblSubtotal)
            val lblShippingOrg =
                findViewById<TextView>(R.id.orderconfirm_lblShippingOrg)
            val lblShipping = findViewById<TextView>(R.id.orderconfirm_lblShipping)
            val tvPrice =
                findViewById<TextView>(R.id.tv_manufacture_price)
            lblSubtotal.typeface = typeface
            lblShipping.typeface = typeface
            // Amounts at or below 0.001 show the free text in red; others use the regional price
            // in the primary colour.
            if (cartSummary.subtotalOrg <= 0.001f) {
                lblSubtotal.setText(R.string.free)
                lblSubtotal.setTextColor(ContextCompat.getColor(this, R.color.color_F44336))
            } else {
                lblSubtotal.setText(Localize.getRegionPrice(cartSummary.subtotalOrg))
                lblSubtotal.setTextColor(ContextCompat.getColor(this, R.color.clr_order_primary_text))
            }

            if (cartSummary.shipping <= 0.001f) {
                lblShipping.setText(R.string.free)
                lblShipping.setTextColor(ContextCompat.getColor(this, R.color.color_F44336))
            } else {
                lblShipping.setText(Localize.getRegionPrice(cartSummary.shipping))
                lblShipping.setTextColor(ContextCompat.getColor(this, R.color.clr_order_primary_text))
            }

            // The struck-out original shipping price is GONE for menu orders. It is INVISIBLE, so
            // it keeps its space, when there is no saving or when both formatted texts are the
            // same.
            if (isEnabledMCMenu) {
                lblShippingOrg.visibility = View.GONE
            } else {
                if (cartSummary.shippingOrg - cartSummary.shipping < 0.001f) {
                    lblShippingOrg.visibility = View.INVISIBLE
                } else {
                    val shoppingOrgText: String =
                        Localize.getRegionPrice(cartSummary.shippingOrg)
                    // Compared with the shipping label's text, so a free shipping label next to an
                    // original price of 5.99 shows the strike-through.
                    val shoppingText: String = lblShipping.text.toString().trim { it <= ' ' }
                    if (shoppingText == shoppingOrgText.trim()) {
                        lblShippingOrg.visibility = View.INVISIBLE
                    } else {
                        lblShippingOrg.setVisibility(View.VISIBLE)
                        lblShippingOrg.setText(shoppingOrgText)
                        lblShippingOrg.paintFlags = lblShippingOrg.paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
            }
            if (cartSummary.shoppingCartShipping != null && !TextUtils.isEmpty(
                    cartSummary.shoppingCartShipping.shippingTextHtml
                )
            ) {
                upgradeText!!.text =
                    HtmlTagFormatter().fromHtml(this, cartSummary.shoppingCartShipping.shippingTextHtml)
            } else {
                upgradeText!!.text = cartSummary.arriveDays
            }
            // A named cart shipping gives its own title and either the order-complete message or a
            // min–max date range. An ELV payment falls back to local ELV day counts, and any other
            // order uses expedited or standard day counts.
            if (!TextUtils.isEmpty(cartSummary.shoppingCartShipping.shippingName)) {
                shippingTitle!!.text = cartSummary.shoppingCartShipping.shippingName
                val shippingTile: String = if (!TextUtils.isEmpty(cartSummary.orderCompleteMessage)) {
                    cartSummary.orderCompleteMessage!!
                } else {
                    java.lang.String.format(
                        resources.getString(R.string.order_summary_stand_ship_info),
                        cartSummary.shoppingCartShipping.minDate,
                        cartSummary.shoppingCartShipping.maxDate
                    )
                }
                if (isNoPrints) {
                    shippingInfo!!.text = shippingTile
                }
            } else if (payMethod?.compareTo("elv", ignoreCase = true) == 0) {
                if ("expship".equals(shippingMethod, ignoreCase = true)) {
                    shippingTitle!!.text = resources.getString(R.string.strExpeditedShipping)
                } else {
                    shippingTitle!!.text = resources.getString(R.string.strStandardShipping)
                }
                // The ELV text gives standard min and max days, and the extra-day note is added
                // only when that count is positive.
                var shippingDetailContent: String = String.format(
                    resources.getString(R.string.order_summary_elv_info),
                    Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMin),
                    Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMax)
                )
                // Extra days of 0 or less add nothing to the text.
                val postDay = Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvExtraDay)
                if (postDay > 0) {
                    shippingDetailContent += String.format(
                        resources.getString(R.string.order_summary_elv_extra_info),
                        postDay
                    )
                }
                if (isNoPrints) {
                    shippingInfo!!.text =
                        if (!TextUtils.isEmpty(cartSummary.orderCompleteMessage)) cartSummary.orderCompleteMessage else shippingDetailContent
                }
            } else {
                val shippingDetailContent: String
                if ("expship".equals(shippingMethod, ignoreCase = true)) {
                    shippingTitle!!.text = resources.getString(R.string.strExpeditedShipping)
                    shippingDetailContent = String.format(
                        resources.getString(R.string.order_summary_stand_ship_info),
                        Price.getShippingDay(
                            Price.FBYShippingDayType.FBYShippingDayExpMin
                        ),
                        Price.getShippingDay(
                            Price.FBYShippingDayType.FBYShippingDayExpMax
                        )
                    )
                } else {
                    shippingTitle!!.text = resources.getString(R.string.strStandardShipping)
                    shippingDetailContent = String.format(
                        resources.getString(R.string.order_summary_stand_ship_info),
                        Price.getShippingDay(
                            Price.FBYShippingDayType.FBYShippingDayStdMin
                        ),
                        Price.getShippingDay(
                            Price.FBYShippingDayType.FBYShippingDayStdMax
                        )
                    )
                }
                if (isNoPrints) {
                    shippingInfo!!.text =
                        if (!TextUtils.isEmpty(cartSummary.orderCompleteMessage)) cartSummary.orderCompleteMessage else shippingDetailContent
                }
            }
            // The manufacture row shows only when there is a name, and a colon is added when the
            // name lacks one.
            val manufactureTitleView = manufactureTitle
            if (manufactureTitleView != null) {
                if (!TextUtils.isEmpty(cartSummary.manufactureName)) {
                    (manufactureTitleView.parent as View).visibility = View.VISIBLE
                    if (cartSummary.manufactureName != null && cartSummary.manufactureName!!
                            .endsWith(":")
                    ) {
                        manufactureTitleView.text = cartSummary.manufactureName
                    } else {
                        manufactureTitleView.text = cartSummary.manufactureName + ":"
                    }
                    // A positive parsed price is shown as a regional price, and exactly "0" shows
                    // a formatted zero. Any other string, such as text that doesn't parse to a
                    // positive number, is shown as it stands.
                    if (!TextUtils.isEmpty(cartSummary.manufacturePrice)) {
                        val price: Float = StringUtil.stringToFloat(cartSummary.manufacturePrice)
                        if (price > 0.001) {
                            tvPrice.text = Localize.getRegionPrice(price)
                        } else {
                            if (cartSummary.manufacturePrice != "0") {
                                tvPrice.text = cartSummary.manufacturePrice
                            } else {
                                tvPrice.text = Localize.getRegionPrice(price)
                            }
                        }
                    } else {
                        tvPrice.text = cartSummary.manufacturePrice
                    }
                } else {
                    (manufactureTitleView.parent as View).visibility = View.GONE
                }
            }
            // Only exactly zero counts as no tax here. US orders show the tax line for any other
            // value.
            if (Localize.isUS()) {
                if (java.lang.Float.compare(cartSummary.tax, 0f) == 0) {
                    taxLayout!!.visibility = View.GONE
                } else {
                    taxLayout!!.visibility = View.VISIBLE
                    taxText!!.text = Localize.getRegionPrice(cartSummary.tax)
                }
            } else if (Localize.isFR() || Localize.isIE() || Localize.isIT()) {
                // These regions only hide the tax line on zero tax; this code doesn't show it for
                // them.
                if (java.lang.Float.compare(cartSummary.tax, 0f) == 0) {
                    taxLayout!!.visibility = View.GONE
                }
            }

            // Binds the extra shipping lines to the recycler with mode 2, using the shipping
            // container and arrive-time views found here.
            ShoppingCartShippingListUtils.bindShippingList(
                additionalShippingRecycler,
                cartSummary.shippingList,
                findViewById<View>(R.id.ll_shipping_container),
                findViewById<View>(R.id.lbl_arrive_time), 2
            )
            val addTax =
                findViewById<ViewGroup>(R.id.lbl_add_tax)
            ShoppingCartUtils.updateAddTax(
                addTax,
                cartSummary.additionalTaxName, cartSummary.additionalTax
            )
            val discountContainer =
                findViewById<View>(R.id.layout_discount)
            val creditsContainer =
                findViewById<View>(R.id.layout_credits)
            // With no total saving below 0.001, both lines hide. Otherwise each shows as a
            // negative price when at least 0.001. For example, 20.00 original and 15.00 total with
            // a 5.00 discount shows "-" followed by the formatted 5.00.
            if (cartSummary.grandtotolOrg - cartSummary.grandtotal < 0.001f) {
                discountContainer.visibility = View.GONE
                creditsContainer.visibility = View.GONE
            } else {
                val discount: Float = CartSummary.getDiscount(cartSummary)
                if (discount < 0.001f) {
                    discountContainer.visibility = View.GONE
                } else {
                    discountContainer.visibility = View.VISIBLE
                    val lblDiscounttotal =
                        findViewById<TextView>(R.id.orderconfirm_lblDiscounttotal)
                    lblDiscounttotal.text = "-" + Localize.getRegionPrice(discount)
                }
                val credits: Float = cartSummary.stored_credits_discount
                if (credits < 0.001f) {
                    creditsContainer.visibility = View.GONE
                } else {
                    creditsContainer.visibility = View.VISIBLE
                    val lblCreditstotal =
                        findViewById<TextView>(R.id.orderconfirm_lblCreditstotal)
                    lblCreditstotal.text = "-" + Localize.getRegionPrice(credits)
                }
            }
            // The grand total is always shown, and the original grand total is always hidden.
            grandTotalText!!.text = Localize.getRegionPrice(cartSummary.grandtotal)
            val lblGrandtotalOrg =
                findViewById<TextView>(R.id.orderconfirm_lblGrandtotalOrg)

            lblGrandtotalOrg.visibility = View.GONE
            val infoTitle: TextView? = findViewById(R.id.orderconfirm_promocode_info)
            // The promo info is filled when there is a promo code, and hidden otherwise.
            if (!TextUtils.isEmpty(cartSummary.promo) && infoTitle != null) {
                infoTitle.text = String.format(resources.getString(R.string.payment_promocode_info), cartSummary.promo)
            } else if (infoTitle != null) {
                infoTitle.visibility = View.GONE
            }

            // A confirmation PO url not yet in history suppresses the push opt-in PO and saves its
            // url after 1500 ms. It shares that delay with update task 2, which checks the
            // suppression flag.
            if (orderJson != null && orderJson!!.optJSONObject("order_confirmation_po") != null) {
                val orderConfirmJson = orderJson!!.optJSONObject("order_confirmation_po")
                var url: String? = null
                if (orderConfirmJson != null) {
                    url = orderConfirmJson.optString("url")
                }
                // isPoUrlInHistory is false for a url not yet stored, so each PO url is scheduled
                // only until it lands in the history.
                if (!TextUtils.isEmpty(url) && !isPoUrlInHistory(url)) {
                    pushOptInSuppressed = true
                    PurpleRainApp.lastInstance.postInMainQueryDelay(
                        SaveOrderConfirmPoUrlTask(this, url),
                        1500L
                    )
                }
            }
        } catch (e: Exception) {
            // The failure is sent to TrackRepository under "OrderConfirmUpdateException" as well
            // as printed.
            TrackRepository.getInstance().trackException("OrderConfirmUpdateException", e)
            e.printStackTrace()
        }
        // The superclass resume runs only after the totals are filled, and isPaused is cleared
        // after it.
        super.onResume()
        isPaused = false

        // A ViewStub leaves the hierarchy once inflated, so on later resumes this lookup gives
        // null and inflation is skipped.
        val stub = findViewById<ViewStub>(R.id.stub_notification)
        stub?.inflate()

        val optInLayout = findViewById<View>(R.id.notification_optin_root)
        // While notifications are off, the opt-in row shows with an underlined action. Its tap
        // goes to OrderConfirmClickListener code 1, and a view event is sent on every such resume.
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (!isEnabled) {
            optInLayout.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notification_action).apply {
                paint.isUnderlineText = true
                setOnClickListener(OrderConfirmClickListener(this@OrderConfirmActivity, 1))
            }
            JallaTorAPI.trackScreenEvent("view_push_optin_menu", null, null, null)
        } else {
            optInLayout.visibility = View.GONE
        }
        // Reports the result of a trip to the notification settings, if one was started from this
        // page.
        onNotificationSettingsResult(this)
        // Update task 2 runs 1500 ms after each resume, the same delay used for saving the
        // confirmation PO url.
        PurpleRainApp.lastInstance.postInMainQueryDelay(OrderConfirmUpdateTask(this, 2), 1500L)
        // When the multi-PCU view is shown but there is no post-upsell, payment is reset for this
        // order once the Braintree device data is ready.
        if (MultiPCUHelper.isShowMultiPCU()) {
            MultiPCUHelper.showMultiPCU(this)
            if (!MultiPCUHelper.hasPostUpsell()) {
                val api = JallaTorAPI.getsInstance()
                BrainTreeDeviceDataUtil.waitDeviceData {
                    api.resetPay(orderId, false, null)
                }
            }
        }
    }

    /**
     * The order-confirmation screen event is sent only when the session-times check for its event
     * type passes.
     */
    override fun onStart() {
        super.onStart()
        if (AmplitudeEventHelper.sessionTimesCheckPass(OrderConfirmationScreenDisplayed().eventType)) {
            ampli.track(OrderConfirmationScreenDisplayed())
        }
    }

    /**
     * Stopping the page clears the amplitude values and the gallery data.
     */
    override fun onStop() {
        super.onStop()
        AmplitudeValueHelper.reset()
        GalleryDataManager.clear()
    }
}
