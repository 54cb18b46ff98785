package com.zalrolix

import android.content.Context
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager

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

    /** The deals list opens again after each item added from it. */
    var isLooperEnabled = false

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

    fun handleReorder(reorder: Boolean) {
        isReorder = reorder
    }

    companion object {
        private val instance = MyDealsSDKManager()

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
    }
}
