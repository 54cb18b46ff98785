/*
 * Runs an upsell screen that sells one product in a chosen SKU: it shows a banner, a pager of the
 * cart's images, one photo slot over a template background, a quantity picker and a purchase
 * button. onCreateView picks the SKU from the cart item or the product info and then loads the
 * banner, and every banner branch except a direct image file ends in setupPager. bindPhotoFrame
 * sizes the template box and places the photo slot from the template's photoRect and the SKU's
 * print and bleed sizes. Purchasing adds the SKU to cartItem, sets orderPlaced, locks the controls
 * and registers this fragment with MDUpsellManager. When the cart changes, onCartChanged sets
 * resetPending, and the next onResume calls resetCartState to undo the purchase.
 */
package com.zalrolix.screens.mydeals.upsell.product

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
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
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDCart.MDCartItem
import com.zalrolix.common.MDProductJsonManager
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
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherUtil
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate
import com.zalrolix.utils.NoDoubleClickListener
import com.zalrolix.views.CustomPhotoView
import com.zalrolix.views.ImageTouchView
import com.zalrolix.views.LiveBannerView
import org.json.JSONObject

class WoodenHeartFragment : MDBaseDesignFragment(),
  MDUpsellManager.IUpsellAddAndRemoveListener {
  companion object {
    /**
     * Template index that gets the add-photo placeholder or the cart photo in bindPhotoFrame.
     */
    const val START_INDEX = 0
  }

  lateinit var quantityLayout: LinearLayout
  lateinit var noThanksText: TextView
  lateinit var quantityText: TextView
  lateinit var quantityLabel: TextView
  lateinit var purchaseButton: Button
  lateinit var bannerImage: ImageView
  lateinit var bannerLayout: RelativeLayout
  /**
   * Filled in onCreateView from the current product info; updateNoThanksState assumes every entry
   * is non-null.
   */
  lateinit var skuList: List<MDSKUInfo?>
  /**
   * Set by addToCart when a quantity above zero is added and cleared by resetCartState; it decides
   * whether updateButtonStates and onResume enable the controls.
   */
  var orderPlaced = false
  /**
   * Set by onCartChanged and consumed once in onResume, so the cart reset always runs on the UI
   * lifecycle rather than inside the manager callback.
   */
  var resetPending = false
  override fun setSelectionEnabled(sizeChanged: Boolean) {
  }

  /**
   * Reassigns the inherited cartItems from the MDCart singleton on each call, so the returned list
   * is always the current one.
   */
  override fun getCartItems(): List<MDCartItem>? {
    cartItems = MDCart.getInstance().getItemList()
    return cartItems
  }

  override fun bindPhotoFrame(
    parent: ViewGroup?, item: PhotoFrameTemplate?, svgWidth: Int,
    svgHeight: Int, templateIndex: Int, displayPhotoParams: DisplayPhotoParams?
  ) {
    if (parent == null) {
      return
    }

    val box = parent.findViewById<ViewGroup>(R.id.select_size_box)
    val loading = parent.findViewById<ProgressBar>(R.id.loading)
    val bgFrame = box.findViewById<FrameLayout>(R.id.temp_bg_frame)
    // The svgWidth and svgHeight arguments are subtracted twice on each axis, e.g. a parent 1000
    // px wide with svgWidth 20 and svgHeight 30 leaves bgWidth 1000 - 40 - 60 = 900.
    val bgHeight = parent.measuredHeight - svgWidth * 2 - svgHeight * 2
    val bgWidth = parent.measuredWidth - svgWidth * 2 - svgHeight * 2
    val svgWidthF = item!!.width
    val svgHeightF = item.height
    val scale = ViewUtil.getScaleForFitCenter(
      bgWidth, bgHeight,
      svgWidthF.toInt(), svgHeightF.toInt()
    )
    // Both template sides are multiplied by the same scale, so the template keeps its aspect
    // ratio.
    val bgWidthF = scale * svgWidthF
    val bgHeightF = scale * svgHeightF
    // Removes only the first child whose class is exactly CustomPhotoView, so a photo view left
    // from an earlier bind is not stacked under a new one.
    for (i in 0 until bgFrame.childCount) {
      val child = bgFrame.getChildAt(i)
      if (child.javaClass == CustomPhotoView::class.java) {
        bgFrame.removeView(child)
        break
      }
    }
    val layoutParams = box.layoutParams as FrameLayout.LayoutParams
    // The box is the scaled template plus svgHeight twice per axis, e.g. bgWidthF 600 and
    // svgHeight 30 give a width of 660.
    layoutParams.width = (bgWidthF + svgHeight * 2).toInt()
    layoutParams.height = (bgHeightF + svgHeight * 2).toInt()
    box.layoutParams = layoutParams
    val bgImage = parent.findViewById<ImageView>(R.id.select_size_tshirt_bg)
    // The box stays hidden and the spinner visible while ImageLoadCallback, which receives both
    // views and the box's layout params, loads the background.
    box.visibility = View.GONE
    loading.visibility = View.VISIBLE
    // A one-slot array is created only when none exists, so with such an array only templateIndex
    // 0 fits.
    if (addImageBoxes == null) {
      addImageBoxes = arrayOfNulls(1)
    }
    val url = item.backgroundUrl
    MDResourceHelper.getInstance().loadImage(url, bgImage,
      ImageLoadCallback(layoutParams, box, loading, bgImage, 5))
    //需要置位fit_center
    bgImage.scaleType = ImageView.ScaleType.FIT_CENTER
    bgFrame.visibility = View.GONE
    val addImage = parent
      .findViewById<ImageTouchView>(R.id.select_size_tshirt_add_image)
    addImage.visibility = View.VISIBLE
    // selectedSku must already be set; bleed is doubled to cover both edges of an axis.
    var ornamentSizeWidth = selectedSku!!.printWidth.toFloat()
    var ornamentSizeHeight = selectedSku!!.printHeight.toFloat()
    var sizeWidth = (selectedSku!!.bleedWidth * 2.0).toFloat()
    var sizeHeight = (selectedSku!!.bleedHeight * 2.0).toFloat()
    // Swaps print and bleed sizes when their orientation disagrees with photoRect, e.g. a 200x100
    // photoRect with a 4x6 print is treated as 6x4.
    if (item.photoRect.width() > item.photoRect.height() && ornamentSizeWidth < ornamentSizeHeight
      ||
      item.photoRect.width() < item.photoRect.height() && ornamentSizeWidth > ornamentSizeHeight
    ) {
      val tmpSize = sizeWidth
      sizeWidth = sizeHeight
      sizeHeight = tmpSize
      val tmp = ornamentSizeWidth
      ornamentSizeWidth = ornamentSizeHeight
      ornamentSizeHeight = tmp
    }

    // Extra width for the bleed in template units, less 5; a zero print width yields 0 instead of
    // dividing by zero. Example: photoRect width 200, print width 4, bleed 0.25 (sizeWidth 0.5)
    // gives 200 / 4 * 0.5 - 5 = 20.
    val pw = if (ornamentSizeWidth == 0f) {
      0f
    } else {
      item.photoRect.width() / ornamentSizeWidth * sizeWidth - 5
    }
    val ph = if (ornamentSizeHeight == 0f) {
      0f
    } else {
      item.photoRect.height() / ornamentSizeHeight * sizeHeight - 5
    }
    // The slot is photoRect widened by the bleed and scaled; with width 200, pw 20, left 50 and
    // scale 3 it is 660 wide with leftMargin (10 + 50) * 3 = 180.
    val addImageLayoutParams = FrameLayout.LayoutParams(
      ((item.photoRect.width() + pw) * scale).toInt(),
      ((item.photoRect.height() + ph) * scale).toInt()
    )
    addImageLayoutParams.leftMargin = ((pw / 2 + item.photoRect.left) * scale).toInt()
    addImageLayoutParams.topMargin = ((ph / 2 + item.photoRect.top) * scale).toInt()
    addImage.visibility = View.VISIBLE
    // The source rect is the unwidened photoRect, and the template's photo margins are scaled by
    // the same factor.
    addImage.setSrcRect(RectF(0f, 0f, item.photoRect.width() * scale, item.photoRect.height() * scale))
    val markP = FloatArray(item.photoMargins.size)
    for (i in item.photoMargins.indices) {
      markP[i] = item.photoMargins[i] * scale
    }
    addImage.setDstMargins(markP)
    // The slot's LinearLayout is stored here; updateButtonStates and addToCart later reach it
    // through index 0.
    addImageBoxes!![templateIndex] = addImage.parent as LinearLayout
    addImageBoxes!![templateIndex]!!.visibility = View.VISIBLE
    addImageBoxes!![templateIndex]!!.layoutParams = addImageLayoutParams

    // On US locale the slot is tilted by -4.58 degrees about its top-left corner.
    if (Localize.isUS()) {
      addImageBoxes!![templateIndex]!!.pivotX = 0f
      addImageBoxes!![templateIndex]!!.pivotY = 0f
      addImageBoxes!![templateIndex]!!.rotation = -4.58f
    }

    // An existing cart item locks the slot; updateButtonStates unlocks it again while orderPlaced
    // is false.
    if (cartItem != null) {
      addImageBoxes!![templateIndex]!!.isEnabled = false
      addImageBoxes!![templateIndex]!!
        .findViewById<View>(R.id.select_size_tshirt_add_image)
        .isEnabled = false
    } else {
      addImageBoxes!![templateIndex]!!.isEnabled = true
      addImageBoxes!![templateIndex]!!
        .findViewById<View>(R.id.select_size_tshirt_add_image)
        .isEnabled = true
    }
    // Always null here; it is only passed on to showCartPhoto.
    val mdPhotoEditHelper: DisplayPhotoParams? = null
    // Only the first template gets a placeholder or cart photo; other indices end after the enable
    // step.
    if (templateIndex == START_INDEX) {
      // Without a cart item the slot shows the add-photo drawable, hides and empties its label,
      // and opens the image picker on click.
      if (cartItem == null) {
        //第一张模板
        val addImageLayout = addImage.parent as LinearLayout
        addImageLayout.setBackgroundColor(Color.TRANSPARENT)
        addImage.setImageResource(R.drawable.pcu_add_photo_ornament)
        addImageLayout.findViewById<View>(R.id.txt_add_image).visibility = View.INVISIBLE
        (addImageLayout.findViewById<View>(R.id.txt_add_image) as TextView).text = ""
        addImageBoxes!![0]!!.isEnabled = true
        addImageBoxes!![0]!!.setOnClickListener(
          AddImageClickListener(
            this, parent, addImage,
            addImageLayoutParams, 13
          )
        )
        // Looks up txt_add_image from parent rather than from the slot, so whichever match comes
        // first in parent is made visible.
        parent.findViewById<View>(R.id.txt_add_image).visibility = View.VISIBLE
      } else {
        // With a cart item the cart's photo is drawn into the slot with the loading2 spinner.
        showCartPhoto(
          parent, addImage,
          parent.findViewById(R.id.loading2), addImageLayoutParams, false,
          false, mdPhotoEditHelper
        )
      }
    }
  }

  /**
   * Reloading the banner also rebuilds the pager, since loadBannerImage ends in setupPager on its
   * non-image branches.
   */
  override fun onLayoutResized() {
    super.onLayoutResized()
    //加载banner
    loadBannerImage()
    AddAnotherUtil.reset()
  }

  fun onUpsellRefresh(activity: Activity) {
    MDUpsellManager.getInstance().resetUpsellState()
    // Recreates the fragment's own host activity after the upsell state is reset.
    this.activity!!.recreate()
  }

  /**
   * 重置购物车并更新ui显示
   */
  fun resetCartState() {
    // Takes the manager's cart item if none is held; if that is also null while a SKU is selected,
    // the removeSku call throws.
    if (cartItem == null) {
      cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
    }
    val sku = selectedSku
    if (sku != null) {
      cartItem!!.removeSku(sku.skuId)
    }
    orderPlaced = false
    updateButtonStates()
    updateNoThanksState()
    // Unregistering stops further onCartChanged calls until addToCart registers this fragment
    // again.
    MDUpsellManager.getInstance().addRemoveListener = null
  }

  fun updateQuantityDisplay() {
    if (cartItem != null) {
      // Moves a stored quantity into quantityText and removes the SKU from the cart, so addToCart
      // adds it back with the shown amount; zero leaves the text unchanged.
      val amount = cartItem!!.getSkuQuantity(selectedSku!!.skuId)
      if (amount > 0) {
        quantityText.text = amount.toString()
        cartItem!!.removeSku(selectedSku!!.skuId)
      }
    }
  }

  fun loadBannerImage() {
    val bannerUrl = BannerInfoProvider.getBannerInfo(
      MDUpsellManager.getInstance().getCurrentProductInfo(), bannerImage
    ).url
    // A URL ending in jpg, jpeg or png is loaded directly through BannerImageCallback and this
    // method does not call setupPager there; any other non-empty URL is fetched as JSON, and an
    // empty URL goes straight to setupPager.
    if (!TextUtils.isEmpty(bannerUrl)) {
      if (bannerUrl!!.endsWith("jpg") ||
        bannerUrl.endsWith("jpeg") ||
        bannerUrl.endsWith("png")
      ) {
        MDResourceHelper.getInstance().loadImage(bannerUrl, bannerImage, BannerImageCallback(this, 0))
      } else {
        val apiStores = ApiClient.getService(
          ApiStores::class.java
        )
        val call = apiStores.getJSONFromUrl(bannerUrl)
        ApiClient.request(call, object : ApiCallback<JSONObject?>() {
          override fun onSuccess(response: JSONObject?) {
            // A detached fragment has no context; the banner is skipped but the pager is still set
            // up.
            val fragmentContext = context
            if (fragmentContext != null) {
              val bannerImg = bannerImage
              val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
              )
              // Removing the old live banner by tag keeps a single one after repeated loads.
              val textLiveBanner = bannerLayout
                .findViewWithTag<LiveBannerView>("text_live_banner")
              if (textLiveBanner != null) {
                bannerLayout.removeView(textLiveBanner)
              }
              val newTextLiveBanner = LiveBannerView(fragmentContext)
              newTextLiveBanner.tag = "text_live_banner"
              if (response != null) {
                // Only a response with a "value" object replaces the static banner; otherwise the
                // new view is never added.
                val bannerData = response.optJSONObject("value")
                if (bannerData != null) {
                  // the live banner takes the static banner's place
                  bannerImg.visibility = View.GONE
                  newTextLiveBanner.loadBanner(bannerData)
                  newTextLiveBanner.layoutParams = params
                  bannerLayout.addView(newTextLiveBanner)
                }
              }
            }
            setupPager()
          }

          override fun onFailure(message: String?) {
            setupPager()
          }

          override fun onFinish() {}
        }
        )
        // The pager is set up by the async callbacks, so nothing more runs here.
        return
      }
    } else {
      setupPager()
    }
  }

  override fun setupPager() {
    val index = currentIndex
    // An index past the list resets to 0, e.g. currentIndex 3 with two cart items, or any index
    // with an empty list; cartItems must be non-null.
    if (index >= cartItems!!.size) {
      setCurrentIndex(0)
    }
    val imageUrls = ArrayList<Any>()
    for (i in cartItems!!.indices) {
      imageUrls.add(cartItems!![i].imageUrl)
    }
    viewPager.adapter = MDBaseUpsellFragment.ImagePagerAdapter(imageUrls)
    viewPager.currentItem = currentIndex
    viewPager.setBackgroundColor(0x00FF0000)
    viewPager.setBackgroundResource(R.drawable.empty)
  }

  fun updateButtonStates() {
    // All four controls and the first photo slot follow orderPlaced together: enabled before a
    // purchase, disabled after.
    if (!orderPlaced) {
      purchaseButton.isEnabled = true
      quantityText.isEnabled = true
      quantityLabel.isEnabled = true
      quantityLayout.isEnabled = true
      // addImageBoxes is unset until a template is bound, so failures are logged rather than thrown.
      try {
        addImageBoxes!![0]!!.isEnabled = true
        addImageBoxes!![0]!!
          .findViewById<View>(R.id.select_size_tshirt_add_image)
          .isEnabled = true
      } catch (e: Exception) {
        LoggerUtil.logException("exception:", e)
      }
    } else {
      purchaseButton.isEnabled = false
      quantityText.isEnabled = false
      quantityLabel.isEnabled = false
      quantityLayout.isEnabled = false
      try {
        addImageBoxes!![0]!!.isEnabled = false
        addImageBoxes!![0]!!
          .findViewById<View>(R.id.select_size_tshirt_add_image)
          .isEnabled = false
      } catch (e: Exception) {
        LoggerUtil.logException("exception:", e)
      }
    }
  }

  fun updateNoThanksState() {
    // Sums the cart quantities of every SKU in skuList; no cart item counts as zero, which
    // restores the no-thanks text and reports no purchase.
    var purchaseCount = 0
    if (cartItem != null) {
      for (sku in skuList) {
        purchaseCount += cartItem!!.getSkuQuantity(sku!!.skuId)
      }
    }
    if (purchaseCount > 0) {
      upsellListener.onPurchaseStateChanged(true)
    } else {
      noThanksText.setText(R.string.TXT_NO_THANKS)
      upsellListener.onPurchaseStateChanged(false)
    }
  }

  public override fun onImageAdded(
    sku: MDSKUInfo, bitmap: Bitmap,
    parent: ViewGroup, addImageLayoutParams: ViewGroup.LayoutParams,
    addImage: ImageTouchView, mdProjectDeal: Boolean,
    editHelper: DisplayPhotoParams?
  ) {
    // Width and height strings feed the size description: width "3.5" and height "4" give an area
    // value of 14 and rounded sides 4 and 4.
    val sizeInt = StringUtil.stringToFloat(sku.width)
    val sd = BaseSizeTypesHelper.createSizeDescription(
      "OrnamentSize", (StringUtil.stringToFloat(sku.height) * sizeInt).toInt(),
      Math.round(StringUtil.stringToFloat(sku.width)),
      Math.round(StringUtil.stringToFloat(sku.height)),
      StringUtil.stringToFloat(sku.width),
      StringUtil.stringToFloat(sku.height), 300
    )
    // The edit helper maps the size in inches onto the slot's pixel size and the bitmap's
    // dimensions.
    val photoEditHelper = cartItem!!.createPhotoEditHelper(
      sd.name, SizeF(
        sd.widthInches, sd
        .heightInches
      ), SizeF(
        addImageLayoutParams.width.toFloat(), addImageLayoutParams
          .height.toFloat()
      ),
      PhotoEditHelperBase.BitmapObject(bitmap.width, bitmap.height, 4)
    )
    // Saved image meta is looked up by selectedSku, not by the sku argument, and applied before
    // binding.
    val iml = cartItem!!
      .getImageMeta(selectedSku!!.skuId)
    if (iml != null) {
      photoEditHelper.setImageMeta(iml)
      photoEditHelper.applyImageMeta()
    }
    addImage.hasPhoto = true
    bindPhotoEditHelper(addImage, photoEditHelper, parent, addImageLayoutParams)
    MDBaseUpsellFragment.showFrameBox(parent.findViewById(R.id.select_size_box), addImage)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    startOnCreateTrace()
    super.onCreate(savedInstanceState)
    stopOnCreateTrace()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    startOnCreateViewTrace(savedInstanceState)
    // Inflated without a parent, so the root's own layout params come from the fragment's
    // container handling.
    rootView = inflater.inflate(R.layout.md_fragment_upsell_woodenheart, null)
    rootView.setBackgroundColor(0xFFFFFFFF.toInt())
    // Without upsell data the activity is finished and none of the lateinit views are assigned on
    // this path.
    if (!hasUpsellData()) {
      if (activity != null) {
        requireActivity().finish()
      }
      stopOnCreateViewTrace()
      return rootView
    }
    quantityLayout = rootView.findViewById(R.id.choose_quantity_layout)
    bannerLayout = rootView.findViewById(R.id.banner_layout)
    viewPager = rootView.findViewById(R.id.pager)
    quantityText = rootView.findViewById(R.id.choose_quantity)
    quantityLabel = rootView
      .findViewById(R.id.choose_quantity_text)
    purchaseButton = rootView.findViewById(R.id.button_purchase)
    noThanksText = rootView.findViewById(R.id.txt_nothanks)
    bannerImage = rootView.findViewById(R.id.image_banner)
    DeviceUtil.setContentWidth(bannerLayout, activity)
    loadBannerImage()
    val dealSku = MDUpsellManager.getInstance()
      .getCurrentProductInfo()
    skuList = dealSku.skuList
    // The cart's first SKU code is matched against skuList; no match keeps the previous
    // selectedSku, and empty codes or no cart item pick the first SKU.
    val cartItem = cartItem
    if (cartItem != null) {
      val skuIds = cartItem.getSkuCodes()
      if (!skuIds.isEmpty()) {
        val sku = skuIds[0]
        for (skuItem in skuList) {
          if (TextUtils.equals(sku, skuItem!!.skuId)) {
            selectedSku = skuItem
            break
          }
        }
      } else {
        selectedSku = skuList[0]
      }
    } else {
      selectedSku = dealSku.skuList[0]
    }
    // Must follow SKU selection, because it reads selectedSku whenever a cart item exists.
    updateQuantityDisplay()
    quantityLayout.setOnClickListener(OptionClickListener(this, 0))
    // Menu orders hide the picker, and addToCart then uses a quantity of 1.
    if (McUtils.getInstance().isMenuOrder()) {
      quantityLayout.visibility = View.GONE
    } else {
      quantityLayout.visibility = View.VISIBLE
    }
    // Assigning flags replaces all paint flags with underline only, so anti-aliasing is turned
    // back on afterwards.
    noThanksText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    noThanksText.paint.isAntiAlias = true
    // The no-thanks link is shown only for NORMAL_POST_PCU; otherwise it keeps its layout
    // visibility.
    if (MDUpsellManager.getInstance()
        .getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU
    ) noThanksText.visibility = View.VISIBLE
    noThanksText.setOnClickListener(OptionClickListener(this, 1))
    purchaseButton.setOnClickListener(object : NoDoubleClickListener(null) {
      override fun onNoDoubleClick(v: View?) {
        // A click is ignored once the activity's resumed flag is true, which the end of a
        // successful click sets, so a second purchase is blocked until the activity clears it.
        if (activity is MDBaseUpsellActivity && (activity as MDBaseUpsellActivity)
            .resumed
        ) return
        // Failures in addToCart, such as non-numeric quantity text, are tracked and end the click.
        try {
          addToCart()
        } catch (e: Exception) {
          TrackRepository.getInstance().trackError("doAddOrderError", e)
          return
        }
        // The add-another prompt returns early, skipping hideLoading and the resumed flag.
        if (AddAnotherUtil
            .shouldShowAddAnother(selectedSku)
        ) {
          AddAnotherUtil.showAddAnotherPO(this@WoodenHeartFragment)
          return
        }
        if (activity is IBaseUpsell) {
          (activity as IBaseUpsell).hideLoading()
        }
        if (activity is MDBaseUpsellActivity) {
          (activity as MDBaseUpsellActivity)
            .resumed = true
        }
      }
    })
    // An inherited purchaseText overrides the button label only when non-empty.
    if (!TextUtils.isEmpty(purchaseText)) {
      purchaseButton.text = purchaseText
    }
    stopOnCreateViewTrace()
    return rootView
  }

  override fun onResume() {
    startOnResumeTrace()
    super.onResume()
    if (!orderPlaced) {
      quantityText.isEnabled = true
      quantityLabel.isEnabled = true
      quantityLayout.isEnabled = true
      // The purchase button needs a cart item to add to.
      purchaseButton.isEnabled = cartItem != null
    }
    if (!orderPlaced) {
      // Quantity is pulled back before any pending reset so resetCartState sees the cart without
      // that SKU.
      updateQuantityDisplay()
    }
    //处理刷新信号
    if (resetPending) {
      resetCartState()
      resetPending = false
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


  override fun addToCart(): Boolean {
    val cartItem = cartItem
    // The mapped SKU id is used only when mapping is on and the mapped id is non-empty.
    val skuId =
      if (MDProductJsonManager.useMappedSkuId && !TextUtils.isEmpty(selectedSku!!.mappedSkuId)
      ) selectedSku!!.mappedSkuId else selectedSku!!.skuId
    val quantity =
      if (quantityLayout.visibility != View.VISIBLE) 1 else quantityText.text.toString()
        .toInt()
    if (quantity > 0) {
      // The first slot's mask helper is stored with the SKU, so a template must have been bound.
      cartItem!!.addSku(
        skuId, quantity,
        (addImageBoxes!![0]!!
          .findViewById<View>(R.id.select_size_tshirt_add_image) as ImageTouchView)
          .maskHelper
      )
      orderPlaced = true
      updateButtonStates()
      onItemAddedToCart()
    }
    // The listener is registered and true returned even when the quantity is zero and nothing was
    // added.
    updateNoThanksState()
    MDUpsellManager.getInstance().addRemoveListener = this
    return true
  }

  override fun onCartChanged() {
    // Only marks the reset; resetCartState runs at the next onResume, and the manager's cart item
    // replaces cartItem only when it is not null.
    resetPending = true
    if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
      cartItem = MDUpsellManager.getInstance().getUpsellCartItem()
    }
  }

}
