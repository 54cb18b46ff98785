/*
 * Shows the details of one item in an order and offers self-service actions for it. The order
 * arrives as JSON in the intent. onCreate parses the extras into order, ship and the selected
 * item. It then fills a header group (address, edit shipping, tracking) and a control group of
 * actions filtered by order and ship state, posts a springboard view event and ends by calling
 * updateCoverLayout. Header rows go through OnItemClickListener and control rows through
 * ControlItemClickListener; these either open chat, cancel or invoice screens directly or call
 * performAction for preview, reorder and reprint. The fields that onCreate sets are shared state
 * that every later handler and menu callback reads.
 */
package com.alnoro.jallator.workflow.pages.account

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.data.LimitData
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.helper.NetworkHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.utilities.model.CartUtil
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.cancelorder.CancelOrderListenerManager
import com.alnoro.jallator.workflow.pages.fpa.vm.FPAReorderViewModel
import com.alnoro.jallator.workflow.pages.reviewphoto.ReviewPhotoActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.FeedbackEmailParams
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.address.AddressCellView
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.cancelorder.CancelOrderHelper
import com.zalrolix.cancelorder.CancelOrderTranslateHelp
import com.zalrolix.cancelorder.startCancelOrder
import com.zalrolix.config.AppConfigManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardListView
import com.zalrolix.fp.commonbusiness.springboard.SprintBoardOrderEntity
import com.zalrolix.fpa.helper.CartPreviewCacheHelper
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageSize
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener
import com.zalrolix.imagelib.imageloader.ScaleTypeEx
import com.zalrolix.myorders.orderdetail.reprint.ReprintHelper
import com.zalrolix.myorders.orderdetail.reprint.ReprintItemsActivity
import com.zalrolix.myorders.orderdetail.reprint.ReprintParams
import com.zalrolix.myorders.orderdetail.reprint.startReprint
import com.zalrolix.order.Item
import com.zalrolix.order.Order
import com.zalrolix.order.OrderExt
import com.zalrolix.order.OrderStateType
import com.zalrolix.order.Ship
import com.zalrolix.order.ShipStateType
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils
import com.zalrolix.utils.ClarityUtil
import com.zalrolix.utils.GreetingParam
import com.zalrolix.utils.GreetingProblem
import com.zalrolix.utils.SimpleAlertDialogUtil

import java.util.function.BooleanSupplier

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MyOrderDetailActivity : FBYActivity() {
    /**
     * Set to this in onCreate after the extras are parsed, and used by the inner listeners and
     * performAction wherever a context is passed to helpers.
     */
    lateinit var activity: MyOrderDetailActivity
    var addressId: String? = null
    /**
     * Copied from order.showReorderButton. performAction reads it to allow a reorder, and
     * updateCoverLayout reads it to fall back to the cached cart preview as the thumbnail.
     */
    var canReorder: Boolean = false
    var buttonContainer: LinearLayout? = null
    var controlContainer: LinearLayout? = null
    private var bookInfoContainer: LinearLayout? = null
    private var coverContainer: LinearLayout? = null
    var previewText: TextView? = null
    @JvmField
    var albumId: String? = null
    var orderId: String? = null
    /**
     * Copied from order.hasReview; performAction code 0 opens the photo review only when this is
     * true.
     */
    var hasReview: Boolean = false
    /**
     * Holds order.isReprinted. When true, ControlItemClickListener shows the cannot-cancel dialog,
     * OnItemClickListener sends address edits to chat, and performAction skips the self-service
     * reprint path.
     */
    var isReprint: Boolean = false
    /**
     * Holds ship.estimatedDate, which performAction formats into the reprint-not-late dialog
     * message.
     */
    var shipInfo: String? = null
    /**
     * Raw reprint JSON from the order; performAction treats both null and the literal "[]" as
     * having no reprints.
     */
    private var reprintData: String? = null
    private var order: Order = Order()
    private var ship: Ship = Ship()
    /**
     * Ships for the attempts listed in the intent. It stays empty when no "attempts" list was
     * passed, and then getCanReprintShip has nothing to pick from.
     */
    private var shipList: List<Ship> = ArrayList()
    /**
     * The ship that OrderExt.getCanReprintShip chose from shipList. A non-null value both shows
     * the late/reprint row and picks the self-service branch in performAction code 2.
     */
    private var reprintShip: Ship? = null
    private var orderNumber: String? = null
    var orderStatus: String? = null
    private var upsellTitle: String? = null
    /**
     * Index into order.items. The selectedItem getter and onResume both index with it, so it must
     * be within the item list.
     */
    private var selectedIndex: Int = 0
    private var addressCell: AddressCellView? = null
    /**
     * Attempt numbers from the intent; used only to build shipList.
     */
    private var attemptList: ArrayList<Int>? = null
    private var selectedAttempt: Int = 0
    var reorderViewModel: FPAReorderViewModel? = null
    /**
     * Set when a reorder starts and cleared in onBackPressedV2, which then logs the cart change
     * and clears the cart.
     */
    var reorderPending: Boolean = false
    private var loadingView: FrameLayout? = null
    @JvmField
    var productTypeId: Int = 0
    /**
     * -1 is not a string resource. onCreate's loop sends it down the address-cell branch, so the
     * address row is always built first, followed by edit shipping and track when their conditions
     * hold.
     */
    private val headerButtons = intArrayOf(
        -1,
        R.string.TXT_EDIT_SHIPPING,
        R.string.TXT_TRACK_MY_ORDER
    )

    /**
     * The index into this array is the action id. addControlItem filters on it,
     * ControlItemClickListener dispatches on it, and Price.getButtonSorts returns these indices.
     * Reordering entries changes which action each row runs.
     */
    private val controlLabels = intArrayOf(
        R.string.TXT_CANCEL_MY_ORDER,
        R.string.TXT_MYORDER_LATE,
        R.string.TXT_MD_PRODUCT_GET_WITH_PROBLEM,
        R.string.TXT_VIEW_INVOICE,
        R.string.TXT_PREVIEW,
        R.string.TXT_SEND_TO_FRIENDS,
        R.string.TXT_REORDER_WALLART
    )

    /**
     * Tags on header rows; the background pass after the header loop reads them to give the track
     * row the green bottom and the address row its own drawables.
     */
    private val trackTag = "track_tag"
    private val shippingTag = "shipping_tag"

    /**
     * Type 15 items load at 500x500 with fitWidthOptions; all other items load at 600x600 with the
     * app's default thumbnail options.
     */
    private val thumbnailSize = FPImageSize(500, 500)
    private val largeThumbnailSize = FPImageSize(600, 600)
    /**
     * Clones the app-wide thumbnail options and changes only the scale type to FIT_WIDTH, so the
     * shared options object is left as it is.
     */
    private val fitWidthOptions = FPDisplayImageOptions.Builder.cloneFrom(PurpleRainApp.thumbnailDisplayOptions).run {
        imageScaleType = ScaleTypeEx.FIT_WIDTH
        build()
    }
    private val thumbnailOptions = PurpleRainApp.thumbnailDisplayOptions

    private lateinit var thumbnailView: ImageView
    private lateinit var overlayView: ImageView
    private lateinit var coverFrame: FrameLayout

    /**
     * The order of steps matters here. Extras are parsed first because the header rows, control
     * rows, labels and the cover all read order, ship and the selected item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_selfservice_order_detail)

        // Scoped to this activity, so the reorder started in performAction runs in this ViewModel.
        reorderViewModel = ViewModelProvider(this).get(FPAReorderViewModel::class.java)

        try {
            val ab = supportActionBar
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.ORDER_NUMBER)
            }
        } catch (e: Exception) {
            Log.e("MyOrderDetailActivity", e.toString())
        }

        // Every key is optional. A missing int reads as 0, which makes selectedIndex and
        // selectedAttempt point at the first item and attempt.
        val bundle = intent.extras
        if (bundle != null) {
            productTypeId = bundle.getInt("selected_product_type_id")
            orderStatus = bundle.getString("orderStatus")
            upsellTitle = bundle.getString("upsell_title")
            selectedAttempt = bundle.getInt("selected_attempt")
            attemptList = bundle.getIntegerArrayList("attempts")
            selectedIndex = bundle.getInt("selected_index")

            val selectedOrderDescription = bundle.getString("selected_order")
            if (!TextUtils.isEmpty(selectedOrderDescription)) {
                try {
                    val orderJsonObject = JSONObject(selectedOrderDescription)
                    // Only JSONException is caught; if the JSON does not parse, order stays the
                    // empty default Order() built in the field initializer.
                    order = Order.convertObject(orderJsonObject)!!
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            if (order != null) {
                val selectedItem = selectedItem
                // With no selected item, 16 is passed as the item state when choosing the ship for
                // the selected attempt.
                ship = Order.getShipforAttempt(selectedAttempt, selectedItem?.state ?: 16, order.ships)

                if (attemptList != null) {
                    shipList = OrderExt.getAttemptShipList(order, attemptList!!)
                }

                orderId = order.orderId
                title = orderId

                orderNumber = order.orderId
                addressId = order.addressId
                albumId = order.albumId
                hasReview = order.hasReview
                canReorder = order.showReorderButton
                isReprint = order.isReprinted
                reprintData = order.reprintsJson
                // Hands the same order to SelfServiceUtil's shared instance, so later helper calls
                // see the order this screen shows.
                SelfServiceUtil.instance.order = order

                shipInfo = ship.estimatedDate
            }
        }

        // The views below are looked up only after the extras are read, so the listeners created
        // here can rely on orderNumber and the flags being set.
        activity = this
        buttonContainer = findViewById(R.id.container_btns)
        coverContainer = findViewById(R.id.container_cover)
        bookInfoContainer = findViewById(R.id.bookinfo)
        coverFrame = findViewById(R.id.bookcoveronline)
        thumbnailView = findViewById(R.id.purchased_thumbnail)
        ClarityUtil.maskViewClarity(thumbnailView)
        overlayView = findViewById(R.id.purchased_overlay)

        previewText = findViewById(R.id.tv_preview)
        previewText?.run {
            setOnClickListener(ActivityClickListener(this@MyOrderDetailActivity, 1))
            // Shown only for product type 5 with a non-empty album id; updateCoverLayout later
            // sets this label to GONE anyway.
            visibility = if (productTypeId != 5 || TextUtils.isEmpty(albumId)) View.INVISIBLE else View.VISIBLE
        }

        // ship.status must be non-null; the same status is read again for the control flags and
        // the labels further down.
        val shipState = ship.status!!.state

        val mInflater = LayoutInflater.from(this)
        for (i in headerButtons.indices) {
            val strResId = headerButtons[i]
            if (strResId == R.string.TXT_TRACK_MY_ORDER) {
                // The track row is skipped when there are no tracking numbers or the ship is
                // shipped_dormant. A null trackingNoList throws at this check.
                if (ship.trackingNoList?.isEmpty()!! ||
                    shipState == ShipStateType.shipped_dormant) {
                    continue
                }
            } else if (strResId == R.string.TXT_EDIT_SHIPPING) {
                // Edit shipping is only offered while auto sending or printing, when the order allows it
                if (!((order.orderState == OrderStateType.auto_sending || order.orderState == OrderStateType.printing)
                    && order.showChangeAddressButton)) {
                    continue
                }
            }

            // Only the -1 sentinel reaches this branch. It builds the address cell from
            // ShippingAddressManager and hides the row's icon, title and arrow, so only the
            // address remains visible.
            if (strResId != R.string.TXT_TRACK_MY_ORDER && strResId != R.string.TXT_EDIT_SHIPPING) {
                // 收货地址
                val v = mInflater.inflate(R.layout.change_shipping_address_item, buttonContainer, false) as LinearLayout
                v.tag = shippingTag
                v.findViewById<View?>(R.id.contactUsQuestionIcon)?.visibility = View.GONE

                val txt = v.findViewById<TextView>(R.id.contactUsQuestionText)
                txt.setTextColor(PurpleRainApp.lastInstance.resources.getColor(R.color.mybook_nocount_color))

                addressCell = v.findViewById(R.id.address_cell)
                val addrId = addressId

                // If the lookup throws or finds no address, the cell keeps its inflated
                // visibility; the margins below are still applied.
                try {
                    val addr =
                        ShippingAddressManager.getAddressById(addrId)

                    if (addressCell != null && addr != null) {
                        addressCell!!.setCellMode(AddressCellView.CELLMODE.CELL_SELFSERVICE)
                        addressCell!!.bindAddress(addr)
                        addressCell!!.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                var params = txt.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = DeviceUtil.dp2px(15f)
                params.topMargin = DeviceUtil.dp2px(10f)
                txt.layoutParams = params

                // addressCell comes from the inflated row, so this requires the layout to contain
                // R.id.address_cell.
                params = addressCell!!.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = DeviceUtil.dp2px(4f)
                params.bottomMargin = DeviceUtil.dp2px(10f)
                params.topMargin = DeviceUtil.dp2px(10f)
                addressCell!!.layoutParams = params

                v.findViewById<View>(R.id.contactUsQuestionArrow).visibility = View.GONE
                txt.visibility = View.GONE
                buttonContainer!!.addView(v)
            } else {
                // 修改收货地址 和 跟踪订单
                val v = mInflater.inflate(R.layout.fpa_order_detail_control_item, buttonContainer, false) as LinearLayout
                val txt = v.findViewById<TextView>(R.id.contactUsQuestionText)
                txt.setTextColor(PurpleRainApp.lastInstance.resources.getColor(R.color.mybook_nocount_color))

                val params = txt.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = DeviceUtil.dp2px(15f)

                v.setOnClickListener(OnItemClickListener(strResId))
                txt.setText(strResId)

                val arrowIcon = v.findViewById<ImageView>(R.id.contactUsQuestionArrow)
                if (strResId == R.string.TXT_TRACK_MY_ORDER) {
                    // track my order
                    txt.setTextColor(resources.getColor(R.color.clrWhite))
                    txt.setTypeface(null, Typeface.BOLD)

                    val arrow = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.arrow_right,
                        null
                    )
                    DrawableCompat.setTint(arrow!!, Color.WHITE)
                    arrowIcon.setImageDrawable(arrow)

                    v.tag = trackTag
                }
                buttonContainer!!.addView(v)
            }
        }
        // These backgrounds make the rows look like one rounded group. A single row gets the full
        // rounded drawable; with more rows the first gets the top drawable and the last gets a
        // bottom drawable, green only when it is the track row.
        if (buttonContainer!!.childCount == 0) {
            buttonContainer!!.visibility = View.GONE
        } else if (buttonContainer!!.childCount == 1) {
            buttonContainer!!.setBackgroundResource(0)
            buttonContainer!!.getChildAt(0).setBackgroundResource(R.drawable.order_detail_holo_light)
        } else {
            for (i in 0 until buttonContainer!!.childCount) {
                if (i == 0) {
                    buttonContainer!!.getChildAt(0).setBackgroundResource(R.drawable.btn_default_holo_light_gray_top)
                } else if (i == buttonContainer!!.childCount - 1) {
                    //Track order button with green bg.
                    val isTrack = trackTag == buttonContainer!!.getChildAt(buttonContainer!!.childCount - 1).tag
                    buttonContainer!!.getChildAt(buttonContainer!!.childCount - 1).setBackgroundResource(
                        if (isTrack)
                            R.drawable.btn_default_holo_light_green_bottom
                        else
                            R.drawable.btn_default_holo_light_gray_bottom
                    )
                }
                val tag = buttonContainer!!.getChildAt(i).tag

                // The address row gets its own drawables, and this overrides the plain top or
                // bottom ones set just above. For example, with rows [address, edit, track], row 0
                // ends with btn_order_detail_holo_light, row 1 keeps its inflated background and
                // row 2 is green.
                if (tag != null && tag.toString() == shippingTag) {
                    if (i == 0 && buttonContainer!!.childCount != 1) {
                        buttonContainer!!.getChildAt(i).setBackgroundResource(R.drawable.btn_order_detail_holo_light)
                    } else if (i == buttonContainer!!.childCount - 1) {
                        buttonContainer!!.getChildAt(i).setBackgroundResource(R.drawable.btn_order_detail_holo_light_bottom)
                    } else {
                        buttonContainer!!.getChildAt(i).setBackgroundResource(R.color.clrWhite)
                    }

                }
            }
        }

        // dynamic control button list
        val mySelectedItem = selectedItem

        // Picks the ship to reprint from the attempt ships; this must run before addControlItem,
        // since the late/reprint row depends on it.
        reprintShip = OrderExt.getCanReprintShip(shipList)

        controlContainer = findViewById(R.id.container_btns2)
        val buttonSorts = Price.buttonSorts

        val state = ship.status!!.state

        // An item in state 9 turns off the late, shipped and cancel flags, so rows 0, 1 and 2
        // cannot appear.
        val deactivated = mySelectedItem?.state == 9
        // This local shadows the isReprint property, which holds order.isReprint. Here it means
        // "show the late/reprint row". ControlItemClickListener and performAction read the property,
        // not this value.
        val isReprint = !deactivated && (reprintShip != null || state == ShipStateType.shipped_very_late)

        // The late wording appears only for a late ship whose state is shipped_late or
        // shipped_not_late; addControlItem then relabels row 1.
        val isShippedLate = !deactivated &&
                ship.isLate &&
                (state == ShipStateType.shipped_late || state == ShipStateType.shipped_not_late)
        val isShipped = !deactivated && order.orderState == OrderStateType.shipped
        val cancelable = SelfServiceUtil.canCancelOrder(order, mySelectedItem)
        val canCancel = !deactivated && cancelable
        // Only in the US locale with a saved non-US address does LimitData decide; every other
        // case counts as enabled.
        val isIntEnable: Boolean =
            if (Localize.isUS()) {
                val addr =
                    ShippingAddressManager.getAddressById(addressId)

                if (addr != null && !"US".equals(addr.country, ignoreCase = true)) LimitData.isInternationalEnable()
                else true
            } else true

        // False for product type 13, when international use is disabled, when the order hides
        // reorder, or when the item has no remote cart guid. mySelectedItem must be non-null here.
        val canReorderItem = !(13 == productTypeId ||
                !isIntEnable || !order.showReorderButton || TextUtils.isEmpty(mySelectedItem!!.remoteCartGuid))

        // When Price.buttonSorts has entries, they set both the order and the subset of control
        // rows, and ids outside controlLabels are dropped. For example, [3, 0, 9] gives invoice,
        // then cancel if allowed, and 9 is ignored. A repeated id adds its row twice.
        if (!(buttonSorts == null || buttonSorts!!.isEmpty())) {
            for (i in buttonSorts!!) {
                if (i >= 0 && i < controlLabels.size) {
                    addControlItem(i, mInflater, isReprint, isShippedLate, isShipped, canCancel, canReorderItem)
                }
            }
        } else {
            // Without a server order, every action id is tried in array order, and addControlItem
            // decides which ones appear.
            for (i in controlLabels.indices) {
                addControlItem(i, mInflater, isReprint, isShippedLate, isShipped, canCancel, canReorderItem)
            }
        }

        // Same grouping as the header: one row gets the fully rounded drawable, otherwise the
        // first and last rows get top and bottom drawables. With zero rows the loop does nothing.
        if (controlContainer!!.childCount == 1) {
            controlContainer!!.getChildAt(0).setBackgroundResource(R.drawable.bg_round_rectangle)
        } else {
            for (i in 0 until controlContainer!!.childCount) {
                if (i == 0) {
                    controlContainer!!.getChildAt(0).setBackgroundResource(R.drawable.btn_default_holo_light_gray_top)
                } else if (i == controlContainer!!.childCount - 1) {
                    controlContainer!!.getChildAt(controlContainer!!.childCount - 1).setBackgroundResource(R.drawable.btn_default_holo_light_gray_bottom)
                }
            }
        }

        val shippingTimeLbl = findViewById<TextView>(R.id.tv_shipping_time_lbl)
        val arriveTimeLbl = findViewById<TextView>(R.id.tv_arrive_time_lbl)
        val status = ship.status
        // The ship status label is the default text, and the arrive line appears only when the
        // status has an arrive label.
        shippingTimeLbl.text = status!!.label
        if (status.arriveLabel == null) {
            arriveTimeLbl.visibility = View.GONE
        } else {
            arriveTimeLbl.visibility = View.VISIBLE
            arriveTimeLbl.text = status.arriveLabel
        }

        val returnPending = findViewById<TextView>(R.id.tv_shipping_state)
        // Return pending shows for item state 25 or when the item flags it, and hides otherwise,
        // including when no item is selected.
        if (mySelectedItem != null && (mySelectedItem.state == 25 || mySelectedItem.isReturnPending == true)) {
            returnPending.setText(R.string.Return_Pending)
            returnPending.visibility = View.VISIBLE
        } else {
            returnPending.visibility = View.GONE
        }

        // A status string passed in the intent replaces the ship label and hides the arrive line,
        // whatever was set above.
        if (!TextUtils.isEmpty(orderStatus)) {
            shippingTimeLbl.text = orderStatus
            arriveTimeLbl.visibility = View.GONE
        }

        val extralUpsell = findViewById<TextView>(R.id.tv_shipping_extral_for_upsell)
        // The upsell line appears only when an upsell title came in the intent.
        extralUpsell!!.visibility = if (TextUtils.isEmpty(upsellTitle)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(upsellTitle)) {
            extralUpsell.text = upsellTitle
        }

        val springBoardLayout = findViewById<SpringBoardListView>(R.id.springBoardListView)
        val params = JSONObject()
        val appCodeList: MutableList<Any> = ArrayList()
        val items: MutableList<SprintBoardOrderEntity> = ArrayList()
        // Entries are added only for logged-in users. Each entry appends its zone code to
        // appCodeList only when its supplier allows it, so the posted "app" array lists exactly
        // the zones shown.
        if (Account.hasLogin()) {
            addAppZoneEntry(items, R.drawable.icon_fp, "get_fp_my_order", AppZoneDataHelper.EAppZoneType.FP,  NewAccountLinkSupplier(0), appCodeList)
            addAppZoneEntry(items, R.drawable.icon_pb, "get_pb_my_order", AppZoneDataHelper.EAppZoneType.PB,  NewAccountLinkSupplier(1), appCodeList)
            addAppZoneEntry(items, R.drawable.icon_pt, "get_pt_my_order", AppZoneDataHelper.EAppZoneType.PT,  NewAccountLinkSupplier(2), appCodeList)
            addAppZoneEntry(items, R.drawable.icon_fcuk, "get_fc_my_order", AppZoneDataHelper.EAppZoneType.FC,  NewAccountLinkSupplier(3), appCodeList)
            addAppZoneEntry(items, R.drawable.icon_gift, "get_gift_my_order", AppZoneDataHelper.EAppZoneType.GIFT,  NewAccountLinkSupplier(4), appCodeList)
            addAppZoneEntry(items, R.drawable.icon_ink, "get_ink_my_order", AppZoneDataHelper.EAppZoneType.INK,  NewAccountLinkSupplier(5), appCodeList)
        }
        try {
            params.put("app", JSONArray(appCodeList))
        } catch (ex: JSONException) {
            LoggerUtil.logException("MyOrderDetailActivity", ex)
        }

        val event = "view_my_order_springboard"
        val paramJsonStr = params.toString()
        // A view event posted to the market-collect endpoint with the session key when one exists;
        // params carries {"app":[codes]} and is always sent, because JSONObject.toString is never
        // empty.
        val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlMarketCollect())
        val postParams = HashMap<String, String>()
        JallaTorAPI.addSessionKeyIfHave(postParams)
        postParams["event"] = event
        if (!TextUtils.isEmpty(paramJsonStr)) {
            postParams["params"] = paramJsonStr
        }
        // The post does not wait for a result; the springboard items are set whether or not the
        // request succeeds.
        JallaTorAPI.post(
            null,
            methodNameQueryMap,
            postParams
        )

        springBoardLayout!!.setItems(items)
        // Called last because it sizes the containers that the loops above have already filled,
        // and it loads the cover.
        updateCoverLayout()
    }


    /**
     * Adds one springboard entry, but only when supplier returns true. The URL comes from the app
     * config, keyed by applicationKey.
     */
    fun addAppZoneEntry(
        items: MutableList<SprintBoardOrderEntity>,
        iconRes: Int,
        applicationKey: String,
        type: AppZoneDataHelper.EAppZoneType,
        supplier: BooleanSupplier,
        appCodeList: MutableList<Any>
    ) {
        // When the supplier returns false, nothing is added to either list, so the icon and the
        // analytics code stay in step.
        if (supplier.asBoolean) {
            appCodeList.add(type.code)

            var url = ""
            if (!TextUtils.isEmpty(applicationKey)) {
                val appConfig = AppConfigManager.getConfig()
                // An unknown key maps to an empty URL, and a null config value also leaves url
                // empty; either way the entry is still added.
                val configUrl: String? =
                    when (applicationKey) {
                        "get_fp_my_order" -> appConfig.fpMyOrder

                        "get_fpa_my_order" -> appConfig.fpaMyOrder

                        "get_pb_my_order" -> appConfig.pbMyOrder

                        "get_fc_my_order" -> appConfig.fcMyOrder
                        "get_pt_my_order" -> appConfig.ptMyOrder
                        "get_gift_my_order" -> appConfig.giftMyOrder
                        "get_ink_my_order" -> appConfig.inkMyOrder

                        else -> ""
                    }
                if (configUrl != null) {
                    url = configUrl
                }
            }

            items.add(
                SprintBoardOrderEntity(
                    iconRes,
                    url,
                    type
                )
            )
        }
    }

    /**
     * Adds the control row for action id i when the flags allow it. The same i is passed to
     * ControlItemClickListener, so the label and the click action always come from the same id.
     */
    fun addControlItem(i: Int, mInflater: LayoutInflater, isReprint: Boolean,
                       isShippedLate: Boolean, isShipped: Boolean, canCancel: Boolean, canReorder: Boolean) {
        // Cancel (0) needs canCancel, late/reprint (1) needs isReprint or isShippedLate, and
        // problem (2) needs isShipped; every other id passes this gate. For example, i=1 with only
        // isShippedLate true is added.
        if ((i != 0 || canCancel) && (i != 1 || isReprint || isShippedLate) && (i != 2 || isShipped)) {
            if (i != 3) {
                // Preview only for photos that allow it
                if (i == 4 && (this.productTypeId != 5 || order.previewDisabled || order.hidePreview)) {
                    return
                }
                // Because of operator precedence this reads i == 5 || (i == 6 && !canReorder). Id
                // 5 therefore always returns, and reorder (6) is dropped only when canReorder is
                // false. Invoice (3) skips these checks and is always added.
                if (i == 5 || i == 6 && !canReorder) {
                    return
                }
            }
            val v = mInflater.inflate(R.layout.fpa_order_detail_control_item, controlContainer, false) as LinearLayout
            val txt = v.findViewById<TextView>(R.id.contactUsQuestionText)
            txt.setTextColor(PurpleRainApp.lastInstance.resources.getColor(R.color.mybook_nocount_color))
            val params = txt.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = DeviceUtil.dp2px(15f)
            v.setOnClickListener(ControlItemClickListener(i, txt))

            val selectedItem = selectedItem

            // A non-empty server translation replaces the built-in cancel label.
            val cancelText = CancelOrderTranslateHelp.getTranslation("cancel_button_display")

            if (i == 0) {
                txt.text =
                    if (TextUtils.isEmpty(cancelText)) activity.getString(R.string.TXT_CANCEL_MY_ORDER) else cancelText
            } else {
                txt.setText(controlLabels[i])
            }

            // Special logic for reorder
            if (i == 6 && selectedItem != null) {
                // For item types 114 and 115 the reorder label is singular or plural by quantity;
                // for example, quantity 2 gives TXT_REORDER_WALLARTS. Any other type gets the
                // my-deals label.
                when(selectedItem.productTypeId) {
                    114, 115 -> {
                        // Wall parts
                        txt.text = if (selectedItem.quantity > 1) Localize.getString(R.string.TXT_REORDER_WALLARTS) else Localize.getString(R.string.TXT_REORDER_WALLART)
                    }
                    else -> {
                    txt.text = Localize.getString(R.string.TXT_REORDER_MYDEALS)
                    }

                }
            }

            // ControlItemClickListener compares the shown text with CONTACT_US_ORDER_LATE to decide
            // isWismo. Changing this label or that comparison changes which greeting the reprint
            // path sends.
            if (i == 1 && isShippedLate) {
                txt.text = Localize.getString(R.string.CONTACT_US_ORDER_LATE)
            }
            controlContainer!!.addView(v)
        }
    }
    /**
     * Cover size depends on orientation, so the layout is recomputed when the configuration
     * changes.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        updateCoverLayout()
    }

    /**
     * One third of the screen's width in portrait and of its height in landscape. For example, a
     * 1080-pixel-wide portrait screen gives 360.
     */
    fun calculateCoverSize(): Int {
        val width = DeviceUtil.getScreenWidth(this)
        val height = DeviceUtil.getScreenHeight(this)
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            (width / 3f).toInt()
        else
            (height / 3f).toInt()
    }

    /**
     * Writes the shared coverSize, resizes the containers to the screen width and reloads the
     * cover thumbnail. It runs at the end of onCreate and on every configuration change.
     */
    fun updateCoverLayout() {
        coverSize = calculateCoverSize()
        val width = DeviceUtil.getScreenWidth(this)

        val params = coverContainer!!.layoutParams as FrameLayout.LayoutParams
        params.width = width
        coverContainer!!.layoutParams = params

        // Both button groups are the screen width less 20dp. If dp2px(20f) gives 60, a 1080-pixel
        // screen makes them 1020 wide.
        var containerParams = buttonContainer!!.layoutParams
        containerParams.width = width - DeviceUtil.dp2px(20f)
        buttonContainer!!.layoutParams = containerParams

        containerParams = controlContainer!!.layoutParams
        containerParams.width = width - DeviceUtil.dp2px(20f)
        controlContainer!!.layoutParams = containerParams

        // The cover frame is a square with side coverSize.
        coverFrame.layoutParams.width = coverSize
        coverFrame.layoutParams.height = coverSize

        // Because this runs after onCreate set up the preview label, the label ends up GONE on
        // every pass.
        previewText!!.visibility = View.GONE

        // Cover thumbnail
        run {
            // The loading overlay is inflated and added only once, so later configuration changes
            // reuse the same view.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(this).inflate(
                    R.layout.md_view_holidaycard_loading,
                    null
                ) as FrameLayout
                coverFrame.addView(loadingView)
            }

            val selectedItem = selectedItem

            if (selectedItem != null) {
                // A type 103 item with no thumbnail but a calendar key uses its local cover
                // snapshot as a file URI, if that file exists.
                if (selectedItem.productTypeId == 103 &&
                    TextUtils.isEmpty(selectedItem.thumbnail) && !TextUtils.isEmpty(selectedItem.calendarIdKey)) {
                    val file = CALPhotoBook.getCoverSnapshotPath(selectedItem.calendarIdKey)
                    if (BannerInfoProvider.fileExists(file)) {
                        selectedItem.thumbnail = "file:///$file"
                    }
                }
            }

            // When there is no thumbnail, or reorder is off, a cached cart preview for the item's
            // remote cart guid replaces the thumbnail. This writes into the order's item, so later
            // passes see the new value.
            if (selectedItem != null && (TextUtils.isEmpty(selectedItem.thumbnail) || !canReorder)) {
                if (!TextUtils.isEmpty(selectedItem.remoteCartGuid)) {
                    val cachePath = CartPreviewCacheHelper.getCachePath(this, selectedItem.remoteCartGuid)
                    if (!TextUtils.isEmpty(cachePath)) {
                        selectedItem.thumbnail = cachePath
                    }
                }
            }

            if (selectedItem != null && !TextUtils.isEmpty(selectedItem.thumbnail)) {
                // The loading listener shows the spinner and clears both images when loading
                // starts; when loading completes it shows the bitmap and hides the spinner.
                FPImageLoader.getInstance().loadImage(selectedItem.thumbnail,
                    if (selectedItem.productTypeId == 15) thumbnailSize else largeThumbnailSize,
                    if (selectedItem.productTypeId == 15) fitWidthOptions else thumbnailOptions,
                    object : FPSimpleImageLoadingListener() {

                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap) {
                            // Hack for wrapping pictures
                            if (selectedItem.productTypeId == 5 && selectedItem.productTypeId2 != 2) {
                                val width = loadedImage.width
                                val height = loadedImage.height
                                // For type 5 items whose second type is not 2, the frame overlay
                                // is chosen from the bitmap's shape: square when isAlmostSquare
                                // holds, portrait when it does not and the height is the larger
                                // side, landscape otherwise.
                                val drawableId = if (PhotoEditHelperBase.isAlmostSquare(width, height))
                                    R.drawable.photos_overlay_square
                                else if (!PhotoEditHelperBase.isAlmostSquare(width, height) && Math.max(width, height) == height)
                                    R.drawable.photos_overlay_portrait
                                else
                                    R.drawable.photos_overlay_landscape
                                overlayView.setImageResource(drawableId)
                                overlayView.visibility = View.VISIBLE

                                // The thumbnail is placed inside the overlay using gift-box points
                                // scaled to the current cover size, and FIT_XY stretches the
                                // bitmap to fill that rectangle.
                                val scaledPoint = CartUtil.getGiftBoxPoint(loadedImage.width, loadedImage.height).getScaledPoints(calculateCoverSize())

                                val marginParams = thumbnailView.layoutParams as ViewGroup.MarginLayoutParams
                                marginParams.width = scaledPoint.rectWidth
                                marginParams.height = scaledPoint.rectHeight
                                marginParams.leftMargin = scaledPoint.left.toInt()
                                marginParams.topMargin = scaledPoint.top.toInt()
                                thumbnailView.scaleType = ImageView.ScaleType.FIT_XY
                            }
                            thumbnailView.setImageBitmap(loadedImage)
                            thumbnailView.visibility = View.VISIBLE
                            loadingView?.visibility = View.GONE
                        }

                        override fun onLoadingStarted(imageUri: String?, view: View?) {
                            loadingView?.visibility = View.VISIBLE
                            thumbnailView.setImageBitmap(null)
                            overlayView.setImageBitmap(null)
                            overlayView.visibility = View.GONE
                        }
                    })
            } else {
                // With no item or no thumbnail, the default cover drawable is shown through the
                // overlay view and the thumbnail view is hidden.
                thumbnailView.visibility = View.GONE
                overlayView.visibility = View.VISIBLE
                overlayView.setImageResource(R.drawable.fp_cover_default_thumbnail)
                loadingView?.visibility = View.GONE
            }
        }

        val bookInfoParams = bookInfoContainer!!.layoutParams as LinearLayout.LayoutParams
        bookInfoParams.height = coverSize
        bookInfoParams.topMargin = 0
        bookInfoContainer!!.layoutParams = bookInfoParams
    }

    /**
     * Only opened from the track row when a ship has more than one tracking number. Each item id
     * is the index into trackingNoList, so three numbers give "Track package 1" to "3" with ids 0
     * to 2.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu!!.setHeaderTitle(R.string.TXT_TRACK_MY_ORDER)

        for (i in 0 until ship.trackingNoList!!.size) {
            menu.add(
                Menu.NONE,
                i,
                Menu.NONE,
                Localize.getString(R.string.TXT_TRACK_PACKAGE) + " " + (i + 1)
            )
        }
    }

    /**
     * Uses the menu item id as the index set in onCreateContextMenu, so ship.trackingNoList must
     * not change while the menu is open.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val menuItemIndex = item.itemId

        val selectedTrackingId = ship.trackingNoList!![menuItemIndex]!!
        SelfServiceUtil.openTrackShipment(this, selectedTrackingId, orderNumber)

        return true
    }

    /**
     * Live chat on this screen starts with a high-priority order-problem feedback email that has
     * the order attached. orderNumber must be non-null.
     */
    override fun getChatParams(): LiveChatParams {
        val feedback = FeedbackEmailParams().apply {
            priority = "High"
            category = "Order Problem"
            priorityPreset = true
            attachOrder = true
            orderNumber = this@MyOrderDetailActivity.orderNumber!!
        }

        val params = LiveChatParams("OrderDetail", "").apply {
            feedbackEmailParams = feedback
        }

        return params
    }

    /**
     * After the default back handling, a pending reorder is logged as a reorder cart change and
     * the cart is cleared; the flag is reset first, so this happens once per reorder.
     */
    override fun onBackPressedV2() {
        super.onBackPressedV2()

        if (reorderPending) {
            reorderPending = false
            MarketCollectTracker.saveCartChange(
                Cart.getInstance().cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_REORDER
            )
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
        }
    }

    /**
     * Home goes through the same back path as the back key; every other item is passed to
     * CommonOperationManager, and the method always reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedV2()
        } else if (item.itemId == 10001) {
            // Live Chat menu item
            startLiveChatActivity(this, getChatParams())
        } else {
            CommonOperationManager.CommangMenuOperation(activity, this, 0, item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The chat item is added before the default menu is created.
        ChatUtils.addChatMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Button event with text view
     */
    inner class ControlItemClickListener(private val actionId: Int, private val textView: TextView) : View.OnClickListener {
        override fun onClick(v: View) {
            val TAG = "MyOrderDetailActivity"
            Log.i(TAG, "onClick: $actionId")

            // Cancel: a reprinted order shows the cannot-cancel dialog, an item that cannot be
            // cancelled opens help chat, and otherwise the item and store are stored in
            // CancelOrderListenerManager before the cancel flow starts.
            if (actionId == 0) {
                if (isReprint) {
                    val orderNumber = this@MyOrderDetailActivity.orderNumber
                    val store = order.store
                    SelfServiceUtil.showCannotCancelDialog(activity, orderNumber, store)
                    return
                } else {
                    val item = selectedItem
                    if (item != null && !item.canCancel) {
                        val cancelParam = SelfServiceUtil.getGreetingParam(order.orderId, order.store)
                        SelfServiceUtil.showHelpChat(activity, orderNumber!!,
                            cancelParam
                        )
                        return
                    }

                    // These are set before startCancelOrder so the cancel flow's listeners can
                    // read which item and store are involved.
                    CancelOrderListenerManager.lastItem = item
                    CancelOrderListenerManager.mode = order.store

                    CancelOrderHelper.startCancelOrder(activity, order)
                }

            } else if (actionId == 1) {
                // Contact us late
                performAction(2, textView.text.toString() == activity.getString(R.string.CONTACT_US_ORDER_LATE))
            } else if (actionId == 2) {
                // Contact us with problem
                val param = GreetingParam(orderNumber, GreetingProblem.Problem)

                // Opens help chat for this order with the Problem greeting.
                SelfServiceUtil.showHelpChat(this@MyOrderDetailActivity, orderNumber!!, param)

            } else if (actionId == 3) {
                // View Invoice
                OrderSummaryActivity.actionStart(activity, true, orderNumber!!)
            } else if (actionId == 4) {
                // Preview
                if (productTypeId == 5) {
                    performAction(0, false)
                }

            } else if (actionId == 5) {
                // Send to friend
                performAction(3, false)
            } else if (actionId == 6) {
                // Re-order mydeals for wallart
                performAction(1, false)
            }
        }
    }

    /**
     * Button event with resource id
     */
    inner class OnItemClickListener(private val actionId: Int) : View.OnClickListener {
        /**
         * Handles the two header rows, keyed by their string resource id. The address row has no
         * listener, so it never reaches this.
         */
        override fun onClick(v: View) {
            val TAG = "MyOrderDetailActivity"
            Log.i(TAG, "onClick: $actionId")

            if (actionId == R.string.TXT_EDIT_SHIPPING) {
                val addrParam = GreetingParam(orderNumber, GreetingProblem.ShipAddress)

                // Reprint can not modify address
                if (isReprint || !order.addressEditable || !order.selfServiceEnabled) {
                    SelfServiceUtil.showHelpChat(activity, orderNumber!!, addrParam)
                    return
                }

                // The branch is chosen by the order state's ordinal. Ordinal 0 always opens the
                // change-address flow, ordinal 1 opens it only when order.canChangeAddress is set,
                // and every other state opens help chat.
                when (order.orderState.ordinal) {
                    0 -> {
                        // Writes "reviewAD" = false onto this activity's own intent, not onto one
                        // that gets started.
                        intent.putExtra("reviewAD", false)
                        SelfServiceUtil.instance.changeShippingAddress(
                            activity,
                            orderNumber!!,
                            addressId!!
                        )
                    }

                    1 -> if (order.canChangeAddress) {
                        intent.putExtra("reviewAD", false)
                        SelfServiceUtil.instance.changeShippingAddress(
                            activity,
                            orderNumber!!,
                            addressId!!
                        )
                    } else {
                        SelfServiceUtil.showHelpChat(activity, orderNumber!!, addrParam)
                    }

                    else -> SelfServiceUtil.showHelpChat(activity, orderNumber!!, addrParam)
                }

            } else if (actionId == R.string.TXT_TRACK_MY_ORDER) {
                // track my order
                if (ship.trackingNoList!!.size == 1) {
                    // A single tracking number opens tracking directly; with two or more, a
                    // context menu lets the user pick one.
                    val selectedTrackingId = ship.trackingNoList!![0]!!
                    SelfServiceUtil.openTrackShipment(activity, selectedTrackingId, orderNumber)
                } else if (ship.trackingNoList!!.size > 1) {
                    registerForContextMenu(v)
                    v.showContextMenu()
                }
            }
            // Runs for both actions. After a multi-number menu has been shown, the row is no
            // longer registered, so a long press cannot open the menu.
            unregisterForContextMenu(v)
        }
    }

    /**
     * Perform action: 0 preview, 1 reorder, 2 reprint, 3 reorder as my deals
     */
    fun performAction(code: Int, isWismo: Boolean) {
        // performAction is also called for preview with code 0, which the doc comment above lists
        // as preview.
        when (code) {
            // The photo review opens only when the order has a review, an album id and a network
            // connection; a missing review or album shows the preview-not-ready dialog.
            0 -> if (hasReview) {
                if (!TextUtils.isEmpty(albumId)) {
                    if (NetworkHelper.checkNetworkAvailableAndAlert(activity)) {
                        if (!TextUtils.isEmpty(albumId)) {
                            val intent = Intent(this@MyOrderDetailActivity, ReviewPhotoActivity::class.java)
                            intent.putExtra(
                                "album_id",
                                albumId
                            )
                            intent.putExtra(
                                "order_id",
                                orderId
                            )
                            startActivity(intent)
                        } else {
                            val builder = AlertDialog.Builder(this@MyOrderDetailActivity)
                            builder.setTitle(R.string.Review_Photo_Dialog_Title)
                            builder.setMessage(R.string.Review_Photo_Dialog_Message)
                            builder.setCancelable(false)
                            builder.setPositiveButton(
                                R.string.TXT_OK,
                                null
                            ).create().show()
                        }
                    }
                } else {
                    SimpleAlertDialogUtil.showAlertDialog(
                        activity,
                        R.string.DLG_TITLE_PREVIEW_NOT_READY,
                        R.string.DLG_MSG_PREVIEW_NOT_READY
                    )
                }
            } else {
                SimpleAlertDialogUtil.showAlertDialog(
                    activity,
                    R.string.DLG_TITLE_PREVIEW_NOT_READY,
                    R.string.DLG_MSG_PREVIEW_NOT_READY
                )
            }
        1, 3 -> {
            val mydeals = code == 3
            // This checks the canReorder property (order.showReorderButton), not the
            // canReorderItem value that decided whether the row appeared.
            if (!canReorder) {
                SimpleAlertDialogUtil.showAlertDialog(
                    activity,
                    R.string.DLG_TITLE_GENERATE_REORDER,
                    R.string.DLG_MSG_GENERATE_REORDER
                )
            } else {
                // The flag is set before the reorder starts, so onBackPressedV2 clears the cart
                // even if the user leaves before the reorder finishes.
                reorderPending = true
                reorderViewModel!!.startReorder(this@MyOrderDetailActivity, order, selectedItem, mydeals)
            }
        }

            2 -> {
                // isWismo comes from the row label, which picks between the Wismo and the
                // not-received greeting for every chat and reprint path below.
                val greetingParam = GreetingParam(
                    orderNumber,
                    if (isWismo) GreetingProblem.Wismo else GreetingProblem.OrderNotReceived
                )
                if (reprintShip != null) {
                    // Self-service reprint needs a reprintable ship, an order that is not already
                    // a reprint, remaining reprint count above zero, reprint data other than "[]",
                    // and self service enabled. Failing any of these opens help chat.
                    if (!isReprint && Account.getRemainReprintCount() > 0) {
                        if (reprintData != null && reprintData != "[]") {
                            if (order.selfServiceEnabled) {
                                // Exactly one reprint item goes straight to the reprint flow with
                                // its id. More than one, or none, opens the item picker with the
                                // order's raw JSON, sliding it in from the right.
                                if (order.reprints.size == 1) {
                                    val itemId = order.reprints[0].id
                                    val items = arrayOf<String?>(itemId)

                                    val params = ReprintParams(order, greetingParam, items)
                                    ReprintHelper.startReprint(this@MyOrderDetailActivity, params)
                                } else {
                                    val json = order.rawJson
                                    ReprintItemsActivity.start(activity, json)
                                    ActivityUtils.overrideTransitionOpen(
                                        activity,
                                        R.anim.slide_in_right,
                                        R.anim.no_animation
                                    )
                                }
                            } else {
                                SelfServiceUtil.showHelpChat(
                                    activity,
                                    orderNumber!!,
                                    greetingParam
                                )
                            }
                        } else {
                            SelfServiceUtil.showHelpChat(activity, orderNumber!!, greetingParam)
                        }
                    } else {
                        SelfServiceUtil.showHelpChat(activity, orderNumber!!, greetingParam)
                    }
                } else {
                    // With no reprintable ship, ship-state ordinals 1 and 0 show a cannot-reprint
                    // dialog whose title and message come from the ship and fall back to local
                    // strings; any other state opens help chat.
                    val v = ship.status!!.state!!.ordinal
                    when (v) {
                        1 -> {
                            val dlgTitle = if (TextUtils.isEmpty(ship.reprintWarningTitle))
                                Localize.getString(R.string.DLG_TITLE_REPRINT_2)
                            else
                                ship.reprintWarningTitle
                            val msg = if (TextUtils.isEmpty(ship.reprintWarningMessage)) ship.canNotReprintReason else ship.reprintWarningMessage
                            SelfServiceUtil.showCannotReprintDialog(activity, dlgTitle!!, msg!!)
                        }
                        0 -> {
                            val dlgTitle = if (TextUtils.isEmpty(ship.reprintWarningTitle))
                                Localize.getString(R.string.DLG_TITLE_REPRINT)
                            else
                                ship.reprintWarningTitle
                            // For ordinal 0 the fallback message formats shipInfo into
                            // DLG_MSG_REPRINT_NOT_LATE.
                            val msg = if (TextUtils.isEmpty(ship.reprintWarningMessage))
                                String.format(
                                    Localize.getString(R.string.DLG_MSG_REPRINT_NOT_LATE),
                                    shipInfo
                                )
                            else
                                ship.reprintWarningMessage
                            SelfServiceUtil.showCannotReprintDialog(activity, dlgTitle!!, msg!!)
                        }
                        else -> SelfServiceUtil.showHelpChat(activity, orderNumber!!, greetingParam)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * The book info name is hidden and the pages line shows the selected item's title in bold. The
     * layout is forced before super.onResume, so the new text is measured again.
     */
    override fun onResume() {
        findViewById<View?>(R.id.bookinfo_name)?.visibility = View.GONE
        findViewById<View?>(R.id.bookinfo_pages)?.let {
            // Indexes order.items directly, so selectedIndex must be within the list.
            it.visibility = View.VISIBLE
            (it as TextView).text = order.items[selectedIndex].title
            it.setTextColor(resources.getColor(R.color.color_21))
            it.typeface = Typeface.DEFAULT_BOLD
        }

        val layout = findViewById<LinearLayout>(R.id.bookinfo)
        // forceLayout only marks the view, and postInvalidate queues a redraw, so the bold title
        // appears on the next layout pass.
        layout.forceLayout()
        layout.postInvalidate()
        super.onResume()
    }

    /**
     * Computed on each read from order.items[selectedIndex], so changes to order or selectedIndex
     * show up at once. There is no bounds check; an index past the list throws.
     */
    val selectedItem: Item?
        get() = order.items[selectedIndex]

    companion object {
        /**
         * A single value shared by all instances, written on every updateCoverLayout call; 500 is
         * used only until the first call.
         */
        @JvmField
        var coverSize = 500
    }
}
