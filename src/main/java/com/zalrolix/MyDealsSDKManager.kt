package com.zalrolix

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDProductJsonManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil
import com.zalrolix.fplib.upload.imageupload.ImageUploadListener
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_UI_TYPE
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.getUpsellSource
import org.json.JSONArray
import org.json.JSONObject

/**
 * The my-deals SDK as the app sees it: set up for the user's country at start, it runs the deals
 * flows and keeps their state (the cart source of the flow, refresh and reorder flags). Product
 * kinds are told apart by the size key's prefix, e.g. "easel_5x7" is an easel.
 */
class MyDealsSDKManager private constructor() {

    private var appContext: Context? = null
    private var country: String? = null
    private var cartSource: String? = null
    private var mcMenuPricing = false

    /** The deals data must be loaded again before the next deals screen (set after address or locale changes). */
    var needRefresh = false
        private set

    /** The current cart was restored from an earlier order. */
    var isReorder = false
        private set

    /**
     * Keeps the my-deals cart in step with the uploads of its photos: a removed photo leaves the
     * cart, an upload the server accepted ("result") marks the item's photo uploaded.
     */
    val uploadListener: ImageUploadListener = object : ImageUploadListener {
        override fun onRemovePhoto(photo: UploadPhoto, baseActivity: BaseActivity): Boolean {
            val cart = MDCart.getInstance()
            cart.findItemByItemId(photo.itemId)?.let { cart.removeItem(it) }
            return false
        }

        override fun onUploadResult(photo: UploadPhoto, json: JSONObject) {
            if (json.optBoolean("result")) {
                MDCart.getInstance().findItemByItemId(photo.itemId)?.selectedPhoto?.isUploaded = true
                MDProductJsonManager.updateUploadPhoto(photo)
            }
        }
    }

    /** The deals list opens again after each item added from it. */
    var isLooperEnabled = false

    /** The deals are offered as the free upsell after an order (its type B/C flow). */
    var isFreeUpsellFlow = false
        private set

    fun setFreeUpsellFlow(freeUpsellFlow: Boolean) {
        isFreeUpsellFlow = freeUpsellFlow
    }

    /** The server's answer to the last order paid; null before one. */
    var orderResult: JSONObject? = null
        private set

    fun saveOrderResult(result: JSONObject?) {
        orderResult = result
    }

    /** Home is being opened again after a start-over (e.g. a prison address); home reads it when it opens. */
    var isReturningHome = false
        private set

    fun setReturningHome(returning: Boolean) {
        isReturningHome = returning
    }

    /** The running flow offers PCU products. */
    fun hasPcuProduct(): Boolean = MDUpsellManager.getInstance().pcuProducts.isNotEmpty()

    /** Takes the deals of an upsell answer (its "list") as the deals to offer; null drops them. */
    fun setUpsellData(json: JSONObject?) {
        sdkConfig = json
        MDUpsellManager.getInstance().setBCInfo(json)
        MDUpsellManager.getInstance().refreshDeals()
    }

    /** The upsell data the SDK was last given ([setUpsellData]); null before any. */
    private var sdkConfig: JSONObject? = null

    fun getSdkConfig(): JSONObject? = sdkConfig

    /** Where the running my-deals flow was entered from (the upsell's source). */
    fun getEntrance(): MDUpsellFrom = MDUpsellManager.getInstance().getUpsellFrom()

    /** Whether the pages offer their "next" menu action (SDK config "next_menu_enabled", on unless set off). */
    fun isNextMenuEnabled(): Boolean = sdkConfig?.optBoolean("next_menu_enabled", true) ?: true

    /** How the upsell pages of the running flow present their checkout. */
    class UpsellConfig {
        @JvmField
        var uiType: MD_UPSELL_UI_TYPE = MD_UPSELL_UI_TYPE.UINormal
    }

    private val upsellConfig = UpsellConfig()

    fun getUpsellConfig(): UpsellConfig = upsellConfig

    /**
     * The upsell checkout finalizes the order itself: the finalize step is hidden
     * ([MD_UPSELL_UI_TYPE.UIFinalizeHidden]), so the page's button submits the order.
     */
    fun isRealFinalizeOrder(): Boolean = upsellConfig.uiType == MD_UPSELL_UI_TYPE.UIFinalizeHidden

    /**
     * Reads the MC menu activity back from what McUtils.saveMcMenuModel stored when it is not in
     * memory any more, so McUtils.isMcAvailable answers for the stored activities too.
     */
    fun refreshMcConfig() {
        val mcUtils = McUtils.getInstance()
        if (mcUtils.mcMenuModel == null) {
            val saved = PersistData.instance().getString(KEY_MC_MENU_MODEL, null)
            if (!saved.isNullOrEmpty()) {
                mcUtils.mcMenuModel = McUtils.parseActivityModel(JSONObject(saved))
            }
        }
    }

    /** After an order without post-upsell products: the running flow still offers PCU products. */
    fun shouldShowUpsell(): Boolean = hasPcuProduct()

    /** After the order: My Deals is on and has deals to offer. */
    fun shouldShowMyDeals(): Boolean = isMyDealsEnabled() && hasSdkData()

    /** The order was paid: the deals depend on it, so they are loaded again; the reorder and edit state end. */
    fun onOrderConfirmed() {
        needRefresh = true
        isReorder = false
        editMode = false
        preLoading = false
    }

    /** Dynamic PCUs (template-driven upsell products) are known. */
    fun hasDynamicPCU(): Boolean = DynamicPCUManager.getInstance().getDynamicPCUMap().isNotEmpty()

    /** The JallaTor app is installed on the device. */
    fun isJallaTorInstalled(): Boolean =
        PackageUtil.isFPInstalled(appContext ?: com.alnoro.wrenda.commonlibrary.data.AppInfo.getApplication())

    /** The deals are being loaded ahead of their screen; cleared when the deals checkout starts. */
    var preLoading = false

    /** The upsell_workflow value of the running flow ("pcu", "mydeals" or "normal"). */
    val upsellWorkFlow: String
        get() = getUpsellSource(MDUpsellManager.getInstance().getUpsellFrom())["upsell_workflow"] ?: ""

    val isInitialized: Boolean
        get() = appContext != null

    fun initialize(context: Context, country: String?) {
        appContext = context.applicationContext
        this.country = country
    }

    /** A new country means new deals: the data is loaded again. */
    fun updateCountry(context: Context, country: String?) {
        if (this.country != country) {
            needRefresh = true
        }
        initialize(context, country)
    }

    fun getCountry(): String? = country

    /** The source the running deals flow sends with cart requests; null outside a flow. */
    fun getCartSource(): String? = cartSource

    /** Prices of the running flow come from the menu price list ("products.get_price"). */
    fun isMcMenuPricing(): Boolean = mcMenuPricing

    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    /** Where the running deals flow was entered from. */
    fun getSetting_UpsellFrom(): MDUpsellFrom? = MDUpsellManager.getInstance().getUpsellFrom()

    /** The product of the running upsell. */
    fun getSetting_CurrentProduct(): MDProductFactory.MDProductInfo? = getCurrentProductInfo()

    /** [reload]: the deals data are loaded again before the next deals screen, and the deals read again. */
    fun refresh(reload: Boolean) {
        if (reload) {
            setNeedRefresh(true)
            MDUpsellManager.getInstance().refresh()
        }
    }

    fun handleReorder(reorder: Boolean) {
        isReorder = reorder
    }

    /** The photo-art (FPA) flow is running; set when that flow starts. */
    private var inFpaFlow = false

    fun setInFpaFlow(inFpaFlow: Boolean) {
        this.inFpaFlow = inFpaFlow
    }

    fun isInFpaFlow(): Boolean = inFpaFlow

    /** An existing design is being edited (opened from "my photo art") rather than a new one made. */
    private var editMode = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun isEditMode(): Boolean = editMode

    /** The order still has to be uploaded once the deals screen is done with. */
    var uploadOrder = false

    /** Half-auto checkout runs when a deals upsell is restarted from the saved product JSON. */
    var enableHalfAutoCheckoutFlow = true

    /** The deals flow keeps the source it was entered from when its upsell is accepted. */
    var keepUpsellFrom = false

    /** Whether the deals cart is synced with the real cart on checkout; off for an edit of a real-cart item. */
    @JvmField
    var needSyncCart = true

    fun shouldKeepUpsellFrom(): Boolean = keepUpsellFrom

    /** A deal was picked in the deals list. */
    fun hasSelectedDeals(): Boolean = MDUpsellManager.getInstance().selectedDeal != null

    /** A photo of the normal cart, as the deals flow is given it to design on. */
    class NormalItemInfo {
        @JvmField var itemId: String? = null
        @JvmField var mimeType: String? = null
        @JvmField var photoKey: String? = null
        @JvmField var width = 0
        @JvmField var height = 0
        @JvmField var uploadTime: String? = null
        @JvmField var source: Source = Source.Local
        /** The item's extra info: text for a cart item, JSON for a my-deals cart item. */
        @JvmField var extraInfo: Any? = null
        @JvmField var layoutInfo: String? = null
        @JvmField var designInfo: String? = null
    }

    companion object {
        private val instance = MyDealsSDKManager()

        /** McUtils' key of the stored MC menu activity. */
        private const val KEY_MC_MENU_MODEL = "key_mc_menu_model"

        /** My Deals is switched on (MDUpsellManager's setting). */
        @JvmStatic
        fun isMyDealsEnabled(): Boolean = MDUpsellManager.getInstance().mdUpsellEnabled

        /** The upsell runs inside a deals flow of the SDK (before-checkout deals or an upsell on show). */
        @JvmStatic
        fun isSdkMode(): Boolean = isUpsellActive()

        /** A new upsell starts on the default calendar type, without the calendar left from before. */
        @JvmStatic
        fun initCalendar() {
            CALPhotoBookManager.setCurrentType(CALPhotoBook.CALBookType.RectangleCalendar)
            CALPhotoBookManager.getInstance().resetCurrentBook()
        }

        /** The order the deals are offered after; null for deals outside an order. */
        private var orderId: String? = null
        /** The guid of the normal cart the deals go with. */
        private var cartGuid: String? = null
        private var normalItems: ArrayList<*>? = null
        @Volatile
        private var bcDealsActive = false

        /** The order was bought with a confirmation and a free token. */
        @Volatile
        private var purchaseWithConfirmationAndFreeToken = false

        @JvmStatic
        fun setPurchaseWithConfirmationAndFreeToken(flag: Boolean) {
            purchaseWithConfirmationAndFreeToken = flag
        }

        @JvmStatic
        fun isPurchaseWithConfirmationAndFreeToken(): Boolean = purchaseWithConfirmationAndFreeToken

        @JvmStatic
        fun setOrderId(id: String?) {
            orderId = id
            MDUpsellManager.getInstance().orderId = id
        }

        /** The deals are shown before checkout (the drawer entry of a cart with before-checkout deals). */
        @Volatile
        private var preCheckoutMode = false

        @JvmStatic
        fun setPreCheckoutMode(preCheckout: Boolean) {
            preCheckoutMode = preCheckout
        }

        @JvmStatic
        fun isPreCheckoutMode(): Boolean = preCheckoutMode

        /** Drops the state of the last flow (order, cart photos, target, BC deals); the mode stays. */
        @JvmStatic
        fun clearSdkState() {
            setOrderId(null)
            normalItems = null
            targetUpsell = null
            bcDealsActive = false
        }

        /** The upsell type (value) the next flow opens at; null opens the deals list. */
        private var targetUpsell: String? = null

        @JvmStatic
        fun setCartGuid(guid: String?) {
            cartGuid = guid
        }

        /** The app's cart guid the deals go with (the same value as [setCartGuid]). */
        @JvmStatic
        fun setCartId(id: String?) {
            cartGuid = id
        }

        @JvmStatic
        fun setTargetUpsell(type: String?) {
            targetUpsell = type
        }

        /** Deals are loaded and some are available. */
        @JvmStatic
        fun hasSdkData(): Boolean = MDUpsellManager.getInstance().getAvailableDeals().isNotEmpty()

        /**
         * Starts the deals flow: the deal of [target] (else of the target set before) when it is
         * available, else the deals list.
         */
        @JvmStatic
        fun startFlow(activity: Activity, target: String?) {
            val type = target ?: targetUpsell
            val deal = MDUpsellManager.getInstance().getAvailableDeals().firstOrNull { type != null && it.optString("type") == type }
            if (deal != null) {
                MDUpsellManager.getInstance().startUpsell(activity, null, deal)
            } else {
                activity.startActivity(Intent(activity, MyDealsListActivity::class.java))
            }
        }

        /** The photos of the normal cart (or of the order) the deals are designed on. */
        @JvmStatic
        fun setNormalItems(items: ArrayList<*>?) {
            normalItems = items
        }

        @JvmStatic
        fun setBCDealsActive(active: Boolean) {
            bcDealsActive = active
        }

        /** Drops the before-checkout deals of the cart. */
        @JvmStatic
        fun clearBCUpsell() {
            bcDealsActive = false
            MDUpsellManager.getInstance().setBCInfo(null)
            MDUpsellManager.getInstance().refreshDeals()
        }

        /** Marks the deals data to be loaded again before the next deals screen. */
        @JvmStatic
        fun initSdk() {
            instance.setNeedRefresh(true)
        }

        @JvmStatic
        fun isUpsellActive(): Boolean = bcDealsActive || MDUpsellManager.getInstance().isShowingUpsell

        @JvmStatic
        fun getCurrentProductInfo(): MDProductFactory.MDProductInfo? =
            MDUpsellManager.getInstance().productInfo ?: MDProductFactory.getInstance().productInfo

        @JvmStatic
        fun getCurrentUpsellType(): MD_UPSELL_TYPE = MDUpsellManager.currentUpsellType

        /** The product of the last upsell shown. */
        @JvmStatic
        fun getLastProductInfo(): MDProductFactory.MDProductInfo? = getCurrentProductInfo()

        @Volatile
        private var upsellFinished = false

        /** The upsell flow ended (the user went back from it). */
        @JvmStatic
        fun setUpsellFinished(finished: Boolean) {
            upsellFinished = finished
        }

        @JvmStatic
        fun isUpsellFinished(): Boolean = upsellFinished

        /** Set up for the country and its deals data loaded. */
        @JvmStatic
        fun isMyDealsReady(): Boolean = instance.isInitialized && !instance.needRefresh

        /** Opens the deals offered after the PCU. */
        @JvmStatic
        fun showPostPcuDeals(activity: Activity) {
            MDUpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.POST_PCU_BEFORE_CHECKOUT)
            val intent = Intent(activity, MyDealsListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        /** Ends the deals flow; [clearCart] also empties the my-deals cart. */
        @JvmStatic
        fun closeMyDeals(clearCart: Boolean) {
            bcDealsActive = false
            MDUpsellManager.getInstance().isShowingUpsell = false
            MDUpsellManager.getInstance().setUpsellEnabled(false)
            if (clearCart) {
                MDCart.getInstance().items.clear()
            }
        }

        /**
         * The upsell part of a cart JSON: the items of [mydealItems] (JSON objects or my-deals cart
         * items) under "items", with the calendar product when one is offered. Null without items.
         */
        @JvmStatic
        fun buildUpsellJson(mydealItems: List<*>?): JSONObject? {
            if (mydealItems.isNullOrEmpty()) {
                return null
            }
            val items = JSONArray()
            for (item in mydealItems) {
                when (item) {
                    is JSONObject -> items.put(item)
                    is MDCart.MDCartItem -> items.put(item.toJson())
                }
            }
            val json = JSONObject().put("items", items)
            MDProductJsonManager.productJsonMap["calendars"]?.let { json.put("calendars", it) }
            return json
        }

        /** The photos of the current calendar of the deals, to upload; none without a calendar. */
        @JvmStatic
        fun getCalendarPhotos(): List<UploadPhoto> =
            CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).currentBook
                ?.items?.map { it.toUploadPhoto() } ?: emptyList()

        /** The photos of the my-deals cart, to upload. */
        @JvmStatic
        fun getBcPhotos(): List<UploadPhoto> = MDCart.getInstance().items.map { it.toUploadPhoto() }

        @Volatile
        private var dealsDeclined = false

        @JvmStatic
        fun getInstance(): MyDealsSDKManager = instance

        /** The running deals flow keeps its cart on the server. */
        @JvmStatic
        fun supportRemoteCart(): Boolean = instance.isInitialized && !instance.cartSource.isNullOrEmpty()

        @JvmStatic
        fun getSource(): String? = instance.cartSource

        /** Where the running deals flow was entered from; the upsell manager holds it. */
        @JvmStatic
        fun getUpsellFrom(): MDUpsellFrom? = MDUpsellManager.getInstance().getUpsellFrom()

        /** The user said no to the deals offered with this cart. */
        @JvmStatic
        fun setDealsDeclined(declined: Boolean) {
            dealsDeclined = declined
        }

        @JvmStatic
        fun isDealsDeclined(): Boolean = dealsDeclined

        private fun isType(sizeKey: String?, type: String): Boolean =
            sizeKey != null && (sizeKey.equals(type, ignoreCase = true) || sizeKey.startsWith(type + "_", ignoreCase = true))

        @JvmStatic fun isFrameUpsellType(sizeKey: String?) = isType(sizeKey, "frame")
        @JvmStatic fun isEaselUpsellType(sizeKey: String?) = isType(sizeKey, "easel")
        @JvmStatic fun isGiftBoxUpsellType(sizeKey: String?) = isType(sizeKey, "giftbox")
        @JvmStatic fun isCanvasUpsellType(sizeKey: String?) = isType(sizeKey, "canvas_ship")
        @JvmStatic fun isTShirtUpsellType(sizeKey: String?) = isType(sizeKey, "tshirt")
        @JvmStatic fun isPlateUpsellType(sizeKey: String?) = isType(sizeKey, "plate")
        @JvmStatic fun isWallFrameUpsellType(sizeKey: String?) = isType(sizeKey, "wallframe")
        @JvmStatic fun isPosterUpsellType(sizeKey: String?) = isType(sizeKey, "poster")
        @JvmStatic fun isToteUpsellType(sizeKey: String?) = isType(sizeKey, "tote")
        @JvmStatic fun isAcrylicUpsellType(sizeKey: String?) = isType(sizeKey, "acrylic")
        @JvmStatic fun isOrnamentUpsellType(sizeKey: String?) = isType(sizeKey, "ornament")
        @JvmStatic fun isWoodenHeartType(sizeKey: String?) = isType(sizeKey, "woodenheart")
        @JvmStatic fun isPhotoBundleType(sizeKey: String?) = isType(sizeKey, "photobundle")
        @JvmStatic fun isJournalUpsellType(sizeKey: String?) = isType(sizeKey, "journal")
        @JvmStatic fun isGroceryUpsellType(sizeKey: String?) = isType(sizeKey, "grocery")
        @JvmStatic fun isPuzzleUpsellType(sizeKey: String?) = isType(sizeKey, "puzzle")
        @JvmStatic fun isMagnetUpsellType(sizeKey: String?) = isType(sizeKey, "magnet")
        @JvmStatic fun isMaskUpsellType(sizeKey: String?) = isType(sizeKey, "mask")
        @JvmStatic fun isDynamicUpsellType(sizeKey: String?) = isType(sizeKey, "dynamic")
        @JvmStatic fun isPopSocketUpsellType(sizeKey: String?) = isType(sizeKey, "popsocket")
        @JvmStatic fun isFreeTileUpsellType(sizeKey: String?) = isType(sizeKey, "tile")
        @JvmStatic fun isPhotoTileUpsellType(sizeKey: String?) = isType(sizeKey, "phototile")
        @JvmStatic fun isCalendarUpsellType(sizeKey: String?) = isType(sizeKey, "calendar")
        @JvmStatic fun isInstantBookType(sizeKey: String?) = isType(sizeKey, "instant_book")
        @JvmStatic fun isStorageBoxType(sizeKey: String?) = isType(sizeKey, "storagebox")
        @JvmStatic fun isSeriesUpsellType(sizeKey: String?) = isType(sizeKey, "series")
        @JvmStatic fun isHolidayCardUpsellType(sizeKey: String?) = isType(sizeKey, "holiday_card")
        @JvmStatic fun isPhotoBookUpsellType(sizeKey: String?) = isType(sizeKey, "photobook")
        @JvmStatic fun isPhotoBookGifUpsellType(sizeKey: String?) = isType(sizeKey, "photobook_gif")
        @JvmStatic fun isPhotoTileGifUpsellType(sizeKey: String?) = isType(sizeKey, "phototiles_gif")
        @JvmStatic fun isComboPbPtPCAUpsellType(sizeKey: String?) = isType(sizeKey, "combo_pb_pt_pca")
        @JvmStatic fun isINKUpsellType(sizeKey: String?) = isType(sizeKey, "ink")
        @JvmStatic fun isFCUpsellType(sizeKey: String?) = isType(sizeKey, "fc")
        @JvmStatic fun isInkStampUpsellType(sizeKey: String?) = isType(sizeKey, "stamp")
        @JvmStatic fun isGiftPCAType(sizeKey: String?) = isType(sizeKey, "gift")
    }
}
