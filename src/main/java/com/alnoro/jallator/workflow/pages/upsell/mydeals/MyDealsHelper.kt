/*
 * Runs the my-deals upsell flows around checkout. Each start method first gives the SDK its data
 * through MyDealsSDKManager: the normal cart items, the cart guid and often the order id. It then
 * installs a MyDealStatusManager listener that decides what back presses do, and sets
 * MDUpsellManager's upsell-enabled flag. After that it opens a deals list or upsell page, or falls
 * back to MyDealStatusManager.myDealsBack. Order matters: the SDK has to hold the current items,
 * guid and listener before a page opens. tryShowMyDeals picks one flow from the saved BC info, the
 * current upsell origin and the enabled flag. The companion also builds and merges the cart and
 * upsell JSON sent with an order, and getInstance keeps the one shared instance whose flags record
 * which pages were shown.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.tools.InstantBookUtils
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity
import com.alnoro.jallator.workflow.pages.upsell.FPFullScreenImageActivity
import com.alnoro.jallator.workflow.pages.upsell.FPUpsellActivity
import com.alnoro.jallator.workflow.pages.upsell.UpSellPaymentParam
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.OrderPhotoManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.exp.JSONExt
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyManager
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.photoart.R
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampActivity
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkCacheManager
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenImageActivity
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.pca.MDInkPCAActivity
import com.zalrolix.utils.LoadingHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Instances hold only flags. The start methods write their state into the SDK and upsell manager
 * singletons, and the companion's getInstance creates and keeps the shared instance.
 */
class MyDealsHelper {
    /**
     * getInstance sets this to true on the shared instance it creates.
     */
    var enabled = false
    /**
     * getInstance sets this to false on creation. goBackFromUpsell declares a local named ready
     * that shadows this field inside that method.
     */
    @JvmField
    var ready = false
    /** The my-deals list was opened in this flow. */
    @JvmField
    var isMyDealsShown = false
    /** An upsell screen was opened in this flow. */
    @JvmField
    var isUpsellShown = false

    /**
     * start after cart deals checkout
     * @param activity
     */
    /** A my-deals product JSON is loaded (as the companion's hasProductJson, for callers holding the instance). */
    @JvmName("hasProductJsonLoaded")
    fun hasProductJson(): Boolean = Companion.hasProductJson()

    /** Opens the my-deals list of the drawer (as the companion's openMyDealsDrawerList, for callers holding the instance). */
    @JvmName("openDrawerList")
    fun openMyDealsDrawerList(activity: Activity, isAddDeals: Boolean) = Companion.openMyDealsDrawerList(activity, isAddDeals)

    /**
     * Opens the my-deals list of the deals SDK from a page whose deals were refreshed (the payment
     * page's error 47): the deals upsell is switched on so that the list opens.
     */
    fun openMyDealsSdk(activity: Activity) {
        // The flag is set first because openMyDealsList returns at once while
        // MDUpsellManager.getInstance().mdUpsellEnabled is unset.
        MDUpsellManager.getInstance().setUpsellEnabled(true)
        Companion.openMyDealsList(activity)
    }

    /** The order holds my-deals products. */
    fun hasMyDeals(): Boolean = hasProductJson()

    /** The order holds my-deals products and no normal prints (the cart has no print items). */
    fun isMyDealsOnly(): Boolean = hasMyDeals() && Cart.getInstance().items.isNullOrEmpty()

    /**
     * The personal-note ("custom message") ad of the address page was taken and its deals upsell
     * started: the ad is used up, so its content is dropped and the address page offers it no more.
     */
    fun completeCustomMessageEntry() {
        ShippingAddressStatusHelper.setADContent(null)
    }

        /**
         * Starts the normal-deals flow for a placed order. The SDK gets the order id, the cart's
         * normal items and guid, plus a listener that finishes the current page on either back
         * status. If MDUpsellManager then reports any available deals, the list opens; with none,
         * MyDealStatusManager.myDealsBack runs on the given activity at once.
         */
        fun startNormalDealsUpsell(activity: Activity, param: UpSellPaymentParam) {
        // While MDUpsellManager.getInstance().mdUpsellEnabled is set, any before-checkout upsell still held by the SDK is cleared
        // before the normal deals flow replaces it.
        if (MDUpsellManager.getInstance().mdUpsellEnabled) {
            if (MDUpsellFrom.isFromBC(MyDealsSDKManager.getUpsellFrom())) {
                MyDealsSDKManager.clearBCUpsell()
            }
        }
        // Statuses other than the two back statuses, such as MYDEALS_PROCESS_NEXT_PAGE, are
        // ignored by this listener.
        val listener = object : MyDealStatusManager.MyDealsStatusListener {
            override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON
                        || iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                    // The isFinishing check skips pages that are already closing, so finish is not
                    // called on them again.
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        }
        // UpsellManager gets the NORMAL_DEALS origin in both branches below. MDUpsellManager gets
        // it only when deals are available, just before the list opens.
        UpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.NORMAL_DEALS)

        // a normal deals
        UpsellManager.setIsVirtualShoppingCount(true)

        // order is ready, set items to MyDeals SDK
        MyDealsSDKManager.setOrderId(UpsellManager.getInstance().orderId)

        // cart items of normal deals.
        MyDealsSDKManager.setNormalItems(buildNormalItemList())

        // cart guid
        MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)

        // set delegate to mydeals sdk
        MyDealStatusManager.setMyDealsStatusListener(listener)
        // The enabled flag is set after the listener is installed and before the available deals
        // are counted.
        MDUpsellManager.getInstance().setUpsellEnabled(true)

        val upsellManager = MDUpsellManager.getInstance()
        // Example: with two available deals the list page opens. With an empty list no page opens
        // here, and myDealsBack takes over leaving the flow.
        if (MDUpsellManager.getInstance().getAvailableDeals().size > 0) {
            // pop up mydeals list if available upsells
            MDUpsellManager.getInstance().isFromCheckout = true
            // The checkout flag is stored before the refresh and before the list starts, the same
            // order openMyDealsList keeps.
            MDUpsellManager.getInstance().refreshDeals()
            upsellManager.setUpsellFrom(MDUpsellFrom.NORMAL_DEALS)
            isMyDealsShown = true
            val intent = Intent(activity, MyDealsListActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyDealsListActivity in the task to the
            // front and closes the activities above it, so a second list is not stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            // Called right after startActivity so the short fade-in replaces the default opening
            // transition.
            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in_short, R.anim.no_animation)
        } else {
            MyDealStatusManager.myDealsBack(activity)
        }
    }

    /**
     * start before cart deals checkout
     * @param activity
     */
    fun startBeforeCheckoutDeals(activity: Activity, resetMydealsIndex: Boolean) {
        // Starts the BC deals list. resetMydealsIndex true is the deep-link path from
        // tryShowMyDeals. On that path the cart guid is not pushed, and a back press restores the
        // upsell origin current on entry. The previous status listener is captured here, before it
        // is replaced below, so MYDEALS_PROCESS_NEXT_PAGE can still be forwarded to it; when it
        // was null those events are dropped.
        val lastMyDealsListener = MyDealStatusManager.getMyDealsStatusListener()
        val productInfo = MyDealsSDKManager.getCurrentProductInfo()
        // The origin on entry, read by the back handler only when resetMydealsIndex is true.
        val upsellFrom = MyDealsSDKManager.getUpsellFrom()
        val addRemoveListener = MDUpsellManager.getInstance().addRemoveListener

        UpsellManager.setIsVirtualShoppingCount(true)
        MyDealsSDKManager.setNormalItems(buildNormalItemList())

        // cart guid
        if (!resetMydealsIndex) {
            // With resetMydealsIndex true the SDK is not given the cart guid in this method.
            MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)
        }

        // For a logged-in user the saved address comes first and the cart's shipping address is
        // the fallback. With neither, the SDK address is left unchanged. Logged-out users skip
        // both lookups.
        if (Account.hasLogin()) {
            var address: ShippingAddress? = AddressBookHelper.getSavedAddress()
            if (address == null) {
                address = Cart.getInstance().shippingAddress
            }
            if (address != null) {
                MDUpsellManager.getInstance().setShippingAddress(address)
            }
        }

        MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
            override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                // On the deep-link path, back on the list restores the entry origin before
                // myDealsBack, so the origin chosen below for this list does not stay in place
                // after the page.
                if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON) { // back button pressed
                    if (!activity.isFinishing) {
                        if (resetMydealsIndex) {
                            MDUpsellManager.getInstance().setUpsellFrom(upsellFrom)
                        }
                        MyDealStatusManager.myDealsBack(activity)
                    }
                } else if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                    // Drawer back finishes the page without calling myDealsBack or restoring the
                    // origin.
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                } else if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_PROCESS_NEXT_PAGE) {
                    // Next-page events go to the listener that was installed before this method
                    // ran.
                    if (lastMyDealsListener != null) {
                        lastMyDealsListener.onStatusChange(iStatus, activity)
                    }
                }
            }
        })

        MDUpsellManager.getInstance().setUpsellEnabled(true)

        // check whether myupsell list can be display or is hiding
        val upsellManager = MDUpsellManager.getInstance()
        // The BC info is loaded once and handed to the upsell manager before the available deals
        // are counted.
        val bcJson = MyDealsRepository.getInstance().loadMyDealsBCInfo()
        upsellManager.setBCInfo(bcJson)
        if (MDUpsellManager.getInstance().getAvailableDeals().size > 0) {
            // Example: BC info for which isAfterCartMyDeals is true sets the origin
            // DEALS_AFTER_CART. Null info, or a false check, sets DEALS_BEFORE_CHECKOUT.
            if (bcJson != null && MyDealsRepository.getInstance().isAfterCartMyDeals(bcJson)) {
                upsellManager.setUpsellFrom(MDUpsellFrom.DEALS_AFTER_CART)
            } else {
                upsellManager.setUpsellFrom(MDUpsellFrom.DEALS_BEFORE_CHECKOUT)
            }
            // Unlike the normal-deals list, this start adds no CLEAR_TOP flag and sets neither
            // isMyDealsShown nor isFromCheckout.
            val intent = Intent(activity, MyDealsListActivity::class.java)
            activity.startActivity(intent)
            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in_short, R.anim.no_animation)
        } else {
            // With no available deals, myDealsBack runs right away and the listener installed
            // above handles whatever page that reaches.
            MyDealStatusManager.myDealsBack(activity)
        }
    }

    /**
     * Gets the SDK ready for BC deals without opening any page. Items, guid and a listener that
     * finishes on either back status are set, then the upsell is prepared for
     * DEALS_BEFORE_CHECKOUT. No order id is given to the SDK here.
     */
    fun startBeforeCheckoutFlow() {
        UpsellManager.setIsVirtualShoppingCount(true)

        // item list
        MyDealsSDKManager.setNormalItems(buildNormalItemList())

        // cart guid
        MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)

        // set delegate to mydeals sdk
        MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
            override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON
                        || iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        })

        MDUpsellManager.getInstance().setUpsellEnabled(true)
        // prepareUpsell runs after setUpsellEnabled, the same order the other start methods keep.
        MDUpsellManager.getInstance().prepareUpsell(MDUpsellFrom.DEALS_BEFORE_CHECKOUT, false)
    }

    /**
     * Leaves the upsell flow in one of three ways. A started virtual upsell with no order id drops
     * the cart and finishes the activity. Otherwise, for the PCA type or with no pending upsell
     * order, the newest last order opens the confirmation page directly. Every remaining case,
     * including ready with no last orders, clears the upsell through notifyNoUpsellAndClear and
     * opens the confirmation page from its callback.
     */
    fun goBackFromUpsell(activity: Activity, type: MyDealStatusManager.GoBackUpSellType?, hasVirtualUpsellStarted: Boolean) {
        // TextUtils.isEmpty counts a null order id as empty, so this branch runs whenever no order
        // id is set yet.
        if (hasVirtualUpsellStarted && TextUtils.isEmpty(UpsellManager.getInstance().orderId)) {
            // Pending upload tasks are cancelled before the cart is dropped.
            ImageUploadHelper.cancelAllTask()

            val orderInfos = Cart.lastOrders
            if (orderInfos != null && orderInfos.size > 0) {
                val lastOrderInfo = orderInfos[0] as Cart.LastNormalCartOrderInfo
            }

            // drop cart
            Cart.getInstance().clearCart()
            // The local cart is cleared first, then the app-level clear runs with the
            // MyDeals_NoThanks type.
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.MyDeals_NoThanks)

            activity.finish()
            return
        }

        // Example: type PCA gives true even with a pending upsell order. Any other type, null
        // included, gives true only when no upsell order is pending.
        val ready = type == MyDealStatusManager.GoBackUpSellType.PCA || !UpsellManager.hasPendingUpsellOrder()
        if (ready) {
            val orderInfos = Cart.lastOrders
            if (orderInfos != null && orderInfos.size > 0) {
                // No result listener is passed because the next lines open the confirmation page
                // themselves.
                UpsellManager.getInstance().notifyNoUpsellAndClear(null)

                // Index 0 is used as the latest order. The element is cast to
                // LastNormalCartOrderInfo, so lastOrders must hold that type here.
                val lastOrderInfo = orderInfos[0] as Cart.LastNormalCartOrderInfo
                OrderConfirmActivity.actionStart(activity, lastOrderInfo.orderId, lastOrderInfo.cartId, Cart.getInstance().shippingMethod, null, null, 0)
                return
            }
        }

        // show the dialog on the last activity when it differs from the given one
        var useLastActivity: Boolean
        // When getLastPossibleActivity is non-null and its class simple name differs from the
        // given activity's (ignoring case), the dialog is attached to it. Any exception in this
        // check falls back to the given activity.
        useLastActivity = try {
            (BaseActivity.getLastPossibleActivity() != null
                    && !BaseActivity.getLastPossibleActivity().javaClass.simpleName.equals(activity.javaClass.simpleName, ignoreCase = true))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val context = if (useLastActivity) BaseActivity.getLastPossibleActivity() else activity
        // The dialog is set not cancellable, so once shown it stays up until the clear callback
        // dismisses it.
        val progDailog = ProgressDialog(context)
        if (!progDailog.isShowing) {
            progDailog.setTitle(R.string.TXT_PAYPAL_SUBMITTING)
            progDailog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
            progDailog.setCancelable(false)
            // The clear only calls back while an upsell order is pending.
            if (UpsellManager.hasPendingUpsellOrder()) progDailog.show()
        }

        // The callback dismisses the dialog if shown. It then opens the confirmation page on the
        // given activity, not on the dialog's, using the order id, cart id, shipping method and
        // external tag the clear reports.
        val listener = MyDealStatusManager.CleanVirtualUpsellResultListener { success, clearedCart, cartId, orderId, shippingMethod, lastnormalDealsExternalTag ->
            if (progDailog.isShowing) progDailog.dismiss()
            OrderConfirmActivity.actionStart(activity, orderId, cartId, shippingMethod, lastnormalDealsExternalTag, null, 0)
        }
        // The listener is wrapped by UpsellManager.cleanResultListener before it is handed to the
        // clear.
        UpsellManager.getInstance().notifyNoUpsellAndClear(UpsellManager.cleanResultListener(listener))
    }

    /**
     * start after pcu
     * @param activity
     */
    fun startPostPcuDeals(activity: Activity) {
        // Starts the post-PCU BC deals. The SDK gets items and guid but no order id, both back
        // statuses finish the page, and startUpsell runs with the POST_PCU_BEFORE_CHECKOUT origin
        // and the saved post-upsell BC info. tryShowMyDeals calls this only while the enabled flag
        // is unset, and this method sets it.
        UpsellManager.setIsVirtualShoppingCount(true)

        // keep Normal CartItem data in MyDeals SDK
        MyDealsSDKManager.setNormalItems(buildNormalItemList())

        // cart guid
        MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)

        MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
            override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON
                        || iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        })

        MDUpsellManager.getInstance().setUpsellEnabled(true)

        // start upsell
        val upsellManager = MDUpsellManager.getInstance()
        // The info is passed on as loaded. tryShowMyDeals has already checked that its string form
        // is non-empty.
        val mydealsJson = MyDealsRepository.getInstance().loadPostUpsellBCInfo()
        upsellManager.startUpsell(activity, MDUpsellFrom.POST_PCU_BEFORE_CHECKOUT, mydealsJson)
    }

    /**
     * Starts an upsell for a placed order described by orderJson. When the order's first SKU is a
     * gift-box upsell type, the gift box screen opens and the method returns. Otherwise the
     * general order-upsell path runs and ends in MDUpsellManager.startUpsell with a null origin.
     */
    fun startUpsellWithOrder(activity: Activity, orderJson: JSONObject, param: UpSellPaymentParam) {
        // Built once because both paths below hand the same list to the SDK.
        val items = buildNormalItemList()

        if (MDUpsellManager.getInstance().mdUpsellEnabled) {
            if (MDUpsellFrom.isFromBC(MyDealsSDKManager.getUpsellFrom())) {
                MyDealsSDKManager.clearBCUpsell() // clean current bc upsell
            }
        }
        // A null product info, an empty SKU list or a first SKU that is not a gift-box type all
        // fall through to the general path below.
        val productInfo = MDUpsellManager.parseProductInfo(orderJson)
        if (productInfo != null) {
            val skuInfos = productInfo.skuList
            if (skuInfos != null && skuInfos.size > 0
                    && MyDealsSDKManager.isGiftBoxUpsellType((productInfo.skuList[0] as MDProductFactory.MDSKUInfo).skuId)) {
                // applyProductInfo runs before prepareUpsell with NORMAL_POST_PCU. Items and guid
                // are given to the SDK afterwards, and no status listener is installed on this
                // path.
                MDProductFactory.applyProductInfo(MDUpsellManager.parseProductInfo(orderJson))
                MDUpsellManager.getInstance().prepareUpsell(MDUpsellFrom.NORMAL_POST_PCU, false)
                MyDealsSDKManager.setNormalItems(items)
                MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)

                // now go to gift box screen
                val shippMath = Cart.getInstance().shippingMethod
                // The order is passed as its JSON string under orderInfo, together with the cart's
                // shipping method and the SDK's current upsell type.
                val intent = Intent(activity, FPUpsellActivity::class.java)
                intent.putExtra("orderInfo", orderJson.toString())
                intent.putExtra("ShippingMethod", shippMath)
                intent.putExtra("INTENT_PARAM_PRODUCT", MyDealsSDKManager.getCurrentUpsellType())
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivity(intent)
                // This path slides in from the right, while the deals lists fade in.
                ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation)
                return
            }
        }

        // Back on the upsell page resets the whole upsell state through resetUpsellState before
        // finishing. Drawer back only finishes, and other statuses are ignored.
        val delegate = object : MyDealStatusManager.MyDealsStatusListener {
            override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON) { // back button pressed
                    if (!activity.isFinishing) {
                        resetUpsellState()
                        activity.finish()
                    }
                } else if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        }

        UpsellManager.setIsVirtualShoppingCount(true)

        // order is ready, set items to MyDeals SDK
        MyDealsSDKManager.setOrderId(UpsellManager.getInstance().orderId)

        // cart items of normal deals.
        MyDealsSDKManager.setNormalItems(items)

        // cart guid
        MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)

        // set delegate to mydeals sdk
        MyDealStatusManager.setMyDealsStatusListener(delegate)
        MDUpsellManager.getInstance().setUpsellEnabled(true)

        // pull up upsell page
        isUpsellShown = true
        // A null origin is passed, unlike startPostPcuDeals, with the order JSON as the deals
        // data. isUpsellShown is already set by this point.
        MDUpsellManager.getInstance().startUpsell(activity, null, orderJson)
    }

    /**
     * Static entry points for Java callers. Most read or write the SDK singletons directly and
     * reach the shared instance only through getInstance.
     */
    companion object {
        /**
         * Holds the instance built by getInstance. As a public static field it can be replaced or
         * set to null by any caller; after null, the next getInstance builds a fresh instance with
         * default flags.
         */
        @JvmField
        var sharedInstance: MyDealsHelper? = null

        /**
         * The SDK is initialised only when the upsell-enabled flag is already set. Without it this
         * call does nothing, so the flag has to be set first.
         */
        @JvmStatic
        fun initMyDealsSdk() {
            if (!MDUpsellManager.getInstance().mdUpsellEnabled) {
                return
            }
            MyDealsSDKManager.initSdk()
        }

        /**
         * Installs a fallback listener only when none is set, so a listener set by a running flow
         * is not replaced. The fallback sends list back presses to myDealsBack and finishes the
         * page on drawer back.
         */
        @JvmStatic
        fun ensureStatusListener() {
            if (MyDealStatusManager.getMyDealsStatusListener() == null) {
                MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
                    override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                        if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON) { // back button pressed
                            if (!activity.isFinishing) {
                                MyDealStatusManager.myDealsBack(activity)
                            }
                        } else if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                            if (!activity.isFinishing) {
                                activity.finish()
                            }
                        }
                    }
                })
            }
        }

        /**
         * The checks run in a fixed order, and the first match starts its flow and returns true.
         * That order is post-upsell BC info, then post-PCU BC deals, then before-checkout deals
         * (two variants depending on MDUpsellManager.getInstance().mdUpsellEnabled), then the PCU deep link path. Send-to-friend carts
         * and countries where isShowMyDealsBC is false always return false.
         */
        @JvmStatic
        fun tryShowMyDeals(mInstance: MyDealsHelper?, checkout: FragmentActivity): Boolean { // show before checkout upsell screen if have bc deals
            // The shared instance from getInstance starts the flows, whatever is passed as
            // mInstance.
            if (!Cart.getInstance().isSendToFriend) {
                val addressData = Cart.getInstance().shippingAddress
                if (MyDealsRepository.getInstance().isShowMyDealsBC(addressData.country)) {
                    // First check: post-upsell BC info exists and the flag is off.
                    // startPostPcuDeals then turns the flag on itself.
                    if (hasPostUpsellBCInfo() && !MDUpsellManager.getInstance().mdUpsellEnabled) {
                        getInstance().startPostPcuDeals(checkout)
                        return true
                    } else {
                        // With the flag on, post-upsell info plus a POST_PCU_BEFORE_CHECKOUT
                        // origin in the SDK leads to startPostPcuUpsell, which returns at once
                        // without the flag.
                        if (isPostPcuBCDeals() && MDUpsellManager.getInstance().mdUpsellEnabled) {
                            startPostPcuUpsell(checkout)
                            return true
                        } else {
                            // Before-checkout deals with the flag off start the list, unless
                            // PornIdentifyManager.isIdentify() is true.
                            if (hasBeforeCheckoutDeals() && !MDUpsellManager.getInstance().mdUpsellEnabled
                                    && !PornIdentifyManager.isIdentify()) {
                                getInstance().startBeforeCheckoutDeals(checkout, false)
                                return true
                            } else {
                                // With the flag on, the same list starts only when the manager's
                                // current origin counts as a BC origin.
                                if (hasBeforeCheckoutDeals() && MDUpsellManager.getInstance().mdUpsellEnabled
                                        && MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom()) && !PornIdentifyManager.isIdentify()) {
                                    getInstance().startBeforeCheckoutDeals(checkout, false)
                                    return true
                                } else {
                                    // For PCU deep link
                                    val mcActivityModel: McActivityModel? = McUtils.getInstance().getActivityModel()
                                    val deeplinkUrl = DeepLinkController.sharedController().getDeepLinkUrl()
                                    // Example: given an activity model whose getShowMyDealBC is
                                    // true, an empty current deep link or one equal to the model's
                                    // passes. A different deep link skips this branch, and the
                                    // method returns false.
                                    if (mcActivityModel != null && (TextUtils.isEmpty(deeplinkUrl) || TextUtils.equals(mcActivityModel.getDeepLinkUrl(), deeplinkUrl)) && mcActivityModel.getShowMyDealBC()) {
                                        if (hasBeforeCheckoutDeals() && MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom()) && !PornIdentifyManager.isIdentify()) {
                                            // resetMydealsIndex true lets the list's back press
                                            // restore the deep-link origin.
                                            getInstance().startBeforeCheckoutDeals(checkout, true)
                                            return true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no branch started a flow, including send-to-friend carts and countries
            // where isShowMyDealsBC is false.
            return false
        }

        /**
         * Clears upsell state in this order: the upsell cart flag, upsell mode, the added product
         * infos, the McUtils limits, saved items, day flag and cache. It then records a purchased
         * cart change for the current guid. The order-upsell back handler in startUpsellWithOrder
         * calls it.
         */
        @JvmStatic
        fun resetUpsellState() {
            // remove upsell cart flag
            UpsellManager.getInstance().notifyNoUpsellAndClear(null)

            UpsellManager.getInstance().leaveUpsellMode()

            // remove more items in case we have it.
            val itemsAddedFromUpsell = UpsellManager.getInstance().productInfos
            // The list is cleared in place, so anything holding the same list object sees it
            // emptied. A null list is skipped.
            itemsAddedFromUpsell?.clear()

            val mdcartMgr = McUtils.getInstance()
            mdcartMgr.mcLimitProdutsTypeInfos = null
            mdcartMgr.savedItemJsonArray = null
            mdcartMgr.hasSecondDayPassed = false
            McUtils.getInstance().clearCache()

            // Market collect tracker
            MarketCollectTracker.saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_PURCHASED)
        }

        /**
         * Builds the item list handed to the SDK. When the cart has print items, they are copied
         * sorted by photo creation time, leaving out png items. With an empty cart: in order-photo
         * mode the order photos are returned; otherwise the my-deals cart's normal items are used,
         * or all of its items when there are no normal ones, minus excluded ones. Null means both
         * carts are empty.
         */
        @JvmStatic
        fun buildNormalItemList(): ArrayList<*>? {
            val list = ArrayList<MyDealsSDKManager.NormalItemInfo>()
            val cartItems = Cart.getInstance().items
            if (cartItems != null && !cartItems.isEmpty()) {
                // A copy is sorted so the cart's own item order stays unchanged.
                val sortedItems = ArrayList<Cart.CartItem>()
                sortedItems.addAll(cartItems as List<Cart.CartItem>)
                Collections.sort(sortedItems, object : Comparator<Cart.CartItem> {
                    override fun compare(o1: Cart.CartItem, o2: Cart.CartItem): Int {
                        // Example: timestamps 300, 100, 200 come out as 100, 200, 300. Items with
                        // equal timestamps keep their cart order, since Collections.sort is
                        // stable.
                        return o1.photoCreateTimestamp.compareTo(o2.photoCreateTimestamp)
                    }
                })
                for (i in sortedItems.indices) {
                    val item = sortedItems[i]
                    // png items are left out
                    if (!TextUtils.equals(item.uniformTypeIdentifier, "image/png")) {
                        val info = MyDealsSDKManager.NormalItemInfo()
                        info.mimeType = item.uniformTypeIdentifier
                        info.itemId = item.itemId
                        info.photoKey = item.photoKey
                        info.width = item.width
                        info.height = item.height
                        info.uploadTime = item.selectedPhoto.uploadTime
                        val source = item.source
                        // The source is mapped to Source by name: a null source becomes
                        // Source.Local, and a name missing from Source makes valueOf throw
                        // IllegalArgumentException.
                        info.source = if (source != null) Source.valueOf(source.toString()) else Source.Local
                        info.extraInfo = item.extraInfo
                        list.add(info)
                    }
                }
            } else {
                if (MDProductJsonManager.isOrderPhotoMode()) {
                    // In order-photo mode the order photos are returned in place of NormalItemInfo
                    // entries, which is why the return type is ArrayList<*>.
                    return OrderPhotoManager.orderPhotos
                }
                val normalItems = MDCart.getInstance().normalItems
                var mdItems: List<*>? = normalItems
                // An empty normal-item list falls back to all my-deals cart items.
                if (normalItems.isEmpty()) {
                    mdItems = MDCart.getInstance().allItems
                }
                if (mdItems == null || mdItems.isEmpty()) {
                    return null
                }
                for (i in mdItems.indices) {
                    val item = mdItems[i] as MDCart.MDCartItem
                    // Excluded items are skipped. Unlike the cart branch, layout and design info
                    // are copied here and the mime type is not.
                    if (!item.excluded) {
                        val info = MyDealsSDKManager.NormalItemInfo()
                        info.itemId = item.itemId
                        info.photoKey = item.photoKey
                        info.width = item.width
                        info.height = item.height
                        info.uploadTime = item.selectedPhoto.uploadTime
                        val source = item.source
                        info.source = if (source != null) Source.valueOf(source.toString()) else Source.Local
                        info.extraInfo = item.extraInfo
                        info.layoutInfo = item.layoutInfo
                        info.designInfo = item.designInfo
                        list.add(info)
                    }
                }
            }
            return list
        }

        /**
         * Converts each my-deals cart item to a Cart.CartItem by passing it through its JSON form,
         * keeping the my-deals order. An empty my-deals cart gives an empty list.
         */
        @JvmStatic
        fun cartItemsFromJson(): ArrayList<Cart.CartItem> {
            // get mydeals cart
            val cartItems = ArrayList<Cart.CartItem>()
            val allItems = MDCart.getInstance().allItems

            val alljson = ArrayList<JSONObject>()
            // The cast assumes allItems holds MDCart.MDCartItem entries.
            for (item in allItems as List<MDCart.MDCartItem>) {
                alljson.add(item.toJson())
            }
            for (i in alljson.indices) {
                cartItems.add(Cart.CartItem.fromJson(alljson[i]))
            }
            return cartItems
        }

        /**
         * Opens the holiday card page directly for the PCU deep link. Before the page starts, the
         * flag is set, the upsell is prepared with PCU_FROM_DEEPLINK, an empty HOLIDAY_CARD
         * product is made current and the holiday source is recorded. Unlike startUpsellFlow, no
         * intro-screen check is made and no cart items or guid are given to the SDK.
         */
        @JvmStatic
        fun startHolidayCardFromDeeplink(activity: Activity) {
            MDUpsellManager.getInstance().setUpsellEnabled(true)
            MDUpsellManager.getInstance().prepareUpsell(MDUpsellFrom.PCU_FROM_DEEPLINK, false)
            val product = MDProductFactory.MDProductInfo()
            product.upsellType = MD_UPSELL_TYPE.HOLIDAY_CARD
            MDUpsellManager.getInstance().setCurrentProduct(MD_UPSELL_TYPE.HOLIDAY_CARD, product)
            MDCardCacheManager.getInstance().setHolidaySource(HolidaySource.pcu_deeplink)

            // try to set address
            if (Account.hasLogin()) {
                // Only the saved address is tried here; the cart's shipping address is not used as
                // a fallback.
                val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
                if (address != null) {
                    MDUpsellManager.getInstance().setShippingAddress(address)
                }
            }

            MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
                override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                    if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON
                            || iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                        if (!activity.isFinishing) {
                            activity.finish()
                        }
                    }
                }
            })
            val intent = Intent(activity, MDHolidayCardActivity::class.java)
            intent.putExtra("INTENT_PARAM_FROM", COME_FROM.LEFT_DRAWER)
            activity.startActivity(intent)
        }

        /**
         * Starts one upsell product from the drawer. A null mydealJson means the holiday card.
         * Otherwise the JSON is parsed and applied, and a null parse result calls myDealsBack and
         * returns. The page then opens by MDUpsellManager.currentUpsellType: holiday card, ink PCA
         * or the generic upsell page. The caller's listener, which may be null, replaces the
         * status listener.
         */
        @JvmStatic
        fun startUpsellFlow(activity: Activity, mydealJson: JSONObject?, listener: MyDealStatusManager.MyDealsStatusListener?) {
            UpsellManager.removePCUDeeplinkFromNormalWorkflow()
            // isInMyDealsBCFlow is true for post-PCU BC deals, before-checkout deals or after-cart
            // deals. In those cases the SDK's BC deals are marked active before this upsell
            // starts.
            if (isInMyDealsBCFlow()) {
                MyDealsSDKManager.setBCDealsActive(true)
            }
            // try to set address
            if (Account.hasLogin()) {
                val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
                if (address != null) {
                    MDUpsellManager.getInstance().setShippingAddress(address)
                }
            }
            UpsellManager.setIsVirtualShoppingCount(true)

            val upsellFrom = MDUpsellFrom.PCU_FROM_DRAWER_LIST
            UpsellManager.getInstance().setUpsellFrom(upsellFrom)
            MyDealsSDKManager.setOrderId(null)

            MyDealStatusManager.setMyDealsStatusListener(listener)
            MDUpsellManager.getInstance().setUpsellEnabled(true)
            MDUpsellManager.getInstance().setUpsellFrom(upsellFrom)

            if (mydealJson == null) {
                val product = MDProductFactory.MDProductInfo()
                product.upsellType = MD_UPSELL_TYPE.HOLIDAY_CARD
                MDUpsellManager.getInstance().setCurrentProduct(MD_UPSELL_TYPE.HOLIDAY_CARD, product)
            } else {
                val info = MDUpsellManager.parseProductInfo(mydealJson)
                // applyProductInfo runs before the null check, so it also receives a null info.
                MDProductFactory.applyProductInfo(info)
                if (info == null) {
                    MyDealStatusManager.myDealsBack(activity)
                    return
                }
            }
            // isUpsellShown is set before the page starts and stays set even if the start below
            // throws.
            getInstance().isUpsellShown = true
            try {
                when (MDUpsellManager.currentUpsellType) {
                    MD_UPSELL_TYPE.HOLIDAY_CARD -> {
                        MDCardCacheManager.getInstance().setHolidaySource(HolidaySource.drawer_holidaycard)

                        // go to screen
                        val hastouped = MDCardCacheManager.getInstance().hasPCUShown()
                        val intent: Intent
                        // hasPCUShown picks the first page. True opens the holiday card page
                        // directly; false opens the full-screen intro at screen index 0.
                        if (hastouped) { // screen 0
                            intent = Intent(activity, MDHolidayCardActivity::class.java)
                            intent.putExtra("INTENT_PARAM_FROM", COME_FROM.LEFT_DRAWER)
                        } else { // pop to screen 0
                            intent = Intent(activity, MDFullScreenImageActivity::class.java)
                            intent.putExtra("INTENT_PARAM_FROM", COME_FROM.LEFT_DRAWER)
                            intent.putExtra("INTENT_PARAM_SRCEEN", 0)
                        }
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        activity.startActivity(intent)
                    }
                    MD_UPSELL_TYPE.INK_EMAIL_AND_PO, MD_UPSELL_TYPE.DRAWER_INK_EMAIL_AND_PO -> {
                        val fpIntent = Intent(activity, MDInkPCAActivity::class.java)
                        fpIntent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        fpIntent.addCategory(Intent.CATEGORY_DEFAULT)
                        activity.startActivity(fpIntent)
                    }
                    else -> {
                        val intent = Intent(activity, MDUpsellActivity::class.java)
                        intent.putExtra("INTENT_PARAM_PRODUCT", MDUpsellManager.currentUpsellType)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        activity.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // A failed page start is logged and the method returns, so no transition is
                // applied.
                LoggerUtil.logException("exception:", e)
                return
            }
            // The transition has its own try, so a failure there is only logged and the started
            // page stays.
            try {
                ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in_short, R.anim.no_animation)
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        }

        /**
         * Creates the shared instance on first use, with enabled true and ready false. Later calls
         * return that same object until sharedInstance is replaced.
         */
        @JvmStatic
        fun getInstance(): MyDealsHelper {
            if (sharedInstance == null) {
                val helper = MyDealsHelper()
                helper.enabled = true
                helper.ready = false
                sharedInstance = helper
            }
            return sharedInstance!!
        }

        /**
         * Opens an upsell page for the given type. HOLIDAY_CARD opens the card page, or an intro
         * at screen 0 until hasPCUShown is true. STAMP opens the self-ink stamp page. INSTANT_BOOK
         * sends a preview request built from the cart. Other types do nothing. For the card and
         * stamp, source is stored on the matching cache manager before the page opens.
         */
        @JvmStatic
        fun gotoFPUpsell(activity: Activity, type: MD_UPSELL_TYPE, source: HolidaySource?, isFromMyDeals: Boolean, comeFrom: COME_FROM?) {
            if (type == MD_UPSELL_TYPE.HOLIDAY_CARD) {
                // try to set address
                if (Account.hasLogin()) {
                    val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
                    if (address != null) {
                        MDUpsellManager.getInstance().setShippingAddress(address)
                    }
                }

                // go to screen
                MDCardCacheManager.getInstance().setHolidaySource(source)
                // Same intro rule as startUpsellFlow, but here the intro is
                // FPFullScreenImageActivity and the direct page gets INTENT_PARAM_HAS_SCREEN_0
                // false.
                val hasShowScreen0 = MDCardCacheManager.getInstance().hasPCUShown()
                if (hasShowScreen0) {
                    val intent = Intent(activity, MDHolidayCardActivity::class.java)
                    intent.putExtra("INTENT_PARAM_FROM", comeFrom)
                    intent.putExtra("INTENT_PARAM_HAS_SCREEN_0", false)
                    intent.putExtra("INTENT_PARAM_FROM_MYDEALS", isFromMyDeals)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    activity.startActivity(intent)
                } else { // pop to screen 0
                    val intent = Intent(activity, FPFullScreenImageActivity::class.java)
                    intent.putExtra("INTENT_PARAM_FROM", comeFrom)
                    intent.putExtra("INTENT_PARAM_SRCEEN", 0)
                    intent.putExtra("INTENT_PARAM_FROM_MYDEALS", isFromMyDeals)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    activity.startActivity(intent)
                }
            } else if (type == MD_UPSELL_TYPE.STAMP) {
                MDSelfInkCacheManager.getInstance().holidaySource = source
                val intent = Intent(activity, MDSelfInkStampActivity::class.java)
                intent.putExtra("INTENT_PARAM_FROM", comeFrom)
                intent.putExtra("INTENT_PARAM_HAS_SCREEN_0", false)
                intent.putExtra("INTENT_PARAM_FROM_MYDEALS", isFromMyDeals)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivity(intent)
            } else if (type == MD_UPSELL_TYPE.INSTANT_BOOK) {
                // The loading dialog is shown before the request is sent; this method does not
                // dismiss it.
                LoadingHandler.showLoadingDialog(Localize.getString(R.string.TXT_PAYPAL_SUBMITTING), Localize.getString(R.string.TXT_GETTING_HISTORY_MSG), false, activity)

                // first sku
                val skuInfo = MyDealsSDKManager.getCurrentProductInfo()!!.skuList[0] as MDProductFactory.MDSKUInfo
                val cart = Cart.getInstance()
                // The SKU comes from the first entry of the current product's SKU list. A null
                // product info or an empty list throws at that lookup, before any request is made.
                val firstSKU = skuInfo.skuId
                val cartJson = JSONObject()
                JSONExt.safePut(cartJson, "cart_id", cart.cartGuid)
                JSONExt.safePut(cartJson, "sku", firstSKU)
                val output = ByteArrayOutputStream()
                val itemsArray = JSONArray()
                try {
                    // A null items list throws at list!!, and the catch below logs it; the preview
                    // request is still sent afterwards.
                    val list = cart.items as List<Cart.CartItem>?
                    val previewTimeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val storedTimeFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                    for (item in list!!) {
                        val jsonObject = JSONObject()
                        // Filtered items are skipped, and so are items for which putItemSizes adds
                        // no size.
                        if (item.isFilteredFlag) {
                            continue
                        }
                        val options = JSONObject()
                        val identify = PornIdentifyManager.isIdentify()
                        val address = cart.shippingAddress
                        // Sizes are chosen for the NORMAL_PRINT type, the isIdentify state and
                        // whether the shipping address is a prison address; a null address counts
                        // as not one.
                        cart.putItemSizes(MD_UPSELL_TYPE.NORMAL_PRINT, identify, address != null && address.isPrisonAddress, item, options)
                        if (options.length() <= 0) {
                            continue
                        }
                        jsonObject.put("item_id", item.itemId)
                        jsonObject.put("guid", item.selectedPhoto.guid)
                        jsonObject.put("mime_type", item.uniformTypeIdentifier)
                        jsonObject.put("client_ori", item.clientOrientation)
                        // Upload times are stored as yyyyMMddHHmmss and re-sent as yyyy-MM-dd
                        // HH:mm:ss, while create_time is formatted from the epoch-millisecond
                        // timestamp. A time that cannot be parsed throws and ends the whole loop
                        // in the catch, so items is not put into the body.
                        jsonObject.put("upload_time", previewTimeFormat.format(storedTimeFormat.parse(item.selectedPhoto.uploadTime)))
                        jsonObject.put("create_time", previewTimeFormat.format(Date(item.photoCreateTimestamp)))
                        jsonObject.put("source", item.selectedPhoto.source.name.lowercase(Locale.getDefault()))
                        jsonObject.put("sizes", options)
                        jsonObject.put("width", item.width)
                        jsonObject.put("height", item.height)
                        itemsArray.put(jsonObject)
                    }
                    JSONExt.safePut(cartJson, "items", itemsArray)
                    JSONExt.writeJSONString(cartJson, output)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                output.toByteArray()
                val userEmail = Account.getEmail()
                // The preview callback is bound to the given activity.
                val instantBookListener = InstantBookUtils.PreviewCallback(activity)
                val urlFormat = JallaTorAPI.getMethodNameQueryMap(Preference.urlInstantPreviewInfo())
                val extraInfo = HashMap<String, String>()
                JallaTorAPI.addSessionKeyIfHave(extraInfo)
                // Besides the session key when present, the request carries the account email and
                // first_launch as 1 or 0.
                extraInfo["email"] = userEmail
                extraInfo["first_launch"] = (if (PurpleRainApp.lastInstance.isFirstLaunch) "1" else "0")
                JallaTorAPI.requestInstantPreview(instantBookListener, extraInfo, urlFormat)
            }
        }

        /**
         * The EDIT_ADDRESS handle opens the address editor even with a null activity. The UPLOAD
         * handle shows upload progress and throws at activity!! when activity is null. Any other
         * handle does nothing.
         */
        @JvmStatic
        fun showUploadOrAddress(activity: FragmentActivity?, isTopCloseBtn: Boolean) {
            // The address editor opens while the cart has no shipping address; otherwise the
            // upload progress is shown.
            when (UpsellManager.getProcessHandle()) {
                UpsellManager.ProcessHandle.EDIT_ADDRESS -> {
                    Account.getAddressBook().editShippingAddress(activity, Cart.getInstance().shippingAddress)
                }
                UpsellManager.ProcessHandle.UPLOAD -> {
                    ImageUploadHelper.showUploadProgress(activity!!, true, false, false, isTopCloseBtn)
                }
                else -> {
                }
            }
        }

        /**
         * Opens the my-deals list from the drawer with no order. For a logged-in user the saved
         * address is set, then the order id is cleared, a listener that finishes on either back
         * status is installed, the flag is turned on and the origin is set to PCU_FROM_DRAWER_LIST
         * before openDrawerDeals runs.
         */
        @JvmStatic
        fun openMyDealsDrawerList(activity: Activity, isAddDeals: Boolean) {
            // try to set address
            if (Account.hasLogin()) {
                val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
                if (address != null) {
                    MDUpsellManager.getInstance().setShippingAddress(address)
                }
            }

            MyDealsSDKManager.setOrderId(null)

            MyDealStatusManager.setMyDealsStatusListener(object : MyDealStatusManager.MyDealsStatusListener {
                override fun onStatusChange(iStatus: MyDealStatusManager.MyDealsPageStatus, activity: Activity) {
                    if (iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_BACK_BUTTON
                            || iStatus == MyDealStatusManager.MyDealsPageStatus.MYDEALS_DRAWER_BACK_BUTTON) {
                        if (!activity.isFinishing) {
                            activity.finish()
                        }
                    }
                }
            })
            MDUpsellManager.getInstance().setUpsellEnabled(true)
            val upsellManager = MDUpsellManager.getInstance()
            upsellManager.setUpsellFrom(MDUpsellFrom.PCU_FROM_DRAWER_LIST)

            // prepare upsell
            upsellManager.openDrawerDeals(activity, false, true, isAddDeals, false)

            // The cart guid is given to the SDK only after openDrawerDeals has been called.
            MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)
        }

        /** A my-deals product JSON is loaded. */
        @JvmStatic
        fun hasProductJson(): Boolean = MDProductJsonManager.productJsonMap.isNotEmpty()

        /**
         * This differs from hasProductJson in also needing the enabled flag.
         */
        @JvmStatic
        fun hasMyDealsProducts(): Boolean {
            // This is always false while MDUpsellManager.getInstance().mdUpsellEnabled is unset; otherwise it depends on whether any
            // product JSON is loaded.
            if (!MDUpsellManager.getInstance().mdUpsellEnabled) {
                return false
            }
            // A null map is handled like an empty one.
            val productMap = MDProductJsonManager.productJsonMap
            return !(productMap == null || productMap.isEmpty())
        }

        /**
         * False while the flag is unset; otherwise the SDK's own active state is returned.
         */
        @JvmStatic
        fun isMyDealsUpsellActive(): Boolean {
            if (!MDUpsellManager.getInstance().mdUpsellEnabled) {
                return false
            }
            return MyDealsSDKManager.isUpsellActive()
        }

        /**
         * True in three cases: post-PCU BC deals; before-checkout deals with SDK origin
         * DEALS_BEFORE_CHECKOUT; or after-cart deals. Example: stored before-checkout info with
         * origin DEALS_AFTER_CART gives false, because isAfterCartDeals needs the after-cart check
         * true while hasBeforeCheckoutDeals needs it false.
         */
        @JvmStatic
        fun isInMyDealsBCFlow(): Boolean {
            if (!isPostPcuBCDeals()) {
                if (hasBeforeCheckoutDeals() && MyDealsSDKManager.getUpsellFrom() == MDUpsellFrom.DEALS_BEFORE_CHECKOUT) { // before checkout deals
                    return true
                }
                if (!isAfterCartDeals()) {
                    return false
                }
            }
            return true
        }

        /**
         * Loads the BC info up to four times. True only when the info is non-null, its string form
         * is non-empty, its list array is non-empty, the repository reports after-cart deals and
         * the SDK origin is DEALS_AFTER_CART. Example: a list of [] gives false.
         */
        @JvmStatic
        fun isAfterCartDeals(): Boolean {
            if (MyDealsRepository.getInstance().loadMyDealsBCInfo() != null && !TextUtils.isEmpty(MyDealsRepository.getInstance().loadMyDealsBCInfo().toString()) && MyDealsRepository.getInstance().loadMyDealsBCInfo().optJSONArray("list") != null && MyDealsRepository.getInstance().loadMyDealsBCInfo().optJSONArray("list").length() > 0 && MyDealsRepository.getInstance().isAfterCartMyDeals() && MyDealsSDKManager.getUpsellFrom() == MDUpsellFrom.DEALS_AFTER_CART) {
                return true
            }
            return false
        }

        /**
         * Needs both saved post-upsell info and the SDK origin POST_PCU_BEFORE_CHECKOUT; the info
         * alone is not enough.
         */
        @JvmStatic
        fun isPostPcuBCDeals(): Boolean {
            if (hasPostUpsellBCInfo() && MyDealsSDKManager.getUpsellFrom() == MDUpsellFrom.POST_PCU_BEFORE_CHECKOUT) { // pcu deals
                return true
            }
            return false
        }

        /**
         * Runs the same checks on the BC info as isAfterCartDeals, but with the after-cart check
         * negated and no origin check. For unchanged stored info the two cannot both be true.
         */
        @JvmStatic
        fun hasBeforeCheckoutDeals(): Boolean {
            if (MyDealsRepository.getInstance().loadMyDealsBCInfo() != null && !TextUtils.isEmpty(MyDealsRepository.getInstance().loadMyDealsBCInfo().toString()) && MyDealsRepository.getInstance().loadMyDealsBCInfo().optJSONArray("list") != null && MyDealsRepository.getInstance().loadMyDealsBCInfo().optJSONArray("list").length() > 0 && !MyDealsRepository.getInstance().isAfterCartMyDeals()) {
                return true
            }
            return false
        }

        /** My deals are on (the upsell manager's flag set before every deals start). */
        @JvmStatic
        fun isMyDealsEnabled(): Boolean = MDUpsellManager.getInstance().mdUpsellEnabled

        /** The items of the my-deals cart. */
        @JvmStatic
        fun getMyDealsCartItems(): List<MDCart.MDCartItem> = MDCart.getInstance().items

        /** The cart has before-checkout deals to show. */
        @JvmStatic
        fun isPreCheckoutMyDeals(): Boolean = hasBeforeCheckoutDeals()

        /**
         * Only presence and a non-empty string form are checked; unlike the BC info, no list array
         * is required.
         */
        @JvmStatic
        fun hasPostUpsellBCInfo(): Boolean {
            // pcu deals
            if (MyDealsRepository.getInstance().loadPostUpsellBCInfo() != null && !TextUtils.isEmpty(MyDealsRepository.getInstance().loadPostUpsellBCInfo().toString())) {
                return true
            }
            return false
        }

        /**
         * Opens the deals list for the current cart and order. The SDK gets order id, items and
         * guid first, then the deals are updated and refreshed, and the list opens with CLEAR_TOP
         * and a fade-in.
         */
        @JvmStatic
        fun openMyDealsList(activity: Activity) {
            // This does nothing unless MDUpsellManager.getInstance().mdUpsellEnabled is set.
            if (!MDUpsellManager.getInstance().mdUpsellEnabled) {
                return
            }

            UpsellManager.setIsVirtualShoppingCount(true)
            MyDealsSDKManager.setOrderId(UpsellManager.getInstance().orderId)
            MyDealsSDKManager.setNormalItems(buildNormalItemList())
            MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)
            // Read before updateDeals and refreshDeals run. Example: any origin other than
            // NORMAL_DEALS, including a null origin, gives true.
            val fromCheckout = MDUpsellManager.getInstance().getUpsellFrom() != MDUpsellFrom.NORMAL_DEALS
            // updateDeals is fed the manager's own current deals before refreshDeals runs.
            MDUpsellManager.getInstance().updateDeals(MDUpsellManager.getInstance().getDeals())

            // store status
            MDUpsellManager.getInstance().isFromCheckout = fromCheckout

            MDUpsellManager.getInstance().refreshDeals()

            getInstance().isMyDealsShown = true
            val intent = Intent(activity, MyDealsListActivity::class.java)
            intent.putExtra("show_back_", false)
            intent.putExtra("isDrawerMyDealsLoop", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in_short, R.anim.no_animation)
        }

        @JvmStatic
        fun startPostPcuUpsell(activity: Activity) {
            // This does nothing unless MDUpsellManager.getInstance().mdUpsellEnabled is set. Deals are refreshed before the SDK
            // receives the order and cart data.
            if (!MDUpsellManager.getInstance().mdUpsellEnabled) {
                return
            }
            MDUpsellManager.getInstance().refreshDeals()
            UpsellManager.setIsVirtualShoppingCount(true)
            MyDealsSDKManager.setOrderId(UpsellManager.getInstance().orderId)
            MyDealsSDKManager.setNormalItems(buildNormalItemList())
            MyDealsSDKManager.setCartGuid(Cart.getInstance().cartGuid)
            // showPostPcuDeals comes last, after the order id, items and guid are in the SDK.
            MyDealsSDKManager.showPostPcuDeals(activity)
        }

        /**
         * Copies original[key] into result as a new JSONObject built from its string form, so
         * later edits to one object do not reach the other. A missing or non-object value leaves
         * result unchanged.
         */
        @JvmStatic
        fun copyJsonObjectField(result: JSONObject, original: JSONObject, key: String?) {
            var obj: JSONObject? = null
            val calendarJson = original.optJSONObject(key)
            if (calendarJson != null) {
                val str = calendarJson.toString()
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // Parsing the string again gives a separate copy; a parse failure leaves
                        // obj null and nothing is written.
                        obj = JSONObject(str)
                    } catch (e: JSONException) {
                        obj = null
                    }
                }
            }

            // Any error from put is only logged; result keeps its earlier value for key.
            if (obj != null) {
                try {
                    result.put(key!!, obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Adds upsell data to the given cart JSON. The repository's upsell types are merged into
         * its upsellType object. When buildUpsellJson yields items, the items, cart id, source,
         * PCU product order, an empty promo logging object and the calendar and photobook objects
         * are written in. The return value says only whether upsell items were present.
         */
        @JvmStatic
        fun attachUpsellItems(json: JSONObject, mydealJson: List<*>?): Boolean {
            val upsellTypes = MyDealsRepository.getInstance().getUpsellTypeJsonObject()
            if (upsellTypes != null) {
                // Existing upsellType keys are kept unless the repository has the same key, whose
                // string value then wins. Example: json {a:1, b:2} with repository {b:3} gives
                // {a:1, b:"3"}.
                val mergerTypes = json.optJSONObject("upsellType") ?: JSONObject()
                val keys = upsellTypes.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = upsellTypes.optString(key)
                    JSONExt.safePut(mergerTypes, key, value)
                }
                JSONExt.safePut(json, "upsellType", mergerTypes)
            }
            val upsellJson = MyDealsSDKManager.buildUpsellJson(mydealJson)
            // Items are judged by their string form: a missing key, or exactly [], counts as no
            // items and returns false.
            if (upsellJson != null && upsellJson.has("items") && upsellJson.optString("items") != null && upsellJson.optString("items") != "[]") {
                val upsellArray = upsellJson.optJSONArray("items").toString()

                // pcu_order lists the upsell type values of MDUpsellManager's PCU products in
                // their list order.
                val tempList = MDUpsellManager.getInstance().getPcuProducts()
                val jsonArray = JSONArray()
                for (item in tempList as ArrayList<MDProductFactory.MDProductInfo>) {
                    val type = item.upsellType
                    jsonArray.put(type.value)
                }
                val pcuArrayJsonString = jsonArray.toString()
                var itemJsonArray: JSONArray? = null
                var typeArray: JSONArray? = null
                try {
                    // When parsing the items fails, itemJsonArray stays null and none of the
                    // fields below are written.
                    itemJsonArray = JSONArray(upsellArray)
                    typeArray = JSONArray(pcuArrayJsonString)
                } catch (e: Exception) {
                }
                if (itemJsonArray != null) {
                    // cartVersion is set to 1.3 whenever the items parse succeeds.
                    JSONExt.safePut(json, "cartVersion", "1.3")

                    JSONExt.safePut(json, "cartID", MDCart.getInstance().cartId)
                    JSONExt.safePut(json, "items", itemJsonArray)
                    JSONExt.safePut(json, "source", MyDealsSDKManager.getSource())
                    JSONExt.safePut(json, "pcu_order", typeArray)

                    // add promo box tracking information
                    JSONExt.safePut(json, "promoOverlayLoggingInfo", JSONObject())
                    // promoOverlayLoggingInfo has just been replaced with an empty object.
                    // calendars and photobooks are copied as separate objects.
                    copyJsonObjectField(json, upsellJson, "calendars")
                    copyJsonObjectField(json, upsellJson, "photobooks")
                }
                return true
            } else {
                return false
            }
        }

        /**
         * Merges the upsell items from buildUpsellJson into the items array of mergCartItems.
         * Upsell items with a calendar_id update every cart item with the same itemID. Other items
         * merge sizes into a cart item whose itemID matches. Anything unmatched is appended, and
         * the cart's first finish is copied onto its first print_4x6cm size. With no upsell items
         * the method returns false and changes nothing; otherwise mergCartItems must be non-null.
         */
        @JvmStatic
        fun mergeCartItems(mergCartItems: JSONObject?, mydealJson: List<*>?): Boolean {
            val upsellJson = MyDealsSDKManager.buildUpsellJson(mydealJson)
            if (upsellJson != null && upsellJson.has("items") && upsellJson.optString("items") != null
                    && upsellJson.optString("items") != "[]") {
                // mergCartItems!! throws only once upsell items are known to exist.
                val itemcount = mergCartItems!!.optJSONArray("items")
                val isEmptyCart = itemcount == null || itemcount.length() < 1
                val upsellItemsString = upsellJson.optJSONArray("items").toString()
                // The cart's own items array is reused when present, so the merges below edit
                // mergCartItems in place. A missing array is replaced by a new one that is written
                // back at the end.
                val cartItemsJson = mergCartItems.optJSONArray("items") ?: JSONArray()
                val itemIds: MutableList<String?> = ArrayList<String?>()
                // finish becomes the first non-empty finish in the cart. For each item it is the
                // 4x6 size's finish if that size exists, else that of the first size key from
                // SizeTypesHelper found on the item.
                var finish: String? = null
                if (cartItemsJson != null && cartItemsJson.length() > 0) {
                    for (i in 0 until cartItemsJson.length()) {
                        val item = cartItemsJson.optJSONObject(i)
                        // Ids are compared as strings, so a missing itemID becomes the text null
                        // and is still recorded.
                        val itemID = "${item.opt("itemID")}"
                        if (!TextUtils.isEmpty(itemID)) {
                            itemIds.add(itemID)
                        }
                        try {
                            if (TextUtils.isEmpty(finish)) {
                                val sizes = item.optJSONObject("sizes")
                                // An item with no sizes object throws here. The catch logs it and
                                // the loop moves on to the next item.
                                val size4x6 = sizes.optJSONObject("4x6")
                                if (size4x6 == null) {
                                    for (skuName in SizeTypesHelper.getSizeKeys() as ArrayList<String>) {
                                        val skuSizes = sizes.optJSONObject(skuName)
                                        if (skuSizes != null) {
                                            // Example: an item without 4x6 whose sizes hold a key
                                            // K from getSizeKeys with finish glossy sets finish to
                                            // glossy. A size lacking the finish key makes get
                                            // throw, which the catch logs.
                                            finish = "${skuSizes.get("finish")}"
                                            if (!TextUtils.isEmpty(finish)) { // only need first value
                                                break
                                            }
                                        }
                                    }
                                    // continue skips the 4x6 read below, since this item has no
                                    // 4x6 size.
                                    continue
                                }
                                finish = "${size4x6.get("finish")}"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                var upsellItemsArray: JSONArray? = null
                try {
                    upsellItemsArray = JSONArray(upsellItemsString)
                } catch (e: JSONException) {
                }

                // merge two json array
                if (upsellItemsArray != null && upsellItemsArray.length() > 0 && cartItemsJson != null) {
                    for (j in 0 until upsellItemsArray.length()) {
                        val iitem = upsellItemsArray.optJSONObject(j)
                        var doJob = false
                        // A calendar upsell item updates every cart item whose itemID text equals
                        // its own. Several cart items can match, and each gets the calendar id,
                        // dimensions and eye centre.
                        if (iitem != null && iitem.has("calendar_id") && !TextUtils.isEmpty("" + iitem.opt("calendar_id"))) {
                            for (k in 0 until cartItemsJson.length()) {
                                val eitem = cartItemsJson.optJSONObject(k)
                                if (TextUtils.equals("" + eitem.opt("itemID"), "" + iitem.opt("itemID"))) {
                                    JSONExt.safePut(eitem, "calendar_id", iitem.opt("calendar_id"))
                                    JSONExt.safePut(eitem, "h", iitem.opt("h"))
                                    JSONExt.safePut(eitem, "w", iitem.opt("w"))
                                    JSONExt.safePut(eitem, "eyeCenterX", iitem.opt("eyeCenterX"))
                                    JSONExt.safePut(eitem, "eyeCenterY", iitem.opt("eyeCenterY"))

                                    // if item guid not exist, add it
                                    val guid = eitem.opt("guid")
                                    if (guid == null || TextUtils.isEmpty(guid.toString())) {
                                        JSONExt.safePut(eitem, "guid", iitem.opt("guid"))
                                    }

                                    // try to merge sizes into it
                                    val edmateSizes = eitem.optJSONObject("sizes")
                                    val itemSizes = iitem.optJSONObject("sizes")
                                    // Cart sizes are merged in first and upsell sizes second;
                                    // which value is kept on a shared key is decided by
                                    // JSONExt.mergeJSONObjects.
                                    val finalItemLsit = JSONObject()
                                    if (edmateSizes != null) {
                                        JSONExt.mergeJSONObjects(finalItemLsit, edmateSizes)
                                    }
                                    if (itemSizes != null) {
                                        JSONExt.mergeJSONObjects(finalItemLsit, itemSizes)
                                    }
                                    if (finalItemLsit.length() > 0) {
                                        JSONExt.safePut(eitem, "sizes", finalItemLsit)
                                    }
                                    doJob = true
                                }
                            }
                        } else {
                            // A non-calendar upsell item is merged only when its itemID was among
                            // the cart ids gathered above; otherwise it is appended.
                            if (iitem != null && itemIds.contains(iitem.optString("itemID"))) {
                                for (k in 0 until cartItemsJson.length()) {
                                    val eitem = cartItemsJson.optJSONObject(k)
                                    if (TextUtils.equals(eitem.optString("itemID"), iitem.optString("itemID"))) {
                                        val edmateSizes = eitem.optJSONObject("sizes")
                                        val itemSizes = iitem.optJSONObject("sizes")
                                        val finalItemLsit = JSONObject()
                                        if (edmateSizes != null) {
                                            JSONExt.mergeJSONObjects(finalItemLsit, edmateSizes)
                                        }
                                        if (itemSizes != null) {
                                            JSONExt.mergeJSONObjects(finalItemLsit, itemSizes)
                                        }
                                        if (finalItemLsit.length() > 0) {
                                            JSONExt.safePut(eitem, "sizes", finalItemLsit)
                                        }
                                        doJob = true
                                    }
                                }
                            }
                        }
                        // Example: an upsell item whose itemID matches no cart item is appended.
                        // If the cart finish is glossy and the item has a size key starting with
                        // print_4x6cm, that size gets finish glossy. Only the first such key is
                        // changed, and nothing is changed when finish is empty.
                        if (!doJob) {
                            cartItemsJson.put(iitem)
                            try {
                                val sizes = iitem.optJSONObject("sizes")
                                if (sizes != null) {
                                    val itt = sizes.keys()
                                    while (itt.hasNext()) {
                                        val skuName = itt.next()
                                        if (!TextUtils.isEmpty(skuName) && skuName.startsWith("print_4x6cm")) {
                                            val itemSkuSize = sizes.optJSONObject(skuName)
                                            if (itemSkuSize != null && !TextUtils.isEmpty(finish)) {
                                                itemSkuSize.put("finish", finish)
                                            }
                                            break
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                if (cartItemsJson != null) {
                    JSONExt.safePut(mergCartItems, "items", cartItemsJson)
                    // cartID is written only when the cart had no items before the merge, so an
                    // existing cart keeps its id.
                    if (isEmptyCart) {
                        JSONExt.safePut(mergCartItems, "cartID", MDCart.getInstance().cartId)
                    }
                    copyJsonObjectField(mergCartItems, upsellJson, "calendars")
                    copyJsonObjectField(mergCartItems, upsellJson, "photobooks")
                }
                // source is written whenever upsell items exist, whatever the merge changed.
                JSONExt.safePut(mergCartItems, "source", MyDealsSDKManager.getSource())
                if (MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())) {
                    MDProductJsonManager
                }
                return true
            }
            return false
        }
    }
}
