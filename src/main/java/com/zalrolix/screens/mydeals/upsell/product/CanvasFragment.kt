/*
 * Runs the canvas upsell design screen, from choosing the product section through placing the
 * photo to adding it to the cart. onCreateView binds the views and resolves selectedSku from the
 * first SKU code stored on the cart item: it tries the code itself, then mapped codes, then
 * upgrade offers, then the parent SKU. It also restores the saved photo size and wires the size,
 * quantity, rotate, no-thanks and purchase controls. layoutTemplateInGroup sizes the photo frame,
 * picks the background for the photo's orientation, and either shows the add-photo button or
 * restores the saved image. onPhotoReady then builds the edit helper for that image. A purchase
 * runs through PurchaseClickListener, an optional upgrade dialog, goNextStep and saveAndProceed,
 * which registers this fragment for upsell updates so that onResume can apply them later through
 * applyPendingCartUpdate.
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
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDCart.MDCartItem
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase.BitmapObject
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase.ImageMeta
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDBaseDesignFragment
import com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.SizeAndQuantityView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherUtil
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.utils.NoDoubleClickListener
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.CustomPhotoView
import com.zalrolix.views.ImageTouchView
import com.zalrolix.views.LiveBannerView
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * Implements the upsell add/remove listener so saveAndProceed can register itself with the upsell
 * manager and be told through onUpsellUpdated when the cart changes. cartItem, selectedSku, viewPager,
 * addImageBoxes and currentIndex come from the base fragment and are shared by every method
 * here.
 */
class CanvasFragment : MDBaseDesignFragment(), MDUpsellManager.IUpsellAddAndRemoveListener {
    /**
     * Product sections from the upsell manager, assigned in onCreateView. Later methods
     * dereference it with !!, so none of them may run before onCreateView has assigned it.
     */
    var skuInfos: List<MDSKUInfo>? = null
    /**
     * Display size of the placed photo. Null means no photo yet. When width > height the photo
     * counts as landscape, and a square counts as portrait. This drives the background choice, the
     * upgrade offer and layoutOrientation.
     */
    var photoSize: SizeF? = null
    /**
     * Transform used when the photo is portrait. If both metas exist, it takes the offset, scale,
     * rotation and flips of secondImageMeta before being applied.
     */
    var firstImageMeta: ImageMeta? = null
    /**
     * Transform used when the photo is landscape, mirroring firstImageMeta. onPhotoReady clears
     * both metas when a blank photo arrives.
     */
    var secondImageMeta: ImageMeta? = null
    var itemLayout: ItemLayout? = null
    /**
     * When set, its maxQuantity caps the quantity, and applyPendingCartUpdate re-resolves
     * selectedSku from its skuCode.
     */
    var selectedItemInfo: ItemInfo? = null
    var addAnotherDialog: AddAnotherDialog? = null
    /**
     * The cart's own SKU code when it differs from selectedSku.skuId, because it was matched
     * through a mapped, upgrade or child code. When non-null it replaces selectedSku.skuId for
     * quantity and image-meta lookups.
     */
    var selectedSkuCode: String? = null

    lateinit var purchaseButton: Button
    var chooseQuantityLayout: LinearLayout? = null
    lateinit var quantityText: TextView
    lateinit var quantityLabel: TextView

    /**
     * True from saveAndProceed until applyPendingCartUpdate. While it is true, updateButtonStates
     * disables the controls and onResume leaves their enabled state untouched.
     */
    var purchaseInProgress = false
    /**
     * Set by onUpsellUpdated and consumed exactly once in onResume, so cart changes reported while
     * the screen is away are applied when it returns.
     */
    var pendingCartRefresh = false
    lateinit var bannerImage: ImageView
    lateinit var noThanksText: TextView
    lateinit var controlsLayout: ViewGroup
    lateinit var fakeBannerImage: ImageView
    lateinit var bannerLayout: RelativeLayout
    lateinit var rotateLayout: LinearLayout
    lateinit var rotateText: TextView
    lateinit var rotateImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)
        rootView = inflater.inflate(R.layout.md_fragment_upsell_canvas, container, false)
        rootView.setBackgroundColor(Color.WHITE)
        // On invalid upsell data the host activity finishes and the bare view is returned before
        // any lateinit view field is bound.
        if (!hasUpsellData()) {
            activity?.finish()
            return rootView
        }
        TrackRepository.getInstance().trackEvent("design_canvas", null, null)
        MDAmplitudeEventHelper.logEvent("design_canvas", MDAmplitudeEventHelper.getCommonProperties())
        chooseQuantityLayout = rootView.findViewById(R.id.choose_quantity_layout)
        // The viewPager must be found before loadBannerImage runs, because banner loading ends by
        // calling setupPager.
        viewPager = rootView.findViewById(R.id.pager)
        quantityText = rootView.findViewById(R.id.choose_quantity)
        quantityLabel = rootView.findViewById(R.id.choose_quantity_text)
        purchaseButton = rootView.findViewById(R.id.button_purchase)
        noThanksText = rootView.findViewById(R.id.txt_nothanks)
        bannerImage = rootView.findViewById(R.id.image_banner)
        bannerLayout = rootView.findViewById(R.id.banner_layout)
        fakeBannerImage = rootView.findViewById(R.id.image_banner_fake)
        controlsLayout = rootView.findViewById(R.id.layout_ctrls)
        rotateLayout = rootView.findViewById(R.id.rotate_layout)
        rotateText = rootView.findViewById(R.id.rotate_text)
        rotateImage = rootView.findViewById(R.id.rotate_image)
        // The same width limits are reapplied in limitLayoutWidths so they follow layout changes.
        DeviceExtUtil.limitContentWidth(bannerLayout, activity, true)
        DeviceExtUtil.limitContentWidth(controlsLayout, activity, true)
        DeviceExtUtil.limitContentWidth(fakeBannerImage, activity, true)
        loadBannerImage()

        val skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList
        skuInfos = skuList
        val item = cartItem
        if (item != null) {
            // Only the first stored code is used for matching. For example, a cart item holding
            // code B matches a section whose mappedSkuCode is B, so selectedSku becomes that
            // section's SKU and selectedSkuCode keeps B.
            val skuCodes = item.getSkuCodes()
            if (!skuCodes.isEmpty()) {
                // find the product section that matches the sku already in the cart
                val skuCode = skuCodes[0] as String
                // Each section is tested in a fixed order: exact code, then mapped code, then the
                // vertical upgrade, then the horizontal upgrade. The first section that hits ends
                // the loop.
                for (info in skuInfos!!) {
                    if (TextUtils.equals(skuCode, info.skuId)) {
                        selectedSku = info
                        break
                    }
                    if (TextUtils.equals(info.mappedSkuId, skuCode)) {
                        // A mapped match reloads the section's SKU by its own code while
                        // remembering the cart's code in selectedSkuCode.
                        selectedSku = SkuHelper.getSkuSync(info.skuId)
                        selectedSkuCode = skuCode
                        break
                    }
                    val verticalUpgrade = info.verticalUpgradePO
                    if (verticalUpgrade != null) {
                        val upgradeSkuCode = verticalUpgrade.skuCode
                        if (!TextUtils.isEmpty(upgradeSkuCode)) {
                            // The upgrade SKU is resolved from its code, and the section matches
                            // when that SKU's mappedSkuCode equals the cart's code.
                            val upgradeSku = SkuHelper.getSkuSync(upgradeSkuCode)
                            if (upgradeSku != null && TextUtils.equals(skuCode, upgradeSku.mappedSkuId)) {
                                selectedSku = SkuHelper.getSkuSync(info.skuId)
                                selectedSkuCode = skuCode
                                break
                            }
                        }
                    }
                    // The horizontal check uses continue to skip sections with no upgrade, an
                    // empty code or a non-matching mapped code.
                    val horizontalUpgrade = info.horizontalUpgradePO ?: continue
                    val upgradeSkuCode = horizontalUpgrade.skuCode
                    if (TextUtils.isEmpty(upgradeSkuCode)) {
                        continue
                    }
                    val upgradeSku = SkuHelper.getSkuSync(upgradeSkuCode)
                    if (upgradeSku == null || !TextUtils.equals(skuCode, upgradeSku.mappedSkuId)) {
                        continue
                    }
                    selectedSku = SkuHelper.getSkuSync(info.skuId)
                    selectedSkuCode = skuCode
                    break
                }
                // Fallback through the parent SKU. selectedSkuCode is set first so it still holds
                // the cart's code if the lookup throws.
                if (selectedSku == null) {
                    try {
                        selectedSkuCode = skuCode
                        val parentSkuCode = SkuHelper.getSkuSync(skuCode).parentSkuCode
                        for (info in skuInfos!!) {
                            if (TextUtils.equals(parentSkuCode, info.skuId)) {
                                selectedSku = info
                                break
                            }
                            if (TextUtils.equals(info.mappedSkuId, parentSkuCode)) {
                                selectedSku = SkuHelper.getSkuSync(info.skuId)
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception in the parent lookup falls back to the first section.
                        selectedSku = skuInfos!![0]
                    }
                }
            } else {
                // A cart item with no codes under the current upsell key gets the first section,
                // as does the no-cart case below. Both expect a non-empty list.
                selectedSku = skuInfos!![0]
            }
        } else {
            selectedSku = skuList[0]
        }

        val savedItem = cartItem
        if (savedItem != null) {
            // Image meta is looked up under the same code rule as quantities. A stored displaySize
            // becomes photoSize, which makes onPhotoReady take its orientation-aware path.
            val imageMeta = savedItem.getImageMeta(selectedSkuCode ?: selectedSku!!.skuId)
            if (imageMeta != null) {
                val displaySize = imageMeta.displaySize
                if (displaySize != null) {
                    photoSize = SizeF(displaySize.width, displaySize.height)
                }
            }
        }

        val sizeAndQuantityView = rootView.findViewById<SizeAndQuantityView>(R.id.size_and_qty)
        itemLayout = sizeAndQuantityView.binding.itemLayout
        val sizeList = buildSizeList()
        // The size selector appears only when the first section offers more than one size. Its
        // list setup is posted so it runs after the view has been laid out.
        if (sizeList.size > 1) {
            sizeAndQuantityView.visibility = View.VISIBLE
            sizeAndQuantityView.init(sizeList, null)
            sizeAndQuantityView.post(SizeListInitializer(this, sizeList))
        } else {
            sizeAndQuantityView.visibility = View.GONE
        }

        updateQuantityDisplay()
        // One click listener class serves rotate, quantity and no-thanks, told apart by the ids 0,
        // 1 and 2.
        rotateLayout.setOnClickListener(CanvasClickListener(this, 0))
        chooseQuantityLayout!!.setOnClickListener(CanvasClickListener(this, 1))
        // Assigning flags replaces every paint flag with the underline flag alone, so
        // anti-aliasing has to be set again afterwards.
        noThanksText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        noThanksText.paint.isAntiAlias = true
        // No-thanks is made visible only for the NORMAL_POST_PCU upsell origin. Otherwise it keeps
        // the visibility from the layout.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.visibility = View.VISIBLE
        }
        noThanksText.setOnClickListener(CanvasClickListener(this, 2))
        purchaseButton.setOnClickListener(PurchaseClickListener(this))
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.text = purchaseText
        }
        stopOnCreateViewTrace()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    override fun onStart() {
        startOnStartTrace()

        super.onStart()

        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        if (!purchaseInProgress) {
            // Rotate and purchase are usable only once a cart item exists, and rotate is drawn at
            // half alpha until then. This is skipped during a purchase so the disabled state set
            // by updateButtonStates holds.
            rotateLayout.alpha = if (cartItem != null) 1f else 0.5f
            rotateImage.setEnabled(cartItem != null)
            rotateText.setEnabled(cartItem != null)
            rotateLayout.setEnabled(cartItem != null)
            quantityText.setEnabled(true)
            quantityLabel.setEnabled(true)
            chooseQuantityLayout!!.isEnabled = true
            purchaseButton.setEnabled(cartItem != null)
        }

        updateQuantityDisplay()

        // Cart changes deferred by onUpsellUpdated are applied here, after the view is back in
        // front.
        if (pendingCartRefresh) {
            applyPendingCartUpdate()
            pendingCartRefresh = false
        }
        stopOnResumeTrace()
    }

    override fun onLayoutResized() {
        super.onLayoutResized()
        // Reloading the banner also rebuilds the viewPager, through setupPager.
        loadBannerImage()
        DeviceExtUtil.limitContentWidth(bannerLayout, activity, true)
        DeviceExtUtil.limitContentWidth(controlsLayout, activity, true)
        DeviceExtUtil.limitContentWidth(fakeBannerImage, activity, true)

        AddAnotherUtil.onLayoutChanged()
    }

    /**
     * Also blocked by the shared deluxe helper's pendingReset flag, which PurchaseClickListener
     * clears at the start of every purchase click.
     */
    override fun onItemAddedToCart() {
        // should not proceed if a pending reset happens
        if (McRibDeluxeDataHelper.getInstance().pendingReset) {
            return
        }

        super.onItemAddedToCart()
    }

    fun onActivityRefresh(activity: Activity?) {
        // Upsell manager state is cleared before the activity is recreated, so onCreateView
        // resolves everything again from fresh data.
        MDUpsellManager.getInstance().resetUpsellState()
        getActivity()!!.recreate()
    }

    /**
     * Completes a purchase after the cart reports a change. It selects the current SKU on the cart
     * item, clears purchaseInProgress and re-enables the controls, then unregisters this fragment
     * so no further updates arrive until the next saveAndProceed.
     */
    fun applyPendingCartUpdate() {
        if (cartItem == null) {
            // Falls back to the manager's current cart item when this fragment has none yet.
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }
        val sku = selectedSku
        if (sku != null) {
            cartItem!!.removeSku(sku.skuId)
        }

        purchaseInProgress = false
        updateButtonStates()
        updateNoThanksState()
        MDUpsellManager.getInstance().addRemoveListener = null
        // This runs after selectSku, so the cart keeps the previous SKU while selectedSku moves to
        // the selected size's SKU.
        selectedItemInfo?.let {
            selectedSku = SkuHelper.getSkuSync(it.sku)
        }
    }

    fun buildSizeList(): List<ItemInfo> {
        // Always use the first product section if present, and
        // only get sizes from it
        if (skuInfos!!.isNotEmpty()) {
            val sizeList = skuInfos!![0]!!.getSizeList()

            // For IE and UK the display label puts the larger side first. For example, size 8x10
            // gets displaySize 10x8. Values with no x, or with non-integer parts, keep their
            // displaySize because the parse exception is swallowed. The ItemInfo objects are
            // changed in place, and repeating the call gives the same result.
            if (Localize.isIE() || Localize.isUK()) {
                for (i in sizeList.indices) {
                    val sizeInfo = sizeList[i]
                    val value = sizeInfo.size
                    if (TextUtils.isEmpty(value)) {
                        continue
                    }
                    if (!value!!.contains("x")) {
                        continue
                    }
                    try {
                        val firstValue = value.substring(0, value.indexOf("x"))
                        val secondValue = value.substring(value.indexOf("x") + 1)
                        val w = firstValue.toInt()
                        val h = secondValue.toInt()
                        val d = "" + maxOf(w, h) + "x" + minOf(w, h)
                        sizeInfo.displaySize = d
                    } catch (e: Exception) {
                    }

                }
            }
            return sizeList
        }
        // An empty list hides the size selector in onCreateView and makes addCartItem keep the
        // caller's part name.
        return ArrayList()
    }

    val maxQuantity: Int
        get() {
            // A limit of zero or less on the selected size counts as no limit.
            selectedItemInfo?.run {
                val max = this.maxQuantity
                if (max > 0) {
                    return max
                }
            }

            // set a high bar if the selected item has no limit
            return 64
        }

    fun updateQuantityDisplay() {
        cartItem?.let {
            // The text is updated only for a positive quantity. At zero it keeps whatever it
            // showed before, and refreshSku is skipped.
            var qty = it.getSkuQuantity(selectedSkuCode ?: selectedSku!!.skuId)
            if (qty > 0) {
                quantityText.text = qty.toString()
                if (!purchaseInProgress) {
                    it.removeSku(selectedSkuCode ?: selectedSku!!.skuId)
                }
            }
        }
        // The quantity row is hidden whenever the add-another flow applies to the current SKU.
        if (AddAnotherUtil.shouldShowAddAnother(selectedSku)) {
            chooseQuantityLayout!!.visibility = View.GONE
        } else {
            chooseQuantityLayout!!.visibility = View.VISIBLE
        }
    }

    fun loadBannerImage() {
        val container = MDUpsellManager.getInstance().getCurrentProductInfo()
        val bi = BannerInfoProvider.getBannerInfo(container, bannerImage)
        val bannerURL = bi.url

        if (!TextUtils.isEmpty(bannerURL)) {
            // A URL ending in jpg, jpeg or png is loaded directly as an image. Any other URL is
            // fetched as JSON describing a live banner.
            if (bannerURL!!.endsWith("jpg") || bannerURL.endsWith("jpeg") || bannerURL.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerURL, bannerImage, BannerImageCallback(this@CanvasFragment, 0))
            } else {
                val apiStores = ApiClient.getService(ApiStores::class.java)
                val call = apiStores.getJSONFromUrl(bannerURL)
                ApiClient.request(call, object : ApiCallback<JSONObject?>() {
                    // A failed banner request still builds the viewPager.
                    override fun onFailure(errorMessage: String) {
                        setupPager()
                    }

                    override fun onFinish() {
                    }

                    override fun onSuccess(responseObject: JSONObject?) {
                        // After the fragment detaches, the live-banner view work is skipped but
                        // setupPager still runs.
                        if (context != null) {
                            val onFly = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // A live banner from an earlier load is found by its tag and removed,
                            // so repeated loads from limitLayoutWidths do not stack views.
                            var existingView =
                                bannerLayout.findViewWithTag<View>("text_live_banner") as LiveBannerView?
                            if (existingView != null) {
                                bannerLayout.removeView(existingView)
                            }

                            existingView = LiveBannerView(context)
                            existingView.tag = "text_live_banner"
                            if (responseObject != null) {
                                // The new banner view is added to the layout only when the
                                // response carries a value object.
                                val valueJson = responseObject.optJSONObject("value")
                                if (valueJson != null) {
                                    // the live banner takes the static banner's place
                                    bannerImage.visibility = View.GONE
                                    existingView.loadBanner(valueJson)
                                    existingView.layoutParams = onFly
                                    bannerLayout.addView(existingView)
                                }
                            }


                        }

                        // The viewPager is built after every successful response, whether or not a
                        // banner was shown.
                        setupPager()
                    }
                })
            }
        } else {
            // With no banner URL the viewPager is built at once.
            setupPager()
        }
    }

    override fun setupPager() {
        // An index past the end restarts at the first page. For example, currentIndex 2 with one
        // cart item becomes 0.
        if (currentIndex >= cartItems!!.size) {
            setCurrentIndex(0)
        }

        // One page per upsell cart item, showing its image path. cartItems must already hold
        // the items, which getCartItems supplies.
        val imageUrls: MutableList<Any?> = ArrayList()
        for (i in cartItems!!.indices) {
            imageUrls.add((cartItems!![i] as MDCartItem).imagePath)
        }

        viewPager.adapter = DesignPagerAdapter()
        viewPager.currentItem = currentIndex
        viewPager.setBackgroundColor(0xFF0000)
        viewPager.setBackgroundResource(R.drawable.empty)
    }

    /**
     * Enables or disables the purchase, quantity and add-image controls to match
     * purchaseInProgress.
     */
    fun updateButtonStates() {
        if (!purchaseInProgress) {
            purchaseButton.setEnabled(true)
            quantityText.setEnabled(true)
            quantityLabel.setEnabled(true)
            chooseQuantityLayout!!.isEnabled = true
            // A missing add-image parent, whether the array or the slot is null, is logged instead
            // of thrown.
            try {
                addImageBoxes!![defaultIndex]!!.isEnabled = true
                addImageBoxes!![defaultIndex]!!.findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = true
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        } else {
            purchaseButton.setEnabled(false)
            quantityText.setEnabled(false)
            quantityLabel.setEnabled(false)
            chooseQuantityLayout!!.isEnabled = false
            try {
                addImageBoxes!![defaultIndex]!!.isEnabled = false
                addImageBoxes!![defaultIndex]!!.findViewById<View>(R.id.select_size_tshirt_add_image)
                    .isEnabled = false
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        }
    }

    fun updateNoThanksState() {
        // Totals quantities across every section's own skuCode. For example, quantities 1 and 0
        // give 1, which reports the upsell as changed. The no-thanks text is reset only in the
        // zero case.
        var qty = 0
        if (cartItem != null) {
            for (sku in skuInfos!!) {
                qty += cartItem!!.getSkuQuantity(sku.skuId)
            }
        }

        if (qty > 0) {
            // something is already in the cart
            upsellListener.onPurchaseStateChanged(true)
        } else {
            noThanksText.setText(R.string.TXT_NO_THANKS)
            upsellListener.onPurchaseStateChanged(false)
        }
    }

    override fun getCartItems(): MutableList<MDCartItem>? {
        // Reloads the list from the cart on every call, replacing the field that setupPager reads.
        this.cartItems = MDCart.getInstance().getUpsellItems()
        return cartItems
    }

    override fun bindPhotoFrame(
        group: ViewGroup?,
        template: PhotoFrameTemplate,
        scaleXPadding: Int,
        scaleYPadding: Int,
        groupIndex: Int,
        displayParams: DisplayPhotoParams?
    ) {
        // Sizes the photo frame inside a viewPager page, picks the background for the photo's
        // orientation, and positions the add-image slot over the template's photo rectangle.


        group?.run {
            val selectSizeBox = this.findViewById<ViewGroup>(R.id.select_size_box)
            val loading = this.findViewById<ProgressBar>(R.id.loading)
            val tempBgFrame =
                selectSizeBox.findViewById<FrameLayout>(R.id.temp_bg_frame)
            // -- Size of the center content, with scale-ness considered
            val contentMaxWidth = this.measuredWidth - 2 * scaleXPadding - 2 * scaleYPadding
            // Both paddings are subtracted twice on each axis. For example, a 1000-wide group with
            // paddings 20 and 30 leaves 1000-40-60=900.
            val contentMaxHeight = this.measuredHeight - 2 * scaleXPadding - 2 * scaleYPadding
            val contentWidth = template.width.toFloat()
            val contentHeight = template.height.toFloat()
            val contentScale =
                ViewUtil.getScaleForFitCenter(
                    contentMaxWidth,
                    contentMaxHeight,
                    contentWidth.toInt(),
                    contentHeight.toInt()
                )
            val contentScaledWidth = contentWidth * contentScale
            val contentScaledHeight = contentHeight * contentScale

            // Only the first CustomPhotoView in the temp frame is removed, so a relayout does not
            // keep a stale photo view there.
            for (j in 0 until tempBgFrame.childCount) {
                val tempImage = tempBgFrame.getChildAt(j)
                if (tempImage.javaClass == CustomPhotoView::class.java) {
                    tempBgFrame.removeView(tempImage)
                    break
                }
            }

            // Resize container

            var params = selectSizeBox.layoutParams as FrameLayout.LayoutParams
            // Both dimensions add twice scaleYPadding to the scaled template size.
            params.width = (contentScaledWidth + 2 * scaleYPadding).toInt()
            params.height = (contentScaledHeight + 2 * scaleYPadding).toInt()
            selectSizeBox.layoutParams = params

            val tshirtBgImageView = this.findViewById<ImageView>(R.id.select_size_tshirt_bg)

            // The box stays hidden behind the spinner while the background loads. Both views are
            // handed to the load callback.
            selectSizeBox.visibility = View.GONE
            loading.visibility = View.VISIBLE
            // Add photo button
            if (addImageBoxes == null) {
                // A single slot is created lazily and reused on every later layout.
                addImageBoxes = arrayOfNulls(1)
            }
            // pick the background matching the photo orientation
            var bgUrl = selectedSku!!.verticalBgUrl
            val vOverlay: DynamicOverlay? = template.verticalOverlay
            if (vOverlay != null) {
                bgUrl = vOverlay.imageUrl
            }
            if (cartItem != null && cartItem!!.isLandscape()) {
                bgUrl = selectedSku!!.horizontalBgUrl
                val hOverlay: DynamicOverlay? = template.horizontalOverlay
                if (hOverlay != null) {
                    bgUrl = hOverlay.imageUrl
                }
            }
            if (photoSize != null) {
                if (photoSize!!.width > photoSize!!.height) {
                    bgUrl = selectedSku!!.horizontalBgUrl
                    val hOverlay: DynamicOverlay? = template.horizontalOverlay
                    if (hOverlay != null) {
                        bgUrl = hOverlay.imageUrl
                    }
                } else {
                    bgUrl = selectedSku!!.verticalBgUrl
                    val vOverlay: DynamicOverlay? = template.verticalOverlay
                    if (vOverlay != null) {
                        bgUrl = vOverlay.imageUrl
                    }
                }
            }

            MDResourceHelper.getInstance().loadImage(
                bgUrl,
                tshirtBgImageView,
                ProgressImageCallback(0, selectSizeBox, loading)
            )

            tshirtBgImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The slot's height is the template photo rectangle's height times contentScale. For
            // example, a photo rectangle 400 high at scale 0.5 gives 200.
            var lp = FrameLayout.LayoutParams(
                (template.photoRect.width() * contentScale + 0f).toInt(),
                (template.photoRect.height() * contentScale + 0f).toInt()
            )
            // The margins place the slot at the scaled photo rectangle. For example, top 50 at
            // scale 0.5 gives topMargin 25.
            lp.leftMargin = (template.photoRect.left * contentScale - 0f).toInt()
            lp.topMargin = (template.photoRect.top * contentScale - 0f).toInt()

            lp.gravity = Gravity.LEFT or Gravity.TOP


            tempBgFrame.visibility = View.GONE

            val imageView = this.findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)

            imageView.visibility = View.VISIBLE

            // The source rectangle is the scaled photo area anchored at the origin.
            val srcRect = RectF(
                0f, 0f, template.photoRect.width() * contentScale, template.photoRect.height() * contentScale
            )

            imageView.setSrcRect(srcRect)
            // Template margins are scaled by the same factor as the frame so the mask lines up.
            val margins = FloatArray(template.photoMargins.size)
            for (r in template.photoMargins.indices) {
                margins[r] = template.photoMargins[r] * contentScale
            }

            imageView.setDstMargins(margins)

            addImageBoxes!![groupIndex] = imageView.parent as LinearLayout
            addImageBoxes!![groupIndex]!!.visibility = View.VISIBLE
            addImageBoxes!![groupIndex]!!.layoutParams = lp

            // The add-image slot starts disabled once a cart item exists. updateButtonStates
            // enables it again later.
            if (cartItem != null) {
                addImageBoxes!![groupIndex]!!.isEnabled = false
                addImageBoxes!![groupIndex]!!.findViewById<View>(R.id.select_size_tshirt_add_image)
                    .isEnabled = false
            } else {
                addImageBoxes!![groupIndex]!!.isEnabled = true
                addImageBoxes!![groupIndex]!!.findViewById<View>(R.id.select_size_tshirt_add_image)
                    .isEnabled = true
            }

            // Only the first group shows the add-photo placeholder or restores the saved image.
            if (groupIndex == 0) {
                // add image layout
                if (cartItem == null) {
                    // With no cart item, the slot shows the add-photo drawable on a transparent
                    // background, and tapping it opens the image picker flow through
                    // AddImageClickListener.
                    val param = imageView.parent as LinearLayout
                    param.setBackgroundColor(0)
                    imageView.setImageResource(R.drawable.pcu_add_photo)
                    param.findViewById<View>(R.id.txt_add_image).visibility = View.INVISIBLE
                    val txtAddImage = param.findViewById<TextView>(R.id.txt_add_image)
                    txtAddImage.text = ""

                    addImageBoxes!![0]!!.setEnabled(true)
                    addImageBoxes!![0]!!.setOnClickListener(
                        AddImageClickListener(
                            this@CanvasFragment, this, imageView, lp, 1
                        )
                    )

                    findViewById<View>(R.id.txt_add_image).visibility = View.VISIBLE
                } else {
                    // With a cart item, the saved image is restored into the view, using the
                    // second spinner in this group.
                    showCartPhoto(
                        this,
                        imageView,
                        findViewById<View>(R.id.loading2) as ProgressBar,
                        lp,
                        false,
                        false,
                        null
                    )
                }
            }

        }

    }

    override fun onImageAdded(sku: MDSKUInfo?, photoBitmap: Bitmap?, selectSizeBox: ViewGroup?, selectSizeBoxLP: ViewGroup.LayoutParams?, imageView: ImageTouchView?, isBlankPhoto: Boolean, orientationFrame: DisplayPhotoParams?) {
        // Three paths: with no photoSize the size comes from the SKU; with a photoSize the SKU
        // dimensions are reoriented to match the photo; a blank photo resets the state and lays
        // the frame out again.
        if (!isBlankPhoto) {
            if (photoSize == null) {
                val skuWidth = selectedSku!!.width.toFloat()
                val skuHeight = selectedSku!!.height.toFloat()
                val sizeDescription = BaseSizeTypesHelper.createSizeDescription(
                    selectedSku!!.getSizeName(),
                    (skuHeight * skuWidth).toInt(),
                    Math.round(skuWidth),
                    Math.round(skuHeight),
                    skuWidth,
                    skuHeight,
                    105
                )
                // The edit helper is sized from the SKU, the frame's layout params and the bitmap
                // dimensions. The photo size it computes becomes photoSize, so later calls take
                // the oriented path.
                val helper = cartItem!!.createPhotoEditHelper(
                    sizeDescription.name,
                    SizeF(sizeDescription.widthInches,
                    sizeDescription.heightInches),
                    SizeF(selectSizeBoxLP!!.width.toFloat(), selectSizeBoxLP.height.toFloat()),
                    BitmapObject(
                        photoBitmap!!.width,
                        photoBitmap.height, 4
                    )
                )
                imageView!!.hasPhoto = true
                bindPhotoEditHelper(imageView, helper, selectSizeBox, selectSizeBoxLP)

                photoSize = helper.photoSize
            } else {
                val skuWidth = selectedSku!!.width.toFloat()
                val skuHeight = selectedSku!!.height.toFloat()
                val orientedWidth: Float
                val orientedHeight: Float
                // The SKU's sides are swapped to match the photo. For example, an 8x10 SKU with an
                // 1200x800 landscape photo gives orientedWidth 10 and orientedHeight 8.
                if (photoSize!!.width <= photoSize!!.height) {
                    // portrait photo: the longer side becomes the height
                    orientedWidth = if (skuWidth > skuHeight) skuHeight else skuWidth
                    orientedHeight = if (skuWidth > skuHeight) skuWidth else skuHeight
                } else {
                    // landscape photo: the longer side becomes the width
                    orientedWidth = if (skuWidth <= skuHeight) skuHeight else skuWidth
                    orientedHeight = if (skuWidth <= skuHeight) skuWidth else skuHeight
                }
                val sizeDescription = BaseSizeTypesHelper.createSizeDescription(
                    selectedSku!!.getSizeName(),
                    (orientedWidth * orientedHeight).toInt(),
                    Math.round(orientedWidth),
                    Math.round(orientedHeight),
                    orientedWidth,
                    orientedHeight, 105
                )
                val helper = cartItem!!.createPhotoEditHelper(
                    sizeDescription.name,
                    SizeF(sizeDescription.widthInches, sizeDescription.heightInches),
                    SizeF(selectSizeBoxLP!!.width.toFloat(), selectSizeBoxLP.height.toFloat()),
                    BitmapObject(
                        photoBitmap!!.width,
                        photoBitmap.height, 4
                    )
                )
                // The meta saved on the cart item is applied first, and the per-orientation meta
                // applied next overrides it.
                if (cartItem != null) {
                    val imageMeta = cartItem!!.getImageMeta(selectedSkuCode ?: selectedSku!!.skuId)
                    if (imageMeta != null) {
                        helper.setImageMeta(imageMeta)
                        helper.applyImageMeta()
                    }
                }
                // Each orientation applies its own meta. When both exist, the applied meta first
                // takes the other's transform, so a rotation keeps the user's crop.
                if (photoSize!!.width <= photoSize!!.height) {
                    if (firstImageMeta != null) {
                        if (secondImageMeta != null) {
                            firstImageMeta!!.offsetX = secondImageMeta!!.offsetX
                            firstImageMeta!!.offsetY = secondImageMeta!!.offsetY
                            firstImageMeta!!.scale = secondImageMeta!!.scale
                            firstImageMeta!!.rotation = secondImageMeta!!.rotation
                            firstImageMeta!!.mirror = secondImageMeta!!.mirror
                            firstImageMeta!!.mirror = secondImageMeta!!.mirror
                        }
                        helper.setImageMeta(firstImageMeta!!)
                    } else if (secondImageMeta != null) {
                        helper.setImageMeta(secondImageMeta!!)
                    }
                } else {
                    if (secondImageMeta != null) {
                        if (firstImageMeta != null) {
                            secondImageMeta!!.offsetX = firstImageMeta!!.offsetX
                            secondImageMeta!!.offsetY = firstImageMeta!!.offsetY
                            secondImageMeta!!.scale = firstImageMeta!!.scale
                            secondImageMeta!!.rotation = firstImageMeta!!.rotation
                            secondImageMeta!!.mirror = firstImageMeta!!.mirror
                            secondImageMeta!!.mirror = firstImageMeta!!.mirror
                        }
                        helper.setImageMeta(secondImageMeta!!)
                    } else if (firstImageMeta != null) {
                        helper.setImageMeta(firstImageMeta!!)
                    }
                }
                // The matrix is recomputed after the final meta so the view shows the combined
                // transform.
                helper.applyImageMeta()
                imageView!!.hasPhoto = true
                bindPhotoEditHelper(imageView, helper, selectSizeBox, selectSizeBoxLP)
            }
        } else {
            // A blank photo clears photoSize and both metas, then rebuilds the template from the
            // placeholder bitmap of the current page and lays it out again.
            photoSize = null
            firstImageMeta = null
            secondImageMeta = null
            val group =
                viewPager.findViewWithTag<ViewGroup>("select_size_image_container" + currentIndex)
            if (group != null) {
                val iv = group.findViewById<ImageView>(R.id.select_size_tshirt_add_image)
                val d = iv.drawable
                if (d != null) {
                    // The placeholder drawable is cast to BitmapDrawable, so it must be a bitmap
                    // drawable.
                    val bitmap = (d as BitmapDrawable).bitmap
                    if (bitmap != null) {
                        val template: PhotoFrameTemplate = PhotoFrameTemplate.createTemplate(
                            photoSize, selectedSku, bitmap
                        )
                        val index = viewPager.currentItem
                        bindPhotoFrame(
                            group,
                            template,
                            horizontalPadding,
                            verticalPadding,
                            index,
                            null
                        )
                    }
                }
            }
        }
        // A square photo counts as vertical. For example, 800x800 sets LayoutOrientation.Vertical.
        if (photoSize != null) {
            this.layoutOrientation =
                if (photoSize!!.width <= photoSize!!.height) MDBaseUpsellFragment.LayoutOrientation.Vertical else MDBaseUpsellFragment.LayoutOrientation.Horizontal
        }

    }

    override fun addCartItem(
        partName: String?,
        item: MDCartItem?,
        imageMeta: ImageMeta?,
        size: Int
    ): Boolean {
        // Whenever the first section has sizes, the current SKU's part name replaces the caller's.
        // The size list is rebuilt on every call.
        val partNameToUse = if (buildSizeList().size > 0) selectedSku!!.getPartName() else partName
        return super.addCartItem(partNameToUse, item, imageMeta, size)
    }

    override fun addCartItemDefault(partName: String?, item: MDCartItem?, imageMeta: ImageMeta?): Boolean {
        // Goes through the overridden addCartItem with quantity 1, so the part name is chosen the
        // same way.
        val partNameToUse = if (buildSizeList().size > 0) selectedSku!!.getPartName() else partName
        return this.addCartItem(partNameToUse, item, imageMeta, 1)
    }

    fun getCurrentPhotoSize(): SizeF? {
        return photoSize
    }

    override fun onCartChanged() {
        // Only records the change and refreshes cartItem. The UI work waits for onResume, and an
        // existing cartItem is kept when the manager has none.
        pendingCartRefresh = true
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }
    }

    /**
     * Does nothing. This fragment reports its own state through fragmentClickListener in
     * updateNoThanksState.
     */
    fun onUpsellChanged(purchased: Boolean) {
    }

    override fun addToCart(): Boolean {
        val item = cartItem
        val sku = selectedSku
        var skuCode = sku!!.skuId
        // The mapped code replaces the section's own code only when mapping is enabled and the
        // mapped code is non-empty.
        if (MDProductJsonManager.useMappedSkuId) { // use the mapped skuCode when one is set
            val options = sku.mappedSkuId
            if (!TextUtils.isEmpty(options)) {
                skuCode = options
            }
        }
        val quantity = quantityText.text.toString().toInt()
        // At zero quantity the cart is left untouched and nothing proceeds. The no-thanks state,
        // the listener registration and add-to-cart tracking below still run, and the method still
        // returns true.
        if (quantity > 0) {
            // The default slot's mask helper is stored with the quantity so the cart keeps the
            // user's crop and transform.
            val helper = addImageBoxes!![defaultIndex]!!
                .findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)
                .maskHelper
            item!!.addSku(
                skuCode,
                quantity,
                helper
            )
            purchaseInProgress = true
            updateButtonStates()
            onItemAddedToCart()
        }
        updateNoThanksState()
        // Registering here is what lets onUpsellUpdated arrive. applyPendingCartUpdate removes the
        // registration again.
        MDUpsellManager.getInstance().addRemoveListener = this
        MDAmplitudeEventHelper.trackAddToCart()
        return true
    }

    internal class PurchaseClickListener(val fragment: CanvasFragment) : NoDoubleClickListener(null) {
        override fun onNoDoubleClick(view: View?) {
            val canvasFragment = fragment
            // Once goNextStep has set the host activity's resumed flag, further purchase clicks do
            // nothing.
            if (canvasFragment.activity is MDBaseUpsellActivity && (canvasFragment.activity as MDBaseUpsellActivity).resumed) {
                return
            }
            // Clears the reset flag checked by proceedIfNotDeluxe before this purchase starts.
            McRibDeluxeDataHelper.getInstance().pendingReset = false
            val photoSize = canvasFragment.photoSize
            // pick the upgrade offer matching the photo orientation
            val upgradeInfo: MDSKUInfo.UpgradePOInfo?
            if (photoSize != null) {
                // A known photo picks the upgrade by its orientation. Otherwise the crop rectangle
                // of the last image meta decides, and with neither the vertical upgrade is used. A
                // square counts as vertical in both cases.
                upgradeInfo = if (!(photoSize.width > photoSize.height)) {
                    canvasFragment.selectedSku!!.verticalUpgradePO
                } else {
                    canvasFragment.selectedSku!!.horizontalUpgradePO
                }
            } else {
                val lastImageMeta = McRibDeluxeDataHelper.getInstance().imageMeta
                if (lastImageMeta == null) {
                    upgradeInfo = canvasFragment.selectedSku!!.verticalUpgradePO
                } else {
                    val cropRect = lastImageMeta.rect
                    upgradeInfo = if (cropRect == null || !(cropRect.width() > cropRect.height())) {
                        canvasFragment.selectedSku!!.verticalUpgradePO
                    } else {
                        canvasFragment.selectedSku!!.horizontalUpgradePO
                    }
                }
            }
            if (upgradeInfo != null) {
                val upgradeName = upgradeInfo.upgradeName
                // The upgrade dialog is shown only when the offer has both a name and a SKU code.
                // Otherwise the flow goes straight to goNextStep.
                if (!TextUtils.isEmpty(upgradeName) && !TextUtils.isEmpty(upgradeInfo.skuCode)) {
                    val param = canvasFragment.selectedSku
                    val dialog = AddAnotherDialog(canvasFragment.activity, param, UpgradeDialogListener(this, upgradeInfo))
                    canvasFragment.addAnotherDialog = dialog
                    dialog.poInfo = upgradeName
                    // The dialog cannot be cancelled, and its listeners are cleared so only this
                    // offer's listener reacts.
                    dialog.setCancelable(false)
                    val shownDialog = canvasFragment.addAnotherDialog!!
                    val listener = UpgradeDialogListener(this, upgradeInfo)
                    shownDialog.listeners.clear()
                    shownDialog.addListener(listener)
                    canvasFragment.addAnotherDialog!!.show()
                    McTrackingUtils.trackMcMenuBuyMorePOShow("")
                    return
                }
            }
            goNextStep(canvasFragment)
        }
    }

    /**
     * Fills the add-another dialog's photo view once the image loads, carrying over the main
     * editor's transform.
     */
    internal class AddAnotherImageListener(
        private val fragment: CanvasFragment,
        private val dlg: AddAnotherDialog,
        private val lp: FrameLayout.LayoutParams
    ) :
        FPSimpleImageLoadingListener() {
        override fun onLoadingStarted(imagePath: String?, view: View?) {
            dlg.photoContainer.setBackground(null)
            dlg.progressView!!.setVisibility(View.VISIBLE)
        }

        override fun onLoadingFailed(imagePath: String?, view: View?, failReason: FPFailReason?) {
            dlg.progressView!!.setVisibility(View.GONE)
        }

        /**
         * The helper is sized to the slot's layout params with an empty crop, and its size name is
         * the params as WxH. For example, 300 by 400 gives 300x400.
         */
        override fun onLoadingComplete(imagePath: String?, view: View?, bmp: Bitmap?) {
            dlg.progressView!!.setVisibility(View.GONE)
            if (bmp != null) {
                dlg.photoView!!.setImageBitmap(bmp)

                val helper = UpsellPhotoEditHelper()
                val orgSize = SizeF(lp.width.toFloat(), lp.height.toFloat())
                helper.inputSize = orgSize
                helper.cropRect = RectF(0f, 0f, 0f, 0f)
                helper.outputSize = SizeF(
                    lp.width.toFloat(),
                    lp.height.toFloat()
                )
                helper.sizeType = String.format(Locale.getDefault(), "%dx%d", lp.width, lp.height)

                helper.setBitmap(
                    BitmapObject(
                        bmp.width,
                        bmp.height, 4
                    )
                )

                helper.setCartItem(fragment.cartItem)
                // The meta exported from the default slot's mask helper makes the dialog preview
                // match the main editor.
                helper.setImageMeta(
                    fragment.addImageBoxes!![defaultIndex]!!
                        .findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)
                        .maskHelper.calculateImageMeta()
                )
                helper.applyImageMeta()

                dlg.photoView!!.scaleType = ImageView.ScaleType.MATRIX
                dlg.photoView!!.setInitialMaskHelper(helper)

                // PNG images use normal mode and all other images use frame mode.
                dlg.photoView!!.setCustomPhotoViewMode(if (ImageUtil.isPNG(imagePath)) CustomPhotoView.Mode.NORMAL_MODE else CustomPhotoView.Mode.FRAME_MODE)
            }
        }
    }

    companion object {
        /**
         * The only add-image slot index, used by the button, save and preview code.
         */
        const val defaultIndex = 0

        @JvmStatic
        fun goNextStep(canvasFragment: CanvasFragment) {
            // The cart is saved first. Then either the add-another offer is shown, unless the user
            // skipped it, or loading is hidden and the host's resumed flag is set, which blocks
            // later purchase clicks.
            canvasFragment.addToCart()
            // show add another PO
            if (AddAnotherUtil.shouldShowAddAnother(canvasFragment.selectedSku) && AddAnotherUtil.dialog == null) {
                AddAnotherUtil.showAddAnotherPO(canvasFragment)
            } else {
                if (canvasFragment.activity is IBaseUpsell) {
                    (canvasFragment.activity as IBaseUpsell).hideLoading()
                }

                if (canvasFragment.activity is MDBaseUpsellActivity) {
                    (canvasFragment.activity as MDBaseUpsellActivity).resumed = true
                }
            }
        }
    }
}
