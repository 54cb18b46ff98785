/*
 * Builds an Order from one order JSON object. parseOrder copies the order-level flags and texts,
 * derives orderState from the numeric state, then fills ships, items and reprints from their
 * arrays and keeps the input text in rawJson. The ship list depends on orderState: on-hold and
 * cancelled orders get one placeholder ship instead of the server's list. parseItems runs once for
 * "books" and once for "items", appending to the same order.items list and tagging each entry with
 * "PB" or "FP". getShipforAttempt later picks, from such a list, the ship to show for one delivery
 * attempt.
 */
package com.zalrolix.order

import android.text.TextUtils
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Order-level state filled by parseOrder. The lists are created empty here and only appended to,
 * so a parsed order never has null lists.
 */
class Order : FPBaseOrder() {
    /**
     * Exposed as a plain Java field, so Java callers read dateOrdered directly instead of through
     * a getter.
     */
    @JvmField
    var dateOrdered: String? = null
    var isPrintableReady: Boolean = false
    var isAlbumReady: Boolean = false
    var addressId: String? = null
    /**
     * Holds an empty string, not the text "null", when album_id is JSON null, because of the
     * isNull check in parseOrder.
     */
    var albumId: String? = null
    var showCancelButton: Boolean = false
    var canChangeAddress: Boolean = false
    var showChangeAddressButton: Boolean = false
    var showReorderButton: Boolean = false
    var state: Int = 0
    var cancelType: String? = null
    var isDesignatedVendor: Boolean = false
    var isDesignatedProduct: Boolean = false
    var isReprinted: Boolean = false
    var isPhotosRemoved: Boolean = false
    var contentBlock: Boolean = false
    var allowCancelPartial: Boolean = false
    /**
     * Holds one placeholder for on-hold or cancelled orders; otherwise holds one entry per object
     * in the "ship" array, in array order.
     */
    val ships = ArrayList<Ship>()
    /**
     * Books come before other items, because parseOrder parses "books" before "items".
     */
    val items = ArrayList<Item>()
    /**
     * Exposed as a plain Java field; gets one Reprint per object in the "reprints" array.
     */
    @JvmField
    val reprints = ArrayList<Reprint>()
    var isPa = 0
    var url: String? = null
    /**
     * Keeps this value until parseOrder derives orderState from state.
     */
    var orderState: OrderStateType = OrderStateType.auto_sending
    var rawJson: String? = null
    /**
     * Text of the whole "reprints" array, including entries that were not objects and so produced
     * no Reprint; stays null when the key is absent or null.
     */
    var reprintsJson: String? = null
    var orderId:String = ""
    /** The customer already reviewed this order ("has_review"). */
    var hasReview: Boolean = false
    /** The order's preview must not be offered ("preview_disabled", "hide_preview"). */
    var previewDisabled: Boolean = false
    var hidePreview: Boolean = false
    /** Greeting-center reason of the order's self-service flows ("store"): "refund", "return" or "normal". */
    var store: String = "normal"
    /** Self service may change the order's address ("address_editable") and handle it at all ("self_service_enabled"). */
    var addressEditable: Boolean = false
    var selfServiceEnabled: Boolean = false

    companion object {
        /**
         * Java-facing entry point that only delegates, so a null input gives null here too.
         */
        @JvmStatic
        fun convertObject(jsonObject: JSONObject?): Order? {
            return parseOrder(jsonObject)
        }

        /**
         * Picks the ship for one delivery attempt. For example, with ships for attempts 1 and 2,
         * attemptNum 2 gives the second ship, while attemptNum 3 falls back to the first one. A
         * null or empty list gives a new empty Ship, so callers never receive null.
         */
        @JvmStatic
        fun getShipforAttempt(
            attemptNum: Int,
            state: Int,
            shipList: ArrayList<Ship>?
        ): Ship {
            // State 9 never returns a listed ship. It builds a fresh ship whose status text is the
            // localized cancelled string.
            if (state == 9) {
                val ship = Ship()
                val shipStatus = ShipStatus()
                shipStatus.statusText = Localize.getString(R.string.TXT_CANCELLED)
                ship.status = (shipStatus)
                // Only the delivered value is copied from the ship with the matching attempt. If
                // no ship matches, delivered keeps the Ship default.
                shipList?.takeIf { it.isNotEmpty() }?.let {
                    val attemptShip = it.firstOrNull { s -> s.attempt == attemptNum }
                    attemptShip?.let { second -> ship.delivered = (second.delivered) }
                }
                return ship
            }

            shipList?.takeIf { it.isNotEmpty() }?.let {
                // When no attempt matches, it falls back to index 0; this is reached only when the
                // list is non-empty.
                return it.firstOrNull { s -> s.attempt == attemptNum } ?: it[0]
            }
            return Ship()
        }

        /**
         * Returns null only for a null input. Any value read with optString, optInt or optBoolean
         * falls back to a default when its key is missing, so these reads do not throw.
         */
        fun parseOrder(jsonObject: JSONObject?): Order? {
            if (jsonObject == null) {
                return null
            }
            val order = Order()
            order.orderId = jsonObject.optString("id")
            order.dateOrdered = jsonObject.optString("date_ordered")
            val shipStateType: String = jsonObject.optString("shipStateType")
            val isIpsDone = JSONUtil.optBoolean(jsonObject, "is_ips_done", false)
            order.addressId = jsonObject.optString("address_id")
            // On Android's org.json, optString turns a JSON null into the text "null", so the
            // isNull check is needed to store an empty string instead.
            order.albumId = if (jsonObject.isNull("album_id")) "" else jsonObject.optString("album_id", "")
            val canCancel = JSONUtil.optBoolean(jsonObject, "can_cancel", false)
            order.showCancelButton = JSONUtil.optBoolean(jsonObject, "show_cancel_button", false)
            order.canChangeAddress = JSONUtil.optBoolean(jsonObject, "can_change_address", false)
            order.showChangeAddressButton = JSONUtil.optBoolean(jsonObject, "show_change_address_button", false)
            order.showReorderButton = JSONUtil.optBoolean(jsonObject, "show_reorder_button", false)
            order.state = jsonObject.optInt("state")
            order.isDesignatedVendor = JSONUtil.optBoolean(jsonObject, "is_designated_vendor", false)
            order.isDesignatedProduct = JSONUtil.optBoolean(jsonObject, "is_designated_product", false)
            order.isReprinted = JSONUtil.optBoolean(jsonObject, "is_reprinted", false)
            order.isPrintableReady = jsonObject.optBoolean("is_printable_ready")
            order.isAlbumReady = jsonObject.optBoolean("is_album_ready")
            order.addressId = jsonObject.optString("address_id")
            order.cancelType = jsonObject.optString("cancel_type")
            val orderType = jsonObject.optString("order_type")
            order.isPhotosRemoved = JSONUtil.optBoolean(jsonObject, "is_photos_removed", false)
            val showMagicLevelBtn = JSONUtil.optBoolean(jsonObject, "show_reprint_magic_level_button", false) //是否展示 Magic Level 按钮
            val showAdhesivesBtn = JSONUtil.optBoolean(jsonObject, "show_reprint_adhesives_button", false) //是否展示 Adhesives 按钮
            val canReprintMagicLevel = JSONUtil.optBoolean(jsonObject, "can_reprint_magic_level", false) //是否可以 reprint 一套新的 Magic Level 产品
            val canReprintAdhesives = JSONUtil.optBoolean(jsonObject, "can_reprint_adhesives", false) //是否可以 reprint 一套新的 Adhesives
            val adhesivesOptionId = jsonObject.optString("adhesives_option_id") //默认使用哪一个 Adhesive option id
            val adhesivesQty = jsonObject.optInt("adhesives_qty")
            val adhesivesQtyv2 = jsonObject.optInt("adhesives_qty_v2")
            val adhesivesLabel = jsonObject.optString("adhesives_label")
            val adhesivesMsg = jsonObject.optString("adhesives_msg")
            val magicLevelOptionId = jsonObject.optString("magic_level_option_id") //默认使用的 magic level option id
            order.contentBlock = JSONUtil.optBoolean(jsonObject, "content_block", false)
            order.hasReview = JSONUtil.optBoolean(jsonObject, "has_review", false)
            order.previewDisabled = JSONUtil.optBoolean(jsonObject, "preview_disabled", false)
            order.hidePreview = JSONUtil.optBoolean(jsonObject, "hide_preview", false)
            order.store = jsonObject.optString("store", "normal")
            // The fallback is the canChangeAddress value parsed above. This line must stay after
            // that read, or the fallback would always be false.
            order.addressEditable = JSONUtil.optBoolean(jsonObject, "address_editable", order.canChangeAddress)
            order.selfServiceEnabled = JSONUtil.optBoolean(jsonObject, "self_service_enabled", false)

            order.isPa = jsonObject.optInt("is_pa")
            order.url = jsonObject.optString("url")
            // This must come after state is read and before the ship block, because that block
            // branches on orderState.
            order.orderState = FPBaseOrder.getOrderState(order.state)
            val showAddGiftMsg = JSONUtil.optBoolean(jsonObject, "show_add_gift_message_button", false)
            val canAddGiftMsg = JSONUtil.optBoolean(jsonObject, "can_add_gift_message", false)
            val giftRecipient = jsonObject.optString("gift_recipient")
            val giftMessage = jsonObject.optString("gift_message")
            val giftFrom = jsonObject.optString("gift_from")
            val giftMaxLimit = jsonObject.optInt("gift_message_max_limit")
            order.allowCancelPartial = JSONUtil.optBoolean(jsonObject, "allow_cancel_partial", false)
            val sendToCopyText = jsonObject.optString("send_to_copy_text")

            //Ship
            val type = order.orderState
            // On-hold and cancelled orders ignore any "ship" array and get a single ship that
            // carries only a localized status text.
            if (type == OrderStateType.on_hold) {
                val ship = Ship()
                val shipStatus = ShipStatus()
                shipStatus.statusText = Localize.getString(R.string.TXT_ON_HOLD)
                ship.status = shipStatus
                order.ships.add(ship)
            } else if (type == OrderStateType.cancelled) {
                val ship = Ship()
                val shipStatus = ShipStatus()
                shipStatus.statusText = Localize.getString(R.string.TXT_CANCELLED)
                ship.status = shipStatus
                order.ships.add(ship)
            } else {
                // This expects "ship", when present and not null, to be a JSON array; optJSONArray
                // gives null for any other type, and the !! then throws.
                if (!jsonObject.isNull("ship")) {
                    val jsonArray = jsonObject.optJSONArray("ship")!!
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        // Entries that are not JSON objects are skipped, so ships can be shorter
                        // than the array.
                        val jsonobjship = jsonArray.optJSONObject(i) ?: continue
                        val ship = Ship()
                        ship.attempt = (jsonobjship.optInt("attempt"))
                        ship.productTypeId = (jsonobjship.optInt("product_type_id"))
                        jsonobjship.optInt("product_type_id_2")
                        jsonobjship.optString("tracking_no")
                        val trackingNoArray = jsonobjship.optJSONArray("tracking_no_list")
                        if (trackingNoArray != null) {
                            for (j in 0 until trackingNoArray.length()) {
                                ship.trackingNoList.add(trackingNoArray.optString(j))
                            }
                        }
                        ship.isShipped = JSONUtil.optBoolean(jsonobjship, "is_shipped", false)
                        ship.isDelivered = JSONUtil.optBoolean(jsonobjship, "is_delivered", false)
                        ship.isLate = JSONUtil.optBoolean(jsonobjship, "is_late", false)
                        ship.shipped = (jsonobjship.optString("shipped"))
                        ship.delivered = (jsonobjship.optString("delivered"))
                        val shipped_s: String = jsonobjship.optString("shipped_s")
                        val delivered_s: String = jsonobjship.optString("delivered_s")
                        val shipped_ts: Long = jsonobjship.optLong("shipped_ts")
                        val delivered_ts: Long = jsonobjship.optLong("delivered_ts")
                        ship.state = (jsonobjship.optString("state"))
                        ship.canReprint = JSONUtil.optBoolean(jsonobjship, "can_reprint", false)
                        ship.canNotReprintReason = (jsonobjship.optString("can_not_reprint_reason"))
                        ship.reprintWarningTitle = (jsonobjship.optString("reprint_warning_title"))
                        ship.reprintWarningMessage = (jsonobjship.optString("reprint_warning_message"))
                        ship.estimatedDate = (jsonobjship.optString("estimated_date"))
                        ship.status = (ShipStatus.fromShip(false, ship))
                        // The status is computed from the ship's own fields and the order's
                        // isReprinted flag. It must stay after all ship fields are assigned.
                        ship.status = (ShipStatus.fromShip(order.isReprinted, ship))
                        order.ships.add(ship)
                    }
                    jsonArray.toString()
                }
            }
            // Books
            if (!jsonObject.isNull("books")) {
                val itemArray = jsonObject.optJSONArray("books")
                // An empty array adds nothing; both lists share order.items, so books and items
                // end up interleaved only by this call order.
                if (itemArray != null && itemArray.length() > 0) {
                    // Each book is tagged "PB" through Item.orderId.
                    parseItems(itemArray, order, "PB")
                }
            }
            // Items
            if (!jsonObject.isNull("items")) {
                val itemArray = jsonObject.optJSONArray("items")
                if (itemArray != null && itemArray.length() > 0) {
                    // Each entry of "items" is tagged "FP" in the same way.
                    parseItems(itemArray, order, "FP")
                }
            }
            //Reprint 记录
            if (!jsonObject.isNull("reprints")) {
                // This assumes a non-null "reprints" value is an array; any other type makes
                // optJSONArray return null and the !! throw.
                val reprintsArray = jsonObject.optJSONArray("reprints")!!
                for (r: Int in 0 until reprintsArray.length()) {
                    // Non-object entries add no Reprint, but they still appear in reprintsJson.
                    val jsonobjre = reprintsArray.optJSONObject(r) ?: continue
                    val reprint = Reprint()
                    reprint.attempt = (jsonobjre.optInt("attempt"))
                    reprint.dateShipped = (jsonobjre.optString("date_shipped"))
                    reprint.optionId = (jsonobjre.optString("option_id"))
                    val qty: Int = jsonobjre.optInt("quantity")
                    val abbr: String = jsonobjre.optString("abbr")
                    reprint.title = jsonobjre.optString("title")
                    reprint.productTypeId = (jsonobjre.optInt("product_type_id"))
                    val reprint_ptd2: Int = jsonobjre.optInt("product_type_id_2")
                    val previewUrl: String = jsonobjre.optString("preview_url")
                    order.reprints.add(reprint)
                }
                order.reprintsJson = reprintsArray.toString()
            }
            val pickupAddr = if (jsonObject.isNull("pickup_address")) null else jsonObject.optJSONObject("pickup_address")
            // The full input text, kept so the order can be rebuilt or passed on without
            // reserializing the parsed fields.
            order.rawJson = jsonObject.toString()

            return order
        }

        /**
         * Appends one Item per object entry to order.items and never clears the list. type is
         * stored in each item's orderId field.
         */
        fun parseItems(itemArray: JSONArray, order: Order, type: String) {
            for (t: Int in 0 until itemArray.length()) {
                // Entries that are not JSON objects are skipped silently.
                val item = itemArray.optJSONObject(t) ?: continue
                val parsedItem = Item()
                parsedItem.itemId = ""
                parsedItem.optionId = ""
                parsedItem.optionIds = ArrayList<String>()
                parsedItem.additionalCancelItems = ArrayList<String>()
                parsedItem.hideButtonKeys = ArrayList<String>()
                parsedItem.upsellTitle = ""

                parsedItem.attempt = (item.optInt("attempt"))
                val bookId: String = item.optString("id")
                parsedItem.itemId = bookId
                // optString never returns null, so a missing key gives an empty string rather than
                // null.
                parsedItem.realCartItemId = item.optString("real_cart_item_id")
                val optionId: String = item.optString("option_id")
                parsedItem.optionId = optionId
                parsedItem.title = (item.optString("title"))
                val caption: String = item.optString("caption")
                val title: String = item.optString("item_title")
                parsedItem.productTypeId = item.optInt("product_type_id")
                parsedItem.productTypeId2 = (item.optInt("product_type_id_2"))
                parsedItem.quantity  = (item.optInt("quantity"))
                parsedItem.state = item.optInt("state")
                parsedItem.stateDisplay = item.optString("state_display")
                // This is always non-null after parsing, even though the field is nullable.
                parsedItem.isReturnPending = JSONUtil.optBoolean(item,"is_return_pending",false)
                val isMainProduct = JSONUtil.optBoolean(item, "is_main_product", false)
                item.optInt("pr_quantity", 0)
                parsedItem.thumbnail = item.optString("thumbnail")
                val upsell_title: String = item.optString("upsell_title")
                parsedItem.upsellTitle = upsell_title
                val size: String = item.optString("size")
                // Unlike the order-level can_cancel, a missing item flag counts as cancellable.
                parsedItem.canCancel = JSONUtil.optBoolean(item, "can_cancel", true)

                // The list is replaced only for a non-empty array; an absent, empty or non-array
                // value leaves the empty default.
                if (item.has("option_ids")) {
                    val optionIdsArray = item.optJSONArray("option_ids")
                    if (optionIdsArray != null && optionIdsArray.length() > 0) {
                        parsedItem.optionIds = ArrayList<String>()
                        for (alOp in 0 until optionIdsArray.length()) {
                            parsedItem.optionIds.add(optionIdsArray.optString(alOp))
                        }
                    }
                }
                // Accepts either an array of ids or a single string id. Once the key is present,
                // any other type, including JSON null, leaves an empty list instead of the
                // default.
                if (item.has("additional_cancel_items")) {
                    val al = ArrayList<String>()
                    val `val` = item.opt("additional_cancel_items")
                    if (`val` != null) {
                        if (`val` is JSONArray) {
                            val jsonArray = `val`
                            for (g in 0 until jsonArray.length()) {
                                val itemId = jsonArray.optString(g)
                                al.add(itemId)
                            }
                        } else if (`val` is String) {
                            val itemId = `val`
                            al.add(itemId)
                        }
                    }
                    parsedItem.additionalCancelItems = al
                }
                // Accepts an array or a single Int. For example, [1, 3] gives [1, 3] and 2 gives
                // [2], while a string gives an empty list. attempts stays null only when the key
                // is absent.
                if (item.has("attempts")) {
                    var al=ArrayList<Int>()
                    val `val` = item.opt("attempts")
                    if (`val` != null) {
                        if (`val` is JSONArray) {
                            val jsonArray = `val`
                            for (a in 0 until jsonArray.length()) {
                                val attemptId = jsonArray.optInt(a)
                                al.add(attemptId)
                            }
                        } else if (`val` is Int) {
                            al.add(`val`)
                        }
                    }
                    parsedItem.attempts = al
                }
                // Keys are appended in array order to the item's list; a missing or empty array
                // leaves it empty.
                val hideButtonKey = item.optJSONArray("hide_button_key")
                if (hideButtonKey != null && hideButtonKey.length() > 0) {
                    for (h: Int in 0 until hideButtonKey.length()) {
                        val k = hideButtonKey.optString(h)
                        parsedItem.hideButtonKeys.add(k)
                    }
                }


                parsedItem.cover = item.optString("cover")

                // The explicit "" fallback keeps calendarId an empty string, not null, when the
                // key is absent.
                parsedItem.calendarId = item.optString("calendar_id", "")

                parsedItem.calendarIdKey = item.optString("calendar_id_key", "")
                var isSquare = false
                isSquare = TextUtils.equals(item.optString("book_shape", "rectangle"), "square")
                item.optString("dimension_version")
                item.optInt("pages")
                item.optString("size_desc")

                item.optString("ss_title")
                item.optString("book_name")

                item.optString("state_display")
                val cb = JSONUtil.optBoolean(item, "can_edit", false)
                parsedItem.remoteCartGuid = item.optString("remote_cart_guid")
                // orderId here holds the source tag ("PB" or "FP") passed by parseOrder, not the
                // order's id.
                parsedItem.orderId = type
                order.items.add(parsedItem)
                if (order.items.isNotEmpty() && !TextUtils.isEmpty(order.items[0].thumbnail)) {
                    val thumbnail = order.items.get(0).thumbnail
                }
            }
        }

    }
}
