/*
 * Builds and runs the tote upsell screen. onCreateView picks the SKU list and the selected SKU
 * from the upsell manager and the cart, wires the quantity, purchase and no-thanks controls, and
 * starts loadBanner, whose JSON and empty-URL paths end in showImagePages filling the pager.
 * bindPhotoFrame lays out a page's template background and its tappable photo box, and
 * onImageAdded attaches a photo edit helper once a photo arrives. addToCart writes the chosen SKU
 * and quantity into the upsell cart item, locks the controls and registers for cart changes.
 * onCartChanged only sets pendingCartSync, and the next onResume calls applyCartChanges to remove
 * the SKU again, unlock the controls and unregister.
 */
package com.zalrolix.screens.mydeals.upsell.product

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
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
import androidx.viewpager.widget.ViewPager
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.QtyInfo
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.QtySquare
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.SizeAndQuantityView
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate
import com.zalrolix.views.CustomPhotoView
import com.zalrolix.views.ImageTouchView

class ToteFragment : MDBaseDesignFragment(), MDUpsellManager.IUpsellAddAndRemoveListener {
    var quantityText: TextView? = null
    var quantityLabel: TextView? = null
    var purchaseButton: Button? = null
    var noThanksText: TextView? = null
    var chooseQuantityLayout: LinearLayout? = null
    lateinit var qtySquare: QtySquare
    var itemLayout: ItemLayout? = null
    lateinit var bannerImage: ImageView
    lateinit var bannerLayout: RelativeLayout
    /**
     * Working SKU list: a copy of the current product's SKUs, replaced in onCreateView by one
     * resolved SKU per item when the first SKU has items. updateTotalState sums quantities over
     * it.
     */
    lateinit var skuList: MutableList<MDProductFactory.MDSKUInfo>
    var sizeAndQuantityView: SizeAndQuantityView? = null
    /**
     * Set by onCartChanged and consumed by the next onResume, which runs applyCartChanges and
     * clears it.
     */
    var pendingCartSync: Boolean = false
    /**
     * True after an addToCart with a positive quantity. While it holds, setControlsEnabled and
     * onResume keep the controls disabled. applyCartChanges clears it.
     */
    var controlsLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        rootView = inflater.inflate(R.layout.md_fragment_upsell_tote, container, false)
        rootView?.setBackgroundColor(Color.WHITE)
        // Without upsell data, the activity is finished and the bare inflated view is returned
        // before any view field is bound or any SKU is chosen.
        if(!hasUpsellData()){
            activity?.finish()
            stopOnCreateViewTrace()
            return rootView
        }

        // Analytics source: upsells launched from the drawer report mydeals_drawer, and every
        // other origin reports mydeals_after_pcu.
        val map = hashMapOf("source" to if(MDUpsellFrom.isFromDrawer(
                MDUpsellManager.getInstance().getUpsellFrom())) "mydeals_drawer" else "mydeals_after_pcu")
        TrackRepository.getInstance().trackEvent("design_tote", map, null)

        chooseQuantityLayout = rootView!!.findViewById<View>(R.id.choose_quantity_layout) as LinearLayout
        viewPager = rootView!!.findViewById<View>(R.id.pager) as ViewPager
        quantityText = rootView!!.findViewById<View>(R.id.choose_quantity) as TextView
        quantityLabel = rootView!!.findViewById<View>(R.id.choose_quantity_text) as TextView
        purchaseButton = rootView!!.findViewById<View>(R.id.button_purchase) as Button
        noThanksText = rootView!!.findViewById<View>(R.id.txt_nothanks) as TextView
        bannerImage = rootView!!.findViewById(R.id.image_banner)
        bannerImage = rootView!!.findViewById<View>(R.id.image_banner) as ImageView
        bannerLayout = rootView!!.findViewById(R.id.banner_layout)

        DeviceUtil.setContentWidth(bannerLayout, activity)
        loadBanner()

        // Copying lets the list be cleared and refilled without touching the product's own list.
        // When the first SKU exposes items, each item's SKU code is resolved synchronously and
        // replaces the list, in item order.
        skuList = ArrayList(MDUpsellManager.getInstance().getCurrentProductInfo().skuList)
        val selectedItems = getSelectedItems()
        if (selectedItems.isNotEmpty()) {
            skuList.clear()
            selectedItems.forEach { skuList.add(SkuHelper.getSkuSync(it.sku)) }
        }
        val currentCartItem = cartItem
        // The selected SKU is the cart item's first SKU code if it matches an entry of skuList;
        // otherwise it is the manager's default SKU when that is non-empty, and otherwise the
        // first list entry.
        if (currentCartItem != null) {
            val cartKeys =
                currentCartItem.getSkuCodes()
            if (cartKeys.isNotEmpty()) {
                val cartSku: String? = cartKeys[0]
                // When no entry matches the cart's first code, selectedSku keeps the value it
                // already had.
                for (info in skuList as List<MDProductFactory.MDSKUInfo>) {
                    if (TextUtils.equals(cartSku, info.sku)) {
                        selectedSku = info
                        break
                    }
                }
            } else {
                val pending = MDUpsellManager.getInstance().defaultSku
                if (TextUtils.isEmpty(pending)) {
                    selectedSku =
                        skuList[0] as MDProductFactory.MDSKUInfo
                } else {
                    selectedSku = SkuHelper.getSkuSync(pending)
                }
            }
        } else {
            val pending = MDUpsellManager.getInstance().defaultSku
            selectedSku = if (TextUtils.isEmpty(pending)) {
                skuList[0] as MDProductFactory.MDSKUInfo
            } else {
                SkuHelper.getSkuSync(pending)
            }
        }
        sizeAndQuantityView = rootView!!
            .findViewById<View>(R.id.size_and_qty) as SizeAndQuantityView
        qtySquare = sizeAndQuantityView!!.binding.qtySquare
        itemLayout = sizeAndQuantityView!!.binding.itemLayout

        val itemSelected = getSelectedItems()
        // When items are present, the size-and-quantity view replaces the plain quantity row. The
        // item whose SKU equals selectedSku is checked, or index 0 when none matches.
        if (itemSelected.isNotEmpty()) {
            sizeAndQuantityView!!.visibility = View.VISIBLE
            chooseQuantityLayout!!.visibility = View.GONE
            val qtyInfo = QtyInfo()
            qtyInfo.pluralId = R.plurals.tote
            sizeAndQuantityView!!.init(itemSelected, qtyInfo)
            var checked = 0
            for (itemInfo in itemSelected) {
                if (TextUtils.equals(itemInfo.sku, selectedSku.sku)) {
                    checked = itemSelected.indexOf(itemInfo)
                    val layoutView = rootView!!.findViewById<RelativeLayout>(R.id.layout_content)
                    val params = layoutView.layoutParams as RelativeLayout.LayoutParams
                    // Content is scaled up 5% for SKU codes containing "18" and 1% otherwise.
                    if (selectedSku.sku.contains("18")) {
                        layoutView.scaleX = 1.05f
                        layoutView.scaleY = 1.05f
                    } else {
                        layoutView.scaleX = 1.01f
                        layoutView.scaleY = 1.01f
                    }
                    layoutView.layoutParams = params
                    layoutView.layoutParams = params
                    break
                }
            }
            itemLayout!!.setChecked(checked)
            // Size changes go to SizeSelectListener, which loadBanner also uses as the banner
            // image callback.
            itemLayout!!.setSelectChangedListener(SizeSelectListener(this))
        } else {
            sizeAndQuantityView!!.visibility = View.GONE
            chooseQuantityLayout!!.visibility = View.VISIBLE
        }
        bindQuantityClick()
        // An existing cart item seeds the quantity field with its count for the selected SKU, and
        // that SKU is then dropped from the cart item. addToCart writes it back with the quantity
        // chosen on this screen.
        val cartItemTemp = cartItem
        if (cartItemTemp != null) {
            val quantity = cartItemTemp.getSkuQuantity(selectedSku.sku)
            quantityText!!.text = quantity.toString() + ""
            cartItem!!.removeSku(selectedSku.sku)
        }
        noThanksText!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        noThanksText!!.paint.isAntiAlias = true
        // The no-thanks link is made visible only for NORMAL_POST_PCU and otherwise keeps its
        // layout visibility. It is bound with action code 1; the quantity control uses 0.
        if (MDUpsellManager.getInstance().getUpsellFrom()
                    === MDUpsellFrom.NORMAL_POST_PCU
        ) {
            noThanksText!!.visibility = View.VISIBLE
        }
        noThanksText!!.setOnClickListener(ActionClickListener(this, 1))
        purchaseButton!!.setOnClickListener(PurchaseClickListener(this))
        // A non-empty purchaseText from the base fragment overrides the layout's button label.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton!!.text = purchaseText
        }
        stopOnCreateViewTrace()
        return rootView
    }

    /**
     * Refreshes cartItem and cartItems from the manager and cart singletons as a side effect, so
     * callers such as showImagePages see current state.
     */
    override fun getCartItems(): List<MDCart.MDCartItem> {
        cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        cartItems = MDCart.getInstance().getUpsellItems()
        return cartItems
    }

    /**
     * Runs while this fragment is registered as the add/remove listener. It defers the sync to
     * onResume and replaces cartItem only when the manager has one.
     */
    override fun onCartChanged() {
        pendingCartSync = true
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    override fun onLayoutResized() {
        super.onLayoutResized()
        loadBanner()
    }

    /**
     * Undoes an add after a cart change. It removes the selected SKU from the cart item, unlocks
     * and re-enables the controls, recomputes the purchase state and unregisters the listener set
     * by addToCart.
     */
    fun applyCartChanges() {
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
        }
        if (selectedSku != null) {
            cartItem!!.removeSku(selectedSku.sku)
        }
        controlsLocked = false
        setControlsEnabled()
        updateTotalState()
        MDUpsellManager.getInstance().setAddRemoveListener(null)
    }

    /**
     * Applies controlsLocked to every quantity and purchase control and to the first photo box:
     * unlocked enables them and locked disables them.
     */
    fun setControlsEnabled() {
        if (!controlsLocked) {
            purchaseButton!!.isEnabled = true
            quantityText!!.isEnabled = true
            quantityLabel!!.isEnabled = true
            chooseQuantityLayout!!.isEnabled = true
            qtySquare.isEnabled = true
            // addImageBoxes[0] is null until layoutPhotoFrame runs. The failure is logged so the
            // other controls are still updated.
            try {
                addImageBoxes[0].isEnabled = true
                addImageBoxes[0].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = true
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        } else {
            purchaseButton!!.isEnabled = false
            quantityText!!.isEnabled = false
            quantityLabel!!.isEnabled = false
            chooseQuantityLayout!!.isEnabled = false
            qtySquare.isEnabled = false
            try {
                addImageBoxes[0].isEnabled = false
                addImageBoxes[0].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = false
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        }
    }

    fun bindQuantityClick() {
        // The click target is the quantity square when the first SKU has items, and otherwise the
        // plain quantity row.
        val clickView: View = if (getSelectedItems().size > 0) {
            sizeAndQuantityView!!.binding.qtySquare
        } else {
            chooseQuantityLayout!!
        }
        try {
            val cartItemTemp = cartItem
            if (cartItemTemp != null) {
                // Only positive cart quantities are pushed into the square, so a zero count leaves
                // its current value.
                val quantity = cartItemTemp.getSkuQuantity(selectedSku.sku)
                if (quantity > 0) {
                    qtySquare.setQuantity(quantity)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }

        clickView.setOnClickListener(ActionClickListener(this, 0))
    }

    /**
     * Template height handed to the size description in onImageAdded: 78 for the US locale, 120
     * elsewhere.
     */
    fun getTemplateHeight(): Int {
        return if (Localize.isUS()) {
            78
        } else {
            120
        }
    }

    /**
     * Returns the items of the first SKU in skuList, so skuList must be initialised and non-empty.
     */
    fun getSelectedItems(): List<ItemInfo> {
        return (skuList[0] as MDProductFactory.MDSKUInfo).getItems()
    }

    override fun bindPhotoFrame(container: ViewGroup?, template: PhotoFrameTemplate?, paddingLeft: Int, paddingTop: Int, currentItem: Int, photoParams: DisplayPhotoParams?) {
        if (container == null) return

        // Template size index: 0 for 16x16, 1 for 18x18
        var size_s = -1
        // size_s stays -1 when no item is checked, when the name matches neither size, or when
        // reading the checked item throws.
        try {
            val layout = itemLayout
            if (layout != null && layout.getCheckedItem() != null) {
                val checkedItem: ItemInfo = layout.getCheckedItem()

                if (checkedItem.name.toLowerCase().contains("16x16")) {
                    size_s = 0
                } else if (checkedItem.name.toLowerCase().contains("18x18")) {
                    size_s = 1
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
        // The frame geometry below comes from this template, built for the size index.
        val template_ = PhotoFrameTemplate.createUpsellTemplate(null, null,
                MDBaseDesignFragment.getTemplateOption(), size_s)
        if (Localize.isUS()) {
            container.scaleX = 1.02f
            container.scaleY = 1.02f
        }

        val tshirtRoot: ViewGroup = container.findViewById(R.id.select_size_box)
        val progressLoading: View = container.findViewById<ProgressBar>(R.id.loading)
        val tempImageContainer = tshirtRoot.findViewById<FrameLayout>(R.id.temp_bg_frame)
        // Both doubled paddings are subtracted from the measured width and from the measured
        // height to get the space available.
        val paddingH = paddingLeft * 2
        val paddingV = paddingTop * 2

        val screenWidth = container.measuredWidth - paddingH - paddingV
        val screenHeight = container.measuredHeight - paddingH - paddingV

        val tempPhotoWidth: Float
        val tempPhotoHeight: Float
        val templateWidth = template_.width
        val templateHeight = template_.height
        var containerWidth: Float
        var containerHeight: Float
        // A landscape template takes the smaller of the available width and height as its width,
        // and its height follows the aspect ratio.
        if (templateWidth > templateHeight) {
            // For a 600x400 template in 300x500 space, the width is 300 and the height is
            // 400*300/600 = 200.
            containerWidth = minOf(screenWidth, screenHeight).toFloat()
            containerHeight = templateHeight * containerWidth / templateWidth
        } else {
            // A portrait or square template is fitted inside the available box by comparing cross
            // products. For a 400x500 template in 300x600 space, 400*600 = 240000 exceeds 500*300
            // = 150000, so the width is bound to 300 and the height becomes 150000/400 = 375.
            containerHeight = screenHeight.toFloat()
            val scaledWidth = templateWidth * containerHeight
            containerWidth = screenWidth.toFloat()
            val maxWidth = templateHeight * containerWidth
            if (scaledWidth > maxWidth) {
                containerHeight = maxWidth / templateWidth
            } else {
                containerWidth = scaledWidth / templateHeight
            }
        }
        tempPhotoWidth = containerWidth
        tempPhotoHeight = containerHeight
        // Removes the first CustomPhotoView left in the temporary container, so a rebind does not
        // stack photo views.
        for (ci in 0 until tempImageContainer.childCount) {
            val child = tempImageContainer.getChildAt(ci)
            if (child.javaClass == CustomPhotoView::class.java) {
                tempImageContainer.removeView(child)
                break
            }
        }
        // The frame root gets the fitted size plus the doubled top padding on both axes.
        var params = tshirtRoot.layoutParams as FrameLayout.LayoutParams
        params.width = (tempPhotoWidth + paddingV).toInt()
        params.height = (tempPhotoHeight + paddingV).toInt()
        tshirtRoot.layoutParams = params

        // scale converts template units to on-screen pixels; every photoRect coordinate below is
        // multiplied by it.
        val scale = tempPhotoWidth / template_.width.toFloat()
        val tshirtAddimage: ImageView = container.findViewById<View>(R.id.select_size_tshirt_bg) as ImageView

        val bgBoundsWidth = (template_.photoRect.width() * scale).toDouble()

        // Outset of the photo box around the scaled photo rect, proportional to the SKU's width
        // and height factors over its dimensions.
        val tshirtAddWidth =
                (bgBoundsWidth * selectedSku.widthFactor / selectedSku.width.toFloat()).toFloat()

        val bgBoundsHeight = (template_.photoRect.height() * scale).toDouble()

        val tshirtAddHeight =
                (bgBoundsHeight * selectedSku.heightFactor / selectedSku.height.toFloat()).toFloat()

        var fixWidth = tshirtAddWidth
        var fixHeight = tshirtAddHeight

        // Outside the US the outset is zero, so the box matches the photo rect exactly.
        if (!Localize.isUS()) {
            fixWidth = 0f
            fixHeight = 0f
        }
        // The frame is hidden and the spinner shown before the background loads.
        // ProgressImageCallback receives both views together with the value 4.
        tshirtRoot.visibility = View.GONE
        progressLoading.visibility = View.VISIBLE

        // A single slot is created lazily; setControlsEnabled and addToCart read slot 0.
        if (addImageBoxes == null) {
            addImageBoxes = arrayOfNulls(1)
        }
        val picUrl = template_.backgroundUrl
        MDResourceHelper.getInstance().loadImage(picUrl, tshirtAddimage,
                ProgressImageCallback(4, tshirtRoot, progressLoading))
        tshirtAddimage.scaleType = ImageView.ScaleType.CENTER_CROP
        val imageWidth = scale * template_.photoRect.width()
        val imageHeight = scale * template_.photoRect.height()
        // The box grows by twice the outset and shifts up and left by it, so it stays centred on
        // the photo rect. With a photoRect width of 200, scale 1.5 and an outset of 10, it is 320
        // wide and starts 10 px left of the rect.
        var containerParams = FrameLayout.LayoutParams(
                (fixWidth * 2 + imageWidth).toInt(), (fixHeight * 2 + imageHeight).toInt())
        containerParams.leftMargin = (template_.photoRect.left * scale - fixWidth).toInt()
        containerParams.topMargin = (template_.photoRect.top * scale - fixHeight).toInt()
        containerParams.gravity = Gravity.TOP or Gravity.LEFT
        tempImageContainer.visibility = View.GONE
        val tshirtImage: ImageTouchView = container.findViewById<View>(
                R.id.select_size_tshirt_add_image) as ImageTouchView
        tshirtImage.visibility = View.VISIBLE
        val index: Int = currentItem
        // The photo view's parent LinearLayout is stored as this page's photo box, indexed by the
        // pager item.
        addImageBoxes[index] = tshirtImage.parent as LinearLayout

        addImageBoxes[index].visibility = View.VISIBLE
        addImageBoxes[index].layoutParams = containerParams
        // The box is tappable only while there is no cart item.
        if (cartItem != null) {
            addImageBoxes[index].isEnabled = false
            addImageBoxes[index].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = false
        } else {
            addImageBoxes[index].isEnabled = true
            addImageBoxes[index].findViewById<View>(R.id.select_size_tshirt_add_image).isEnabled = true
        }
        // Only page 0 gets content. Without a cart item, a transparent add-photo placeholder sends
        // clicks to AddImageClickListener with code 11. With a cart item, showCartPhoto draws the
        // cart photo.
        if (currentItem == 0) {
            if (cartItem == null) {
                val itemImageContainer: LinearLayout = tshirtImage.parent as LinearLayout
                itemImageContainer.setBackgroundColor(0x00000000)
                tshirtImage.setImageResource(R.drawable.pcu_add_photo)
                itemImageContainer.findViewById<View>(R.id.txt_add_image).visibility = View.INVISIBLE
                (itemImageContainer.findViewById<View>(R.id.txt_add_image) as TextView).text = ""
                addImageBoxes[index].isEnabled = true
                addImageBoxes[index].setOnClickListener(AddImageClickListener(this, container,
                        tshirtImage, containerParams, 11))
                container.findViewById<View>(R.id.txt_add_image).visibility = View.VISIBLE

            } else {
                val photoLoading: ProgressBar = container.findViewById(R.id.loading2)
                showCartPhoto(container, tshirtImage, photoLoading, containerParams, false, false, null)
            }
        }
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        // Unless the controls are locked, the quantity controls are re-enabled and purchase is
        // allowed only when a cart item exists.
        if(!controlsLocked){
            chooseQuantityLayout!!.isEnabled = true
            quantityText!!.isEnabled = true
            quantityLabel!!.isEnabled = true
            qtySquare.isEnabled = true
            purchaseButton!!.isEnabled = cartItem != null
        }
        // On every resume, rebinding restores the click target and re-syncs the quantity square
        // with the cart.
        bindQuantityClick()

        // Cart changes seen while registered are applied here, after the controls are set, and
        // then the flag is cleared.
        if(pendingCartSync){
            applyCartChanges()
            pendingCartSync = false
        }
        stopOnResumeTrace()
    }

    /**
     * Quantity comes from the square when items exist, and otherwise from parsing the text field,
     * which throws on non-numeric text. A positive quantity is written under the selected SKU with
     * the mask from photo box 0 and locks the controls; zero adds nothing. Either way the purchase
     * state is recomputed and this fragment starts receiving cart changes. It returns true on
     * every path that does not throw.
     */
    override fun addToCart(): Boolean {
        val cartItemTemp = cartItem
        var quantity = 0
        quantity = if (getSelectedItems().size > 0) {
            qtySquare.quantity
        } else {
            quantityText!!.text.toString().toInt()
        }
        if (quantity > 0) {
            val addImageView: ImageTouchView = addImageBoxes[0].findViewById<View>(
                    R.id.select_size_tshirt_add_image) as ImageTouchView
            cartItemTemp!!.addSku(
                    selectedSku
                            .sku,
                    quantity, addImageView.maskHelper)
            controlsLocked = true
            setControlsEnabled()
        }
        updateTotalState()
        MDUpsellManager.getInstance().setAddRemoveListener(this)
        return true
    }

    /**
     * Rebuilds the current page's frame from the bitmap now shown in its photo view. It returns
     * quietly when the page, its drawable or its bitmap is missing.
     */
    fun refreshPhotoFrame(photoParams: DisplayPhotoParams?) {
        val currentPageView = viewPager!!.findViewWithTag<ViewGroup>("select_size_image_container" + currentIndex) ?: return
        val tempDrawable = (currentPageView.findViewById<View>(R.id.select_size_tshirt_add_image) as ImageView).drawable ?: return
        val tempBitmap = (tempDrawable as BitmapDrawable).bitmap ?: return
        var size_s = -1
        try {
            val checkedItem: ItemInfo = itemLayout!!.getCheckedItem()
            if (checkedItem.name.toLowerCase().contains("16x16")) {
                size_s = 0
            } else if (checkedItem.name.toLowerCase().contains("18x18")) {
                size_s = 1
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
        // The size index is derived as in bindPhotoFrame, and the current pager item becomes the
        // box index.
        val template = PhotoFrameTemplate.createUpsellTemplate(tempBitmap, null,
                MDBaseDesignFragment.getTemplateOption(), size_s)
        bindPhotoFrame(currentPageView, template, horizontalPadding, verticalPadding, viewPager!!.currentItem, null)
    }

    fun onUpsellStateChanged(isAttached: Boolean) {}

    /**
     * When items exist, the selected SKU's part name replaces the key, and the default add uses
     * index 1.
     */
    override fun addCartItemDefault(key: String?, cartItem: MDCart.MDCartItem?, meta: PhotoEditHelperBase.ImageMeta?): Boolean {
        return addCartItem(if (getSelectedItems().size > 0) selectedSku.getPartName() else key, cartItem, meta, 1)
    }

    /**
     * Applies the same key substitution before delegating to the base implementation.
     */
    override fun addCartItem(key: String?, cartItem: MDCart.MDCartItem?, meta: PhotoEditHelperBase.ImageMeta?, index: Int): Boolean {
        return super.addCartItem(
                if (getSelectedItems().size > 0) selectedSku.getPartName() else key,
                cartItem, meta, index
        )
    }

    /**
     * Sums the cart item's quantities over every SKU in skuList. Quantities 2 and 0 give 2, so
     * purchase is reported as possible. A zero total, or no cart item, resets the no-thanks text
     * and reports it as not possible.
     */
    fun updateTotalState() {
        var count = 0
        val cartItemTemp = cartItem
        if (cartItemTemp != null) {
            for (info in skuList as List<MDProductFactory.MDSKUInfo>) {
                count += cartItemTemp.getSkuQuantity(info.sku)
            }
        }
        if (count > 0) {
            upsellListener.onPurchaseStateChanged(true)
        } else {
            noThanksText!!.setText(R.string.TXT_NO_THANKS)
            upsellListener.onPurchaseStateChanged(false)
        }
    }

    /**
     * Image URLs ending in jpg, jpeg or png load straight into bannerImage with SizeSelectListener
     * as callback. Any other URL is fetched as JSON and handled by ToteLiveBannerCallback, which
     * then shows the pages. An empty URL shows the pages at once. This runs again on each layout
     * resize.
     */
    fun loadBanner() {
        val upsellInfo = MDUpsellManager.getInstance().getCurrentProductInfo()
        val photoParams = BannerInfoProvider.getBannerInfo(upsellInfo,
                bannerImage)
        val url = photoParams.url
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(url, bannerImage, SizeSelectListener(this))
            } else {
                val service = ApiClient.getService(ApiStores::class.java)
                ApiClient.request(service!!.getJSONFromUrl(url), ToteLiveBannerCallback(this))
            }
        } else {
            showImagePages()
        }
    }

    fun showImagePages() {
        getCartItems()
        // An index beyond the refreshed cart items falls back to 0.
        if (currentIndex >= cartItems.size) {
            setCurrentIndex(0)
        }
        // When a cart item exists and the current page view is already built, the pager is
        // refreshed in place through a posted task. Otherwise a new adapter is installed at
        // currentIndex.
        if (cartItem != null && viewPager != null && viewPager.findViewWithTag<View>("select_size_image_container" + currentIndex) != null) {
            viewPager.post(PagerRefreshTask(this, 1))
        } else {
            val path = ArrayList<String?>()
            for (cartItem in cartItems) {
                path.add(cartItem.imagePath)
            }
            val adapter = DesignPagerAdapter()

            viewPager.adapter = adapter
            viewPager.currentItem = currentIndex
            viewPager.setBackgroundColor(0x00ff0000)
            viewPager.setBackgroundResource(R.drawable.empty)
        }
    }

    /**
     * Builds a photo edit helper for the selected SKU and binds it to the photo view. Sizes use
     * the SKU dimensions, so width 16 and height 16 give an area of 256.
     */
    override fun onImageAdded(skuInfo: MDProductFactory.MDSKUInfo, tempBitmap: Bitmap, container: ViewGroup, params: ViewGroup.LayoutParams, tshirtImage: ImageTouchView, fromAlbum: Boolean, photoParams: DisplayPhotoParams?) {
        val templateH: Int = getTemplateHeight()
        val sizeTypes = BaseSizeTypesHelper.createSizeDescription("ToteSize", (this.selectedSku.height.toFloat() * this.selectedSku.width.toFloat()).toInt(), Math.round(this.selectedSku.width.toFloat()), Math.round(this.selectedSku.height.toFloat()), this.selectedSku.width.toFloat(), this.selectedSku.height.toFloat(), templateH)
        val editHelper = cartItem!!.createPhotoEditHelper(sizeTypes.name,
                SizeF(sizeTypes.widthInches, sizeTypes.heightInches),
                SizeF(params.width.toFloat(),
                        params.height.toFloat()),
                PhotoEditHelperBase.BitmapObject(tempBitmap.width, tempBitmap.height, 4))
        val cartItemTemp = cartItem
        if (cartItemTemp != null) {
            // Meta stored on the cart item is applied first. The fragment's imageMeta then
            // overrides it, but only when the view is already tagged with this cart item's id.
            val meta = cartItemTemp.getImageMeta(this.selectedSku.sku)
            if (meta != null) {
                editHelper.setImageMeta(meta)
                editHelper.applyImageMeta()
            }
        }
        if (imageMeta != null && tshirtImage.tag != null && tshirtImage.tag == cartItem!!.itemId) {
            editHelper.setImageMeta(imageMeta)
            editHelper.applyImageMeta()
        }
        bindPhotoEditHelper(tshirtImage, editHelper, container, params)
        // Tagging the view with the item id lets a later call on the same view apply imageMeta.
        tshirtImage.tag = cartItem!!.itemId
    }

    /**
     * Pending image meta; onImageAdded applies it only to a view already tagged with the cart
     * item's id.
     */
    var imageMeta: PhotoEditHelperBase.ImageMeta? = null

    companion object {
        const val defaultIndex = 0
    }
}
