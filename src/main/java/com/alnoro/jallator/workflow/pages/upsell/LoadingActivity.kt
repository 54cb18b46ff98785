/*
 * Acts as a temporary loading screen that waits for prices and the SKU map, then routes the user
 * into an upsell or deals flow. onCreate reads the entry source, UI style, deeplink and a JSON
 * payload from the intent, or from a nested "jumpParam" bundle when one is present. It then runs
 * proceedWithCart on a worker thread at once, or after Price.requestUpdate and 500 ms polling
 * timers. proceedWithCart clears unfinished orders and branches on the entry source: deals entries
 * end in openMyDealsList through restoreLastOrder, while drawer and PCU entries pass through
 * checkTemplateAndLaunch, prepareUpsell and startUpsellActivity, which picks the target screen by
 * product type. Failures show a retryable error dialog built in the companion object.
 */
package com.alnoro.jallator.workflow.pages.upsell

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.Cart
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.common.MDFontCacheManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.photoart.R
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDProductInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MDUpsellTrackingSource
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.McRibDeluxeDepth
import com.zalrolix.screens.mydeals.upsell.base.IMcListener
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenImageActivity
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeParam
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager.DynamicPCU
import com.zalrolix.screens.mydeals.upsell.product.dynamic.McDynamicDataHelperManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplateManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager
import com.zalrolix.screens.mydeals.upsell.product.mask.model.MaskItemManager
import com.zalrolix.screens.mydeals.upsell.product.pca.MDComboPbPtPCAActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoBookGifPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoBookPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.PhotoTileGifPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.TilesPCUActivity
import com.zalrolix.screens.mydeals.upsell.product.utils.MDTShirtDesignerUtil
import com.zalrolix.screens.mydeals.upsell.setDeeplinkJson
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * The launch parameters are kept in mutable fields because the network, timer and template
 * callbacks below read them long after onCreate has returned.
 */
class LoadingActivity : FBYActivity() {
    var upsellFrom: MDUpsellFrom? = null // 从哪里进入固销页
    /**
     * Forwarded as the "ui" extra to MyDealsListActivity, and only when it is non-empty.
     */
    var uiStyle: String? = null
    /**
     * Passed unchanged to MyDealsListActivity under DeepLinkController.EXTRA_DEEPLINK, and may be
     * null.
     */
    var deeplinkParam: String? = null
    /**
     * Cancelled in onPause whenever it is showing.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * showErrorDialog dismisses any instance that is showing before it replaces this reference, so
     * only one tracked dialog is visible at a time.
     */
    var errorDialog: AlertDialog? = null // 可能出错的处理
    /**
     * Parsed from the PARAM_UPSELL_OBJ string in onCreate; it stays null when that string is empty
     * or is not valid JSON, and PCU entries then close immediately.
     */
    var upsellJson: JSONObject? = null

    /**
     * Listens for the "refresh_remain_count" local event. When the account fetch failed it shows
     * the error dialog; otherwise it relaunches the last recorded product type through
     * checkTemplateAndLaunch. prepareUpsell and onPause unregister it.
     */
    val refreshReceiver = object : LocalEventManager.EventReceiver("refresh_remain_count") {
        override fun onReceive(extras: Bundle?) {
            // A missing bundle and a missing key both count as failure, because each one defaults
            // to false.
            val isGetAccountInfoSuccessfully = extras?.getBoolean("isGetAccountInfoSuccessfully", false) ?: false
            // get account info failed.
            if (!isGetAccountInfoSuccessfully) {
                showErrorDialog(3, this@LoadingActivity, null, null, null)
                return
            }
            // Nothing happens when no last product type has been recorded.
            val dealsType = UpsellManager.getLastProductType()
            if (dealsType != null) {
                val productInfo = MyDealsSDKManager.getLastProductInfo()
                checkTemplateAndLaunch(dealsType, productInfo)
            }
        }
    }

    /**
     * Main dispatcher, run once prices and SKUs are ready, either on the worker thread started in
     * onCreate or on a Timer thread. It first discards any unfinished last order for a logged-in
     * user, then routes by upsellFrom. Branches that return early (a deferred template check, a
     * parse failure, a pending deals request) leave the screen open for a callback to close it;
     * every other path reaches finish() at the end.
     */
    fun proceedWithCart() {
        if (Account.hasLogin()) {
            Cart.loadLastOrders()
            Cart.copyLastOrders()
            val lastOrders = Cart.lastOrders
            // Only a non-empty last-order list triggers the cart-change report and the cart
            // clearing; a null or empty list leaves the cart untouched.
            if (lastOrders != null && lastOrders.size > 0) {
                MarketCollectTracker.saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_UPSELL_CLEAR_UNFINISHED_ORDER)
                (application as PurpleRainApp).clearCart(PurpleRainApp.CLEARCARTTYPE.Default)

                // With no pending upsell order the last orders are simply dropped. With one, the
                // server is told that no upsell was taken and upsell mode is left before they are
                // dropped. Both notify callbacks are empty, so the result of that request is never
                // awaited.
                if (!UpsellManager.hasPendingUpsellOrder()) {
                    Cart.clearLastOrders()
                } else {
                    UpsellManager.getInstance().notifyNoUpsell(object : UpsellManager.INoUpsellRequestListener {
                        override fun onResponse(jsonObject: JSONObject?) {

                        }

                        override fun onRequestStarted() {

                        }

                    })
                    UpsellManager.getInstance().leaveUpsellMode()
                    Cart.clearLastOrders()
                }
            }
        }

        MyDealsSDKManager.initCalendar()

        // Only the generic MDUpsellActivity launch in the PCU branch below reads this value;
        // startUpsellActivity passes PaymentMethod.CREDIT_CARD directly.
        val paymentMethod = PaymentMethod.CREDIT_CARD
        val upSellPaymentParam = UpSellPaymentParam()

        // Registered globally with the deals SDK status manager. Prompts, upsell jumps and status
        // checks are forwarded to MyDealsHelper, and onGoBack finishes this activity and marks the
        // upsell as finished.
        val mdStatusListener = object : MyDealStatusManager.MyDealsStatusListener {

            override fun onMyDealsPrompt(activity: FragmentActivity) {
                MyDealsHelper.getInstance().goBackFromUpsell(activity, null, true)
            }

            override fun onGoBack(activity: Activity, af: MyDealStatusManager.GoBackUpSellType, actionType: MyDealStatusManager.GoBackActionType) {
                finish()
                MyDealsSDKManager.setUpsellFinished(true)
            }

            override fun onGotoUpsell(activity: Activity, type: MD_UPSELL_TYPE, holidaySource: HolidaySource, fromDeeplink: Boolean, comeFrom: COME_FROM) {
                // Uses this LoadingActivity as the context, not the activity handed to the
                // callback.
                MyDealsHelper.gotoFPUpsell(this@LoadingActivity, type, holidaySource, fromDeeplink, comeFrom)
            }

            override fun onMyDealsStatus(activity: FragmentActivity, isCanSkip: Boolean) {
                MyDealsHelper.showUploadOrAddress(activity, isCanSkip)
            }

        }
        MyDealStatusManager.setMyDealsStatusListener(mdStatusListener)

        // Covers non-deals entries, which are drawer or PCU. A source that is neither goes
        // straight to finish() with nothing launched.
        if (!MDUpsellFrom.isDeals(upsellFrom)) {
            if (MDUpsellFrom.isFromDrawer(upsellFrom)) {
                // 把 CALENDAR CARD 的作为默认打开的 UI 界面标志去掉
                try {
                    // Putting a null value into a JSONObject removes the key, so "selection_ui"
                    // disappears from the payload before it is parsed.
                    upsellJson!!.put("selection_ui", null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // A payload that does not parse ends the method without finishing the activity.
                val productInfo = MDProductFactory.parseProductInfo(upsellJson, null) ?: return
                MDProductFactory.applyProductInfo(productInfo)
                val dealsType = productInfo.upsellType
                if (!checkTemplateAndLaunch(dealsType, productInfo)) return                //没下载完模板不能跳转
            } else if (MDUpsellFrom.isPCU(upsellFrom)) {
                // The PCU path tries the PCU parser first and falls back to the regular product
                // parser in the else branch when that returns null.
                var isLargePhotoGift = false
                val dealsType: MD_UPSELL_TYPE?
                val productInfo = MDProductFactory.parsePcuProductInfo(upsellJson, false)
                if (productInfo != null) {
                    MDProductFactory.applyPcuProductInfo(productInfo)
                    // Stored as the current product so that startUpsellActivity can read
                    // UpsellManager.productInfo for the dynamic welcome-page check.
                    UpsellManager.getInstance().setCurrentProduct(productInfo.upsellType, productInfo)
                    dealsType = productInfo.upsellType

                    // The five photo-book, tile and combo types open their own PCU screens
                    // directly, with no template check, and then reach finish().
                    if (dealsType == MD_UPSELL_TYPE.PHOTOBOOK) {
                        val intent = Intent(this, PhotoBookPCUActivity::class.java)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)
                    } else if (dealsType == MD_UPSELL_TYPE.PHOTOTILE) {
                        val intent = Intent(this, TilesPCUActivity::class.java)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)
                    } else if (dealsType == MD_UPSELL_TYPE.PHOTOBOOK_GIF) {
                        val intent = Intent(this, PhotoBookGifPCUActivity::class.java)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)
                    } else if (dealsType == MD_UPSELL_TYPE.PHOTOTILES_GIF) {
                        val intent = Intent(this, PhotoTileGifPCUActivity::class.java)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)
                    } else if (dealsType == MD_UPSELL_TYPE.COMBO_PB_PT_PCA) {
                        val intent = Intent(this, MDComboPbPtPCAActivity::class.java)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)
                    } else if (dealsType == MD_UPSELL_TYPE.MASK ||
                            dealsType == MD_UPSELL_TYPE.JOURNAL ||
                            dealsType == MD_UPSELL_TYPE.POPSOCKET ||
                            dealsType == MD_UPSELL_TYPE.DYNAMIC ||
                            dealsType == MD_UPSELL_TYPE.CALENDAR ||
                            dealsType == MD_UPSELL_TYPE.GIFT_CALENDAR ||
                            dealsType == MD_UPSELL_TYPE.MAGNET) {
                            // For CALENDAR and GIFT_CALENDAR checkTemplateAndLaunch always returns
                            // false, so these types always end here without finishing.
                            if (!checkTemplateAndLaunch(dealsType, productInfo)) return                //没下载完模板不能跳转

                    } else if (dealsType != null) {
                        // Any other non-null type opens the generic MDUpsellActivity with the
                        // deeplink product list, the product type and the credit-card payment
                        // method.
                        UpsellManager.getInstance().setUpsellFrom(upsellFrom)

                        // A current deeplink item flagged as a large photo gift switches
                        // initUpsell into that mode; with no current item the flag stays false.
                        val currentDeepLinkCrtooler = DeepLinkController.sharedController().getCurrentItem()
                        if (currentDeepLinkCrtooler != null && currentDeepLinkCrtooler.isLargePhotoGift) {
                            isLargePhotoGift = true
                        }
                        MDUpsellManager.getInstance().initUpsell(upsellFrom, isLargePhotoGift)

                        val intent = Intent(this, MDUpsellActivity::class.java)
                        val deeplinks = DeepLinkController.sharedController().getCurrentItem()
                        intent.putExtra("INTENT_PARAM_DEEPLINK_PRODUCTS", deeplinks?.products)
                        intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
                        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                        // For CANVAS_SHIP the deluxe parameters are rebuilt from the MC-program
                        // flag, and the serializable McListener is attached only when that flag is
                        // set.
                        if (dealsType == MD_UPSELL_TYPE.CANVAS_SHIP) {
                            McRibDeluxeDataHelper.getInstance().deluxeParam = McRibDeluxeParam(DeepLinkController.sharedController().isFromMCProgram())
                            if (DeepLinkController.sharedController().isFromMCProgram()) {
                                intent.putExtra("INTENT_PARAM_MC_LISTENER", McListener())
                            }
                        }
                        intent.putExtra("PayMethod", paymentMethod)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivity(intent)

                        // Copies the SDK tracking parameters before adding event_type, so the map
                        // returned by getMyDealsSDKTrackingParams is not modified.
                        val params = HashMap(MDUpsellTrackingSource.getMyDealsSDKTrackingParams())
                        params.put("event_type", "item_click")
                        TrackRepository.getInstance().trackEventParams(params)
                    } else {
                        Log.e("Mug Issue", "_product == null")
                    }
                } else {
                    // Fallback used when the payload is not a PCU product: it is handled like a
                    // drawer product and goes through the template check.
                    val productInfo = MDProductFactory.parseProductInfo(upsellJson, null)
                    if (productInfo == null) {
                        Log.e("Mug Issue", "productInfo == null")
                        return
                    }
                    MDProductFactory.applyProductInfo(productInfo)
                    dealsType = productInfo.upsellType
                    if (!checkTemplateAndLaunch(dealsType, productInfo)) return                //没下载完模板不能跳转
                }
            }
        }
        else {
            // A deals entry from a deeplink always refreshes the deals list from the server before
            // restoring the order. The return keeps the screen open until restoreLastOrder or the
            // error dialog takes over.
            if (upsellFrom == MDUpsellFrom.DEALS_FROM_DEEPLINK) {
                MyDealsRepository.getInstance().getMyDealsListFromService(object : ApiCallback<JSONObject>() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        restoreLastOrder()
                    }

                    override fun onFailure(reason: String?) {
                        showErrorDialog(2, this@LoadingActivity, null, null, null)
                    }

                    override fun onFinish() {

                    }
                })
                return
            } else {
                // Other deals entries reuse cached drawer info and call the server only when
                // nothing is cached.
                val myDealsInfo = MyDealsRepository.getInstance().loadMyDealsFromDrawerInfo()
                if (myDealsInfo == null) {
                    MyDealsRepository.getInstance().getMyDealsListFromService(object : ApiCallback<JSONObject>() {
                        override fun onSuccess(jsonObject: JSONObject) {
                            restoreLastOrder()
                        }

                        override fun onFailure(reason: String?) {
                            showErrorDialog(2, this@LoadingActivity, null, null, null)
                        }

                        override fun onFinish() {

                        }
                    })
                    return
                }
                // With cached info the order restore runs synchronously, and control then
                // continues to finish().
                restoreLastOrder()
            }
        }// DEALS

        finish()
    }

    /**
     * Clears the selected deal and reinitialises the upsell for the current source. If the saved
     * restore cart id matches the active cart, it first asks the server whether that cart became
     * an order. Every outcome, including a request error, ends in openMyDealsList.
     */
    fun restoreLastOrder() {
        MDUpsellManager.getInstance().setSelectedDeal(null)
        MDUpsellManager.getInstance().initUpsell(upsellFrom, false)

        UpsellManager.getInstance().setUpsellFrom(upsellFrom)
        // Example: a saved id "A" with an active cart "A" triggers checkOrder; an empty saved id
        // or a different active cart goes straight to openMyDealsList.
        if (!TextUtils.isEmpty(ResotreOrderManager.getLastCartId()) && ResotreOrderManager.getLastCartId().equals(Cart.getInstance().cartGuid)) {
            JallaTorAPI.checkOrder(Cart.getInstance().cartGuid, object : JallaTorAPI.APICallBack() {
                override fun onError(jsonObject: JSONObject) {
                    openMyDealsList()
                }

                override fun onSuccess(jsonObject: JSONObject) {
                    // A non-empty orderID means the cart was purchased, so the matching local cart
                    // is reported, cleared and saved. In both cases the saved id is removed, so
                    // the same check does not run again.
                    val orderId = jsonObject.optString("orderID")
                    val isOrderEmpty = TextUtils.isEmpty(orderId)
                    if (!isOrderEmpty) {
                        val currentCart = Cart.CartManager.findCartByCardId(ResotreOrderManager.getLastCartId())
                        if (currentCart != null) {
                            MarketCollectTracker.saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_MUG_PURCHASED)
                            currentCart.clearCart()
                            currentCart.saveCart()

                        }
                        ResotreOrderManager.removeLastCartId()
                        openMyDealsList()
                    } else {
                        MyLog.sendExceptionToGA("order id is null from server!")
                        ResotreOrderManager.removeLastCartId()
                        openMyDealsList()
                    }

                }


            })
            return
        }
        openMyDealsList()
    }

    /**
     * 打开最终的固销列表页
     */
    fun openMyDealsList() {
        // When the SDK is not ready this does nothing and does not finish, so the loading screen
        // stays visible.
        if (!MyDealsSDKManager.isMyDealsReady()) {
            return
        }

        if (MDUpsellFrom.isFromDrawer(upsellFrom)) {
            // Hide the card.
            PersistData.instance().putBoolean("mydeals_notice", false)
            LocalEventManager.sendEventWithoutData("refresh_holiday_card_status")
        }

        // 移除通过deeplink来pcu流程的deeplink
        UpsellManager.removePCUDeeplinkFromNormalWorkflow()

        // The activity finishes right after starting the list with a slide-in transition, so it is
        // removed from the back stack beneath the list.
        val toMyDeals = Intent(this, MyDealsListActivity::class.java)
        if (!TextUtils.isEmpty(uiStyle)) {
            toMyDeals.putExtra("ui", uiStyle)
        }
        toMyDeals.putExtra(DeepLinkController.EXTRA_DEEPLINK, deeplinkParam)
        startActivity(toMyDeals)
        ActivityUtils.overrideTransitionOpen(this, R.anim.slide_in_right, R.anim.no_animation)
        finish()
    }

    /**
     * Shared step before a product screen opens. It drops the cached font and stops refresh
     * events, then initialises the upsell, using large-photo-gift mode only for deeplink entries.
     * Finally it runs the same saved-cart order check as restoreLastOrder, and every outcome ends
     * in startUpsellActivity.
     */
    fun prepareUpsell(dealsType: MD_UPSELL_TYPE?) {
        MDFontCacheManager.getInstance().cachedFont = null
        LocalEventManager.unregisterReceiver(refreshReceiver)

        UpsellManager.getInstance().setUpsellFrom(upsellFrom)

        if (MDUpsellFrom.isFromDeeplink(upsellFrom)) {
            var isLargePhotoGift = false
            val currentDeepLinkCrtooler = DeepLinkController.sharedController().getCurrentItem()
            if (currentDeepLinkCrtooler != null && currentDeepLinkCrtooler.isLargePhotoGift) {
                isLargePhotoGift = true
            }
            MDUpsellManager.getInstance().initUpsell(upsellFrom, isLargePhotoGift)
        } else {
            MDUpsellManager.getInstance().initUpsell(upsellFrom, false)
        }

        // check order restore.
        if (!TextUtils.isEmpty(ResotreOrderManager.getLastCartId()) && ResotreOrderManager.getLastCartId().equals(Cart.getInstance().cartGuid)) {
            // A request error, an empty orderID and a purchased order all lead to
            // startUpsellActivity; only the purchased case also clears the item caches and the
            // matching local cart.
            JallaTorAPI.checkOrder(Cart.getInstance().cartGuid, object : JallaTorAPI.APICallBack() {
                override fun onError(jsonObject: JSONObject) {
                    startUpsellActivity(dealsType)
                }

                override fun onSuccess(jsonObject: JSONObject) {
                    val orderId = jsonObject.optString("orderID")
                    val isOrderEmpty = TextUtils.isEmpty(orderId)
                    if (!isOrderEmpty) {
                        //清空之前的缓存信息，防止在进入下一个workflow是加载之前的缓存信息
                        JournalItemManager.getInstance().clear()
                        MaskItemManager.getInstance().clear()
                        JournalItemManager.getInstance().clear()
                        DynamicItemManager.getInstance().clear()
                        // MAGNET history is recorded only for PCU_FROM_DEEPLINK and
                        // PCU_FROM_DRAWER entries, and only when the saved cart turned out to be
                        // an order.
                        if (UpsellManager.getUpsellFrom() != null) {
                            if (UpsellManager.getUpsellFrom() == MDUpsellFrom.PCU_FROM_DEEPLINK) {
                                UpsellManager.getInstance().recordUpsellHistory(MD_UPSELL_TYPE.MAGNET)
                            }
                        }
                        if (UpsellManager.getUpsellFrom() == MDUpsellFrom.PCU_FROM_DRAWER) {
                            UpsellManager.getInstance().recordUpsellHistory(MD_UPSELL_TYPE.MAGNET)
                        }
                        val currentCart = Cart.CartManager.findCartByCardId(ResotreOrderManager.getLastCartId())
                        if (currentCart != null) {
                            MarketCollectTracker.saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_MUG_PURCHASED)
                            currentCart.clearCart()
                            currentCart.saveCart()
                        }
                        ResotreOrderManager.removeLastCartId()
                        startUpsellActivity(dealsType)
                    } else {
                        MyLog.sendExceptionToGA("order id is null from server!")
                        ResotreOrderManager.removeLastCartId()
                        startUpsellActivity(dealsType)
                    }

                }
            })
            // Returning here means startUpsellActivity runs once, from the callback.
            return
        }
        startUpsellActivity(dealsType)
    }

    /**
     * Chooses the target screen from the product type. MDUpsellActivity serves CANVAS_SHIP, MAGNET
     * and any unlisted non-null type; MDUpsellTemplateActivity serves MASK and JOURNAL;
     * FPUpsellTemplateActivity serves POPSOCKET; DYNAMIC gets a screen that depends on the welcome
     * page. Tracking and finish() run for every input, including a null type or a DYNAMIC type
     * outside a PCU entry, neither of which starts anything.
     */
    fun startUpsellActivity(dealsType: MD_UPSELL_TYPE?) {
        // The two CANVAS_SHIP branches differ only in that the MC-program one also passes the
        // deeplink products and McListener.
        if (MD_UPSELL_TYPE.CANVAS_SHIP == dealsType) {
            if (DeepLinkController.sharedController().isFromMCProgram()) {
                val intent = Intent(this, MDUpsellActivity::class.java)
                intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
                intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
                val deeplinks = DeepLinkController.sharedController().getCurrentItem()
                intent.putExtra("INTENT_PARAM_DEEPLINK_PRODUCTS", deeplinks?.products)
                intent.putExtra("INTENT_PARAM_MC_LISTENER", McListener())
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                startActivity(intent)
            } else {
                val intent = Intent(this, MDUpsellActivity::class.java)
                intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
                intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                startActivity(intent)
            }
        } else if (MD_UPSELL_TYPE.MAGNET == dealsType) {
            val intent = Intent(this, MDUpsellActivity::class.java)
            intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
            intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
            if (DeepLinkController.sharedController().isFromMCProgram()) {
                intent.putExtra("INTENT_PARAM_MC_LISTENER", McListener())
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivity(intent)
        } else if (MD_UPSELL_TYPE.MASK == dealsType) {
            val intent = Intent(this, MDUpsellTemplateActivity::class.java)
            intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
            intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivity(intent)
        } else if (MD_UPSELL_TYPE.JOURNAL == dealsType) {
            val intent = Intent(this, MDUpsellTemplateActivity::class.java)
            intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
            intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivity(intent)
        } else if (MD_UPSELL_TYPE.POPSOCKET == dealsType) {
            val intent = Intent(this, FPUpsellTemplateActivity::class.java)
            intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
            intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivity(intent)
        } else if (MD_UPSELL_TYPE.DYNAMIC == dealsType) {
            // DYNAMIC launches a screen only for PCU entries.
            if (MDUpsellFrom.isPCU(upsellFrom)) {
                // A designer model whose JSON has "tshirt_select_style" sets the T-shirt designer
                // to page type "v1" and uses that object as the selection style cell.
                val tshirtTypeModel = McUtils.getInstance().getCurrentActivityModel()
                if (tshirtTypeModel != null) {
                    val designerInfoJson = tshirtTypeModel.getJsonString()

                    val jsonDesignerInfo = JSONObject(designerInfoJson)
                    if (jsonDesignerInfo.has("tshirt_select_style")) {
                        MDTShirtDesignerUtil.pageType = "v1"
                        MDTShirtDesignerUtil.selectStyleCell = DynamicUiCell(jsonDesignerInfo.optJSONObject("tshirt_select_style"))
                    }

                }

                // Defaults to the template screen, which is replaced only when a welcome page
                // applies.
                var intent = Intent(this@LoadingActivity, MDUpsellTemplateActivity::class.java)
                val productInfo = UpsellManager.getInstance().productInfo
                // A welcome page applies when the product has SKU info and does not skip the
                // welcome page. In addition, either the SKU flags a welcome page, or the template
                // cell map for its dynamicPcuId has a "welcome" cell.
                if (productInfo != null && productInfo.getSkuInfo() != null && !productInfo.skipWelcomePage) {
                    val cellParam = DynamicTemplateManager.getInstance().templateCellMap.get(productInfo.getSkuInfo().dynamicPcuId) as HashMap<*, *>?
                    if (productInfo.getSkuInfo().hasWelcomePage || cellParam != null && cellParam.containsKey("welcome")) {
                        var pageStyle = ""
                        // The style is read from the welcome cell's "page_style" view param. A
                        // missing cell map, a missing entry or a failed cast is caught and leaves
                        // pageStyle empty, which selects the full-screen image screen.
                        try {
                            val welcomeItem = cellParam!!["welcome"] as DynamicUiCell
                            val pageStyleParam = welcomeItem.viewParams.get("page_style") as DynamicUiCell.ViewParam
                            pageStyle = pageStyleParam.value
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Example: page_style "pt_pca" opens TilesPCUActivity; any other value,
                        // including an empty one, opens MDFullScreenImageActivity with screen
                        // extra 24.
                        if (TextUtils.equals(pageStyle, "pt_pca")) {
                            intent = Intent(this@LoadingActivity, TilesPCUActivity::class.java)
                        } else {
                            intent = Intent(this@LoadingActivity, MDFullScreenImageActivity::class.java)
                            intent.putExtra("INTENT_PARAM_SRCEEN", 24)
                        }
                    }
                }
                // hasFree comes from the deluxe canvas helper for MC canvas products and from the
                // current designer model otherwise; it is left unchanged when there is no model.
                if (McRibDeluxeDataHelper.isDynamicMcCanvas()) {
                    McRibDeluxeDataHelper.getInstance().deluxeParam = McRibDeluxeParam(DeepLinkController.sharedController().isFromMCProgram())
                    if (DeepLinkController.sharedController().isFromMCProgram()) {
                        intent.putExtra("INTENT_PARAM_MC_LISTENER", McListener())
                    }

                    McDynamicDataHelperManager.getInstance().hasFree = McRibDeluxeDataHelper.hasFreeDeluxeCanvas()
                } else {
                    val tshirtDesignerModel = McUtils.getInstance().getCurrentActivityModel()
                    if (tshirtDesignerModel != null) {
                        McDynamicDataHelperManager.getInstance().hasFree = tshirtDesignerModel.isHasFree()
                    }
                }
                DynamicPCUManager.getInstance().fromSource = upsellJson!!.optString("from")

                // 读取 products 里所有 sku，按 THICK 存起来
                val deluxeDataHelper = McRibDeluxeDataHelper.getInstance()
                val productsJson = upsellJson
                val depth = McRibDeluxeDepth.THICK
                // The SKU cache is rebuilt only when the SKU map is ready and a payload exists;
                // otherwise the earlier skuInfosByDepth entries and flags are kept.
                if (!SkuHelper.skuMapReady) {
                    Log.e("McRibDeluxeDataHelper", "getAllSkuInfos--->isSkuMapReady failed!")
                } else if (productsJson == null) {
                    Log.e("McRibDeluxeDataHelper", "getAllSkuInfos--->productsString failed!")
                } else {
                    deluxeDataHelper.skuInfosByDepth.clear()
                    deluxeDataHelper.hasProducts = false
                    deluxeDataHelper.hasExtraProducts = false
                    deluxeDataHelper.isProductsReady = false
                    deluxeDataHelper.isExtraProductsReady = false
                    val products = productsJson.optJSONArray("products")
                    // hasProducts and isProductsReady become true only for a non-empty "products"
                    // array; the extra-products flags are reset to false and not set again here.
                    if (products != null && products.length() >= 1) {
                        deluxeDataHelper.hasProducts = true
                        deluxeDataHelper.isProductsReady = true
                    }
                    val skuInfos = ArrayList<MDSKUInfo>()
                    if (products != null) {
                        // Each id is looked up synchronously, and unknown SKUs are logged and
                        // skipped. For example, three ids with one unknown give a list of two
                        // entries, each tagged THICK.
                        for (i in 0 until products.length()) {
                            val skuInfo = SkuHelper.getSkuSync(products.optString(i))
                            if (skuInfo == null) {
                                Log.e("McRibDeluxeDataHelper", "getAllSkuInfos--->skuInfo failed!")
                            } else {
                                skuInfo.depth = depth
                                skuInfos.add(skuInfo)
                            }
                        }
                    }
                    // The list is stored under THICK even when it is empty.
                    deluxeDataHelper.skuInfosByDepth.put(depth, skuInfos)
                }

                intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
                intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
                intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
                val deeplinks = DeepLinkController.sharedController().getCurrentItem()
                intent.putExtra("INTENT_PARAM_DEEPLINK_PRODUCTS", deeplinks?.products)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                startActivity(intent)
            }
        } else if (dealsType != null) {
            val intent = Intent(this, MDUpsellActivity::class.java)
            intent.putExtra("PayMethod", PaymentMethod.CREDIT_CARD)
            intent.putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            intent.putExtra("INTENT_PARAM_PRODUCT", dealsType)
            val deeplinks = DeepLinkController.sharedController().getCurrentItem()
            intent.putExtra("INTENT_PARAM_DEEPLINK_PRODUCTS", deeplinks?.products)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivity(intent)
        }
        val params = HashMap(MDUpsellTrackingSource.getMyDealsSDKTrackingParams())
        params.put("event_type", "item_click")
        TrackRepository.getInstance().trackEventParams(params)
        finish()
    }

    /**
     * Makes sure the product's templates are present before prepareUpsell runs, and first reports
     * a deeplink open time when a logged-in user has a promo code. Returns false when the launch
     * is deferred to a download callback, a posted runnable or an error dialog, and true
     * otherwise; callers return without finishing on false.
     */
    fun checkTemplateAndLaunch(dealsType: MD_UPSELL_TYPE?, _product: MDProductInfo?): Boolean {

        // 上报 deeplink 打开时间
        if (Account.hasLogin() && !TextUtils.isEmpty(DeepLinkController.sharedController().getPromoCode())) {
            val jallaTorAPI = JallaTorAPI.getsInstance()
            val paramsPromo = DeepLinkController.sharedController().getPromoCode()
            val method = JallaTorAPI.getMethodNameQueryMap(Preference.urlTrackingDeeplinkOpentime())
            val postParams = HashMap<String, String>()
            JallaTorAPI.addSessionKeyIfHave(postParams)
            postParams.put("promo_code", paramsPromo)
            // The callbacks only log, so the launch below never waits for this report.
            JallaTorAPI.post(object : JallaTorAPI.APICallBack() {
                override fun onError(response: JSONObject?) {
                    Log.d("trackingDeeplinkOpentime-onFailed", response?.toString() ?: "")
                }

                override fun onSuccess(response: JSONObject?) {
                    Log.d("trackingDeeplinkOpentime-onSuccess", response?.toString() ?: "")
                }
            }, method, postParams)
        }

        // 动态流程的
        if (MD_UPSELL_TYPE.DYNAMIC == dealsType) {
            // The product's own dynamicPcuId is checked first, and a cell already marked
            // downloaded launches immediately.
            val canvasCell = DynamicPCUManager.getInstance().getDynamicPCUMap()
            val currentCell = canvasCell[_product!!.dynamicPcuId] as DynamicPCUManager.DynamicPCU?
            // 如果已经下载完了，就可以跳进去了
            if (currentCell != null && currentCell.isDownloaded) {
                prepareUpsell(dealsType)
            } else {
                // 只给第一个sku下载模板
                if (_product.skuList != null && _product.skuList.size > 0) {
                    // This branch is reached only with a non-empty SKU list; with a null or empty
                    // list nothing is launched and the method returns true.
                    val sku = _product.skuList[0] as MDSKUInfo
                    // If the first SKU has no PCU cell there is nothing to fetch, so the flow
                    // continues directly.
                    val firstCell = canvasCell[sku.dynamicPcuId] as DynamicPCUManager.DynamicPCU?
                    // 下载完成之后再进入 prepareUpsell
                    if (firstCell != null) {

                        TemplateManager.getInstance().fetchTemplate(_product, sku, object : TemplateManager.FetchTemplateCallback {
                            override fun onFetchSuccess(skuInfo: MDSKUInfo?, productInfo: MDProductInfo?) {
                                DynamicPCUManager.getInstance().setTemplateReady(true, true)
                                prepareUpsell(dealsType)
                            }

                            override fun onFetchFailed(skuInfo: MDSKUInfo?, productInfo: MDProductInfo?, error: String?) {
                                // The product, SKU and cell go to the dialog's retry listener
                                // along with the type number.
                                showErrorDialog(4, this@LoadingActivity, productInfo, sku, firstCell)
                            }
                        })
                        return false
                    } else {
                        prepareUpsell(dealsType)
                    }
                }
            }

            // drawer的日历
        } else if (MD_UPSELL_TYPE.CALENDAR == dealsType || MD_UPSELL_TYPE.GIFT_CALENDAR == dealsType) {
            // Calendar types hand off to an UpsellLoadingRunnable posted on the main queue and
            // return false, so the caller leaves the screen open.
            PurpleRainApp.lastInstance.postInMainQuery(UpsellLoadingRunnable(this, 0))
            return false
        } else if (dealsType == MD_UPSELL_TYPE.JOURNAL || dealsType == MD_UPSELL_TYPE.MASK || dealsType == MD_UPSELL_TYPE.POPSOCKET) {
            // 需要有模板再进入下一步流程
            val skuInfo = _product!!.getSkuInfo()
            // A null SKU info starts no fetch and shows no dialog, yet the method still returns
            // false.
            if (skuInfo != null) {
                TemplateManager.getInstance().fetchTemplate(_product, skuInfo, object : TemplateManager.FetchTemplateCallback {
                    override fun onFetchSuccess(sku: MDSKUInfo?, productInfo: MDProductInfo?) {
                        prepareUpsell(dealsType)
                    }

                    override fun onFetchFailed(sku: MDSKUInfo?, productInfo: MDProductInfo?, error: String?) {
                        showErrorDialog(6, this@LoadingActivity, productInfo, skuInfo, null)
                    }
                })
            }
            return false
        } else {
            prepareUpsell(dealsType)
        }
        return true
    }

    /**
     * Reads the launch parameters, rejects a missing source or a missing PCU payload, and starts
     * proceedWithCart once Price and the SKU map are both ready. A delayed UpsellLoadingRunnable
     * is posted first, 500 ms out, independent of everything else.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        try {
            AppInfo.getApplication().postInMainQueryDelay(UpsellLoadingRunnable(this, 1), 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Parameters come from a nested "jumpParam" bundle when one is present and from the intent
        // extras otherwise; the same four keys are read either way.
        val jumpBundle = intent.getBundleExtra("jumpParam")
        var _params: String? = null
        if (jumpBundle == null) {
            upsellFrom = intent.getSerializableExtra("PARAM_FROM") as MDUpsellFrom?
            _params = intent.getStringExtra("PARAM_UPSELL_OBJ")
            uiStyle = intent.getStringExtra("ui")
            deeplinkParam = intent.getStringExtra(DeepLinkController.EXTRA_DEEPLINK)
        } else {
            upsellFrom = jumpBundle.getSerializable("PARAM_FROM") as MDUpsellFrom?
            _params = jumpBundle.getString("PARAM_UPSELL_OBJ")
            uiStyle = jumpBundle.getString("ui")
            deeplinkParam = jumpBundle.getString(DeepLinkController.EXTRA_DEEPLINK)
        }

        // Invalid JSON is swallowed and leaves upsellJson null.
        if (!TextUtils.isEmpty(_params)) {
            try {
                upsellJson = JSONObject(_params)
                setDeeplinkJson(upsellJson)
            } catch (e: JSONException) {
            }

        }

        // 没有指定进入的deals 类型
        if (upsellFrom == null) {
            finish()
            return
        } else if (MDUpsellFrom.isPCU(upsellFrom) && upsellJson == null) {
            // PCU entries need a parsed payload; without one the screen closes.
            finish()
            return
        }

        // Clears any pending upsell left from an earlier run before routing starts.
        MDUpsellManager.getInstance().pendingUpsell = null

        // Fast path: with both ready, proceedWithCart runs on a new thread and onCreate returns
        // after setting the calendar preferences, which every path past validation sets.
        if (Price.isReady) {
            if (SkuHelper.skuMapReady) {
                val thread = object : Thread() {
                    override fun run() {
                        super.run()
                        proceedWithCart()
                    }
                }
                thread.start()

                CALDeveloperPreferences.setIsMcWorkFlow(McUtils.getInstance().isMcWorkflow(upsellFrom))
                CALDeveloperPreferences.isFromBC = MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())
                return
            }
        }

        // With prices not ready, an update is requested, and both success and error hand off to
        // waitForPriceAndSku.
        if (!Price.isReady) {
            Price.requestUpdate(object : JallaTorAPI.APICallBack() {
                override fun onError(obj: JSONObject?) {
                    waitForPriceAndSku(this@LoadingActivity)
                }

                override fun onSuccess(obj: JSONObject?) {
                    waitForPriceAndSku(this@LoadingActivity)
                }
            })
        } else if (!SkuHelper.skuMapReady) {
            // With prices ready but the SKU map not ready, this polls every 500 ms after a 100 ms
            // delay until both are ready, then cancels the timer and proceeds on the timer thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (SkuHelper.skuMapReady && Price.isReady) {
                        cancel()
                        timer.cancel()
                        proceedWithCart()
                    }
                }
            }, 100, 500)
        }


        CALDeveloperPreferences.setIsMcWorkFlow(McUtils.getInstance().isMcWorkflow(upsellFrom))
        CALDeveloperPreferences.isFromBC = MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())
    }

    // 加载时不能返回
    override fun onBackPressedV2() {}

    /**
     * Leaving the screen clears the cached font, stops refresh events and cancels a showing
     * progress dialog, the same cleanup prepareUpsell does before launching.
     */
    override fun onPause() {
        super.onPause()
        MDFontCacheManager.getInstance().cachedFont = null
        LocalEventManager.unregisterReceiver(refreshReceiver)
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
    }

    /**
     * Serializable so that it can travel as the INTENT_PARAM_MC_LISTENER extra. When an upsell is
     * done, it consumes and clears the pending deeplink if that deeplink matches the stored upsell
     * data for the last product type (MAGNET, MASK, POPSOCKET, CANVAS_SHIP or DYNAMIC). It then
     * always leaves upsell mode.
     */
    class McListener : IMcListener, Serializable {
        override fun onUpsellDone() {
            if (UpsellManager.getLastProductType() == MD_UPSELL_TYPE.MAGNET) {
                val deepLinkController = DeepLinkController.sharedController()
                if (deepLinkController.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.MAGNET))) {
                    DeepLinkController.sharedController().consumeCurrentItem()
                    DeepLinkController.sharedController().clearPendingDeepLink()
                }
            }
            if (UpsellManager.getLastProductType() == MD_UPSELL_TYPE.MASK) {
                val deepLinkController = DeepLinkController.sharedController()
                if (deepLinkController.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.MASK))) {
                    DeepLinkController.sharedController().consumeCurrentItem()
                    DeepLinkController.sharedController().clearPendingDeepLink()
                }
            }
            if (UpsellManager.getLastProductType() == MD_UPSELL_TYPE.POPSOCKET) {
                val deepLinkController = DeepLinkController.sharedController()
                if (deepLinkController.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.POPSOCKET))) {
                    DeepLinkController.sharedController().consumeCurrentItem()
                    DeepLinkController.sharedController().clearPendingDeepLink()
                }
            }

            if (UpsellManager.getLastProductType() == MD_UPSELL_TYPE.CANVAS_SHIP) {
                // For a deluxe CANVAS_SHIP run, the deluxe state is reset and the app returns to
                // StartActivity, clearing the activities above it, before the deeplink check.
                if (McRibDeluxeDataHelper.getInstance().isDeluxeWorkFlow()) {
                    McRibDeluxeDataHelper.getInstance().reset()
                    //回首页
                    val activity = BaseActivity.getLastPossibleActivity()
                    // Nothing is started when no activity is available, but the deeplink check
                    // below still runs.
                    if (activity != null) {
                        val toStart = Intent(activity, StartActivity::class.java)
                        toStart.addCategory(Intent.CATEGORY_DEFAULT)
                        toStart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        toStart.putExtra("INTENT_PARAM_JUMP_TO_SELECT_PHOTO", false)
                        activity.startActivity(toStart)
                        ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
                    }
                }

                val deepLinkController = DeepLinkController.sharedController()
                if (deepLinkController.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.CANVAS_SHIP))) {
                    DeepLinkController.sharedController().consumeCurrentItem()
                    DeepLinkController.sharedController().clearPendingDeepLink()
                }
            }
            if (UpsellManager.getLastProductType() == MD_UPSELL_TYPE.DYNAMIC) {
                val deepLinkController = DeepLinkController.sharedController()
                if (deepLinkController.matchesDeepLink(UpsellManager.getUpsellData(MD_UPSELL_TYPE.DYNAMIC))) {
                    DeepLinkController.sharedController().consumeCurrentItem()
                    DeepLinkController.sharedController().clearPendingDeepLink()
                }
            }

            UpsellManager.getInstance().leaveUpsellMode()
        }
    }

    companion object {
        const val defaultCode = 0


        /**
         * Proceeds at once when both prices and SKUs are ready. Otherwise it polls on a Timer
         * every 500 ms, starting after 100 ms, and calls proceedWithCart on the timer thread once
         * both flags are true. Polling has no limit and continues until both become ready.
         */
        @JvmStatic
        fun waitForPriceAndSku(activity: LoadingActivity) {

            if (Price.isReady) {
                if (SkuHelper.skuMapReady) {
                    activity.proceedWithCart()
                    return
                }
            }
            if (SkuHelper.skuMapReady && Price.isReady) {

            } else {
                // 每 500ms retry 一次
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (SkuHelper.skuMapReady && Price.isReady) {
                            this.cancel()
                            timer.cancel()
                            activity.proceedWithCart()
                        }
                    }
                }, 100, 500)
            }
        }

        /**
         * Builds a two-button error dialog whose message depends only on connectivity: a network
         * error text when offline and a server error text otherwise. The negative button goes to
         * UpsellDeclineClickListener, and the positive button passes the type, product, SKU and
         * cell to LoadingDialogClickListener. Any throwable raised while building or showing the
         * dialog is swallowed.
         */
        @JvmStatic
        fun showErrorDialog(type: Int, activity: LoadingActivity, mdProduct: MDProductInfo?, mdSKU: MDSKUInfo?, dynamicPCU: DynamicPCU?) {
            try {
                var errorMessage: String? = null
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.lastInstance)) {
                        Localize.getString(R.string.DLG_TEXT_PAYPAL_NETWORK_ERROR)
                    } else {
                        Localize.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
                    }
                }
                // A dialog that is already showing is dismissed, so only the new one stays
                // visible.
                val errorDialog = activity.errorDialog
                if (errorDialog != null && errorDialog!!.isShowing) {
                    errorDialog!!.dismiss()
                }
                // 模板资源下载不成功也是这里的流程
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.strGetPriceErrorTitle)
                builder.setMessage(errorMessage)
                builder.setNegativeButton(R.string.strGetPriceErrorLater, UpsellDeclineClickListener(activity, 2)).setPositiveButton(R.string.strGetPriceErrorAgain, LoadingDialogClickListener(type, activity, mdProduct, mdSKU, dynamicPCU))
                activity.errorDialog = builder.create()
                activity.errorDialog?.setMessage(errorMessage)
                activity.errorDialog!!.show()
            } catch (ignored: Throwable) {

            }

        }
    }
}
