/*
 * Fills a CartSummary in place from the server's cart or order JSON, so that screens can read
 * totals, shipping, promo text, items and upselling offers as plain fields. The four public
 * converters on the companion each start with convertCommonOrderInfo for totals, shipping and
 * promo text. They then split every response item into free and paid CartSummaryItem entries keyed
 * by size, through covertToCartSummaryItem, and reorder the resulting maps with
 * sortCartSummaryItem. Most of them go on to read print items, upselling cells, pay-button flags
 * and A/B results. A summary object is reused across calls, so converters reset cartType and clear
 * the maps they rebuild, while fields read only when present keep their earlier values.
 */
package com.alnoro.jallator.workflow.pages.shoppingcart

import android.text.TextUtils
import com.alnoro.jallator.Cart
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.workflow.pages.selectbox.BannerUpsell
import com.alnoro.jallator.workflow.pages.selectbox.BannerUpsellItem
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.data.AppDataStore
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.lang.fixNewLine
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper
import com.zalrolix.screens.mydeals.upsell.base.GiftBoxInfo
import java.io.Serializable
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CartSummary : Serializable {
    /**
     * Items of the shopping cart keyed by size names, sorted by their sort index after parsing.
     */
    @JvmField
    var items_map: LinkedHashMap<String, CartSummaryItem> = LinkedHashMap()
    /**
     * Filled by convertItems from the "item_list" array, one group for each entry that has a
     * "sub_items" array. Groups are appended, so a caller must clear this list before converting
     * again, as convertResponseToOrderInfo does.
     */
    @JvmField
    var groupList: ArrayList<CorrectionalCartItemGroup> = arrayListOf()
    /**
     * Keyed by each print item's caption, so two print items with the same caption leave only the
     * last one.
     */
    @JvmField
    var print_items_map = LinkedHashMap<String, CartSummaryPrintItem>()
    /**
     * Keys take the form "<index>_<id>", built by putItemsToRealCart. For example, index 2 and id
     * "r7" give "2_r7". Entries are reordered by item_sort after parsing.
     */
    @JvmField
    var real_cart_items_map = LinkedHashMap<String, CartSummaryItem>()
    /**
     * Rebuilt by setupUpsellingData each time the response carries "upsellings", then sorted
     * ascending by each cell's order.
     */
    @JvmField
    var upsellingsArray: ArrayList<UpSellingCell> = arrayListOf()
    /**
     * Rebuilt from the "upsellingsGroup" object, one entry per key in the order JSONObject.names()
     * returns them.
     */
    @JvmField
    var upsellingGroupArray: ArrayList<UpSellingGroup> = arrayListOf()
    /**
     * Bit mask built with "or": TYPE_PHOTO_ONLY (1) for non-easel items and TYPE_EASEL_ONLY (2)
     * for easel items. A cart holding both ends up as 3. Converters reset it to 0 before they add
     * items.
     */
    @JvmField
    var cartType: Int = 0
    /**
     * Read from "voucher"; defaults to 0 when the key is absent.
     */
    @JvmField
    var voucher = 0f

    @JvmField
    var subtotalOrg = 0f // subtotal without discount
    @JvmField
    var subtotal = 0f // cart total with discount
    @JvmField
    var shippingOrg = 0f // shipping fee without discount
    @JvmField
    var shipping = 0f // shipping fee with discount
    @JvmField
    var taxOrg = 0f // tax without discount
    @JvmField
    var tax = 0f // tax with discount

    /**
     * Read without a default value, so a missing "stored_credits" key yields NaN rather than 0.
     * The same holds for stored_credits_discount.
     */
    @JvmField
    var stored_credits = 0f
    @JvmField
    var stored_credits_discount = 0f
    /**
     * Derived rather than read from the response: subtotalOrg + shippingOrg + tax + additionalTax.
     * For example, 20 + 5 + 1.5 + 0 = 26.5.
     */
    @JvmField
    var grandtotolOrg = 0f
    /**
     * Read from "total". convertResponseToOrderInfo and selfServiceConvertResponseToOrderInfo also
     * copy it into Cart.getInstance().priceTotal.
     */
    @JvmField
    var grandtotal = 0f
    /**
     * Written only when "refund_amount" is present and non-null, so it otherwise keeps its
     * previous value.
     */
    @JvmField
    var refund = 0f
    @JvmField
    var additionalTaxName: String? = null
    @JvmField
    var additionalTax = 0f
    @JvmField
    var discount = 0f
    /**
     * Starts as an empty string and changes only when the response holds a non-null
     * "hcGcAutoClaimUrl".
     */
    @JvmField
    var hcGcAutoClaimUrl: String? = ""

    @JvmField
    var manufactureName: String? = ""

    @JvmField
    var manufacturePrice: String? = ""

    /**
     * Replaced only when the response has "shipping_list". If that key holds something other than
     * an array, the list becomes empty.
     */
    @JvmField
    var shippingList: List<ShippingListItem> = ArrayList()

    @JvmField
    var promoOverlayDesc: String? = null

    @JvmField
    var promoDeeplinkDesc: String? = null

    @JvmField
    var promoUserDesc: String? = null

    /**
     * Picks the first non-empty description in a fixed priority: overlay, then deeplink, then
     * user. Returns null when all three are null or "". For example, an empty overlay text plus a
     * deeplink text "10% off" yields "10% off".
     */
    val promoDesc: String?
        get() {
            if (!TextUtils.isEmpty(promoOverlayDesc)) {
                return promoOverlayDesc
            }
            if (!TextUtils.isEmpty(promoDeeplinkDesc)) {
                return promoDeeplinkDesc
            }
            return if (!TextUtils.isEmpty(promoUserDesc)) {
                promoUserDesc
            } else null
        }

    /**
     * Read from "is_frame_order" and defaults to false.
     */
    @JvmField
    var isFrameOrder = false

    /**
     * Read with optInt, so it is 0 when "freeExceeded" is absent or not a number.
     */
    @JvmField
    var freeExceeded = 0
    /**
     * Set from "promoCode" by convertCommonOrderInfo only for promo types other than overlay and
     * deeplink. setupOrderInfoViaResponse sets it directly, and an absent key gives "".
     */
    @JvmField
    var promo: String? = null
    @JvmField
    var orderId: String? = null
    @JvmField
    var transactionHash: String? = null
    @JvmField
    var from: String? = null
    /**
     * Rewritten on each convertCommonOrderInfo call. minDate and maxDate change only when
     * "shipping_time" is present.
     */
    @JvmField
    var shoppingCartShipping = ShoppingCartShipping()
    @JvmField
    var shippingTotal: String? = null
    /**
     * Copied from shoppingCartShipping.shippingText after convertCommonOrderInfo has filled it.
     */
    @JvmField
    var arriveDays: String? = null
    @JvmField
    var shipMethod : String? = null
    @JvmField
    var orderCompleteMessage: String? = null
    @JvmField
    var orderCompleteTitle: String? = null
    @JvmField
    var pt_download_link: String? = null
    /**
     * These three button flags are set by setupPayButton and default to false when their keys are
     * absent.
     */
    @JvmField
    var showCheckoutButton = false
    @JvmField
    var showPaypalButton = false
    @JvmField
    var showGooglePayButton = false
    /**
     * Set only by setupOrderInfoViaResponse: true when every item in items_map is cancelled, which
     * includes the case of an empty map.
     */
    @JvmField
    var is_all_cancelled = false
    /**
     * Changed only when "vat_rate" is present and non-null; vatFee, vatNumber and vatDesc follow
     * the same rule.
     */
    @JvmField
    var vatRate: String = ""
    /**
     * Starts at 0 and is replaced by the parsed "vat_fee" only when that key is present and
     * non-null.
     */
    @JvmField
    var vatFee: Float? = 0f
    @JvmField
    var vatNumber: String? = null
    @JvmField
    var vatDesc: String? = null
    /**
     * Left unchanged unless "new_total" is present and non-null, and the same applies to
     * pss_customer_paid.
     */
    @JvmField
    var new_total = 0f
    @JvmField
    var pss_customer_paid = 0f
    @JvmField
    var split_order = false
    /**
     * Set to true at the start of convertResponseToOrderInfo,
     * selfServiceConvertResponseToOrderInfo and convertPayResponseToOrderInfo, before any parsing
     * that could fail.
     */
    @JvmField
    var hasInit = false

    @JvmField
    var bannerText: String? = null
    @JvmField
    var bannerSmallText: String? = null
    /**
     * Set from "upgrade_exp_shipping.show_banner". When that object is absent, showBanner,
     * bannerText and bannerSmallText are all reset.
     */
    @JvmField
    var showBanner = false

    /**
     * Reset to 0 when "sss_discount" is absent or null, unlike the VAT fields, which keep their
     * old values.
     */
    @JvmField
    var sale_8x10_discount_value = 0f

    /**
     * Parsed with Gson from the "upselling_po_before_checkout" object, and reset to null when that
     * object is absent.
     */
    @JvmField
    var upSellingPoItem: UpSellingPoItem? = null

    @JvmField
    var sale_8x10_discount_title: String? = null

    /**
     * Holds the raw "ab" object as a JSON string. updateABResult writes it only when "ab" is
     * present.
     */
    private var abResult: String? = null

    @JvmField
    var rushTimerABResult: String? = null
    /**
     * Defaults to -1; convertResponseToOrderInfo sets it from "timer_count_down" and falls back to
     * -1 when the key is absent.
     */
    @JvmField
    var rushTimeCountDown = -1L

    /**
     * Copies the three pay-button flags. A missing key gives false, so a response without them
     * hides all three buttons.
     */
    private fun setupPayButton(json: JSONObject) {
        showGooglePayButton = JSONUtil.optBoolean(json, kResponseGooglePayButton, false)
        showPaypalButton = JSONUtil.optBoolean(json, kResponsePayPalButton, false)
        showCheckoutButton = JSONUtil.optBoolean(json, kResponseCheckoutButton, false)
    }

    /**
     * Rebuilds upsellingsArray and upsellingGroupArray from the given JSON. Each key of the
     * "upsellings" object becomes one UpSellingCell whose key is that JSON name. Each key of
     * "upsellingsGroup" becomes one UpSellingGroup.
     */
    private fun setupUpsellingData(json: JSONObject) {
        // A JSONException anywhere below stops parsing. Cells added before the failure stay in the
        // list, but the sort and the group parsing are then skipped.
        try {
            if (upsellingsArray != null) {
                upsellingsArray.clear()
            } else {
                upsellingsArray = arrayListOf()
            }

            // When "upsellings" is absent, the list stays empty after the clear above, and no sort
            // runs.
            if (json.has(kResponseUpsellings)) {
                val upsellarry =
                    json.getJSONObject(kResponseUpsellings)
                // getJSONObject throws when "upsellings" is not an object, which sends control to
                // the catch below.
                if (upsellarry?.length()!! > 0) {
                    val keys = upsellarry.names()
                    for (i in 0 until keys.length()) {
                        // The JSON name becomes the cell's key. UpSellingCell equality and
                        // hashCode rely on that key together with the cell's type.
                        val sizeName = keys.getString(i)
                        val item =
                            UpSellingCell(
                                sizeName
                            )
                        val cellinfo =
                            upsellarry.getJSONObject(sizeName)
                        // getString is strict: a cell without "title" throws, and that ends
                        // parsing for all remaining cells.
                        item.title =
                            cellinfo.getString(kResponseUpsellingCellTitle)
                        item.discount =
                            cellinfo.optString(kResponseUpsellingCellDiscount)
                        item.link =
                            cellinfo.optString(kResponseUpsellingCellLink)
                        // A null or empty "amount" gives NaN, so readers can tell "no price" from
                        // a price of 0. A non-numeric string makes getDouble throw.
                        if (cellinfo.isNull(kResponseUpsellingCellAmount)) {
                            item.price = Float.NaN
                        } else if ("" == cellinfo.optString(kResponseUpsellingCellAmount)) {
                            item.price = Float.NaN
                        } else {
                            item.price = cellinfo
                                .getDouble(kResponseUpsellingCellAmount).toFloat()
                        }
                        item.selected = cellinfo
                            .optBoolean(kResponseUpsellingCellSelected)
                        item.selectable = cellinfo
                            .optBoolean(kResponseUpsellingCellSelectable)
                        // The JSON flag is named "disabled", so enabled is its inverse: a missing
                        // flag means enabled is true.
                        item.enabled = !cellinfo
                            .optBoolean(kResponseUpsellingCellEnable)
                        // The order value drives sortUpsellingItems, and it is 0 when "order" is
                        // absent.
                        item.order = cellinfo.optInt(kResponseUpsellingCellOrder)
                        item.descriptionColor = JSONUtil.optString(
                            cellinfo,
                            kResponseUpsellingCellColor, null
                        )
                        item.priceColor = JSONUtil.optString(
                            cellinfo,
                            kResponseUpsellingCellPriceColor, null
                        )
                        item.noNeedRecalculate = JSONUtil.optBoolean(
                            cellinfo,
                            kResponseUpsellingNoRecalculate, false
                        )
                        item.priceDescription = cellinfo.optString(kResponseUpsellingCellAmountDesription)
                        item.priceHtml = cellinfo.optString(kResponseUpsellingCellAmountHtmlText)
                        item.amountTxt = cellinfo.optString(kResponseUpsellingCellAmountText)
                        item.group = cellinfo.optString(kResponseUpsellingCellGroup)
                        item.groupFootName = cellinfo.optString(kResponseUpsellingCellGroupFootName)
                        item.isNew = JSONUtil.optBoolean(cellinfo, kResponseUpsellingCellNew, false)
                        item.groupName = cellinfo.optString(kResponseUpsellingCellGroupName)
                        item.groupTheme = cellinfo.optString(kResponseUpsellingCellGroupTheme)
                        item.alertessage = cellinfo.optString(kResponseUpsellingCellAlert)
                        item.alertTitle = cellinfo.optString(kResponseUpsellingCellAlertTitle)
                        item.alertButton = cellinfo.optString(kAlertButton)
                        item.alertSession = cellinfo.optInt(KAlertSession, 0)
                        item.amountOriTxt = cellinfo.optString(kResponseUpsellingCellAmountOrig)
                        item.amountOriTxtColor = JSONUtil.optString(cellinfo, kResponseUpsellingCellAmountOrigColor, null)
                        // Defaults to true when "amount_mul_lines" is absent, unlike most flags
                        // here, which default to false.
                        item.amountMulLines = cellinfo.optBoolean(kResponseUpsellingMulLines, true)
                        item.highlightColor = cellinfo.optString(kResponseUpsellingCellHighlightColor)
                        item.type = cellinfo.optString(kResponseUpsellingCellType)
                        val thumbnailStr = cellinfo.optString(kResponseUpsellingCellThumbnail)
                        // Gson parses "thumbnail" from the string that optString returns, so the
                        // value must be a JSON string holding a serialized GiftBoxInfo.
                        item.thumbnail = GSONUtil.getGsonInstance().fromJson(
                            thumbnailStr,
                            GiftBoxInfo::class.java
                        )
                        item.discountFont = JSONUtil.optString(
                            cellinfo,
                            kResponseUpsellingCellDiscountFont, null
                        )
                        item.descHtml = JSONUtil.optString(cellinfo, kResponseUpsellingCellDesc, null)
                        item.clickTrackingKey =
                            JSONUtil.optString(cellinfo, kResponseUpsellingClickTrackingKey, null)
                        item.clickTrackingKeyV2 = JSONUtil.optString(cellinfo, kResponseUpsellingClickTrackingKeyV2, null)
                        item.isMyDealsUpselling = JSONUtil.optBoolean(cellinfo, "is_mydeals_upselling", false)
                        item.showPrice = JSONUtil.optBoolean(cellinfo, "show_price", true)
                        item.showInGroup = JSONUtil.optBoolean(cellinfo, "show_in_group", false)
                        item.upsellingGroupCompatible = JSONUtil.optBoolean(cellinfo, "upselling_group_compatible", false)
                        item.prefix_title = JSONUtil.optString(cellinfo, "prefix_title", null)
                        item.prefix_title_color = JSONUtil.optString(cellinfo, "prefix_title_color", null)

                        // When "tracked_info" is an object, the cell gets an empty TrackedInfo as
                        // a marker; none of its fields are copied.
                        val productHead = cellinfo.optJSONObject("tracked_info")
                        if (productHead != null){
                            JSONUtil.optString(productHead, "photo_url", null)
                            item.trackedInfo = TrackedInfo()
                        }

                        // Builds a BannerUpsell from the "giftbox" and "storagebox" sub-objects.
                        // Either one may be missing, in which case optJSONObject passes null to
                        // BannerUpsellItem.fromJson.
                        val bannerUpsell = cellinfo.optJSONObject("banner")
                        if (bannerUpsell != null) {
                            val giftboxJson = bannerUpsell.optJSONObject("giftbox")
                            val giftBoxBanner =
                                BannerUpsellItem.fromJson(giftboxJson)

                            val storageBoxJson = bannerUpsell.optJSONObject("storagebox")
                            val storageBoxBanner =
                                BannerUpsellItem.fromJson(storageBoxJson)

                            item.bannerUpsell = BannerUpsell(
                                giftBoxBanner,
                                storageBoxBanner
                            )
                        }

                        // The "sku_info" object is kept as its JSON text, not as parsed fields.
                        val productInfo = cellinfo.optJSONObject("sku_info")

                        if (productInfo != null){
                            item.productInfo = productInfo.toString()
                        }

                        // isVisible defaults to true when the key is absent.
                        item.isVisible = cellinfo.optBoolean("isVisible", true)
                        // These six layout values use optDouble with no default, so each is NaN
                        // when its key is missing.
                        item.add_more_btn_top = cellinfo.optDouble("add_more_btn_top")
                        item.add_more_btn_width = cellinfo.optDouble("add_more_btn_width")
                        item.add_more_btn_height = cellinfo.optDouble("add_more_btn_height")
                        item.no_thanks_btn_top = cellinfo.optDouble("no_thanks_btn_top")
                        item.no_thanks_btn_width = cellinfo.optDouble("no_thanks_btn_width")
                        item.no_thanks_btn_height = cellinfo.optDouble("no_thanks_btn_height")

                        upsellingsArray.add(item)
                    }
                }
                // Runs only when "upsellings" was present, and only after every cell has been
                // added.
                sortUpsellingItems()
            }
            // The group list is cleared even when "upsellingsGroup" is absent, so no stale groups
            // remain.
            if (upsellingGroupArray != null) {
                upsellingGroupArray.clear()
            } else {
                upsellingGroupArray = arrayListOf()
            }
            // Each key of the group object becomes one UpSellingGroup; missing sub-fields become
            // "" through optString.
            if (json.has(kUpsellingGroup)) {
                val upsellingGroup = json.optJSONObject(kUpsellingGroup)
                if (upsellingGroup != null) {
                    if (upsellingGroup.length() > 0) {
                        val keys = upsellingGroup.names()

                        for (i in 0 until keys.length()) {
                            val sizeName = keys.getString(i)
                            val item =
                                UpSellingGroup(sizeName)
                            val cellinfo =
                                upsellingGroup.getJSONObject(sizeName)
                            item.name = cellinfo.optString(kUpsellingGroupName)
                            item.title = cellinfo.optString(kUpsellingGroupTitle)
                            item.titleColor = cellinfo.optString(kUpsellingGroupTitleColor)
                            item.bgColor = cellinfo.optString(kUpsellingGroupBgColor)
                            upsellingGroupArray.add(item)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Logs the error and leaves both lists as they were at the point of failure.
            e.printStackTrace()
        }
    }

    /**
     * Sorts upsellingsArray ascending by order. Collections.sort is stable, so cells with equal
     * order keep the order in which the JSON names were read.
     */
    private fun sortUpsellingItems() {
        if (upsellingsArray != null && upsellingsArray.size > 0) {
            // The comparator returns 1, -1 or 0 from a direct comparison, so it avoids overflow
            // from subtracting. For example, orders 3 and 1 compare as 1, which puts the cell with
            // order 1 first.
            Collections.sort(upsellingsArray) { upSellingCell1, upSellingCell2 ->
                if (upSellingCell1!!.order > upSellingCell2!!.order) {
                    return@sort 1
                } else if (upSellingCell1.order < upSellingCell2.order) {
                    return@sort -1
                } else {
                    return@sort 0
                }
            }
        }
    }

    /**
     * One upselling group, whose key is the JSON name it was parsed under. The other fields are
     * copied as strings by setupUpsellingData.
     */
    class UpSellingGroup(key: String) : Serializable {
        @JvmField
        var name: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var titleColor: String? = null
        @JvmField
        var bgColor: String? = null
        @JvmField
        var key: String? = null

        init {
            this.key = key
        }
    }

    /**
     * One upselling offer parsed from a key of the "upsellings" object. Identity is the pair (key,
     * type), as equals and hashCode show.
     */
    class UpSellingCell(key: String) : Serializable {
        @JvmField
        var key: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var price = 0f
        @JvmField
        var discount: String? = null
        @JvmField
        var group: String? = null
        @JvmField
        var isNew = false
        @JvmField
        var order = 0
        @JvmField
        var amountTxt: String? = null
        @JvmField
        var bannerUpsell: BannerUpsell? = null
        @JvmField
        var productInfo: String? = null
        @JvmField
        var isVisible = true

        @JvmField
        var add_more_btn_top = 0.0
        @JvmField
        var add_more_btn_width = 0.0
        @JvmField
        var add_more_btn_height = 0.0
        @JvmField
        var no_thanks_btn_top = 0.0
        @JvmField
        var no_thanks_btn_width = 0.0
        @JvmField
        var no_thanks_btn_height = 0.0

        @JvmField
        var alertButton: String? = null
        @JvmField
        var alertSession = 0
        @JvmField
        var alertTitle: String? = null
        @JvmField
        var alertessage: String? = null
        @JvmField
        var amountOriTxt: String? = null
        @JvmField
        var amountOriTxtColor: String? = null
        @JvmField
        var clickTrackingKey: String? = null
        @JvmField
        var clickTrackingKeyV2: String? = null
        @JvmField
        var descHtml: String? = null
        @JvmField
        var descriptionColor: String? = null
        @JvmField
        var discountFont: String? = null
        /**
         * This is the inverse of the response's "disabled" flag; see setupUpsellingData.
         */
        @JvmField
        var enabled = false
        @JvmField
        var groupFootName: String? = null
        @JvmField
        var groupName: String? = null
        @JvmField
        var groupTheme: String? = null
        @JvmField
        var highlightColor: String? = null
        @JvmField
        var link: String? = null
        @JvmField
        var noNeedRecalculate = false
        @JvmField
        var prefix_title: String? = null
        @JvmField
        var prefix_title_color: String? = null
        @JvmField
        var priceColor: String? = null
        @JvmField
        var priceDescription: String? = null
        @JvmField
        var priceHtml: String? = null
        @JvmField
        var selectable = false
        @JvmField
        var selected = false
        @JvmField
        var thumbnail: GiftBoxInfo? = null
        @JvmField
        var trackedInfo: TrackedInfo? = null
        @JvmField
        var type: String? = null
        @JvmField
        var amountMulLines = true
        @JvmField
        var isMyDealsUpselling = false
        @JvmField
        var hide = false
        @JvmField
        var showPrice = true
        @JvmField
        var showInGroup = false
        @JvmField
        var upsellingGroupCompatible = false

        init {
            this.key = key
        }

        /**
         * Two cells are equal when their keys match and their types are either both null or equal.
         * For example, ("frame", null) equals ("frame", null) but not ("frame", "gift").
         */
        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj == null || javaClass != obj.javaClass) {
                return false
            }
            val that = obj as UpSellingCell
            if (key != that.key) {
                return false
            }
            // Both types null counts as a match. One null type against a non-null type falls
            // through to the next line and returns false.
            if (type == null && that.type == null) {
                return true
            }
            return type != null && type == that.type
        }

        /**
         * Hashes the same two fields that equals compares, so equal cells always share a hash.
         */
        override fun hashCode(): Int {
            return Objects.hash(key, type)
        }

        /**
         * Joins key and type with ":_:". A null type prints as "null".
         */
        override fun toString(): String {
            return key + ":_:" + type
        }

        companion object {
            const val upgradeNoRushShipping = "upgrade_norush_shipping"
        }
    }

    /**
     * A marker object: setupUpsellingData creates one when "tracked_info" is present but copies
     * nothing into it.
     */
    class TrackedInfo : Serializable

    /**
     * Shipping text and the delivery range. convertCommonOrderInfo writes these fields and appends
     * ":" to a non-empty shippingName.
     */
    class ShoppingCartShipping : Serializable {
        @JvmField
        var shippingName: String? = null
        @JvmField
        var shippingText: String? = null
        @JvmField
        var shippingTextHtml: String? = null
        /**
         * minDate and maxDate come from "shipping_time.min" and "shipping_time.max" and stay 0 if
         * that object was never present.
         */
        @JvmField
        var minDate = 0
        @JvmField
        var maxDate = 0

        companion object {
            private const val serialVersionUID = 378475286499671121L
        }
    }

    /**
     * Holds the response key names and the static converters that fill a CartSummary.
     */
    companion object {
        protected const val KAlertSession = "alert_per_session"
        protected const val kAlertButton = "alert_button"
        protected const val kResponseResult = "result"
        protected const val kResponseItems = "items"
        protected const val kResponseItemType = "type"
        const val kResponseSale8x10DiscountName = "discount_title"
        const val kResponseSale8x10DiscountValue = "sss_discount"
        protected const val kResponseRealCartItems = "real_cart_items"
        protected const val kResponsePrintItems = "print_items"
        protected const val kResponsePTInstallLink = "pt_download_url"

        protected const val kResponseItemList = "item_list"
        protected const val kResponseSubItems = "sub_items"
        private const val kResponsePromoDescription = "promo_description"

        private const val kResponsePromoCode = "promoCode"

        private const val kResponsePromoType = "promoType"
        /**
         * These values match the "type" field of the entries in "item_list" sub_items.
         */
        const val ITEM_TYPE_PRODUCT = "product"
        const val ITEM_TYPE_SHIPPING = "shipping"
        const val TRANSACTION_HASH = "transaction_hash"

        protected const val kShippingList = "shipping_list"
        protected const val kResponseUpsellings = "upsellings"
        protected const val kResponseUpsellingNoRecalculate = "no_recalculate"
        protected const val kResponseUpsellingMulLines = "amount_mul_lines"
        protected const val kResponseUpsellingCellColor = "color"
        protected const val kResponseUpsellingCellGroup = "upselling_group"
        protected const val kResponseUpsellingCellOrder = "order"
        protected const val kResponseUpsellingCellEnable = "disabled"
        protected const val kResponseUpsellingCellSelected = "selected"
        protected const val kResponseUpsellingCellLink = "link"
        protected const val kResponseUpsellingCellAmount = "amount"
        protected const val kResponseUpsellingCellSelectable = "selectable"
        protected const val kResponseUpsellingCellDiscount = "discount"
        protected const val kResponseUpsellingCellTitle = "title"
        private const val serialVersionUID = 8789459233169093191L
        protected const val kResponseUpsellingCellThumbnail = "thumbnail"
        protected const val kResponseUpsellingCellGroupName = "upselling_group_name"
        protected const val kResponseUpsellingCellGroupTheme = "upselling_group_theme"
        protected const val kResponseUpsellingCellNew = "is_new"
        protected const val kResponseUpsellingCellAmountDesription = "amount_description"
        protected const val kResponseUpsellingCellAlert = "alert"
        protected const val kResponseUpsellingCellAlertTitle = "alert_title"
        protected const val kResponseUpsellingCellAmountText = "amount_txt"
        protected const val kResponseUpsellingCellAmountHtmlText = "amount_txt_css"
        protected const val kResponseUpsellingCellAmountOrig = "amount_ori_txt"
        protected const val kResponseUpsellingCellAmountOrigColor = "amount_ori_color"
        protected const val kResponseUpsellingCellPriceColor = "amount_color"
        protected const val kResponseUpsellingCellHighlightColor = "highlight_color"
        protected const val kResponseUpsellingCellDesc = "desc_css"
        protected const val kResponseUpsellingCellType = "type"

        protected const val kResponseUpsellingCellDiscountFont = "discount_font"
        protected const val kResponseUpsellingCellGroupFootName = "upselling_group_foot_name"
        protected const val kResponseUpsellingClickTrackingKey = "click_tracking_key"
        protected const val kResponseUpsellingClickTrackingKeyV2= "click_tracking_key_v2"
        /**
         * The name of the top-level object whose keys become UpSellingGroup entries.
         */
        protected const val kUpsellingGroup = "upsellingsGroup"
        protected const val kUpsellingGroupName = "name"
        protected const val kUpsellingGroupTitle = "title"
        protected const val kUpsellingGroupTitleColor = "title_color"
        protected const val kUpsellingGroupBgColor = "bg_color"

        protected const val UPSELLING_PO_BEFORE_CHECKOUT = "upselling_po_before_checkout"
        /**
         * Bit flags ORed into cartType; a cart holding both kinds carries the value 3.
         */
        const val TYPE_PHOTO_ONLY = 1
        const val TYPE_EASEL_ONLY = 2

        protected const val kResponsePayPalButton = "show_paypal_button"
        protected const val kResponseCheckoutButton = "show_continue_button"
        protected const val kResponseGooglePayButton = "show_google_or_apple_pay_button"

        protected const val ADD_MORE_BTN_TOP = "add_more_btn_top"
        protected const val ADD_MORE_BTN_WIDTH = "add_more_btn_width"
        protected const val ADD_MORE_BTN_HEIGHT = "add_more_btn_height"
        protected const val NO_THANKS_BTN_TOP = "no_thanks_btn_top"
        protected const val NO_THANKS_BTN_WIDTH = "no_thanks_btn_width"
        protected const val NO_THANKS_BTN_HEIGHT = "no_thanks_btn_height"

        /**
         * Returns the value convertCommonOrderInfo read from "discount", which is 0 when that key
         * is absent.
         */
        @JvmStatic
        fun getDiscount(summary: CartSummary): Float {
            return summary.discount
        }

        /**
         * Fills groupList, items_map and real_cart_items_map from one order JSON. It only adds to
         * these collections, so a caller must clear them first. "items" may be either an array or
         * an object. real_cart_items_map is filled after items_map because convertRealCartItem
         * looks up size keys in items_map.
         */
        @JvmStatic
        fun convertItems(json: JSONObject, summary: CartSummary) {
            var keys: JSONArray?
            val item_map_object = json.optJSONObject(kResponseItems)
            // The same "items" key is read both ways, and at most one of these two reads is
            // non-null. When it is an array, the array path wins in both loops below.
            val static_keys: JSONArray? = json.optJSONArray(kResponseItems)
            // Each entry of "item_list" may carry "sub_items" describing corrected product and
            // shipping lines.
            val list = json.optJSONArray(kResponseItemList)
            // Only entries that have a sub_items array add a group, holding their product and
            // shipping sub items, and groups are appended to summary.groupList.
            if (list != null && list.length() > 0) {
                // Groups collect locally first and are appended to summary.groupList in one step
                // at the end.
                val groupList: ArrayList<CorrectionalCartItemGroup> = arrayListOf()
                for (j in 0 until list.length()) {
                    val group = CorrectionalCartItemGroup()
                    val itemCellList: ArrayList<CartSummaryItem> = arrayListOf()
                    // optJSONObject returns null for a non-object entry. That entry would then
                    // fail on the next call, so the enclosing converter's catch would end parsing.
                    val listObject = list.optJSONObject(j)
                    val sub_list = listObject.optJSONArray(kResponseSubItems)
                    if (sub_list != null) {
                        val subItemList: ArrayList<CartSummaryItem> = arrayListOf()
                        for (i in 0 until sub_list.length()) {
                            val cellItem = sub_list.optJSONObject(i)
                            if (cellItem != null) {
                                // Sub items without a "type" are skipped, and so are types other
                                // than shipping or product.
                                val type = cellItem.optString("type")
                                if (!TextUtils.isEmpty(type)) {
                                    when (type) {
                                        ITEM_TYPE_SHIPPING -> {
                                            // Only the amount is kept for a shipping sub item. A
                                            // missing "amount" gives NaN.
                                            val item = CorrectionalCartSummaryShipping()
                                            item.type = ITEM_TYPE_SHIPPING
                                            val shipping = cellItem.optDouble("amount").toFloat()

                                            item.item_amount = shipping

                                            cellItem.optString("shipping_name")

                                            subItemList.add(item)
                                        }
                                        ITEM_TYPE_PRODUCT -> {
                                            // The quantity is passed to covertToCartSummaryItem as
                                            // item_count. amount and price are read here only to
                                            // decide the size key.
                                            val item = CorrectionalCartSummaryItem()
                                            item.type = ITEM_TYPE_PRODUCT
                                            val qty = cellItem.optInt("quantity")
                                            val keyStringOrg = cellItem.optString("size")
                                            val amount = cellItem.optDouble("amount").toFloat()
                                            val price = cellItem.optDouble("price").toFloat()
                                            // Converts the server's size key into the app's main
                                            // key. Easel keys set the easel bit and all other keys
                                            // set the photo bit.
                                            var sizeKey = SizeTypesHelper.convertFromResponseSizeKey(keyStringOrg) //sizeName
                                            if (BaseSizeTypesHelper.isEaselType(sizeKey)) {
                                                summary.cartType = summary.cartType or TYPE_EASEL_ONLY
                                            } else {
                                                //photo only
                                                summary.cartType = summary.cartType or TYPE_PHOTO_ONLY
                                            }

                                            // check the free part
                                            if (amount < 0.001f) {
                                                // An amount below 0.001 counts as free, so "Free" is
                                                // stripped from the key. A NaN amount fails the
                                                // comparison and keeps the key as is.
                                                sizeKey = sizeKey.replace("Free", "")
                                            }
                                            // a zero price marked "is_free" is split as a free part
                                            if (price < 0.001f && JSONUtil.optBoolean(cellItem, "is_free", false)) {
                                                // A zero price with "is_free" set gets the "_free"
                                                // suffix. An amount of 0 can trigger both steps,
                                                // stripping "Free" and then adding "_free".
                                                sizeKey += "_free"
                                            }

                                            // The product keeps the type set above because
                                            // covertToCartSummaryItem does not write item.type.
                                            covertToCartSummaryItem(item, qty, sizeKey, cellItem)
                                            subItemList.add(item)
                                        }
                                    }
                                }
                            }
                        }
                        group.subItems = subItemList
                        groupList.add(group)
                    }
                }
                // Only entries with a "sub_items" array produced groups, so the list can be
                // shorter than "item_list".
                summary.groupList.addAll(groupList)
            }


            // Array form: the map key is "<index>_<abbr>", which keeps entries with the same
            // abbreviation apart. hasReamCart is true, so each item's sort index becomes its array
            // position.
            if (static_keys != null) {
                for (i in 0 until static_keys.length()) {
                    val itemObject = static_keys.optJSONObject(i)
                    val sizeName = itemObject.optString("abbr")
                    val item = itemObject
                    // For example, i = 0 and abbr "4x6" give "0_4x6", which is then passed through
                    // convertFromResponseSizeKey inside convertCartSummaryItem.
                    val format =
                        String.format(Locale.US, "%d_%s", i, sizeName)
                    // Array entries that are not objects give null here, and the non-null
                    // parameter of convertCartSummaryItem then throws.
                    convertCartSummaryItem(summary, format, item, true, i)
                }
            } else if (item_map_object != null) {
                // Object form: keys are the JSON names, and item_sort stays as given by
                // "item_sort_index" because hasReamCart is false.
                keys = item_map_object.names()
                if (keys != null) {
                    for (i in 0 until keys.length()) {
                        val keyString = keys.optString(i)
                        val item = item_map_object.optJSONObject(keyString)
                        convertCartSummaryItem(
                            summary,
                            keyString,
                            item,
                            false,
                            i
                        )
                    }
                }
            }

            // Reorders items_map before real cart items are parsed. The lookup in
            // getSizeMainKeyByRealCartId scans this map in its new order.
            sortCartSummaryItem(summary.items_map)

            // Preferred source for real cart items: a "real_cart_items" object whose names are the
            // real cart item ids.
            val itemObject = json.optJSONObject(kResponseRealCartItems)
            if (itemObject != null && itemObject.names() != null) {
                keys = itemObject.names()
                // names() was checked for null just above, so these !! assertions hold inside this
                // branch.
                for (i in 0 until keys!!.length()) {
                    val keyString = keys!!.optString(i)
                    val item = itemObject.optJSONObject(keyString)
                    convertRealCartItem(summary, keyString, item, i)
                }

            } else if (static_keys != null) {
                // Without "real_cart_items", real cart items come from the same "items" entries
                // that carry a non-empty "real_cart_item_id". Entries without one are skipped.
                for (i in 0 until static_keys.length()) {
                    val cartItem = static_keys.optJSONObject(i)
                    // This id becomes both the lookup key in getSizeMainKeyByRealCartId and part
                    // of the real cart map key.
                    val realCartItemId = cartItem.optString("real_cart_item_id")
                    if (!TextUtils.isEmpty(realCartItemId)) {
                        convertRealCartItem(summary, realCartItemId, cartItem, i)
                    }
                }
            } else if (item_map_object != null) {
                keys = item_map_object.names()
                if (keys != null) {
                    for (i in 0 until keys.length()) {
                        val cartItem = item_map_object.optJSONObject(keys.optString(i))
                        val realCartItemId = cartItem.optString("real_cart_item_id")
                        if (!TextUtils.isEmpty(realCartItemId)) {
                            convertRealCartItem(summary, realCartItemId, cartItem, i)
                        }
                    }
                }
            }

            // Sorted by item_sort as it came from "item_sort_index", since convertRealCartItem
            // never overrides it with the loop index.
            sortCartSummaryItem(summary.real_cart_items_map)
        }

        /**
         * Re-orders the map by the item sort index of its items.
         */
        @JvmStatic
        fun sortCartSummaryItem(map: LinkedHashMap<String, CartSummaryItem>?) {
            // Null or empty maps are left untouched.
            if (map != null && map.isNotEmpty()) {
                val list = ArrayList(map.entries)
                // List.sortWith is stable, so entries with equal item_sort keep their insertion
                // order. For example, sort indexes [2, 0, 2] become [0, 2, 2], and the two entries
                // with 2 stay in their original order.
                list.sortWith(Comparator.comparingInt<MutableMap.MutableEntry<String, CartSummaryItem>> { it.value.item_sort })

                // Copy the sorted entries back into the map
                val temp: LinkedHashMap<String, CartSummaryItem> = linkedMapOf()
                for ((key, value) in list) {
                    temp[key] = value
                }
                // The map is refilled in place rather than replaced, so references to it held by
                // other code see the new order.
                map.clear()
                map.putAll(temp)
            }
        }


        /**
         * Publishes the "ab" object to the shared Cart and stores its text on the summary. It also
         * sets one analytics user property per experiment.
         */
        private fun updateABResult(json: JSONObject, summary: CartSummary) {
            val ab : JSONObject? = json.optJSONObject("ab")
            // This runs even when "ab" is absent, so the Cart's abTestJson is cleared to null in
            // that case.
            Cart.getInstance().abTestJson = ab
            if (ab != null) {
                summary.abResult = ab.toString()
                val iterator = ab.keys()
                while (iterator.hasNext()){
                    val abkey = iterator.next()
                    val item = ab.optJSONObject(abkey)
                    if (item != null) {
                        // For example, an experiment named "checkout" with ab_result "B" sets the
                        // user property "ABTest.checkout" to "B". Non-object entries are skipped.
                        val key = "ABTest.$abkey"
                        val result = item.optString("ab_result")
                        AmplitudeEventHelper.setUserProperty(key, result)
                    }
                }
            }
        }

        /**
         * Full cart or order conversion: common totals, banner, refund, items, real cart items and
         * groups, print items, upsellings, pay buttons, A/B data and the rush timer. Any exception
         * is logged and leaves the summary partly filled, and a null summary ends up in the same
         * catch.
         */
        @JvmStatic
        fun convertResponseToOrderInfo(
            json: JSONObject,
            summary: CartSummary?
        ) {
            try {
                // Set before parsing, so hasInit is true even when a later step throws.
                summary!!.hasInit = true
                summary.orderCompleteTitle = json.optString("order_complete_title")
                val transactionHash = json.optString(TRANSACTION_HASH)
                AppDataStore.getInstance().putString(transactionHash, TRANSACTION_HASH)
                summary.orderCompleteMessage = fixNewLine(json.optString("order_complete_message"))

                // Order fields may sit under "orderInfo" or at the top level, and the rest of the
                // method reads them from whichever one applies.
                var orderInfo = json
                if (json.has("orderInfo")) {
                    orderInfo = json.getJSONObject("orderInfo")
                }

                //Show banner
                val deliveryInfo = orderInfo.optJSONObject("upgrade_exp_shipping")
                // The banner comes from the "upgrade_exp_shipping" object, and its absence turns
                // the banner off.
                if (deliveryInfo != null) {
                    summary.showBanner = JSONUtil.optBoolean(deliveryInfo, "show_banner", false)
                    // Replaces the two-character sequence backslash-n in the text with CRLF line
                    // breaks.
                    summary.bannerText = deliveryInfo.optString("banner_txt").replace("\\n", "\r\n")
                    summary.bannerSmallText = deliveryInfo.optString("banner_sub_txt").replace("\\n", "\r\n")

                } else {
                    // All three banner fields are reset so that a banner from an earlier response
                    // does not linger.
                    summary.showBanner = false
                    summary.bannerText = null
                    summary.bannerSmallText = null
                }

                // hasPromo is true, so the promo descriptions and promo code are read in this
                // path.
                convertCommonOrderInfo(summary, orderInfo, true)

                // Sets or clears upSellingPoItem from the same orderInfo object.
                processPoBeforeCheckout(orderInfo, summary)

                // isNull is true for a missing key as well as for JSON null, so getDouble only
                // runs when a value exists. A non-numeric value throws into the outer catch.
                if (!orderInfo.isNull("refund_amount")) {
                    summary.refund = orderInfo.getDouble("refund_amount").toFloat()
                }

                // This must follow convertCommonOrderInfo, which is what fills shippingText.
                summary.arriveDays = summary.shoppingCartShipping.shippingText
                summary.split_order = JSONUtil.optBoolean(orderInfo, "separate_order", false)
                summary.isFrameOrder = JSONUtil.optBoolean(orderInfo, "is_frame_order", false)
                // Reset here because convertItems ORs photo and easel bits into cartType.
                summary.cartType = 0

                summary.shippingTotal = orderInfo.optString("shipping_total_name")

                // All three collections are cleared because convertItems only appends to them.
                summary.items_map.clear()
                summary.real_cart_items_map.clear()
                summary.groupList.clear()
                convertItems(
                    orderInfo,
                    summary
                )

                // parsing print info
                if (!orderInfo.isNull(kResponsePrintItems)) {
                    // getJSONArray throws when "print_items" is present but not an array. The
                    // exception is caught by the outer catch, which skips the rest of the method.
                    val print_array = orderInfo.getJSONArray(kResponsePrintItems)
                    summary.print_items_map.clear()
                    if (print_array.length() > 0) {
                        for (i in 0 until print_array.length()) {
                            // The cast throws for a non-object entry, which likewise ends the
                            // method through the outer catch.
                            val item_print = print_array[i] as JSONObject
                            val cart_print_item = CartSummaryPrintItem()
                            cart_print_item.caption = item_print.optString("caption")
                            cart_print_item.shipping_time =
                                item_print.optString("shipping_time")
                            // Keyed by caption, so an entry with a repeated caption replaces the
                            // earlier one.
                            summary.print_items_map.put(
                                cart_print_item.caption,
                                cart_print_item
                            )
                        }
                    }
                }
                // Upsellings are read after the items, and a JSONException inside is caught within
                // setupUpsellingData itself.
                summary.setupUpsellingData(orderInfo)

                summary.setupPayButton(orderInfo)

                // Publishes the parsed grand total to the shared Cart after totals are set.
                Cart.getInstance().priceTotal = summary.grandtotal.toDouble()

                updateABResult(orderInfo, summary)
                summary.rushTimerABResult = orderInfo.optString("timer_ab_result")
                // Falls back to -1 when "timer_count_down" is absent.
                summary.rushTimeCountDown = orderInfo.optLong("timer_count_down", -1)

            } catch (e: Exception) {
                // Logs the error; fields set before the failure keep their new values.
                e.printStackTrace()
            }
        }

        /**
         * Conversion for self-service order responses. "items" must be an object keyed by size,
         * and free and paid parts are split with strict getInt reads. This path leaves groups and
         * real cart items alone.
         */
        @JvmStatic
        fun selfServiceConvertResponseToOrderInfo(
            json: JSONObject,
            summary: CartSummary?
        ) {
            try {
                summary!!.hasInit = true
                summary.orderCompleteTitle = json.optString("order_complete_title")
                summary.orderCompleteMessage = fixNewLine(json.optString("order_complete_message"))

                // Reads from "orderInfo" when present and otherwise from the top-level object.
                val orderInfo = if (json.has("orderInfo")) {
                    json.getJSONObject("orderInfo")
                } else {
                    json
                }

                convertCommonOrderInfo(summary, orderInfo, true)

                processPoBeforeCheckout(orderInfo, summary)
                summary.isFrameOrder = JSONUtil.optBoolean(orderInfo, "is_frame_order", false)
                summary.cartType = 0

                // Only items_map is cleared here; real_cart_items_map and groupList keep whatever
                // they held before.
                summary.items_map.clear()

                if (orderInfo.has(kResponseItems)) {
                    // Item failures are caught here, so print items, upsellings and buttons are
                    // still parsed afterwards.
                    try {
                        val itemsObject = orderInfo.getJSONObject(kResponseItems)
                        if (itemsObject != null && itemsObject.length() > 0) {
                            val keys = itemsObject.names()

                            // iterator sizes
                            val p = SizeTypesHelper.sharedController()
                            // The default size type supplies freeOfferCode, the key under which
                            // most free photo items are stored.
                            val defaultType = p.findDefaultSizeType()

                            for (i in 0 until keys.length()) {
                                val sizeKeyFromServer = keys.getString(i)
                                val sizeKey =
                                    SizeTypesHelper.convertFromResponseSizeKey(sizeKeyFromServer)

                                val sizeObject = itemsObject.getJSONObject(sizeKeyFromServer)
                                // getInt throws when "free" or "quantity" is missing or not a
                                // number. The inner catch then ends item parsing with the items
                                // added so far.
                                val free = sizeObject.getInt("free")
                                // The paid count is the total minus free. For example, quantity 5
                                // with free 2 gives payqty 3.
                                val payqty = sizeObject.getInt("quantity") - free

                                // Easel items are stored as a single entry holding the paid count,
                                // under the converted size key.
                                if (BaseSizeTypesHelper.isEaselType(sizeKey)) {

                                    summary.cartType = summary.cartType or TYPE_EASEL_ONLY

                                    val freeItem = CartSummaryItem()
                                    covertToCartSummaryItem(freeItem, payqty, sizeKey, sizeObject)
                                    summary.items_map.put(sizeKey, freeItem)
                                } else {
                                    //photo only
                                    summary.cartType = summary.cartType or TYPE_PHOTO_ONLY

                                    // free

                                    if (free > 0) {

                                        // The free part drops "Free" from its size key and keeps
                                        // item_size_mainkey set to that stripped key.
                                        val freeSizeKey = sizeKey.replace("Free", "")

                                        val freeItem = CartSummaryItem()
                                        covertToCartSummaryItem(
                                            freeItem,
                                            free,
                                            freeSizeKey,
                                            sizeObject
                                        )
                                        freeItem.item_free_type = true
                                        // Upsell keys, and backprinting keys as well, keep the
                                        // free item under its own stripped key. Other free photo
                                        // items go under the shared freeOfferCode, where a later
                                        // entry replaces an earlier one.
                                        if (!UpsellManager.isAnyUpsellType(sizeKeyFromServer)){
                                            if (sizeKey.startsWith("backprinting")) {
                                                summary.items_map.put(freeItem.item_size_mainkey, freeItem)
                                            } else {
                                                summary.items_map.put(
                                                    defaultType.freeOfferCode,
                                                    freeItem
                                                )
                                            }
                                        }else {
                                            summary.items_map.put(freeItem.item_size_mainkey, freeItem)
                                        }
                                    }

                                    // pay
                                    if (payqty > 0) {
                                        // The paid part is stored under the full converted size
                                        // key with the count payqty.
                                        val normalItem = CartSummaryItem()
                                        covertToCartSummaryItem(
                                            normalItem,
                                            payqty,
                                            sizeKey,
                                            sizeObject
                                        )
                                        summary.items_map.put(sizeKey, normalItem)
                                    }
                                }
                            }

                            // Sorting runs only after every size has been added.
                            sortCartSummaryItem(summary.items_map)

                        }
                    } catch (e: Exception) {
                        // Logs the error, and items_map keeps the entries added before the
                        // failure.
                        e.printStackTrace()
                    }
                }

                // parsing print info
                if (!orderInfo.isNull(kResponsePrintItems)) {
                    val print_array = orderInfo.getJSONArray(kResponsePrintItems)
                    summary.print_items_map.clear()
                    if (print_array.length() > 0) {
                        for (i in 0 until print_array.length()) {
                            val item_print = print_array[i] as JSONObject
                            val cart_print_item = CartSummaryPrintItem()
                            cart_print_item.caption = item_print.optString("caption")
                            cart_print_item.shipping_time =
                                item_print.optString("shipping_time")
                            summary.print_items_map.put(
                                cart_print_item.caption,
                                cart_print_item
                            )
                        }
                    }
                }
                // Upsellings, pay buttons and A/B data come from the same object as the order
                // fields.
                summary.setupUpsellingData(orderInfo)

                summary.setupPayButton(orderInfo)

                // Copies the grand total into the shared Cart, as in convertResponseToOrderInfo.
                Cart.getInstance().priceTotal = summary.grandtotal.toDouble()

                updateABResult(orderInfo, summary)

            } catch (e: Exception) {
                // Logs the error; a null summary also ends up here.
                e.printStackTrace()
            }
        }

        /**
         * Builds the order view for a partly refunded or cancelled order. Each size entry yields
         * paid, cancelled, refunded and free lines, each with an ItemStatus. Then is_all_cancelled
         * is derived. items_map is not cleared first, so entries from earlier calls remain.
         */
        @JvmStatic
        fun setupOrderInfoViaResponse(
            json: JSONObject,
            summary: CartSummary
        ) {
            try {
                summary.orderCompleteTitle = json.optString("order_complete_title")
                // The message is stored exactly as received, without the newline handling used in
                // the other converters.
                summary.orderCompleteMessage = json.optString("order_complete_message")

                // hasPromo is false, so promo descriptions are left alone; the promo code is set
                // on the next line instead.
                convertCommonOrderInfo(summary, json, false)

                processPoBeforeCheckout(json, summary)

                // Set from "promoCode" regardless of promo type; an absent key gives "".
                summary.promo = json.optString(kResponsePromoCode)

                if (json.has(kResponseItems)) {
                    val itemsObject = json.getJSONObject(kResponseItems)
                    if (itemsObject.length() > 0) {
                        val keys = itemsObject.names()

                        val defaultType = SizeTypesHelper.sharedController().findDefaultSizeType()

                        for (i in 0 until keys.length()) {
                            val sizeKeyFromServer = keys.getString(i)
                            val sizeKey =
                                SizeTypesHelper.convertFromResponseSizeKey(sizeKeyFromServer)

                            val sizeObject = itemsObject.getJSONObject(sizeKeyFromServer)
                            // All counts default to 0. "qty" is the original total count, "free"
                            // and "quantity" are the current counts, and "pr_quantity" is the
                            // cancelled or refunded count.
                            val free = sizeObject.optInt("free", 0)
                            val payqty = sizeObject.optInt("quantity", 0) - free
                            val qty = sizeObject.optInt("qty", 0)
                            val prQuantity = sizeObject.optInt("pr_quantity", 0)
                            val freeOrigin = sizeObject.optInt("free_origin", 0)
                            // free items no longer in the order and originally ordered paid items
                            val freeCancelQty = freeOrigin - free
                            // The original paid count: the original total minus the original free
                            // count.
                            val payOriginQty = qty - freeOrigin

                            // Easel items get one entry with the current paid count, and none of
                            // the free, cancel or refund logic below applies to them.
                            if (BaseSizeTypesHelper.isEaselType(sizeKey)) {
                                val normalItem = CartSummaryItem()
                                covertToCartSummaryItem(normalItem, payqty, sizeKey, sizeObject)
                                summary.items_map[sizeKey] = normalItem
                                continue
                            }

                            // pay
                            if (payqty > 0) {
                                // Example: qty 5, free_origin 2, free 1, quantity 3, pr_quantity
                                // 2. Then payqty is 2 and payOriginQty is 3, so this line shows 3.
                                // A cancel line of -2 follows, stored under "PrQuantity:" plus the
                                // size key.
                                val normalItem = CartSummaryItem()
                                covertToCartSummaryItem(normalItem, payOriginQty, sizeKey, sizeObject)
                                // The status is first NON_FREE_PART, and it becomes ALL_CANCEL
                                // when nothing was cancelled or refunded, because prQuantity is 0.
                                normalItem.setStatus(CartSummaryItem.ItemStatus.NON_FREE_PART)
                                if (prQuantity == 0) {
                                    normalItem.setStatus(CartSummaryItem.ItemStatus.ALL_CANCEL)
                                }
                                summary.items_map[sizeKey] = normalItem
                                // The cancelled count is stored as a negative item_count under its
                                // own key, so it does not replace the paid line.
                                if (prQuantity > 0) {
                                    val cancelItem = CartSummaryItem()
                                    covertToCartSummaryItem(cancelItem, -prQuantity, sizeKey, sizeObject)
                                    cancelItem.setStatus(CartSummaryItem.ItemStatus.NON_FREE_PART_CANCEL)
                                    summary.items_map["PrQuantity:$sizeKey"] = cancelItem
                                }
                            }

                            // The refunded paid count is the cancelled total minus the cancelled
                            // free items. With the example above, 2 - 1 gives 1.
                            val refundQty = prQuantity - freeCancelQty
                            // Applies only when no paid items remain. In that case no paid line
                            // was stored under sizeKey, so the refund line takes that key.
                            if (payqty == 0 && refundQty > 0) {
                                val refundItem = CartSummaryItem()
                                covertToCartSummaryItem(refundItem, refundQty, sizeKey, sizeObject)
                                refundItem.setStatus(CartSummaryItem.ItemStatus.NON_FREE_REFUND)
                                summary.items_map[sizeKey] = refundItem
                            }

                            // free
                            if (free > 0) {
                                // The free line shows the original free count with "Free" stripped
                                // from its size key. With the example above, that is 2, and
                                // freeCancelQty 1 adds a free cancel line of -1.
                                val freeItem = CartSummaryItem()
                                // The count is the original free count, even though the condition
                                // above tests the current free count.
                                covertToCartSummaryItem(freeItem, freeOrigin, sizeKey.replace("Free", ""), sizeObject)
                                freeItem.setStatus(CartSummaryItem.ItemStatus.FREE_PART)
                                if (prQuantity == 0) {
                                    freeItem.setStatus(CartSummaryItem.ItemStatus.ALL_CANCEL)
                                }
                                freeItem.item_free_type = true
                                // Free items from non-upsell keys go under the backprinting size
                                // key or the shared freeOfferCode. Upsell free items get a "_free"
                                // key and zeroed prices so they show as free lines.
                                if (!UpsellManager.isAnyUpsellType(sizeKeyFromServer)) {
                                    if (sizeKey.startsWith("backprinting")) {
                                        summary.items_map[sizeKey] = freeItem
                                    } else {
                                        summary.items_map[defaultType.freeOfferCode] = freeItem
                                    }
                                } else {
                                    // The suffix is added to the item's own stripped key. For
                                    // example, a stripped key "canvas" becomes "canvas_free", and
                                    // the item is stored under that new key.
                                    val freeSizeKey = freeItem.item_size_mainkey + "_free"
                                    freeItem.item_size_mainkey = freeSizeKey
                                    freeItem.item_price = 0f
                                    freeItem.item_price_org = 0f
                                    freeItem.item_amount = 0f
                                    freeItem.item_amout_org = 0f
                                    summary.items_map[freeSizeKey] = freeItem
                                }
                                // Cancelled free items appear as a negative count under their own
                                // "PrQuantity FreeCancel:" key. For an upsell item,
                                // item_size_mainkey already carries the "_free" suffix at this
                                // point.
                                if (freeCancelQty > 0) {
                                    val cancelItem = CartSummaryItem()
                                    covertToCartSummaryItem(cancelItem, -freeCancelQty, freeItem.item_size_mainkey, sizeObject)
                                    cancelItem.item_free_type = true
                                    cancelItem.setStatus(CartSummaryItem.ItemStatus.FREE_PART_CANCEL)
                                    summary.items_map["PrQuantity FreeCancel:$sizeKey"] = cancelItem
                                }
                            }
                        }

                        // Runs only when "items" had entries; the status lines then follow their
                        // item_sort_index order.
                        sortCartSummaryItem(summary.items_map)
                    }
                }
            } catch (e: JSONException) {
                // A JSONException ends the method before is_all_cancelled is computed, so that
                // field keeps its old value.
                e.printStackTrace()
                return
            }

            try {
                val items = summary.items_map
                if (items != null) {
                    // all() returns true on an empty map, so an order with no parsed items counts
                    // as fully cancelled.
                    summary.is_all_cancelled = items.values.all { it.is_cancelled }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while checking the items sets the flag to false.
                summary.is_all_cancelled = false
            }
        }

        /**
         * Conversion after payment. Order fields and items come from "orderInfo", while the
         * upselling, PO, download link, button and A/B data come from the top-level object.
         * Returns false when any step throws and true otherwise.
         */
        @JvmStatic
        fun convertPayResponseToOrderInfo(
            json: JSONObject,
            summary: CartSummary?
        ): Boolean {
            try {
                summary!!.hasInit = true
                summary.orderCompleteTitle = json.optString("order_complete_title")
                summary.orderCompleteMessage = fixNewLine(json.optString("order_complete_message"))


                // getJSONObject is strict, so a response without "orderInfo" returns false before
                // any items are read.
                val orderInfo = json.getJSONObject("orderInfo")

                // hasPromo is false, so promo descriptions and the promo code are not changed
                // here.
                convertCommonOrderInfo(summary, orderInfo, false)

                // Reads the PO upselling from the top-level response, not from orderInfo.
                processPoBeforeCheckout(json, summary)

                summary.arriveDays = summary.shoppingCartShipping.shippingText
                summary.cartType = 0

                // Only items_map is rebuilt in this path; real cart items and groups are left as
                // they were.
                summary.items_map.clear()
                summary.split_order = JSONUtil.optBoolean(orderInfo, "separate_order", false)
                summary.isFrameOrder = JSONUtil.optBoolean(orderInfo, "is_frame_order", false)

                val item_map_object = orderInfo.optJSONObject(kResponseItems)
                val static_keys: JSONArray? = orderInfo.optJSONArray(kResponseItems)
                if (static_keys != null) {
                    for (i in 0 until static_keys.length()) {
                        val itemObject = static_keys.optJSONObject(i)
                        val sizeName = itemObject.optString("abbr")
                        // The key format here is "<abbr>_<index>". For example, abbr "4x6" at
                        // index 0 gives "4x6_0", the reverse order of the "0_4x6" key built by
                        // convertItems.
                        val format =
                            String.format(Locale.US, "%s_%d", sizeName, i)
                        // hasReamCart is true, so each item's sort index is its array position.
                        convertPayCartSummaryItem(summary, format, itemObject, true, i)
                    }
                } else if (item_map_object != null) {
                    val keys = item_map_object.names()
                    if (keys != null) {
                        for (i in 0 until keys.length()) {
                            val keyString = keys.optString(i)
                            val item = item_map_object.optJSONObject(keyString)
                            // For object keys, item_sort stays as read from "item_sort_index".
                            convertPayCartSummaryItem(summary, keyString, item, false, i)
                        }
                    }
                }

                // Items are reordered once every entry has been added.
                sortCartSummaryItem(summary.items_map)

                // parsing print info
                if (!orderInfo.isNull(kResponsePrintItems)) {
                    val print_array = orderInfo.getJSONArray(kResponsePrintItems)

                    summary.print_items_map.clear()
                    if (print_array.length() > 0) {
                        for (i in 0 until print_array.length()) {
                            val item_print = print_array[i] as JSONObject
                            val cart_print_item = CartSummaryPrintItem()
                            cart_print_item.caption = item_print.optString("caption")
                            cart_print_item.shipping_time =
                                item_print.optString("shipping_time")
                            summary.print_items_map.put(
                                cart_print_item.caption,
                                cart_print_item
                            )
                        }
                    }
                }

                // The link is kept only when present and non-null, so a previous link otherwise
                // remains.
                if (!json.isNull(kResponsePTInstallLink)) {
                    summary.pt_download_link = json.optString(kResponsePTInstallLink)
                }

                // The upselling cells and groups come from the top-level response.
                summary.setupUpsellingData(json)

                summary.setupPayButton(json)

                updateABResult(json, summary)

            } catch (e: Exception) {
                e.printStackTrace()
                // Fields parsed before the failure remain set on the summary.
                return false
            }
            return true
        }

        /**
         * Splits one paid-response item into a free entry and a paid entry in items_map. It also
         * records the original response key in itemKey for both entries.
         */
        private fun convertPayCartSummaryItem(
            summary: CartSummary,
            keyString: String,
            cartItem: JSONObject,
            hasReamCart: Boolean,
            index: Int
        ) {
            // For example, with quantity 5 and free 2, a free entry of 2 and a paid entry of 3 are
            // created.
            var sizeKey = SizeTypesHelper.convertFromResponseSizeKey(keyString)
            val free = cartItem.optInt("free", 0)
            val payqty = cartItem.optInt("quantity", 0) - free
            if (BaseSizeTypesHelper.isEaselType(sizeKey)) {
                summary.cartType = summary.cartType or TYPE_EASEL_ONLY
            } else {
                //photo only
                summary.cartType = summary.cartType or TYPE_PHOTO_ONLY
            }

            // The free entry strips "Free" from its size key. It is stored under the response key
            // for UTD API products and backprinting, under freeOfferCode for other non-upsell
            // items, and under the unstripped sizeKey for upsell items.
            if (free > 0) {
                val defaultType = SizeTypesHelper.sharedController().findDefaultSizeType()
                val freeItem = CartSummaryItem()
                covertToCartSummaryItem(freeItem, free, sizeKey.replace("Free", ""), cartItem)
                freeItem.item_free_type = true
                // itemKey keeps the raw response key, which covertToCartSummaryItem does not
                // touch.
                freeItem.itemKey = keyString
                // Must come after covertToCartSummaryItem, because that call overwrites item_sort
                // with "item_sort_index".
                if (hasReamCart) {
                    freeItem.item_sort = index
                }
                if (!UpsellManager.isAnyUpsellType(keyString)) {
                    if (freeItem.is_utd_api_product) {
                        summary.items_map[keyString] = freeItem
                    } else if (keyString.startsWith("backprinting")) {
                        summary.items_map[keyString] = freeItem
                    } else {
                        summary.items_map[defaultType.freeOfferCode] = freeItem
                    }
                } else {
                    // Upsell free items go under sizeKey, the same key the paid entry below looks
                    // up first.
                    summary.items_map[sizeKey] = freeItem
                }
            }

            if (payqty > 0) {
                // A paid entry with a price of exactly 0 and "is_free" set gets "_free" added,
                // unless the key already contains it.
                if (!sizeKey.contains("_free") && cartItem.optDouble("price") == 0.0
                    && JSONUtil.optBoolean(cartItem, "is_free", false)
                ) {
                    sizeKey += "_free"
                }
                // If an entry already sits under sizeKey, for example the upsell free entry stored
                // above, that same object is reused and its fields are overwritten. Fields that
                // covertToCartSummaryItem does not set, such as item_free_type, keep their earlier
                // values.
                val normalItem = summary.items_map[sizeKey] ?: CartSummaryItem()
                normalItem.itemKey = keyString
                covertToCartSummaryItem(normalItem, payqty, sizeKey, cartItem)
                if (hasReamCart) {
                    normalItem.item_sort = index
                }
                if (normalItem.is_utd_api_product) {
                    summary.items_map[keyString] = normalItem
                } else {
                    summary.items_map[sizeKey] = normalItem
                }
            }
        }

        /**
         * Adds the free and paid parts of one real cart item to real_cart_items_map. It must run
         * after items_map is filled, because the size key is looked up there by real cart id.
         */
        private fun convertRealCartItem(
            summary: CartSummary,
            realCartItemId: String,
            cartItem: JSONObject,
            index: Int
        ) {
            val defaultType = SizeTypesHelper.sharedController().findDefaultSizeType()

            // Falls back to the id itself when no item in items_map carries this real cart id.
            val sizeKey = getSizeMainKeyByRealCartId(summary, realCartItemId)
            val free = cartItem.optInt("free", 0)
            val payqty = cartItem.optInt("quantity", 0) - free

            // Easel items are stored as one entry with the paid count, under the real cart id.
            if (BaseSizeTypesHelper.isEaselType(sizeKey)) {
                val normalItem = CartSummaryItem()
                covertToCartSummaryItem(normalItem, payqty, sizeKey, cartItem)
                if (normalItem.is_utd_api_product){
                    putItemsToRealCart(summary, realCartItemId, normalItem, index)
                }else {
                    putItemsToRealCart(summary, realCartItemId, normalItem, index)
                }
            } else {
                if (free > 0) {
                    val freeItem = CartSummaryItem()

                    // The free part strips "Free" from its size key and counts only the free
                    // quantity.
                    covertToCartSummaryItem(freeItem, free, sizeKey.replace("Free", ""), cartItem)
                    freeItem.item_free_type = true
                    // Non-upsell free items use the real cart id for UTD API products and
                    // backprinting, and the shared freeOfferCode otherwise. Upsell free items use
                    // the stripped size key.
                    if (!UpsellManager.isAnyUpsellType(realCartItemId)){
                        if (freeItem.is_utd_api_product){
                            putItemsToRealCart(summary, realCartItemId, freeItem, index)
                        }else {
                            if (sizeKey.startsWith("backprinting")) {
                                putItemsToRealCart(summary, realCartItemId, freeItem, index)
                            } else {
                                putItemsToRealCart(summary, defaultType.freeOfferCode, freeItem, index)
                            }
                        }
                    }else {
                        // The stripped size key becomes part of the map key, so the result looks
                        // like "<index>_<size key>".
                        putItemsToRealCart(summary, sizeKey.replace("Free", ""), freeItem, index)
                    }
                }

                if (payqty > 0) {
                    var keyStr = sizeKey
                    // A paid part with a price of exactly 0 and "is_free" set gets "_free" on its
                    // item_size_mainkey; its map key still uses the real cart id.
                    if (!keyStr.contains("_free") && cartItem.optDouble("price") == 0.0
                        && JSONUtil.optBoolean(cartItem, "is_free", false)
                    ) {
                        keyStr += "_free"
                    }

                    val normalItem = CartSummaryItem()
                    covertToCartSummaryItem(normalItem, payqty, keyStr, cartItem)
                    if (normalItem.is_utd_api_product){
                        putItemsToRealCart(summary, realCartItemId, normalItem, index)
                    }else {
                        putItemsToRealCart(summary, realCartItemId, normalItem, index)
                    }
                }
            }
        }

        /**
         * Stores an item under "<index>_<id>", so the same id at different positions produces
         * distinct keys.
         */
        private fun putItemsToRealCart(
            summary: CartSummary,
            realCartItemId: String,
            cartSummaryItem: CartSummaryItem,
            index: Int
        ) {
            // For example, index 3 and id "r9" give the key "3_r9". Locale.US keeps the digits
            // ASCII.
            val key = String.format(Locale.US, "%d_%s", index, realCartItemId)
            summary.real_cart_items_map[key] = cartSummaryItem
        }

        /**
         * Finds the item in items_map whose realCartId matches the id and returns its main size
         * key. The first match in map order wins.
         */
        private fun getSizeMainKeyByRealCartId(
            summary: CartSummary,
            realCartItemId: String
        ): String {
            val items = summary.items_map
            if (items != null) {
                for (item in items.values) {
                    // TextUtils.equals treats two nulls as equal and a null against a non-null
                    // value as unequal.
                    if (TextUtils.equals(item.realCartId, realCartItemId)) {
                        return item.item_size_mainkey
                    }
                }
            }
            // When no item matches, the id itself is used as the size key.
            return realCartItemId
        }

        /**
         * Splits one cart-response item into items_map entries and ORs the photo or easel bit into
         * cartType. The map key depends on whether the item is a UTD API product, backprinting, an
         * upsell or a plain photo.
         */
        private fun convertCartSummaryItem(
            summary: CartSummary,
            keyString: String,
            cartItem: JSONObject,
            hasReamCart: Boolean,
            index: Int
        ) {
            val defaultType = SizeTypesHelper.sharedController().findDefaultSizeType()
            var sizeKey = SizeTypesHelper.convertFromResponseSizeKey(keyString)
            val free = cartItem.optInt("free", 0)
            val payqty = cartItem.optInt("quantity", 0) - free

            // Easel items get one entry holding the paid count. A UTD API product is keyed by the
            // raw response key and any other easel item by the converted size key.
            if (BaseSizeTypesHelper.isEaselType(sizeKey)) {

                summary.cartType = summary.cartType or TYPE_EASEL_ONLY
                val normalItem = CartSummaryItem()
                covertToCartSummaryItem(normalItem, payqty, sizeKey, cartItem)
                // This runs after covertToCartSummaryItem because that call sets item_sort from
                // "item_sort_index". Setting it here lets the array position win.
                if (hasReamCart) {
                    normalItem.item_sort = index
                }
                // UTD API products keep the raw response key, such as "0_4x6" from the array form,
                // so products with the same size stay apart.
                if (normalItem.is_utd_api_product){
                    summary.items_map[keyString] = normalItem
                }else {
                    summary.items_map[sizeKey] = normalItem
                }
            } else {
                //photo only
                summary.cartType = summary.cartType or TYPE_PHOTO_ONLY

                // For example, with quantity 5 and free 2, the free entry holds 2 and the paid
                // entry below holds 3. With free 0, only the paid entry is created.
                if (free > 0) {
                    val freeItem = CartSummaryItem()

                    covertToCartSummaryItem(freeItem, free, sizeKey.replace("Free", ""), cartItem)
                    freeItem.item_free_type = true
                    if (hasReamCart) {
                        freeItem.item_sort = index
                    }
                    // isAnyUpsellType is checked against the raw response key, not the converted
                    // size key.
                    if (!UpsellManager.isAnyUpsellType(keyString)){
                        if (freeItem.is_utd_api_product){
                            summary.items_map[keyString] = freeItem
                        }else {
                            if (sizeKey.startsWith("backprinting")) {
                                summary.items_map[keyString] = freeItem
                            } else {
                                // Every plain free photo item shares the freeOfferCode key, so a
                                // later one replaces an earlier one.
                                summary.items_map[defaultType.freeOfferCode] = freeItem
                            }
                        }
                    }else {
                        // Upsell free items go under the stripped size key, so they stay apart
                        // from the paid entry when the size key contained "Free".
                        summary.items_map[sizeKey.replace("Free", "")] = freeItem
                    }
                }

                if (payqty > 0) {
                    // A price of exactly 0.0 with "is_free" set marks a free item sold at no
                    // charge. The "_free" suffix keeps it apart from the paid entry of the same
                    // size. A missing price gives NaN and does not match.
                    if (!sizeKey.contains("_free") && cartItem.optDouble("price") == 0.0
                        && JSONUtil.optBoolean(cartItem, "is_free", false)) {
                        sizeKey += "_free"
                    }

                    val normalItem = CartSummaryItem()
                    covertToCartSummaryItem(normalItem, payqty, sizeKey, cartItem)
                    if (hasReamCart) {
                        normalItem.item_sort = index
                    }
                    // Only the paid entry records itemKey in this converter; the free entry leaves
                    // itemKey as CartSummaryItem sets it.
                    normalItem.itemKey = keyString
                    if (normalItem.is_utd_api_product){
                        summary.items_map[keyString] = normalItem
                    }else {
                        summary.items_map[sizeKey] = normalItem
                    }
                }

            }
        }

        /**
         * Copies the common per-item fields from the JSON onto the given item and sets its count
         * and main size key. Discounted prices fall back to the original prices, and any exception
         * is logged, leaving the item partly filled.
         */
        private fun covertToCartSummaryItem(
            item: CartSummaryItem?,
            item_count: Int,
            item_size_mainkey: String?,
            json: JSONObject?
        ) {
            // A null item or null JSON throws on the !! assertions and is caught below, so the
            // call does nothing beyond logging.
            try {
                item!!.item_count = item_count
                item.item_price_org = json!!.optDouble("price", 0.0).toFloat()
                // "discount_price" falls back to "price". For example, price 5.0 without a
                // discount gives item_price 5.0, and with discount_price 4.0 it gives 4.0.
                item.item_price = json.optDouble("discount_price", item.item_price_org.toDouble()).toFloat()
                item.item_amout_org = json.optDouble("amount", 0.0).toFloat()
                // The amount pair follows the same rule: "discount_amount" falls back to "amount",
                // which itself defaults to 0.
                item.item_amount = json.optDouble("discount_amount", item.item_amout_org.toDouble()).toFloat()
                item.item_voucher = json.optDouble("voucher", 0.0).toFloat()
                // Callers that need the array position must set item_sort after this call, because
                // this line overwrites it.
                item.item_sort = json.optInt("item_sort_index", 0)
                item.item_upsold = json.optBoolean("upsold")
                item.item_size_mainkey = item_size_mainkey
                item.item_size = json.optString("size")
                item.item_depth = json.optString("depth")
                item.item_caption = json.optString("caption")
                item.item_group = json.optString("group")
                item.is_cancelled = JSONUtil.optBoolean(json, "is_cancelled", false)
                item.productTypeId = json.optInt("product_type_id", -1)
                item.is_utd_api_product = JSONUtil.optBoolean(json, "is_utd_api_product", false)
                item.realCartId = json.optString("real_cart_item_id")

                item.upsellingKey = json.optString("upselling_key")
                item.preview_url = json.optString("preview_url")
                item.state_display = json.optString("state_display")

                item.upsellWorkflow = json.optString("upsell_workflow")
                item.upsellSource = json.optString("upsell_source")
                // ispca is true only when "upsell_source" is exactly "pca".
                item.ispca = item.upsellSource == "pca"

                item.item_type = json.optString("item_type")

                item.sub_caption = json.optString("sub_caption")
                // subItem is set only when the key exists, so a reused item keeps any earlier
                // subItem otherwise.
                if (json.has("sub_item")) {
                    item.subItem =
                        CartSummaryItem.SubItem.fromJson(json.optJSONObject("sub_item"))
                }
                item.isCopyItem = JSONUtil.optBoolean(json, "is_copy_item", false)
                item.isReturnPending = JSONUtil.optBoolean(json, "is_return_pending", false)


                item.aiTemplateName = json.optString("ai_template_name")


                item.pr_quantity = json.optInt("pr_quantity", 0)
                item.free_origin = json.optInt("free_origin", 0)
                // optDouble without a default gives NaN when "amount_origin" is missing.
                item.amount_origin = json.optDouble("amount_origin").toFloat()
                item.is_shipped = JSONUtil.optBoolean(json, "is_shipped", false)


            } catch (e: Exception) {
                // Fields assigned before the failure keep their new values.
                e.printStackTrace()
            }
        }

        /**
         * Reads totals, taxes, shipping text and lists, VAT, order id and, when hasPromo is true,
         * promo text and code. Several fields are written only when their key is present and
         * non-null, so they keep earlier values across reused summaries.
         */
        private fun convertCommonOrderInfo(
            summary: CartSummary,
            orderInfo: JSONObject,
            hasPromo: Boolean
        ) {
            if (hasPromo) {
                var promoType = ""
                // An absent or null "promoType" leaves the type empty, so none of the three promo
                // flags below is set.
                if (!orderInfo.isNull(kResponsePromoType)) {
                    promoType = orderInfo.optString(kResponsePromoType)
                }
                // The type comparisons ignore case, so "Overlay" and "OVERLAY" both count as
                // overlay.
                val isOverlay = promoType.equals("overlay", ignoreCase = true)
                val isDeeplink = promoType.equals("deeplink", ignoreCase = true)
                val isUser = promoType.equals("user", ignoreCase = true)
                // A description with an unknown or empty type is dropped, and the three stored
                // descriptions keep their earlier values.
                if (!orderInfo.isNull(kResponsePromoDescription)) {
                    if (isOverlay) {
                        summary.promoOverlayDesc =
                            orderInfo.optString(kResponsePromoDescription).trim()
                    } else if (isDeeplink) {
                        summary.promoDeeplinkDesc =
                            orderInfo.optString(kResponsePromoDescription).trim()
                    } else if (isUser) {
                        summary.promoUserDesc = orderInfo.optString(kResponsePromoDescription).trim()
                    }
                } else {
                    // A missing description clears all three, so promoDesc then returns null.
                    summary.promoOverlayDesc = null
                    summary.promoDeeplinkDesc = null
                    summary.promoUserDesc = null
                }
                // overlay and deeplink promo codes are not kept as the cart's promo
                if (!isOverlay && !isDeeplink && !orderInfo.isNull(kResponsePromoCode)) {
                    summary.promo = orderInfo.optString(kResponsePromoCode).trim()
                }
            }

            // Defaults to 0 when the key is absent.
            summary.freeExceeded = orderInfo.optInt("freeExceeded")

            //Shipping Model
            summary.shoppingCartShipping.shippingName = orderInfo.optString("shipping_name")
            // A non-empty name gets a trailing colon, for example "Standard" becomes "Standard:".
            // An empty name stays "".
            if (!TextUtils.isEmpty(summary.shoppingCartShipping.shippingName)) {
                summary.shoppingCartShipping.shippingName += ":"
            }
            summary.shoppingCartShipping.shippingText =
                orderInfo.optString("shipping_text")
            summary.shoppingCartShipping.shippingTextHtml =
                orderInfo.optString("shipping_text_css")
            // minDate and maxDate are updated only when "shipping_time" is an object, and
            // otherwise keep their previous values.
            val ship_time = orderInfo.optJSONObject("shipping_time")
            if (ship_time != null) {
                summary.shoppingCartShipping.minDate = ship_time.optInt("min")
                summary.shoppingCartShipping.maxDate = ship_time.optInt("max")
            }
            summary.from = orderInfo.optString("from")

            summary.orderId = orderInfo.optString("orderID")

            // The totals all default to 0 when their keys are absent.
            summary.grandtotal =
                orderInfo.optDouble("total", 0.0).toFloat()
            summary.subtotal = orderInfo.optDouble("subtotal", 0.0).toFloat()
            summary.subtotalOrg =
                orderInfo.optDouble("subtotal_without_code", 0.0).toFloat()
            summary.voucher = orderInfo.optDouble("voucher", 0.0).toFloat()

            // new_total and pss_customer_paid keep their previous values when the key is absent or
            // null.
            if (!orderInfo.isNull("new_total")) {
                summary.new_total = orderInfo.optDouble("new_total").toFloat()
            }

            if (!orderInfo.isNull("pss_customer_paid")) {
                summary.pss_customer_paid = orderInfo.optDouble("pss_customer_paid").toFloat()
            }
            // These two reads have no default, so a missing key yields NaN.
            summary.stored_credits = orderInfo.optDouble("stored_credits").toFloat()
            summary.stored_credits_discount =
                orderInfo.optDouble("stored_credits_discount").toFloat()
            summary.discount = orderInfo.optDouble("discount", 0.0).toFloat()
            summary.tax = orderInfo.optDouble("tax", 0.0).toFloat()
            summary.additionalTaxName = orderInfo.optString("addtional_tax_name")
            summary.additionalTax = orderInfo.optDouble("addtional_tax", 0.0).toFloat()
            summary.taxOrg = orderInfo.optDouble("tax_without_code", 0.0).toFloat()
            summary.shipping = orderInfo.optDouble("shipping", 0.0).toFloat()
            summary.shippingOrg =
                orderInfo.optDouble("shipping_without_code", 0.0).toFloat()
            summary.manufactureName = orderInfo.optString("manufacture_name")
            summary.manufacturePrice = orderInfo.optString("manufacture_price")
            // Uses the discounted tax together with the original subtotal and shipping. For
            // example, 20 + 5 + 1.5 + 0.5 gives 27.
            summary.grandtotolOrg =
                summary.subtotalOrg + summary.shippingOrg + summary.tax + summary.additionalTax

            // The value and the title are reset when absent: to 0 and to null.
            if (!orderInfo.isNull(kResponseSale8x10DiscountValue)) {
                summary.sale_8x10_discount_value =
                    orderInfo.optDouble(kResponseSale8x10DiscountValue)
                        .toFloat()
            } else {
                summary.sale_8x10_discount_value = 0f
            }

            if (!orderInfo.isNull(kResponseSale8x10DiscountName)) {
                summary.sale_8x10_discount_title =
                    orderInfo.optString(kResponseSale8x10DiscountName)
            } else {
                summary.sale_8x10_discount_title = null
            }

            // VAT fields change only when present and non-null, and otherwise keep the values from
            // earlier responses.
            if (!orderInfo.isNull("vat_rate")) {
                summary.vatRate = orderInfo.optString("vat_rate")
            }

            if (!orderInfo.isNull("vat_fee")) {
                summary.vatFee =  orderInfo.optDouble("vat_fee").toFloat()
            }

            if (!orderInfo.isNull("vat_number")) {
                summary.vatNumber = orderInfo.optString("vat_number")
            }

            if (!orderInfo.isNull("vat_desc")) {
                summary.vatDesc = orderInfo.optString("vat_desc")
            }

            summary.shipMethod = orderInfo.optString("ship_method")

            // Kept as "" or its previous value unless the key holds a non-null value.
            if (!orderInfo.isNull("hcGcAutoClaimUrl")) {
                summary.hcGcAutoClaimUrl = orderInfo.optString("hcGcAutoClaimUrl")
            }


            // When the key exists but is not an array, the list is replaced with an empty one.
            if (orderInfo.has(kShippingList)){
                val shippingArr = orderInfo.optJSONArray(kShippingList)
                val mShippingList = arrayListOf<ShippingListItem>()
                if (shippingArr != null){
                    for (i in 0 until shippingArr.length()){
                        val shippingObject = shippingArr.optJSONObject(i)
                        // A non-object entry gives null from optJSONObject, and the next call then
                        // throws.
                        val title = shippingObject.optString("title")
                        val shippingText = shippingObject.optString("shipping_text")
                        val amount = shippingObject.optString("amount")
                        val shippingListItem =  ShippingListItem(title, shippingText, amount)
                        mShippingList.add(shippingListItem)
                    }
                }

                // The list is replaced as a whole rather than merged with the previous one.
                summary.shippingList = mShippingList
            }
        }

        /**
         * Reads the upselling item shown before checkout into the summary, or clears it when absent.
         */
        private fun processPoBeforeCheckout(
            json: JSONObject,
            summary: CartSummary?
        ){
            // Reads the "upselling_po_before_checkout" object with Gson. When the summary is null,
            // both branches do nothing.
            val poObj = json.optJSONObject(UPSELLING_PO_BEFORE_CHECKOUT)
            if (poObj != null){
                // The object is round-tripped through its JSON text so that Gson can map it onto
                // UpSellingPoItem.
                val upSellingPoItem = GSONUtil.getGsonInstance()
                    .fromJson(poObj.toString(), UpSellingPoItem::class.java)

                summary?.upSellingPoItem = upSellingPoItem
            }else {
                summary?.upSellingPoItem = null
            }
        }

    }

}
