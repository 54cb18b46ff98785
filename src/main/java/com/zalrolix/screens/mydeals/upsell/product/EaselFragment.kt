/*
 * Shows an easel upsell screen: a banner, a viewPager of cart photos drawn inside a horizontal or
 * vertical overlay, a size picker, a rotate button and quantity and purchase controls.
 * onCreateView binds the views and starts the banner load, which leads to setupPager. It then
 * resolves selectedSku from the cart's SKU or the product default and fills the size picker.
 * layoutPreview chooses an overlay from imageSize or the template bitmap's shape, scales it into
 * the page and places the ImageTouchView, and onPhotoReady builds the edit helper and learns
 * imageSize. A purchase runs commitSelection (quantity set, controls locked, listener registered),
 * then onUpsellAdded sets pendingPurchase and onResume calls addToCart, which unlocks the controls
 * and unregisters the listener.
 */
package com.zalrolix.screens.mydeals.upsell.product

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDCart.MDCartItem
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.MDPhotoEditHelper
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.RotateButtonView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherUtil
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate
import com.zalrolix.utils.NoDoubleClickListener
import com.zalrolix.views.CustomPhotoView
import com.zalrolix.views.ImageTouchView
import com.zalrolix.views.LiveBannerView

import java.util.ArrayList

import org.json.JSONObject

/**
 * Implements the manager's add/remove listener so that onUpsellAdded can arrive after
 * commitSelection registers this fragment; addToCart clears that registration again.
 */
class EaselFragment : MDBaseDesignFragment(), MDUpsellManager.IUpsellAddAndRemoveListener {
    /**
     * These views are assigned only on the valid-data path of onCreateView, so every method that
     * touches them depends on that path having run.
     */
    lateinit var quantityLayout: LinearLayout
    lateinit var noThanksText: TextView
    lateinit var quantityText: TextView
    lateinit var quantityLabel: TextView
    lateinit var purchaseButton: Button
    lateinit var bannerImage: ImageView
    lateinit var bannerLayout: RelativeLayout
    lateinit var fakeBannerImage: ImageView
    lateinit var controlsLayout: ViewGroup
    lateinit var sizePicker: ItemLayout
    lateinit var rotateButton: RotateButtonView

    /**
     * Orientation of the user's photo, stored only when it is not square (from cart image meta or
     * from the edit helper's photo size); null means unknown or square. It drives the overlay
     * choice in layoutPreview and the width/height swap in onPhotoReady, and a reset clears it.
     */
    var imageSize: SizeF? = null
    /**
     * All SKUs of the current product, loaded in onCreateView; used to resolve selectedSku, to sum
     * quantities in refreshPurchaseState and to match items in applyEditHelper.
     */
    var skuInfos: List<MDSKUInfo>? = null
    /**
     * True from the moment commitSelection stores a quantity until addToCart runs;
     * updateEnabledState and onResume read it to keep the controls disabled in between.
     */
    var controlsLocked = false
    /**
     * Set by onUpsellAdded and consumed in onResume, so the SKU is added to the cart only once the
     * fragment is resumed, and only once per notification.
     */
    var pendingPurchase = false

    /**
     * Chooses between an image banner and a text banner by the URL's suffix. On the text path and
     * on an empty URL this method calls setupPager itself; on the image path it hands off to
     * EaselFragmentListener and does not call setupPager here.
     */
    fun loadBanner() {
        val bannerInfo = BannerInfoProvider.getBannerInfo(MDUpsellManager.getInstance().getCurrentProductInfo(), bannerImage)
        val bannerUrl = bannerInfo.url
        if (!TextUtils.isEmpty(bannerUrl)) {
            // The suffix test is case-sensitive, so a URL ending in "PNG" takes the JSON branch.
            if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerUrl, bannerImage, EaselFragmentListener(this))
            } else { // Text
                val observable = ApiClient.getService(ApiStores::class.java).getJSONFromUrl(bannerUrl)
                ApiClient.request(observable, object : ApiCallback<JSONObject?>() {
                    override fun onSuccess(data: JSONObject?) {
                        val json = data
                        // The response can arrive after the fragment is detached; in that case no
                        // banner view is built, but setupPager still runs below.
                        if (context != null) {
                            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            // loadBanner runs from both onCreateView and applyContentWidthLimit,
                            // so an earlier text banner found by its tag is removed first and
                            // repeated loads do not stack views.
                            var liveBannerView: LiveBannerView? = bannerLayout.findViewWithTag<LiveBannerView>("text_live_banner")
                            if (liveBannerView != null) {
                                bannerLayout.removeView(liveBannerView)
                            }
                            liveBannerView = LiveBannerView(context)
                            liveBannerView.tag = "text_live_banner"
                            if (json != null) {
                                val value = json.optJSONObject("value")
                                // In add-another mode the "add_another" sub-object is used,
                                // otherwise "free". When that sub-object is missing, the whole
                                // "value" object is passed instead; for example,
                                // {"value":{"free":{...}}} in normal mode passes the inner "free"
                                // object.
                                val key = if (MDBaseUpsellFragment.isAddAnotherMode()) "add_another" else "free"
                                if (value != null) {
                                    val freeObject = value.optJSONObject(key)
                                    if (freeObject != null) {
                                        // the live banner takes the static banner's place
                                        bannerImage.visibility = View.GONE
                                        liveBannerView.loadBanner(freeObject)
                                        liveBannerView.layoutParams = params
                                    } else {
                                        // the live banner takes the static banner's place
                                        bannerImage.visibility = View.GONE
                                        liveBannerView.loadBanner(value)
                                        liveBannerView.layoutParams = params
                                    }
                                    // The new view is added only when the JSON has a "value"
                                    // object; a null body or a missing "value" leaves the layout
                                    // without a text banner.
                                    bannerLayout.addView(liveBannerView)
                                }
                            }
                        }
                        // The viewPager is set up whether or not a banner view was added, so the
                        // photos show even when the banner content is unusable.
                        setupPager()
                    }

                    override fun onFailure(message: String) {
                        // A failed banner request still builds the viewPager, so the screen never
                        // waits on the banner.
                        setupPager()
                    }

                    override fun onFinish() {
                        // Do nothing.
                    }
                })
            }
        } else {
            setupPager()
        }
    }

    /**
     * Refreshes the cached cartItems from the global cart on every call instead of returning a
     * stored list.
     */
    override fun getCartItems(): List<MDCartItem?>? {
        cartItems = MDCart.getInstance().getItems()
        return cartItems
    }

    /**
     * Clamps an out-of-range currentIndex to 0 (index 3 with two items becomes 0), then builds the
     * adapter from each cart item's image in cart order. With an empty cart the index is 0 >= 0,
     * so it is also reset to 0.
     */
    override fun setupPager() {
        if (currentIndex >= cartItems.size) {
            setCurrentIndex(0)
        }
        val urls = ArrayList<Any?>()
        for (cartItem in cartItems) {
            urls.add(cartItem.imagePath)
        }
        viewPager.adapter = DesignPagerAdapter()
        viewPager.currentItem = currentIndex
        viewPager.setBackgroundColor(255 shl 16)
        viewPager.setBackgroundResource(R.drawable.empty)
    }

    /**
     * Requires selectedSku to be resolved already, which onCreateView does before calling this method.
     * The button is shown only when the SKU has items and its "overlays" object has more than one
     * key, for example both "horizontal" and "vertical". INVISIBLE keeps the button's space in the
     * layout, and the click listener is attached in either case.
     */
    fun updateRotateButton() {
        val sizeList = selectedSku!!.getItems()
        val info = selectedSku!!.skuJson
        val overlaysObj = info?.optJSONObject("overlays")
        if (!sizeList.isEmpty() && overlaysObj != null && overlaysObj.names().length() > 1) {
            rotateButton.visibility = View.VISIBLE
        } else {
            // No items or only one orientation available, hide rotate button
            rotateButton.visibility = View.INVISIBLE
        }
        rotateButton.setOnClickListener(EaselClickListener(this, 2))
    }

    /**
     * Toggles the purchase and quantity controls together with the first size view and its photo
     * view. addImageBoxes or its first slot can be null before layoutPreview has run, so the size-view
     * part is wrapped and logged rather than allowed to throw. The rotate button is not touched
     * here.
     */
    fun updateEnabledState() {
        if (!controlsLocked) {
            purchaseButton.isEnabled = true
            quantityText.isEnabled = true
            quantityLabel.isEnabled = true
            quantityLayout.isEnabled = true
            try {
                addImageBoxes!![0].isEnabled = true
                addImageBoxes!![0].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = true
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        } else {
            purchaseButton.isEnabled = false
            quantityText.isEnabled = false
            quantityLabel.isEnabled = false
            quantityLayout.isEnabled = false
            try {
                addImageBoxes!![0].isEnabled = false
                addImageBoxes!![0].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = false
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        }
    }

    /**
     * After the base class runs, the banner is reloaded and the same three width limits set in
     * onCreateView are applied again.
     */
    override fun onLayoutResized() {
        super.onLayoutResized()
        loadBanner()
        DeviceExtUtil.limitContentWidth(bannerLayout, activity, true)
        DeviceExtUtil.limitContentWidth(controlsLayout, activity, true)
        DeviceExtUtil.limitContentWidth(fakeBannerImage, activity, true)

        // Reset add another view
        AddAnotherUtil.reset()
    }

    /**
     * Redraws the current viewPager page found by its "select_size_image_container" + index tag. It
     * returns silently when that page is not laid out or its photo view has no drawable. The
     * drawable must be a BitmapDrawable for the cast; its bitmap is wrapped in a fresh template
     * and passed to layoutPreview with leftMargin and topMargin as the bounds.
     */
    fun redrawFromPager(bannerRect: DisplayPhotoParams?) {
        val pagerLayout = viewPager.findViewWithTag<ViewGroup>("select_size_image_container" + currentIndex) ?: return
        val imageView = pagerLayout.findViewById<ImageView>(R.id.select_size_tshirt_add_image)
        val drawable = imageView.drawable ?: return
        val bitmap = (drawable as BitmapDrawable).bitmap ?: return
        val template = PhotoFrameTemplate()
        template.bitmap = bitmap
        bindPhotoFrame(pagerLayout, template, horizontalPadding, verticalPadding, viewPager.currentItem, null)
    }

    /**
     * Runs only when a cart item, a helper and skuInfos are all present. For each item of the
     * current SKU it finds the first entry in skuInfos accepted by EaselMatcher and registers the
     * same helper under that SKU; items with no match are skipped.
     */
    fun applyEditHelper(helper: MDPhotoEditHelper?) {
        if (cartItem != null && helper != null && skuInfos != null) {
            val item = selectedSku!!.getItems()
            for (i in item.indices) {
                val v = item[i]
                val si = skuInfos!!.firstOrNull(EaselMatcher(v, 1))
                if (si != null) {
                    cartItem!!.setEditHelper(si.sku, helper)
                }
            }
        }
    }

    /**
     * Clears the manager's cart item and selection, then recreates the host activity so this
     * fragment is rebuilt from scratch. It uses getActivity() rather than the activity parameter.
     */
    fun onUpsellReset(activity: Activity) {
        MDUpsellManager.getInstance().upsellItems.clear()
        MDUpsellManager.getInstance().resetUpsellState()
        getActivity()!!.recreate()
    }

    /**
     * Closes the cycle that commitSelection starts. It takes the manager's cart item if none is
     * held yet, adds the current SKU, unlocks and refreshes the controls, and unregisters this
     * fragment as the add/remove listener.
     */
    fun applyPendingCartUpdate() {
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }

        if (selectedSku != null) {
            cartItem!!.addSku(selectedSku!!.sku)
        }
        controlsLocked = false
        updateEnabledState()
        refreshPurchaseState()
        MDUpsellManager.getInstance().addRemoveListener = null
    }

    //------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing brackets only the base class call.
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        startOnCreateViewTrace(savedInstanceState)
        rootView = inflater.inflate(R.layout.md_layout_easel_panel, container, false)
        rootView.setBackgroundColor(Color.WHITE)
        // When the data is invalid, the activity is finished and the bare root view is returned
        // without binding any views or setting listeners.
        if (!hasUpsellData()) {
            if (activity != null) {
                activity!!.finish()
            }
            stopOnCreateViewTrace()
            return rootView
        }
        quantityLayout = rootView.findViewById(R.id.choose_quantity_layout)
        viewPager = rootView.findViewById(R.id.pager)
        quantityText = rootView.findViewById(R.id.choose_quantity)
        quantityLabel = rootView.findViewById(R.id.choose_quantity_text)
        purchaseButton = rootView.findViewById(R.id.button_purchase)
        noThanksText = rootView.findViewById(R.id.txt_nothanks)
        bannerImage = rootView.findViewById(R.id.image_banner)
        bannerLayout = rootView.findViewById(R.id.banner_layout)
        fakeBannerImage = rootView.findViewById(R.id.image_banner_fake)
        controlsLayout = rootView.findViewById(R.id.layout_ctrls)
        sizePicker = rootView.findViewById(R.id.size_picker)
        rotateButton = rootView.findViewById(R.id.rotate_button)

        DeviceExtUtil.limitContentWidth(bannerLayout, activity, true)
        DeviceExtUtil.limitContentWidth(controlsLayout, activity, true)
        DeviceExtUtil.limitContentWidth(fakeBannerImage, activity, true)
        // The banner load starts before selectedSku is resolved; its callbacks use only the banner
        // views and the viewPager.
        loadBanner()
        skuInfos = MDUpsellManager.getInstance().getCurrentProductInfo().skuList
        // When the cart already holds SKUs of this product type, the first one is matched against
        // skuInfos, and with no match selectedSku keeps its earlier value. Otherwise the product's
        // default SKU is looked up through SkuHelper, with the first entry of skuInfos as the
        // fallback, which requires a non-empty list.
        if (cartItem != null) {
            val sku = cartItem!!.getSkuCodes()
            if (!sku.isEmpty()) {
                val skuString = sku[0]
                for (info in skuInfos!!) {
                    if (TextUtils.equals(skuString, info.sku)) {
                        selectedSku = info
                        break
                    }
                }
            } else {
                selectedSku = SkuHelper.getSkuSync(MDUpsellManager.getInstance().defaultSku)
                if (selectedSku == null) {
                    selectedSku = skuInfos!![0]
                }
            }
        } else {
            selectedSku = SkuHelper.getSkuSync(MDUpsellManager.getInstance().defaultSku)
            if (selectedSku == null) {
                selectedSku = skuInfos!![0]
            }
        }
        // Runs after selectedSku is set because it reads the current SKU's cart quantity.
        updateQuantityText()
        // Restores the photo's orientation from stored cart meta only when it is not square: a
        // stored 4x6 becomes imageSize, while 5x5 leaves it null.
        if (cartItem != null) {
            val cartMeta = cartItem!!.getImageMeta(selectedSku!!.sku)
            if (cartMeta != null) {
                val size = cartMeta.displaySize
                if (size != null) {
                    if (size.width != size.height) {
                        imageSize = SizeF(size.width, size.height)
                    }
                }
            }
        }

        // rotate size picker
        updateRotateButton()
        // The checked index comes from EaselMatcher; -1 (no match) is clamped to the first item.
        // The picker is visible only when there is more than one size.
        val itemsList = selectedSku!!.getItems()
        if (!itemsList.isEmpty()) {
            sizePicker.setData(itemsList)
            sizePicker.setSelectChangedListener(EaselFragmentListener(this))
            var checkedId = itemsList.indexOfFirst(EaselMatcher(this, 2))
            checkedId = Math.max(checkedId, 0)
            sizePicker.setChecked(checkedId)
            if (itemsList.size > 1) {
                sizePicker.visibility = View.VISIBLE
            } else {
                sizePicker.visibility = View.GONE
            }
        } else {
            sizePicker.visibility = View.GONE
        }
        quantityLayout.setOnClickListener(EaselClickListener(this, 0))
        // The quantity row is shown only when McUtils reports no menu order and either there
        // is no selectedSku or add-another should not be shown for it.
        if (!McUtils.getInstance().isMenuOrder() && (selectedSku == null || !AddAnotherUtil.shouldShowAddAnother(selectedSku))) {
            quantityLayout.visibility = View.VISIBLE
        } else {
            quantityLayout.visibility = View.GONE
        }
        // Assigning the flags replaces all paint flags with underline, so anti-aliasing has to be
        // turned on again afterwards.
        noThanksText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        noThanksText.paint.isAntiAlias = true
        // "No thanks" is made visible only for NORMAL_POST_PCU; otherwise it keeps the visibility
        // from the layout.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.visibility = View.VISIBLE
        }
        noThanksText.setOnClickListener(EaselClickListener(this, 1))
        // NoDoubleClickListener filters repeated taps. The body runs only when the host is not an
        // MDBaseUpsellActivity or its resumed flag is false. It commits the selection, then either
        // shows the add-another prompt once and stops, or hides loading and sets resumed, so later
        // clicks skip the body while that flag stays true.
        purchaseButton.setOnClickListener(object : NoDoubleClickListener(null) {
            override fun onNoDoubleClick(v: View?) {
                if (activity !is MDBaseUpsellActivity || !(activity as MDBaseUpsellActivity).resumed) {
                    addToCart()
                    if (AddAnotherUtil.shouldShowAddAnother(selectedSku) && AddAnotherUtil.dialog == null) {
                        AddAnotherUtil.showAddAnotherPO(this@EaselFragment)
                        return
                    }
                    if (activity is IBaseUpsell) {
                        (activity as IBaseUpsell).hideLoading()
                    }
                    if (activity is MDBaseUpsellActivity) {
                        (activity as MDBaseUpsellActivity).resumed = true
                    }
                }
            }
        })

        // A non-empty purchaseText overrides the button label from the layout.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.text = purchaseText
        }
        stopOnCreateViewTrace()
        return rootView
    }

    /**
     * While the controls are unlocked, the quantity controls are re-enabled, and purchase and
     * rotate are enabled only when a cart item exists. The deferred purchase is then completed
     * here, after the fragment is resumed.
     */
    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        if (!controlsLocked) {
            quantityText.isEnabled = true
            quantityLabel.isEnabled = true
            quantityLayout.isEnabled = true
            purchaseButton.isEnabled = cartItem != null
            rotateButton.isEnabled = cartItem != null
        }
        updateQuantityText()
        if (pendingPurchase) {
            applyPendingCartUpdate()
            // Cleared after addToCart so one onUpsellAdded leads to exactly one add.
            pendingPurchase = false
        }
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    /**
     * The quantity is parsed from the text view, so non-numeric text would throw
     * NumberFormatException. Only a count above zero with a first size view and its ImageTouchView
     * stores the quantity with its mask helper, locks the controls and reports the add. Refreshing
     * the purchase state, registering as the listener and returning true happen even for zero.
     */
    override fun addToCart(): Boolean {
        val item = cartItem
        val sku = selectedSku!!.sku
        val count = quantityText.text.toString().toInt()
        if (count > 0) {
            if (addImageBoxes != null) {
                val sl = addImageBoxes!![0]
                if (sl != null) {
                    val iv = sl.findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)
                    if (iv != null) {
                        item!!.addSku(sku, count, iv.maskHelper)
                        controlsLocked = true
                        updateEnabledState()
                        onItemAddedToCart()
                    }
                }
            }
        }
        refreshPurchaseState()
        MDUpsellManager.getInstance().addRemoveListener = this
        return true
    }

    override fun getSkuInfo(): MDSKUInfo {
        // Falls back to the base class SKU until selectedSku has been resolved.
        return selectedSku ?: super.getSkuInfo()
    }

    /**
     * Only records the event; the actual addToCart waits for onResume. The cart item is refreshed
     * when the manager has one.
     */
    override fun onCartChanged() {
        pendingPurchase = true
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }
    }

    /**
     * Sums quantities over every SKU of the product; for example, 2 on one SKU and 1 on another
     * gives 3, which reports loading true to the host. No cart item or a total of zero reports
     * false.
     */
    fun refreshPurchaseState() {
        var totalQuantity = 0
        if (cartItem != null) {
            for (i in skuInfos!!.indices) {
                val info = skuInfos!![i]
                totalQuantity += cartItem!!.getSkuQuantity(info.sku)
            }
        }
        if (totalQuantity > 0) {
            upsellListener.onPurchaseStateChanged(true)
        } else {
            upsellListener.onPurchaseStateChanged(false)
        }
    }

    /**
     * Moves the cart quantity into the text view and then clears it in the cart, so a later
     * commitSelection stores it again from the text. A zero count leaves the text unchanged.
     */
    fun updateQuantityText() {
        if (cartItem != null) {
            val count = cartItem!!.getSkuQuantity(selectedSku!!.sku)
            if (count > 0) {
                quantityText.text = count.toString()
                if (!controlsLocked) {
                    cartItem!!.removeSku(selectedSku!!.sku)
                }
            }
        }
    }

    fun onLoadingChanged(loading: Boolean) {
        // Nothing to do here.
    }

    //------------------------------------------------------------
    // Methods from base class
    //------------------------------------------------------------
    override fun onImageAdded(
        sku: MDSKUInfo, photoBmp: Bitmap, containerView: ViewGroup, scaledParams: ViewGroup.LayoutParams,
        imageTouchView: ImageTouchView, isReset: Boolean, bannerRect: DisplayPhotoParams?
    ) {
        // Local copy of the property; the later this.selectedSku reads refer to the same object.
        val selectedSku = selectedSku
        if (!isReset) {
            var plh: String
            var widthNum = selectedSku!!.width.toFloat()
            var heightNum = selectedSku!!.height.toFloat()
            // Swaps width and height when the photo and SKU orientations differ. For example, an
            // 8x10 SKU with a 6x4 photo becomes width 10 and height 8. A square imageSize counts
            // as portrait here.
            if (imageSize != null && (imageSize!!.width > imageSize!!.height && widthNum <= heightNum ||
                        imageSize!!.width <= imageSize!!.height && widthNum > heightNum)
            ) {
                // When the user's image shape does not match the sku's shape, we flip the width/height.
                val temp = widthNum
                widthNum = heightNum
                heightNum = temp
            }
            // Passes the area and the rounded dimensions; for 7.5x10 that is area 75 with rounded
            // sides 8 and 10.
            val description = BaseSizeTypesHelper.createSizeDescription(selectedSku.getSizeName(), (widthNum * heightNum).toInt(),
                Math.round(widthNum), Math.round(heightNum), widthNum, heightNum, 120)
            plh = description.name
            val editHelper: MDPhotoEditHelper
            // Without a known photo size, the plain helper gets height then width in inches;
            // otherwise the sized helper gets a SizeF of (height, width). Both also get the
            // on-screen size from scaledParams and the bitmap's pixel size.
            if (imageSize == null) {
                editHelper = cartItem!!.createPhotoEditHelper(
                    plh,
                    SizeF(description.heightInches,
                    description.widthInches),
                    SizeF(
                        scaledParams.width.toFloat(),
                        scaledParams.height.toFloat()
                    ),
                    PhotoEditHelperBase.BitmapObject(
                        photoBmp.width, photoBmp.height,
                        4
                    )
                )
            } else {
                editHelper = cartItem!!.createPhotoEditHelper(
                    plh,
                    SizeF(
                        description.heightInches.toFloat(), description.widthInches.toFloat()
                    ),
                    SizeF(scaledParams.width.toFloat(), scaledParams.height.toFloat()),
                    PhotoEditHelperBase.BitmapObject(
                        photoBmp.width, photoBmp.height,
                        4
                    )
                )
            }
            // Applying stored image meta restores the earlier crop and edits onto the new helper.
            if (cartItem != null) {
                val meta = cartItem!!.getImageMeta(this.selectedSku!!.sku)
                if (meta != null) {
                    editHelper.setImageMeta(meta)
                    editHelper.applyImageMeta()
                }
            }
            imageTouchView.hasPhoto = true
            // The helper is bound to the view first and then registered on the cart item under the
            // current SKU, so the cart and the view share one helper.
            bindPhotoEditHelper(imageTouchView, editHelper, containerView, scaledParams)
            if (cartItem != null && this.selectedSku != null) {
                cartItem!!.setEditHelper(this.selectedSku!!.sku, editHelper)
            }

            // Learns the orientation from the helper only when none is known yet and the photo is
            // not square.
            if (imageSize == null) { // For square size, do not update info
                val size = editHelper.photoSize
                if (size != null && size.width != size.height) {
                    imageSize = size
                }
            }
        } else {
            // A reset forgets the orientation and redraws the current page, so the overlay is
            // chosen again from the template bitmap.
            imageSize = null
            redrawFromPager(null)
        }
    }

    override fun bindPhotoFrame(
        pagerContainer: ViewGroup?,
        template: PhotoFrameTemplate?,
        boundWidth: Int, boundHeight: Int, index: Int, bannerRect: DisplayPhotoParams?
    ) {
        val container = pagerContainer ?: return
        val selectSizeBox = container.findViewById<ViewGroup>(R.id.select_size_box)
        val loadingBar = container.findViewById<ProgressBar>(R.id.loading)
        val frame = selectSizeBox.findViewById<FrameLayout>(R.id.temp_bg_frame)
        var templateW: Float
        var templateH: Float

        // Find max box to contain (boundWidth - margins)
        val maxWidth = pagerContainer.measuredWidth - boundWidth * 2 - boundHeight * 2
        val maxHeight = Math.min(
            (
                    pagerContainer.measuredHeight - boundWidth * 2 - boundHeight * 2).toFloat(),
            DeviceUtil.getScreenHeight(activity) / 2f
        )
            .toInt()

        // Try to render
        val tmpTemplate: PhotoFrameTemplate
        val userPhotoSize = if (imageSize != null) imageSize else null
        // first you should get sku of easel product
        // because 1.you even need some template 2.calculate margin, set as a temp
        val selectedSku = selectedSku
        val templateBmp = template?.bitmap
        // When the SKU config has "overlays", the frame comes from an overlay; otherwise the
        // product's template options are used with the bitmap.
        val easelSkuExist = selectedSku != null && selectedSku.skuJson.optJSONObject("overlays") != null
        if (easelSkuExist) {
            tmpTemplate = PhotoFrameTemplate()
            val overlaysObj = selectedSku!!.skuJson.optJSONObject("overlays")
            var vOverlay: DynamicOverlay? = null
            var hOverlay: DynamicOverlay? = null
            if (overlaysObj.optJSONObject("horizontal") != null) {
                hOverlay = DynamicOverlay.fromJson(overlaysObj.optJSONObject("horizontal"))
            }
            if (overlaysObj.optJSONObject("vertical") != null) {
                vOverlay = DynamicOverlay.fromJson(overlaysObj.optJSONObject("vertical"))
            }
            var bestOverlay: DynamicOverlay? = null
            // A user photo that is wider than tall picks the horizontal overlay, and anything
            // else, square included, picks the vertical one. Without a user size, the template
            // bitmap's shape decides, and a missing bitmap is measured as 0x0.
            if (userPhotoSize != null) { // Has user photo size
                val userPhotoWidth = userPhotoSize.width
                val userPhotoHeight = userPhotoSize.height
                bestOverlay = if (userPhotoWidth > userPhotoHeight) {
                    hOverlay
                } else {
                    vOverlay
                }
            } else { // Without user photo, select from photo's orientation
                if (templateBmp != null) {
                    templateW = templateBmp.width.toFloat()
                    templateH = templateBmp.height.toFloat()
                } else {
                    templateW = 0f
                    templateH = 0f
                }
                if (ImageUtil.getImageShape(templateW.toInt(), templateH.toInt()) == ImageUtil.Shape.LANDSCAPE) {
                    bestOverlay = hOverlay
                } else {
                    bestOverlay = vOverlay
                }
            }
            // When the preferred orientation has no overlay, the vertical overlay is tried first,
            // then the horizontal one.
            if (bestOverlay == null) {
                if (vOverlay != null) {
                    bestOverlay = vOverlay
                } else if (hOverlay != null) {
                    bestOverlay = hOverlay
                }
            }
            tmpTemplate.backgroundUrl = bestOverlay!!.backgroundUrl
            tmpTemplate.bitmap =
                templateBmp

            // Set new size according to background image size
            tmpTemplate.width = bestOverlay.width.toInt()
            tmpTemplate.height = bestOverlay.height.toInt()
            tmpTemplate.photoRect =
                RectF(bestOverlay.left, bestOverlay.top, bestOverlay.right, bestOverlay.bottom)
            tmpTemplate.photoMargins = bestOverlay.margins
        } else { // Show original template bitmap
            tmpTemplate = PhotoFrameTemplate.createUpsellTemplate(
                templateBmp, null,
                MDUpsellManager.getInstance().getCurrentProductInfo().json
            )
        }
        templateW = tmpTemplate.width.toFloat()
        templateH = tmpTemplate.height.toFloat()

        // Reset template
        if (templateW > templateH) {
            layoutOrientation = MDBaseUpsellFragment.LayoutOrientation.Horizontal
        } else {
            layoutOrientation = MDBaseUpsellFragment.LayoutOrientation.Vertical
        }
        var newW: Float
        var newH: Float
        // Compares aspect ratios by cross-multiplying. For a box of 880x800 and a template of
        // 1000x1200, 880*1200 = 1,056,000 is at least 800*1000 = 800,000, so the height is fixed
        // at 800 and the width becomes 1000*800/1200 ≈ 667.
        if (maxWidth * templateH >= maxHeight * templateW) { // Fix box height according to max height
            newH = maxHeight.toFloat()
            newW = templateW * newH / templateH
        } else { // Otherwise, we try max width -> new height
            newW = maxWidth.toFloat()
            newH = templateH * newW / templateW
        }

        // Remove template
        var childIndex = 0
        // Removes only the first child whose class is exactly CustomPhotoView; subclasses are not
        // matched.
        while (childIndex < frame.childCount) {
            val child = frame.getChildAt(childIndex)
            if (child.javaClass == CustomPhotoView::class.java) {
                frame.removeView(child)
                break
            }
            childIndex++
        }

        // Reset layout params size
        selectSizeBox.setPadding(0, 0, 0, 0)
        var layoutParams = selectSizeBox.layoutParams
        // These same params are later handed to ImageLoadCallback along with the box.
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            width = newW.toInt()
            height = newH.toInt()
            leftMargin = boundWidth
            rightMargin = boundWidth
            selectSizeBox.layoutParams = this
        }
        // The shadow width is converted from the SKU's template width to this template's width,
        // then scaled to the screen. For example, a template of 1000, an SKU templateWidth of 500
        // and a shadowWidth of 10 give 20 * scale.
        val scale = newW / tmpTemplate.width
        val templateImageView = container.findViewById<ImageView>(R.id.select_size_tshirt_bg)
        val shadowPadding = (tmpTemplate.width.toDouble() / selectedSku!!.templateWidth * selectedSku.shadowWidth)
            .toFloat() * scale
        // The box stays hidden and the spinner shows until the background image load reports back
        // through ImageLoadCallback.
        selectSizeBox.visibility = View.GONE
        loadingBar.visibility = View.VISIBLE
        // Created with a single slot on the first layout.
        if (addImageBoxes == null) {
            addImageBoxes = arrayOfNulls(1)
        }
        MDResourceHelper.getInstance().loadImage(tmpTemplate.backgroundUrl, templateImageView, ImageLoadCallback(
            layoutParams, selectSizeBox, loadingBar,
            templateImageView, 0
        ))
        templateImageView.scaleType = ImageView.ScaleType.MATRIX
        // The photo slot is the scaled photoRect grown by the shadow padding on every side and
        // shifted up and left by it. For example, left 100 and width 600 at scale 0.5 with padding
        // 5 give width 310 and leftMargin 45.
        val add = FrameLayout.LayoutParams(
            (tmpTemplate.photoRect.width() * scale + shadowPadding * 2).toInt(),
            (tmpTemplate.photoRect.height() * scale + shadowPadding * 2).toInt()
        )
        add.leftMargin = (tmpTemplate.photoRect.left * scale - shadowPadding).toInt()
        add.topMargin = (tmpTemplate.photoRect.top * scale - shadowPadding).toInt()
        add.gravity = Gravity.TOP or Gravity.LEFT
        frame.visibility = View.GONE
        val iv =
            container.findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)
        iv.visibility = View.VISIBLE
        // The source rectangle is the unpadded scaled photo area, and the template margins are
        // scaled by the same factor.
        iv.setSrcRect(
            RectF(0f, 0f, tmpTemplate.photoRect.width() * scale, tmpTemplate.photoRect.height() * scale)
        )
        val scaleMargins = FloatArray(tmpTemplate.photoMargins.size)
        for (i in scaleMargins.indices) {
            scaleMargins[i] = tmpTemplate.photoMargins[i] * scale
        }
        iv.setDstMargins(scaleMargins)
        addImageBoxes!![index] = iv.parent as LinearLayout
        addImageBoxes!![index].visibility = View.VISIBLE
        addImageBoxes!![index].layoutParams = add
        // With a cart item the slot is disabled because a photo is already chosen; without one it
        // stays enabled for picking.
        if (cartItem != null) {
            addImageBoxes!![index].isEnabled = false
            addImageBoxes!![index].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = false
        } else {
            addImageBoxes!![index].isEnabled = true
            addImageBoxes!![index].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = true
        }
        // Only the first page gets the empty add-photo placeholder with its click handler; when a
        // cart item exists, displayPhoto loads the photo into the slot instead.
        if (index == 0) { // Update size only for first viewPager
            if (cartItem == null) {
                val sl = iv.parent as LinearLayout
                if (context != null) {
                    sl.setBackgroundColor(context!!.resources.getColor(R.color.color_photo_bg, null))
                }
                iv.setImageResource(R.drawable.pcu_add_photo)
                sl.findViewById<View>(R.id.txt_add_image).visibility = View.INVISIBLE
                (sl.findViewById<View>(R.id.txt_add_image) as TextView).text = ""
                addImageBoxes!![0].isEnabled = true
                addImageBoxes!![0].setOnClickListener(
                    AddImageClickListener(
                        this,
                        container, iv, add, 2
                    )
                )
                container.findViewById<View>(R.id.txt_add_image).visibility = View.VISIBLE
            } else {
                showCartPhoto(
                    container, iv,
                    container.findViewById<ProgressBar>(R.id.loading2), add, false,
                    false, null
                )
            }
        }
    }

    companion object {
        /**
         * Constant 0, the same value setupPager falls back to for currentIndex.
         */
        const val INITIAL_INDEX: Int = 0
    }
}
