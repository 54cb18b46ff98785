/*
 * Shows the account's orders as an expandable list, with one group per order and one child row per
 * item, plus a sticky order header and a footer. onCreateView builds the views and hands the
 * fragment's `orders` list, by reference, to MyExpandableListAdapter. It then registers an
 * OrderListObserver on the view model's orderItems and, unless opened from "from_my_projects",
 * shows a progress dialog and requests orders by account email. The adapter binds each item's
 * thumbnail from a local calendar snapshot, a cart preview cache or a remote image, along with its
 * shipping labels, and expands every group on each data change. A child click is routed by
 * fromWhere and selectOrderState, either to the order detail screen or to the reprint,
 * shipping-address or cancel help flows chosen from the order's state.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.amplitude.ampli.MyOrdersScreenDisplayed
import com.amplitude.ampli.ampli
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.utilities.model.CartUtil
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.StickyListViewHeader
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.alnoro.wrenda.commonlibrary.view.LiveText
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.view.CalendarViewUtils
import com.zalrolix.cancelorder.CancelOrderHelper
import com.zalrolix.cancelorder.CancelOrderTranslateHelp
import com.zalrolix.cancelorder.startCancelOrder
import com.zalrolix.config.AppConfigManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fpa.helper.CartPreviewCacheHelper
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPFailReason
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
import com.zalrolix.order.OrderViewModel
import com.zalrolix.order.Reprint
import com.zalrolix.order.Ship
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils
import com.zalrolix.utils.ClarityUtil
import com.zalrolix.utils.GreetingParam
import com.zalrolix.utils.GreetingProblem
import com.zalrolix.views.CopyClipboardTextView

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment holding the order list; it passes itself to the StickyListViewHeader as ordersFragment,
 * which gives the list a way back to updateOrderHeader.
 */
class MyOrdersFragment : FBYBaseFragment(), StickyListViewHeader.IStickyHeaderView {

    /**
     * Copied from the "from_where" argument in onCreate. It decides whether the home menu item
     * appears, whether orders load when the view is created, and how child clicks are routed.
     */
    var fromWhere: String? = null
    /**
     * Copied from the "select_order_state" argument. It is read only when fromWhere is
     * "from_contact_us", where "reprint", "shippingaddress" and "cancel" pick a flow; any other
     * value makes a child click do nothing.
     */
    var selectOrderState: String? = null
    /**
     * Dialog set by showProgress and cleared by dismissProgress; when it is null, dismissProgress
     * does nothing, including the empty-view update.
     */
    var progressDialog: ProgressDialog? = null

    lateinit var listView: StickyListViewHeader
    /**
     * Nullable because release drops the reference; onConfigurationChanged skips its work when
     * this is null.
     */
    var listAdapter: MyExpandableListAdapter? = null
    var itemClickListener: MyExpandableItemClickListener? = null

    lateinit var footerView: View
    /**
     * Text views inside the sticky header container; updateOrderHeader rewrites them so the pinned
     * header names the order for a given group position.
     */
    lateinit var orderIdView: TextView
    lateinit var orderDateView: TextView
    /**
     * Optional banner found in the layout; onResume returns early when it is null.
     */
    var bannerView: LiveText? = null
    lateinit var orderViewModel: OrderViewModel

    // 所有的订单列表
    val orders = ArrayList<Order>()

    companion object {
        @JvmStatic
        fun newInstance(notificationInfo: String?, fromWhere: String?, selectOrderState: String?): MyOrdersFragment {
            return MyOrdersFragment().apply {
                arguments = Bundle().apply {
                    if (notificationInfo != null) {
                        putString("notification_info", notificationInfo)
                    }
                    putString("from_where", fromWhere)
                    putString("select_order_state", selectOrderState)
                }
            }
        }
    }

    fun dismissProgress() {
        // Short-circuit order matters: requireActivity is reached only when activity is non-null,
        // so a detached fragment still dismisses, and only a finishing host skips it.
        if (activity == null || !requireActivity().isFinishing) {
            progressDialog?.let {
                try {
                    // Exceptions from dismiss are printed and ignored, and the reference is
                    // cleared either way, so a later showProgress starts fresh.
                    it.dismiss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                progressDialog = null
                // The empty layout becomes visible only if no orders exist at the moment the
                // dialog closes.
                listView.emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
    /**
     * listPos must index into orders (0 until orders.size); only the empty list is guarded, and
     * any other out-of-range position throws.
     */
    fun updateOrderHeader(listPos: Int) {
        if (orders.isEmpty()) {
            return
        }
        val dataOrder = orders[listPos]
        dataOrder?.let {
            if (!orderIdView.text.equals(it.orderId) || !orderDateView.text.equals(it.dateOrdered)) {
                // The header shows the localized order label followed by the id, for example
                // "Order 12345", and the order date underneath.
                orderIdView.text = "${Localize.getString(R.string.strOrder)} ${it.orderId}"
                orderDateView.text = it.dateOrdered
            }
        }
    }

    // 显示progress
    fun showProgress() {
        // Returns without showing anything when the fragment has no context, for example after it
        // is detached.
        if (context == null) return

        val title: String = Localize.getString(R.string.TXT_GETTING_HISTORY)
        val msg: String = Localize.getString(R.string.TXT_GETTING_HISTORY_MSG)
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCanceledOnTouchOutside(false)
            }
        }
        // The dialog that is actually displayed and tracked is the one returned by
        // ProgressDialog.show, with the history title and message.
        progressDialog = ProgressDialog.show(context, title, msg)
        // Hides the empty layout while loading, so "no orders" does not show before results
        // arrive.
        listView.emptyView.visibility = View.GONE
    }

    override fun getChatParams(): LiveChatParams? {
            // Live chat opens with the fixed page name "MyOrders" and the localized My Orders
            // title as its source.
            val pageName = "MyOrders"
            val sourceName = getString(R.string.TITLE_MY_ORDERS)
            return LiveChatParams(pageName, sourceName)
        }

    /**
     * Setting the adapter again makes the list rebuild its rows, so getThumbnailSize is recomputed
     * for the new orientation. The notify call then expands every group again. The isInitialized
     * check covers a configuration change that arrives before onCreateView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listAdapter?.let {
            if (::listView.isInitialized) {
                listView.setAdapter(it)
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave both fields null; a null fromWhere still routes child clicks to
        // the detail screen.
        val args = arguments
        fromWhere = if (args != null && args.containsKey("from_where")) {
            args.getString("from_where")
        } else null

        selectOrderState = if (args != null && args.containsKey("select_order_state")) {
            args.getString("select_order_state")
        } else null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that items added by the host are not shown alongside or
        // duplicated by this fragment's items.
        menu.clear()

        if (activity is FBYActivity) {
            // The live chat item is added only when the host is an FBYActivity, which is also the
            // type onOptionsItemSelected casts to.
            ChatUtils.addLiveChatMenu(menu)
        }

        if (!TextUtils.isEmpty(fromWhere) && "from_my_orders" == fromWhere) {
            // The string resource id doubles as the menu item id, and onOptionsItemSelected
            // matches on that same id.
            menu.add(
                Menu.NONE,
                R.string.navigate_home,
                Menu.NONE,
                Localize.getString(R.string.navigate_home))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout holds the sticky header container, the list, the empty layout, the banner and
        // the buttons that are looked up below.
        val view: View = inflater.inflate(R.layout.fragment_myorders_list, container, false)

        // 订单信息head区域
        val stickyHeaderContainer: View = view.findViewById(R.id.stickyHeaderView)
        orderIdView = stickyHeaderContainer.findViewById(R.id.order_id)
        orderDateView = stickyHeaderContainer.findViewById(R.id.order_date)

        // 订单list的总布局
        listView = view.findViewById(R.id.purchased_list)
        // Gives the list view a back-reference to this fragment and the header container that it
        // keeps pinned.
        listView.ordersFragment = this
        listView.setStickyHeaderView(stickyHeaderContainer)

        // 订单的footer布局信息
        footerView = inflater.inflate(
            R.layout.fragment_myorders_list_foot_view, listView, false
        )
        // The footer is added before setAdapter is called, which older platform versions require
        // for list footers.
        listView.addFooterView(footerView)

        // 0: learn more
        val btnLearnMore: Button = view.findViewById(R.id.btn_learn_more_orders)
        btnLearnMore.setOnClickListener(MyOrdersClickListener(this, 0))

        // context!! throws if the view is created while detached. The adapter shares `orders` and
        // gets the list view so that it can expand groups itself.
        listAdapter = MyExpandableListAdapter(context!!, orders, listView)
        listView.setAdapter(listAdapter)

        // The cast throws if the host is not a BaseActivity. The listener keeps the fromWhere and
        // selectOrderState values current at this moment.
        itemClickListener =
            MyExpandableItemClickListener(activity as BaseActivity, fromWhere, selectOrderState)

        // 1: create now
        val createButton = view.findViewById<Button>(R.id.button_create_book)
        createButton.setOnClickListener(MyOrdersClickListener(this, 1))

        // Registers the empty layout; showProgress and dismissProgress toggle its visibility
        // around loading.
        listView.emptyView = view.findViewById(R.id.layout_empty)
        listView.setOnChildClickListener(itemClickListener)

        bannerView = view.findViewById(R.id.myOrderTitleBanner)

        if (!TextUtils.isEmpty(fromWhere) && "from_my_orders" == fromWhere) {
            setHasOptionsMenu(true)
        }

        val args = arguments
        // A notification passed through newInstance is shown as a simple dialog with one OK
        // button, and a persistent flag records that it was shown.
        if (args != null && args.containsKey("notification_info")) {
            val info = args.getString("notification_info")
            Log.i("GCMIntentService", "processNotification: $info")
            val builder = AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.DLG_TITLE_REMOTE_NOTIFICATION)
                setMessage(info)
                setPositiveButton(R.string.TXT_OK, null)
            }
            builder.show()
            PersistData.instance().putBoolean("hasShownNotificationDialog", true)
        }
        setHasOptionsMenu(true)

        // The view model is scoped to the fragment, while the observer is tied to the view's
        // lifecycle, so it is removed when the view is destroyed and registered again on the next
        // onCreateView.
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        orderViewModel.orderItems
            .observe(viewLifecycleOwner, OrderListObserver(this))

        // When opened from "from_my_projects", no orders are requested here and no progress dialog
        // appears.
        if ("from_my_projects" != fromWhere) {
            showProgress()
            // Orders are requested for the account's email; results reach the observer registered
            // above.
            orderViewModel.loadOrders(Account.getEmail())
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.string.navigate_home) {
            if (activity != null && activity is StartActivity) {
                (activity as StartActivity).navigateToHome()
            }
            return true
        }
        val enabled = LiveChatManager.isLiveChatEnabled

        // Item id 10001 starts the host's live chat activity with the host's own chatParams; the
        // cast throws if the host is not an FBYActivity.
        if (item.itemId == 10001) {
            val activity = activity as FBYActivity
            activity.startLiveChatActivity(
                getActivity() as BaseActivity,
                activity.chatParams
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The local val shadows the field so the null check holds for the rest of the method.
        val bannerView = bannerView ?: return
        // The config is read on every resume, so a changed banner setting shows the next time the
        // screen is resumed.
        val bannerJson = AppConfigManager.getConfig().bannerOnOrderPage
        // 没有banner配置或解析失败时隐藏banner
        if (bannerJson != null) {
            try {
                val jsonObj = JSONObject(bannerJson)
                // Only a successful parse shows the banner; the early return skips the hide at the
                // end.
                bannerView.loadContent(jsonObj, false)
                bannerView.visibility = View.VISIBLE
                return
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        bannerView.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The screen-displayed event is tracked only when the session check passes for that
        // event's type.
        if (AmplitudeEventHelper.sessionTimesCheckPass(MyOrdersScreenDisplayed().eventType)) {
            ampli.track(MyOrdersScreenDisplayed())
        }
    }

    /**
     * Drops the adapter and click-listener references and empties the shared order list.
     */
    override fun release() {
        listAdapter = null
        itemClickListener = null
        orders.clear()
    }

    // 实现ExpandableListView的相关adapter
    class MyExpandableListAdapter(
        private val context: Context,
        private val orders: ArrayList<Order>,
        private val listView: ExpandableListView
    ) : BaseExpandableListAdapter() {

        /**
         * Requested image sizes: the smaller one is used only for product type 15, the larger for
         * every other type.
         */
        private val smallImageSize = FPImageSize(500, 500)
        private val largeImageSize = FPImageSize(600, 600)

        /**
         * Copies the app's thumbnail display options but scales images to fit width; these options
         * are used only for product type 15.
         */
        private val fitWidthOptions: FPDisplayImageOptions = run {
            FPDisplayImageOptions.Builder()
            val builder = FPDisplayImageOptions.Builder.cloneFrom(PurpleRainApp.thumbnailDisplayOptions)
            builder.imageScaleType = ScaleTypeEx.FIT_WIDTH
            builder.build()
        }

        /**
         * The !! makes adapter construction throw if the app's thumbnail options have not been
         * set.
         */
        private val thumbnailOptions: FPDisplayImageOptions =
                PurpleRainApp.thumbnailDisplayOptions!!

        /**
         * Thumbnail side is one third of the screen width in portrait, otherwise one third of the
         * screen height. For example, a 1080 px wide portrait screen gives 360.
         */
        fun getThumbnailSize(): Int {
            val screenWidth = DeviceUtil.getScreenWidth(context).toFloat()
            val displayHeight = DeviceUtil.getScreenHeight(context)
            val sideSize = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth
            } else {
                displayHeight.toFloat()
            }
            return (sideSize / 3).toInt()
        }

        // 获得某个订单下的第childPosition个商品
        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            // Throws when the order's items list is null or childPosition is past its end.
            return orders[groupPosition].items!![childPosition]
        }

        /**
         * Child ids are just positions within the group.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildType(groupPosition: Int, childPosition: Int): Int {
            // Every child reports view type 0, so all item rows share one recycling pool.
            val order = orders[groupPosition]
            return 0
        }

        override fun getChildTypeCount(): Int {
            return 2
        }

        // 获得每一个订单下的每一个商品的显示view
        override fun getChildView(groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val viewHolder: ItemViewHolder
            val rowView: View
            if (convertView == null) {
                rowView = LayoutInflater.from(context).inflate( R.layout.fragment_myorders_list_item, parent, false)
                viewHolder = ItemViewHolder()
                val contentLayout: RelativeLayout = rowView.findViewById(R.id.content_layout)
                val contentParams = contentLayout.layoutParams
                // The content height and the icon width are both set to the thumbnail size, giving
                // a square image box, for example 360 by 360.
                contentParams.height = getThumbnailSize()

                val photoIcon: RelativeLayout = rowView.findViewById(R.id.purchased_icon)
                val photoIconParams = photoIcon.layoutParams
                photoIconParams.width = getThumbnailSize()

                viewHolder.overlayView = rowView.findViewById(R.id.purchased_overlay)
                viewHolder.thumbnailView = rowView.findViewById(R.id.purchased_thumbnail)
                viewHolder.loadingView = rowView.findViewById(R.id.loading)
                viewHolder.generalInfoView = rowView.findViewById(R.id.purchased_info_gene)
                viewHolder.shippingDateView = rowView.findViewById(R.id.purchased_info_shipping_date)
                viewHolder.arriveDateView = rowView.findViewById(R.id.purchased_info_arrive_date)
                viewHolder.dividerView = rowView.findViewById(R.id.divider)
                viewHolder.generalInfoView.typeface = Typeface.DEFAULT_BOLD

                ClarityUtil.maskViewClarity(viewHolder.thumbnailView)

                // The holder is stored on the row so recycled rows skip the findViewById lookups.
                rowView.tag = viewHolder
            } else {
                rowView = convertView
                viewHolder = rowView.tag as ItemViewHolder
            }
            val order = orders[groupPosition]
            val itemsArray = order.items
            val shipsArray = order.ships
            // The item is nullable and is unwrapped with !! below, so a null entry throws.
            val item = itemsArray[childPosition]

            // A type-103 item with no thumbnail, or with its own snapshot URI already set, but a
            // calendarIdKey shows its local cover snapshot, as a file URI, when that file exists.
            // Every other item that carries a calendar id has its local cover snapshots and book
            // folder deleted each time its row is bound. A type-103 item that already has another
            // thumbnail also takes that path.
            if (item!!.productTypeId == 103 && !TextUtils.isEmpty(item!!.calendarIdKey)
                && (item.thumbnail.isNullOrEmpty()
                    || item.thumbnail == "file:///${CALPhotoBook.getCoverSnapshotPath(item.calendarIdKey)}")) {
                val snapShotPath = CALPhotoBook.getCoverSnapshotPath(item.calendarIdKey)
                if (CalendarViewUtils.isFileExists(snapShotPath)) {
                    item.thumbnail = "file:///${snapShotPath}"
                }
            } else {
                // The book id is calendarId, or calendarIdKey when calendarId is empty; when both
                // are empty, nothing is deleted.
                var bookId = item.calendarId
                if (TextUtils.isEmpty(bookId)) {
                    bookId = item.calendarIdKey
                }
                if (!TextUtils.isEmpty(bookId)) {
                    CALPhotoBookManager.getInstance()
                    FileUtil.deleteFile(CALPhotoBook.getCoverSnapshotPath(bookId))
                    FileUtil.deleteFile(CALPhotoBook.getCoverSnapshotPathWithGiftMailer(bookId))
                    // The folder is named by the book id under the app's file path. Its contents
                    // are cleared first because File.delete removes only empty directories.
                    val localBookFolder = File(FileUtil.getFilePath(
                        AppInfo.getApplication()) + File.separator + bookId)
                    if (localBookFolder.exists()) {
                        FileUtil.clearFileDir(localBookFolder)
                        localBookFolder.delete()
                    }
                }
            }
            // Runs after the snapshot step. When the thumbnail is empty or the order's album is
            // not ready, a cached cart preview for the item's remote cart guid replaces it. For
            // example, a ready snapshot is still swapped for the cache path if isAlbumReady is
            // false. An empty cache path leaves the thumbnail as it was.
            if ((item.thumbnail.isNullOrEmpty() || !order.isAlbumReady)
                && !TextUtils.isEmpty(item.remoteCartGuid)) {
                val cartPreviewCachePath = CartPreviewCacheHelper.getCachePath(context, item.remoteCartGuid)
                if (!TextUtils.isEmpty(cartPreviewCachePath)) {
                    item.thumbnail = cartPreviewCachePath
                }
            }
            // 判断thumbnails存不存在
            if (!item.thumbnail.isNullOrEmpty()) {
                // The tag records which URL this row asked for, so the completion callback can
                // tell whether the row still shows this item.
                viewHolder.thumbnailView.tag = item!!.thumbnail
                FPImageLoader.getInstance().displayImage(
                    item!!.thumbnail,
                    viewHolder.thumbnailView,
                    if (item!!.productTypeId == 15) smallImageSize else largeImageSize,
                    if (item!!.productTypeId == 15) fitWidthOptions else thumbnailOptions,
                    null,
                    object : FPSimpleImageLoadingListener() {
                        override fun onLoadingStarted(s: String?, view: View?) {
                            // While loading, the spinner shows and both the old image and the old
                            // overlay are cleared, so a recycled row does not briefly show another
                            // item's picture.
                            viewHolder.loadingView?.visibility = View.VISIBLE
                            viewHolder.overlayView.setImageBitmap(null)
                            viewHolder.thumbnailView.setImageBitmap(null)
                        }

                        override fun onLoadingComplete(
                            s: String?,
                            imageView: View?,
                            bitmap: Bitmap?
                        ) {
                            // The result counts only when the view's tag still equals this item's
                            // thumbnail; a tag changed by a later bind or reset gives a mismatch.
                            // The !! on imageView throws if the loader passes a null view.
                            val isLoadMyOrderImgSuccess = TextUtils.equals(
                                item!!.thumbnail,
                                imageView!!.tag.toString())
                            if (isLoadMyOrderImgSuccess) {
                                imageView.visibility = View.VISIBLE
                                // Product type 5, except when type2 is 2, gets an overlay frame
                                // picked from the bitmap's shape: almost square gives the square
                                // frame, otherwise a taller bitmap gives portrait and a wider one
                                // gives landscape. For example, 600 by 800, if not judged almost
                                // square, has height as its maximum and gets the portrait frame.
                                if (item!!.productTypeId == 5 && item!!.productTypeId2 != 2) {
                                    viewHolder.overlayView.visibility = View.VISIBLE

                                    val bw = bitmap!!.width
                                    val bh = bitmap.height
                                    viewHolder.overlayView.setImageResource(
                                        if (PhotoEditHelperBase.isAlmostSquare(bw, bh)) R.drawable.photos_overlay_square
                                        else if (!PhotoEditHelperBase.isAlmostSquare(bw, bh) && Math.max(bw, bh) == bh) R.drawable.photos_overlay_portrait
                                        else R.drawable.photos_overlay_landscape)

                                    // The gift box rectangle is computed from the bitmap size and
                                    // scaled to the thumbnail size. The thumbnail is then sized
                                    // and offset to that rectangle and stretched with FIT_XY to
                                    // fill it inside the overlay.
                                    var boxRect = CartUtil.getGiftBoxPoint(bitmap.width, bitmap.height)
                                    boxRect = boxRect.getScaledPoints(getThumbnailSize())
                                    val params: ViewGroup.MarginLayoutParams = viewHolder.thumbnailView.layoutParams as ViewGroup.MarginLayoutParams
                                    params.width = boxRect.rectWidth
                                    params.height = boxRect.rectHeight
                                    params.leftMargin = boxRect.left.toInt()
                                    params.topMargin = boxRect.top.toInt()
                                    viewHolder.thumbnailView.scaleType = ImageView.ScaleType.FIT_XY
                                } else {
                                    // Other items fill the whole box with FIT_CENTER. These
                                    // parameters are reset because the row may have been recycled
                                    // from an overlaid row with margins.
                                    viewHolder.overlayView.visibility = View.GONE
                                    val params: ViewGroup.MarginLayoutParams = viewHolder.thumbnailView.layoutParams as ViewGroup.MarginLayoutParams
                                    params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
                                    params.height = ViewGroup.MarginLayoutParams.MATCH_PARENT
                                    params.leftMargin = 0
                                    params.topMargin = 0
                                    viewHolder.thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                                viewHolder.loadingView?.visibility = View.GONE
                            } else {
                                // On a mismatch, the row falls back to the default cover with
                                // full-size parameters and an empty tag.
                                viewHolder.loadingView?.visibility = View.GONE
                                viewHolder.overlayView.visibility = View.GONE
                                viewHolder.thumbnailView.tag = ""
                                viewHolder.thumbnailView.setImageResource(R.drawable.fp_cover_default_thumbnail)
                                viewHolder.thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
                                val params: ViewGroup.MarginLayoutParams = viewHolder.thumbnailView.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
                                params.height = ViewGroup.MarginLayoutParams.MATCH_PARENT
                                params.leftMargin = 0
                                params.topMargin = 0
                            }
                        }

                        override fun onLoadingFailed(
                            s: String?,
                            view: View?,
                            failReason: FPFailReason?
                        ) {
                            super.onLoadingFailed(s, view, failReason)
                            // Only the spinner is hidden here; the image views stay as
                            // onLoadingStarted cleared them.
                            viewHolder.loadingView?.visibility = View.GONE
                        }
                    }
                )
            } else {
                // With no thumbnail, the row shows the default cover and resets the layout, as a
                // recycled row may carry overlay sizing.
                viewHolder.loadingView?.visibility = View.GONE
                viewHolder.overlayView.visibility = View.GONE
                viewHolder.thumbnailView.tag = ""
                viewHolder.thumbnailView.setImageResource(R.drawable.fp_cover_default_thumbnail)
                viewHolder.thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
                val params: ViewGroup.MarginLayoutParams = viewHolder.thumbnailView.layoutParams as ViewGroup.MarginLayoutParams
                params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
                params.height = ViewGroup.MarginLayoutParams.MATCH_PARENT
                params.leftMargin = 0
                params.topMargin = 0
            }

            var productTitle = item.title
            // Only the first space becomes two spaces, so "Photo Book 8x8" displays as "Photo
            // Book 8x8"; a null title stays null.
            productTitle = productTitle?.replaceFirst(" ".toRegex(), "  ")
            viewHolder.generalInfoView.text = productTitle

            val state = item.stateDisplay
            // Labels come from the ship matched to the item's attempt and state. Without ships,
            // both labels become INVISIBLE, which keeps their space instead of collapsing it.
            if (!shipsArray.isEmpty()) {
                viewHolder.shippingDateView.visibility = View.VISIBLE
                val ship = Order.getShipforAttempt(item.attempt, item.state, shipsArray)
                // State 25 or a pending return shows stateDisplay, or the localized Return Pending
                // text when that is empty, and hides the arrival line.
                if (item.state == 25 || item.isReturnPending == true) {
                    viewHolder.shippingDateView.text =
                        if (TextUtils.isEmpty(item.stateDisplay)) {
                            rowView.context.getString(R.string.Return_Pending)
                        } else state
                    viewHolder.arriveDateView.visibility = View.GONE
                } else {
                    // Otherwise stateDisplay wins when it is non-empty, falling back to the ship
                    // status label. The arrival line appears only when stateDisplay is empty and
                    // the status has an arrive label.
                    viewHolder.shippingDateView.text =
                        if (TextUtils.isEmpty(item.stateDisplay)) ship.status?.label
                        else state
                    if (ship.status?.arriveLabel != null &&
                        TextUtils.isEmpty(state)) {
                        viewHolder.arriveDateView.visibility = View.VISIBLE
                        viewHolder.arriveDateView.text = ship.status?.arriveLabel
                    } else {
                        viewHolder.arriveDateView.visibility = View.GONE
                    }
                }
            } else {
                viewHolder.arriveDateView.visibility = View.INVISIBLE
                viewHolder.shippingDateView.visibility = View.INVISIBLE
            }

            // The divider is hidden under the last item of each order only.
            viewHolder.dividerView.visibility = if (getChildrenCount(groupPosition) - 1 == childPosition) View.GONE else View.VISIBLE
            return rowView
        }

        // 获取某个订单下的商品个数
        override fun getChildrenCount(groupPosition: Int): Int {
            return orders[groupPosition].items!!.size
        }

        // 获得某个位置对应的订单
        override fun getGroup(groupPosition: Int): Any {
            return orders[groupPosition]
        }

        // 获取订单的个数
        override fun getGroupCount(): Int {
            return orders.size
        }

        /**
         * Group ids are the order positions in the list.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        // 获得某个父项的view
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View {

            var viewHolder: HeaderViewHolder
            val view: View
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_myorders_list_item_header, parent, false)
                viewHolder = HeaderViewHolder()
                viewHolder.orderIdView = view.findViewById(R.id.order_id)
                viewHolder.orderDateView = view.findViewById(R.id.order_date)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as HeaderViewHolder
            }
            val order = orders[groupPosition]
            // The visible text carries the localized label, while setCopyText is given the bare
            // order id.
            viewHolder.orderIdView.text =
                "${Localize.getString(R.string.strOrder)} ${order.orderId}"
            viewHolder.orderIdView.setCopyText(order.orderId)
            viewHolder.orderDateView.text = order.dateOrdered
            // A new GroupClickListener is attached to the header row on every bind.
            view.setOnClickListener(GroupClickListener())
            return view
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        // 设置子元素是否可点击
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun notifyDataSetChanged() {
            // After each data change, every group is expanded so that all items stay visible; with
            // no orders, the loop does nothing.
            super.notifyDataSetChanged()
            val orders = this.orders
            if (orders.size > 0) {
                for (i in orders.indices) {
                    listView.expandGroup(i)
                }
            }
        }

        // 每一个item部元素的封装类
        class ItemViewHolder {
            var loadingView: ProgressBar? = null
            lateinit var thumbnailView: ImageView
            lateinit var overlayView: ImageView
            lateinit var generalInfoView: TextView
            lateinit var shippingDateView: TextView
            lateinit var arriveDateView: TextView
            lateinit var dividerView: View
        }

        // 封装显示父元素的class
        class HeaderViewHolder {
            lateinit var orderIdView: CopyClipboardTextView
            lateinit var orderDateView: TextView
        }

        companion object {
            const val DEFAULT_MARGIN = 0
        }
    }

    /**
     * Inner class so it can start activities through the fragment. It keeps the host activity and
     * the routing values it was given at construction.
     */
    inner class MyExpandableItemClickListener(
        private val activity: BaseActivity,
        private val fromWhere: String?,
        private val selectOrderState: String?
    ) :
        ExpandableListView.OnChildClickListener {

        /**
         * Returns false only when the group resolves to null; every other path, including caught
         * exceptions, returns true and consumes the click.
         */
        override fun onChildClick(view: ExpandableListView,
            clickedView: View,
            groupPosition: Int,
            childPosition: Int,
            id: Long
        ): Boolean {
            val order: Order
            try {
                order = view.expandableListAdapter.getGroup(groupPosition) as Order?
                    ?: run {
                        Log.e("MyOrdersFragment", "onClick: order info = null")
                        return false
                    }
                // The clicked order is stored on the shared SelfServiceUtil instance before any
                // routing, so later self-service screens can read it.
                SelfServiceUtil.instance.order = order
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }

            val reprintsList: ArrayList<Reprint>? = order.reprints
            val itemsArray = order.items
            val pa: Int = order.isPa

            try {
                var curItem: Item? = null
                // An order with isPa equal to 1 opens its url in an ACTION_VIEW intent and skips
                // all other routing.
                if (pa == 1) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(order.url)
                    startActivity(i)
                    return true
                } else {
                    // An out-of-range child leaves curItem null.
                    if (childPosition < itemsArray.size) {
                        curItem = itemsArray[childPosition]
                    }
                }
                // A null fromWhere, "from_my_orders" or "from_my_projects" opens the detail
                // screen. A null curItem makes the !! throw, and the outer catch swallows it, so
                // nothing opens.
                if (fromWhere == null || "from_my_orders" == fromWhere || "from_my_projects" == fromWhere) {
                    val intent = Intent(this@MyOrdersFragment.activity, MyOrderDetailActivity::class.java)
                    val bundle = Bundle()
                    val pId: Int = curItem!!.productTypeId
                    val pId2: Int = curItem.productTypeId2
                    // Product type 5 with type2 2 is passed as pId * -pId2, which is 5 * -2 = -10;
                    // every other item passes its own product type id.
                    if (pId == 5 && pId2 == 2) {
                        bundle.putInt("selected_product_type_id", pId * -pId2)
                    } else {
                        bundle.putInt("selected_product_type_id", pId)
                    }
                    bundle.putInt("selected_attempt", curItem.attempt)
                    bundle.putIntegerArrayList("attempts", curItem.attempts)
                    bundle.putInt("selected_index", childPosition)
                    bundle.putString("selected_item_id", curItem.itemId)
                    bundle.putString("cancel_type", order.cancelType)
                    bundle.putString("orderStatus", curItem.stateDisplay)
                    bundle.putString("upsell_title", curItem.upsellTitle)
                    // The detail screen receives the whole order as its raw JSON along with the
                    // selected item's fields.
                    bundle.putString("selected_order", order.rawJson)
                    intent.putExtras(bundle)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // When the order has a cancel type, the translation cache is reset and loading
                    // starts for that type before the detail screen opens.
                    if (!TextUtils.isEmpty(order.cancelType)) {
                        val cancelType = order.cancelType
                        CancelOrderTranslateHelp.isTranslated = false
                        CancelOrderTranslateHelp.translations = null
                        CancelOrderTranslateHelp.loadTranslations(cancelType)
                    }
                    this.activity.startActivity(intent)
                    // The detail screen slides in from the right while the current screen does not
                    // animate.
                    ActivityUtils.overrideTransitionOpen(
                        this.activity, R.anim.slide_in_right,
                        R.anim.no_animation
                    )
                } else if ("from_contact_us" == fromWhere) {
                    // Selects the contact-us flow; an unmatched value falls through to the final
                    // return true without action.
                    when (selectOrderState) {
                        "reprint" -> {
                            // With no item at this position, the click is consumed and nothing
                            // opens.
                            if (curItem == null) {
                                return true
                            }
                            val ship: Ship =
                                Order.getShipforAttempt(curItem.attempt, curItem.state, order.ships)
                            // Routes on the order state's ordinal. Ordinals 0 and 1 show a
                            // cannot-reprint dialog, 2 checks delivery, 3 opens help chat, and any
                            // other ordinal does nothing.
                            when (order.orderState.ordinal) {
                                // 物料准备中，正在打印
                                0, 1 -> {
                                    SelfServiceUtil.instance
                                    val titleDisplayingState = Localize.getString(
                                        R.string.DLG_TITLE_PRINTING
                                    )
                                    // The printing message is formatted with the ship's estimated
                                    // date.
                                    val messageDisplayingState = String.format(
                                        Localize.getString(
                                            R.string.DLG_MSG_PRINTING
                                        ),
                                        ship.estimatedDate
                                    )
                                    SelfServiceUtil.showCannotReprintDialog(
                                        activity, titleDisplayingState,
                                        messageDisplayingState
                                    )
                                    return true
                                }
                                // 已发货
                                2 -> {
                                    if (ship.isDelivered) {
                                        // 已到
                                        if (!order.isReprinted && Account.getRemainReprintCount() > 0) {
                                            // 还没有reprint
                                            if (order.reprintsJson != null && order.reprintsJson != "[]") {
                                                // reprints info 非空
                                                val reprintParam = GreetingParam(
                                                    order.orderId,
                                                    GreetingProblem.OrderNotReceived
                                                )
                                                // Orders that are not designated products go to help
                                                // chat. Exactly one reprint starts that reprint
                                                // directly with its items. Any other count,
                                                // including zero, opens the item selection screen. A
                                                // null reprints list makes the !! throw, which the
                                                // outer catch swallows.
                                                if (!order.isDesignatedProduct) {
                                                    // 不是指定产品
                                                    SelfServiceUtil.instance
                                                    SelfServiceUtil.showHelpChat(
                                                        activity,
                                                        order.orderId, reprintParam
                                                    )
                                                    return true
                                                } else if (reprintsList!!.size == 1) {
                                                    ReprintHelper.startReprint(
                                                        activity,
                                                        ReprintParams(order, reprintParam, reprintsList[0].reprintItems)
                                                    )
                                                    return true
                                                } else {
                                                    ReprintItemsActivity.start(activity, order.rawJson)
                                                    ActivityUtils.overrideTransitionOpen(
                                                        activity,
                                                        R.anim.slide_in_right,
                                                        R.anim.no_animation
                                                    )
                                                    return true
                                                }
                                            } else {
                                                // reprints info 为空
                                                val param = GreetingParam(order.orderId, GreetingProblem.Wismo)
                                                SelfServiceUtil.instance
                                                SelfServiceUtil.showHelpChat(activity, order.orderId, param)
                                                return true
                                            }
                                        } else {
                                            // 已经reprint过或没有剩余reprint次数
                                            val reprintParam = GreetingParam(order.orderId, GreetingProblem.OrderNotReceived)
                                            SelfServiceUtil.instance
                                            SelfServiceUtil.showHelpChat(activity, order.orderId, reprintParam)
                                            return true
                                        }
                                    } else {
                                        // 没到
                                        when (ship.status?.state?.ordinal) {
                                            0 -> {
                                                SelfServiceUtil.instance
                                                // The ship's own warning title and message replace
                                                // the defaults when they are non-empty. The default
                                                // not-late message is formatted with the estimated
                                                // date.
                                                val titleNotLate = if (TextUtils.isEmpty(
                                                        ship.reprintWarningTitle
                                                    )
                                                ) Localize.getString(
                                                    R.string.DLG_TITLE_REPRINT
                                                ) else ship.reprintWarningTitle
                                                val messageNotLate = if (TextUtils.isEmpty(
                                                        ship.reprintWarningMessage
                                                    )
                                                ) String.format(
                                                    Localize.getString(
                                                        R.string.DLG_MSG_REPRINT_NOT_LATE
                                                    ), ship.estimatedDate
                                                ) else ship.reprintWarningMessage
                                                SelfServiceUtil.showCannotReprintDialog(
                                                    activity,
                                                    titleNotLate, messageNotLate
                                                )
                                                return true
                                            }
                                            1 -> {
                                                SelfServiceUtil.instance
                                                // The late case falls back to the ship's
                                                // lateShipMessage when it has no warning message of
                                                // its own.
                                                val titleLates = if (TextUtils.isEmpty(
                                                        ship.reprintWarningTitle
                                                    )
                                                ) Localize.getString(R.string.DLG_TITLE_REPRINT_2) else ship.reprintWarningTitle
                                                val messageLates = if (TextUtils.isEmpty(
                                                        ship.reprintWarningMessage
                                                    )
                                                ) ship.lateShipMessage else ship.reprintWarningMessage
                                                SelfServiceUtil.showCannotReprintDialog(
                                                    activity,
                                                    titleLates, messageLates
                                                )
                                                return true
                                            }
                                            else -> {
                                                val hParam = GreetingParam(order.orderId, GreetingProblem.Wismo)
                                                SelfServiceUtil.instance
                                                SelfServiceUtil.showHelpChat(activity, order.orderId, hParam)
                                                return true
                                            }
                                        }
                                    }
                                }
                                3 -> {
                                    // State ordinal 3 goes to help chat with the Wismo problem.
                                    val otherParam = GreetingParam(order.orderId, GreetingProblem.Wismo)
                                    SelfServiceUtil.instance
                                    SelfServiceUtil.showHelpChat(activity, order.orderId, otherParam)
                                    return true
                                }
                            }
                        }
                        "shippingaddress" -> {
                            val addressParam =
                                GreetingParam(order.orderId, GreetingProblem.ShipAddress)
                            // 收货地址修改场合
                            // 判断是否允许收货地址修改
                            if (!order.isReprinted && order.canChangeAddress && order.isDesignatedProduct) {
                                when (order.orderState.ordinal) {
                                    0 -> {
                                        // Ordinal 0 changes the address directly; a missing
                                        // address id is passed as an empty string.
                                        SelfServiceUtil.instance.changeShippingAddress(activity,
                                            order.orderId, order.addressId ?: ""
                                        )
                                        return true
                                    }
                                    1 -> {
                                        // Ordinal 1 allows the change only for a designated
                                        // vendor; other vendors get help chat.
                                        if (!order.isDesignatedVendor) {
                                            SelfServiceUtil.instance
                                            SelfServiceUtil.showHelpChat(activity, order.orderId, addressParam)
                                            return true
                                        }
                                        // 可以更改地址
                                        SelfServiceUtil.instance.changeShippingAddress(activity, order.orderId, order.addressId ?: "")
                                        return true
                                    }
                                    else -> {
                                        SelfServiceUtil.instance
                                        SelfServiceUtil.showHelpChat(
                                            activity,
                                            order.orderId,
                                            addressParam
                                        )
                                        return true
                                    }
                                }
                            } else {
                                SelfServiceUtil.instance
                                SelfServiceUtil.showHelpChat(activity,
                                    order.orderId, addressParam)
                                return true
                            }
                        }

                        "cancel" -> {
                            // 订单取消流程
                            if (order.isReprinted) {
                                SelfServiceUtil.instance
                                SelfServiceUtil.showCannotCancelDialog(
                                    activity,
                                    order.orderId, order.cancelType
                                )
                                return true
                            } else if (!itemsArray!!.isEmpty()) {
                                CancelOrderHelper.startCancelOrder(activity, order)
                                return true
                            } else {
                                val greetingParam = SelfServiceUtil.getGreetingParam(
                                    order.orderId,
                                    order.cancelType
                                )
                                SelfServiceUtil.instance
                                SelfServiceUtil.showHelpChat(
                                    activity, order.orderId,
                                    greetingParam
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception raised while routing is printed, and the click is still reported
                // as handled.
                ex.printStackTrace()
            }

            return true
        }
    }
}
