/*
 * Applies view-model results to a product detail fragment. A single callable class is built with
 * the fragment and an integer kind, and each invocation casts the incoming value to the type that
 * kind expects before writing to the fragment's views. The branches share the fragment's view
 * model and its optionViews map, which maps each attribute code to a pair of a RecyclerView and
 * the UucdPdpOptionAdapter whose binder at position 0 holds that option's values. The product
 * branch calls bindProductInfo and refreshPage before it reads the view model's current product
 * for ratings. The pricing branch creates a second instance of this class so that a click can open
 * the comp value dialog.
 */
package com.zalrolix.ucd.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.lang.notNullOrEmpty
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.event.ShopUucdOrUcdProductResult
import com.zalrolix.ucd.event.UcdRequestUpdateAppEvent
import com.zalrolix.ucd.exp.CustomSizeSpan
import com.zalrolix.ucd.exp.RobotoMedium
import com.zalrolix.ucd.exp.colorOptionsUpdateLayoutParam
import com.zalrolix.ucd.exp.getColorOptionColumn
import com.zalrolix.ucd.exp.selectMultipleOption
import com.zalrolix.ucd.fragment.adapter.ThumbnailUrlInfo
import com.zalrolix.ucd.fragment.adapter.UucdPdpOptionAdapter
import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel
import com.zalrolix.ucd.model.NextDiscountInfo
import com.zalrolix.ucd.model.setData
import com.zalrolix.ucd.model.ReviewsData
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse
import com.pelvobex.lib.network.responses.product.UucdNextQuantityPriceInfo
import org.greenrobot.eventbus.EventBus

/**
 * Callback shared by the PDP fragment's observers; [kind] selects which update is handled.
 */
class B2BUucdPdpUpdateAction(
    val fragment: B2BUucdPdpFragment,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The value's type depends on kind. Kinds 0, 1, 2 and the final fallback use non-nullable
     * casts, so a null value or a value of another type throws. Kinds 4, 5, 6 and 7 use nullable
     * casts and return early on null.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value is the comp description text. Showing the dialog through
                // childFragmentManager ties it to this fragment, and the tag is null.
                val compDes = value as String
                with(fragment) {
                    CompValueDialog.newInstance(
                        compDes
                    ).show(
                        childFragmentManager, null
                    )
                }
            }

            1 -> {
                val editInfo = value as UucdViewModel.EditInfo
                with(fragment) {
                    // Only the option re-selection below depends on isAdded. The ship-only label
                    // and the edit-item refresh further down run even when the fragment is not
                    // added.
                    if (isAdded) {
                        val uucdProduct =
                            getViewModel().curProductData.value
                        if (uucdProduct != null) {
                            val optionList =
                                uucdProduct.getAttributes()
                            if (optionList != null) {
                                // Each pair is (option code, value code). The values are copied
                                // with toList before iterating. A pair changes the UI only when
                                // both codes resolve and an adapter exists. For example, ("color",
                                // "red") finds the attribute with code "color", then its value
                                // with code "red", then the adapter stored at
                                // optionViews["color"].second.
                                editInfo.selectedValues.toList()
                                    .forEach {
                                        val findOption =
                                            optionList.find { option ->
                                                option.code == it.first
                                            }
                                        val optionValue =
                                            findOption?.values
                                                ?.find { value ->
                                                    value?.code == it.second
                                                }
                                        if (optionValue != null) {
                                            val optionAdapter =
                                                optionViews?.get(
                                                    it.first,
                                                )
                                                    ?.second as? UucdPdpOptionAdapter
                                            if (optionAdapter != null) {
                                                (optionAdapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.setSelectedValue(
                                                    optionValue,
                                                )
                                                (optionAdapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.notifyBinderDataSetChanged()
                                            }
                                        }
                                    }
                            }
                        }
                    }
                    // The ship-only text is looked up only when the current selection is complete
                    // and a matching design is found. An incomplete selection or a missing design
                    // gives null, which hides the label below.
                    val shipUsOnly =
                        getViewModel().getSelectedOptions(
                            false,
                        )
                            .takeIf { option -> !option.isIncomplete }
                            ?.let { option ->
                                getViewModel().findProductDesign(
                                    option,
                                )?.getShipUsOnlyText()
                            }
                    // findViewById may return null, in which case the label is not touched. The
                    // label is red and is visible only when the text is non-empty.
                    getContentView().findViewById<AppCompatTextView>(R.id.tv_ship_us_only)
                        ?.let { appCompatTextView ->
                            appCompatTextView.setTextColor(
                                Color.RED,
                            )
                            appCompatTextView.isVisible = !shipUsOnly.isNullOrEmpty()
                            appCompatTextView.text = shipUsOnly
                        }
                    // A missing or empty "itemId" argument skips the call. Otherwise every
                    // EditInfo delivery asks the view model to refresh the edited item.
                    arguments?.getString(
                        "itemId",
                    )?.let {
                        if (it.isNotEmpty()) {
                            getViewModel().updateEditItem()
                        }
                    }
                }
            }

            2 -> {
                val httpText = value as String
                with(fragment) {
                    if (isAdded) {
                        // Opens a web view dialog for the given text, with the OK string as its
                        // button label and an empty string as the last argument. Nothing is shown
                        // when the fragment is not added.
                        UcdDialogFactory.showWebViewDialog(
                            requireActivity(),
                            httpText,
                            ResHelper.getString(
                                R.string.ok,
                            ),
                            "",
                        )
                    }
                }
            }

            // A null or empty list does nothing. Otherwise each URL is wrapped in ThumbnailUrlInfo
            // and loading runs in the fragment's lifecycleScope, so it is cancelled with the
            // fragment.
            3 -> {
                with(fragment) {
                    (value as List<String>?)?.takeIf { list ->
                        list.isNotEmpty()
                    }?.let { urlList ->
                        getUiFeature().loadThumbnails(
                            lifecycleScope,
                            urlList.map { url ->
                                ThumbnailUrlInfo(
                                    url,
                                )
                            }.toMutableList(),
                        )
                    }
                }
            }

            4 -> {
                // A null product ends handling here.
                val product = value as B2BUucdShopProductResponse? ?: return
                with(fragment) {
                    // Comparing with true treats null as "no update needed". When an update is
                    // required, the app-update event is posted and no product UI is bound.
                    if (product.getNeedUpdateApp() == true) {
                        EventBus.getDefault().post(
                            UcdRequestUpdateAppEvent(),
                        )
                        return
                    }
                    // buttonText is stored on the fragment even when empty. The action button only
                    // gets it when non-empty, so an empty value keeps the current label.
                    buttonText = product.getPageSetting()?.btnText.orEmpty()
                    if (buttonText.notNullOrEmpty()) {
                        getActionButton().text = buttonText
                    }
                    EventBus.getDefault().post(
                        ShopUucdOrUcdProductResult(),
                    )
                    // The result event is posted and the page wrapper is hidden before any product
                    // data is bound.
                    getBindingWrapper().pageWrapper.isVisible = false
                    // The favorite button shows only when the product enables favorites and the
                    // app is a web app. INVISIBLE keeps the button's layout space, unlike GONE.
                    getFavoriteButton().visibility =
                        if (product.isFavoriteEnabled() &&
                            AppInfo.isWebApp()
                        ) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    // A non-empty AI sticker URL takes precedence: the sticker is loaded with
                    // Glide and the new icon is hidden. Otherwise the sticker is hidden.
                    if (!TextUtils.isEmpty(product.getAiStickerUrl())) {
                        aiStickerOverly.isVisible = true
                        isNewIcon.isVisible = false
                        Glide.with(
                            requireActivity(),
                        )
                            .load(product.getAiStickerUrl())
                            .into(
                                aiStickerOverly,
                            )
                    } else {
                        aiStickerOverly.isVisible = false
                        val gaProductType = product.getGaProductType()
                        // The new icon needs gaProductType above 0, plus either isGaPage() or a
                        // true "is_ga" argument, which counts as false when arguments are null.
                        // For example, gaProductType 0 hides the icon whatever the page.
                        isNewIcon.isVisible =
                            if (gaProductType > 0) {
                                if (isGaPage()) {
                                    true
                                } else {
                                    arguments?.getBoolean(
                                        "is_ga",
                                    ) ?: false
                                }
                            } else {
                                false
                            }
                    }
                    // The replace-design view is shown and wired to a kind-2 click listener only
                    // when upsell info exists. This branch does not change the view otherwise.
                    product.getSaUpsellInfo()?.let { upsellInfo ->
                        tvReplaceDesign.isVisible = true
                        tvReplaceDesign.setOnClickListener(
                            UucdPdpClickListener(
                                2,
                                fragment,
                                upsellInfo,
                            ),
                        )
                    }
                    // Product info is bound and the page refreshed before the content becomes
                    // visible. The rating below is read from the view model's current product, not
                    // from the response passed in.
                    bindProductInfo(product)
                    refreshPage()
                    productContent.isVisible = true
                    // Formats the item id label with the view model's itemId.
                    tvItemId.text =
                        getString(
                            R.string.item_id,
                            getViewModel().itemId,
                        )
                    val currentProduct = getViewModel().curProductData.value
                    val rating = currentProduct?.getAverageRate()
                    val reviewCount = currentProduct?.getTotalReviews()
                    // A null or 0.0f rating hides both rating bars and the reviews container.
                    // Otherwise only the redesign bar is hidden, and showReviews gets the rating
                    // as a string with the count defaulting to 0. For example, 4.5f with a null
                    // count gives averageRate "4.5" and totalReviews 0.
                    if (rating == null ||
                        rating == 0.0f
                    ) {
                        ratingBarRedesign.visibility = View.GONE
                        ratingBar.visibility = View.GONE
                        getReviewsContainer().isVisible = false
                    } else {
                        ratingBarRedesign.visibility = View.GONE
                        val reviewsData =
                            ReviewsData().apply {
                                averageRate = rating.toString()
                                totalReviews = reviewCount ?: 0
                            }
                        showReviews(
                            reviewsData,
                        )
                    }
                }
            }

            5 -> {
                // The map goes from attribute code to a pair: the enabled value codes, and a
                // second list that is assigned to the binder's soldOutOptions. A null map ends
                // handling here.
                val attudesMap =
                    (value as Map<String, Pair<List<String>, List<String>>>?) ?: return
                with(fragment) {
                    if (isAdded) {
                        // The first pass resizes grid-based option lists. Entries whose layout
                        // manager is not a GridLayoutManager, or whose code is absent from the
                        // map, are skipped. The casts of the pair's members are unchecked and
                        // throw on other types.
                        optionViews?.forEach { entry ->
                            val recyclerView = entry.value.first as RecyclerView
                            val adapter = entry.value.second as UucdPdpOptionAdapter
                            if (recyclerView.layoutManager is GridLayoutManager) {
                                val values =
                                    attudesMap[entry.key]?.first ?: return@forEach
                                val attributeValues =
                                    (
                                        adapter.getDataBinder(
                                            0,
                                        ) as? UucdPdpOptionAdapter.ItemBinder
                                    )?.attributeValues ?: emptyList()
                                // Counts the binder's attribute values whose code (null becomes
                                // "") is in the enabled list. For example, codes [a, b, c] with
                                // enabled [a, c] give a count of 2.
                                val enableValueList =
                                    attributeValues.filter { updateValue ->
                                        values.contains(
                                            updateValue?.code ?: "",
                                        )
                                    }
                                val count = enableValueList.size
                                val column =
                                    requireActivity()
                                        .getColorOptionColumn()
                                // A new GridLayoutManager with the activity's color-option column
                                // count replaces the old one every time, even if the column count
                                // is unchanged. The layout params are then updated from the column
                                // count and the enabled count.
                                recyclerView.layoutManager =
                                    GridLayoutManager(
                                        context,
                                        column,
                                    )
                                recyclerView.isNestedScrollingEnabled = false
                                recyclerView.colorOptionsUpdateLayoutParam(
                                    column,
                                    count,
                                )
                            }
                        }
                        // The second pass updates each adapter whose code appears in the map.
                        // Codes without an adapter are skipped.
                        attudesMap.forEach { attribute ->
                            val adapter =
                                optionViews?.get(attribute.key)?.second
                                    as? UucdPdpOptionAdapter
                                    ?: return@forEach
                            val value = attribute.value
                            val enableValueList = value.first
                            val enableImageList = value.second
                            // Both flags are true when the binder's current lists equal the new
                            // ones as sets, which ignores order and duplicates: [a, b] matches [b,
                            // a, a]. When both match, the binder is left alone and no redraw
                            // happens. A missing binder makes both flags false.
                            val isChangedValue =
                                (adapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.showOptions?.toSet()?.let {
                                    it == enableValueList.toSet()
                                } ?: false
                            val isChangedImage =
                                (adapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.soldOutOptions?.toSet()?.let {
                                    it == enableImageList.toSet()
                                } ?: false
                            if (isChangedValue && isChangedImage) {
                                return@forEach
                            }
                            (adapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.let { binder ->
                                binder.showOptions = enableValueList
                                // showOptions is assigned and applied with updateShowOptions
                                // first. Then soldOutOptions is replaced and the binder is
                                // notified once.
                                binder.updateShowOptions()
                            }
                            (adapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.soldOutOptions =
                                enableImageList
                            (adapter.getDataBinder(0) as? UucdPdpOptionAdapter.ItemBinder)?.notifyBinderDataSetChanged()
                        }
                    }
                }
            }

            6 -> {
                // A null pricing info ends handling here.
                val quantityPricingInfo =
                    value as UucdNextQuantityPriceInfo? ?: return
                with(fragment) {
                    // The free quantity limit is copied into the quantity config before the
                    // quantity layout is given the new NextDiscountInfo.
                    getQuantityConfig().freeQtyLimitNum = quantityPricingInfo.getFreeQtyLimitNum()
                    // List and sale prices are passed as strings. The starting-at flag comes from
                    // the view model's current product, not from this pricing info, and null
                    // product price and promotion fields default to 0 and "".
                    getQuantityLayout().setData(
                        NextDiscountInfo(
                            "",
                            quantityPricingInfo.getListPrice().toString(),
                            "",
                            1,
                            quantityPricingInfo.getSalePrice().toString(),
                            "",
                            1,
                            99999,
                            quantityPricingInfo.getPriceUnit(),
                            "",
                            null,
                            "",
                            "",
                            "",
                            getViewModel().curProductData.value?.getNextQuantityPriceInfo()?.isStartingAt(),
                            quantityPricingInfo.getProductPrice()
                                ?: 0,
                            quantityPricingInfo.getDesign(),
                            quantityPricingInfo.getSupportPromotion()
                                ?: "",
                            quantityPricingInfo.getMinimumPurchaseSinglePrice()?.toString()
                                ?: "",
                            quantityPricingInfo.getFreeQtyLimitNum(),
                        ),
                    )
                    // The B2C price block is updated only on a B2CUucdPdpFragment, or when a
                    // non-empty "master_product_item_id" argument is present.
                    val masterItemId =
                        arguments?.getString(
                            "master_product_item_id",
                        ) ?: ""
                    if (this is B2CUucdPdpFragment || masterItemId.notNullOrEmpty()) {
                        val uiFeature = getUiFeature()
                        val bindingWrapper = getBindingWrapper()
                        val isPriceHidden = isPriceHidden()
                        val showStaPrice = showStaPrice
                        // A kind-0 instance of this class is created so that a click on the comp
                        // value goes through the same dispatch and opens the comp value dialog.
                        val showCompValue = B2BUucdPdpUpdateAction(this, 0)
                        val isUk = uiFeature.isUk
                        // The price container and the two text views below are looked up with !!,
                        // so the layout must contain them or this branch throws.
                        val priceContainer =
                            bindingWrapper.getRoot()
                                .findViewById<LinearLayoutCompat>(R.id.b2c_price_container)!!
                        // When the price is hidden, the container is gone and no text is computed.
                        // On STA without showStaPrice the container is gone too, but the texts are
                        // still set.
                        if (isPriceHidden) {
                            priceContainer.visibility = View.GONE
                        } else {
                            priceContainer.visibility =
                                if (AppInfo.isSTA() && !showStaPrice) View.GONE else View.VISIBLE
                            val compValue =
                                bindingWrapper.getRoot()
                                    .findViewById<TextView>(R.id.comp_value_b2c)!!
                            val originalDiscountPrice =
                                bindingWrapper.getRoot()
                                    .findViewById<TextView>(R.id.original_discount_price_b2c)!!
                            // The comp value link is visible only when getShowCompValue() returns
                            // 1. Its click listener gets the pricing info and the kind-0 action.
                            compValue.visibility =
                                if (quantityPricingInfo.getShowCompValue() == 1) View.VISIBLE else View.GONE
                            compValue.setOnClickListener(
                                UucdPdpClickListener(10, quantityPricingInfo, showCompValue),
                            )
                            // A list price of 0f gives an empty compare price. Otherwise it is
                            // formatted as GBP when isUk and USD otherwise, with a null result
                            // also becoming "".
                            val comparePrice =
                                if (quantityPricingInfo.getListPrice() != 0f) {
                                    val listPrice = quantityPricingInfo.getListPrice()
                                    (
                                        if (isUk) {
                                            StringUtil.priceToGBP(listPrice)
                                        } else {
                                            StringUtil.priceToUSD(listPrice)
                                        }
                                    ) ?: ""
                                } else {
                                    ""
                                }
                            // A sale price of 0f shows the free label. Otherwise the formatted
                            // price is followed by a space and the unit when the unit is
                            // non-empty, for example "<formatted> each". A null or empty formatted
                            // price gives "".
                            val price: String =
                                if (quantityPricingInfo.getSalePrice() == 0f) {
                                    ResHelper.getString(R.string.free_uppercase)
                                } else {
                                    val salePrice = quantityPricingInfo.getSalePrice()
                                    val formattedPrice =
                                        if (isUk) {
                                            StringUtil.priceToGBP(salePrice)
                                        } else {
                                            StringUtil.priceToUSD(salePrice)
                                        }
                                    if (!formattedPrice.isNullOrEmpty()) {
                                        if (!quantityPricingInfo.getPriceUnit().isNullOrEmpty()) {
                                            "$formattedPrice ${quantityPricingInfo.getPriceUnit()}"
                                        } else {
                                            formattedPrice
                                        }
                                    } else {
                                        ""
                                    }
                                }
                            // The prefix is the starting-at text plus a space, or empty when the
                            // price is not a starting price.
                            var prefix = ""
                            if (quantityPricingInfo.isStartingAt()) {
                                prefix = ResHelper.getString(R.string.starting_at) + " "
                            }
                            // There are three layouts. With both strings empty, the text is
                            // hidden. With the compare price empty or equal to the price, only the
                            // price is shown. Otherwise the price is shown followed by the
                            // struck-through compare price.
                            if (comparePrice.isEmpty() && price.isEmpty()) {
                                originalDiscountPrice.visibility = View.GONE
                            } else if (comparePrice.isEmpty() || comparePrice == price) {
                                originalDiscountPrice.visibility = View.VISIBLE
                                val priceText = SpannableString(prefix + price)
                                // The prefix is black and the price red. With an empty prefix the
                                // 0..0 black span is zero-length, which setSpan accepts because
                                // the flag is not SPAN_EXCLUSIVE_EXCLUSIVE.
                                priceText.setSpan(
                                    ForegroundColorSpan(Color.BLACK),
                                    0,
                                    prefix.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                )
                                priceText.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    prefix.length,
                                    priceText.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                )
                                // On GA only the price part is bold. Every other app bolds the
                                // whole text, prefix included.
                                if (AppInfo.getAppName() == APP_NAME.GA) {
                                    priceText.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        prefix.length,
                                        priceText.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                    )
                                } else {
                                    priceText.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        0,
                                        priceText.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                    )
                                }
                                originalDiscountPrice.text = priceText
                            } else {
                                // Current price followed by the struck-through compare price
                                originalDiscountPrice.visibility = View.VISIBLE
                                // Offsets skip the single separating space. For example, with an
                                // empty prefix, a 4-character price and a 5-character compare
                                // price, the text has 10 characters, red covers [0,4) and the
                                // strikethrough covers [5,10).
                                val priceText = SpannableString("$prefix$price $comparePrice")
                                priceText.setSpan(
                                    ForegroundColorSpan(Color.BLACK),
                                    0,
                                    prefix.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                )
                                priceText.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    prefix.length,
                                    prefix.length + price.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                )
                                priceText.setSpan(
                                    StrikethroughSpan(),
                                    prefix.length + price.length + 1,
                                    priceText.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                )
                                // On GA only the price is bold and the compare part is shrunk with
                                // a CustomSizeSpan built from the sp_14 dimension. Other apps bold
                                // the whole text.
                                if (AppInfo.getAppName() == APP_NAME.GA) {
                                    priceText.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        prefix.length,
                                        prefix.length + price.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                    )
                                    priceText.setSpan(
                                        CustomSizeSpan(
                                            ResHelper.getResources().getDimension(R.dimen.sp_14),
                                        ),
                                        prefix.length + price.length + 1,
                                        priceText.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                    )
                                } else {
                                    priceText.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        0,
                                        priceText.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                    )
                                }
                                originalDiscountPrice.text = priceText
                            }
                            // On GA the text size is set in pixels because getDimension already
                            // returns a scaled pixel value. The text uses RobotoMedium, and the
                            // comp value is pinned to the bottom of its row. Reassigning
                            // layoutParams makes the view lay out again.
                            if (AppInfo.getAppName() == APP_NAME.GA) {
                                originalDiscountPrice.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    ResHelper.getResources().getDimension(R.dimen.sp_17),
                                )
                                originalDiscountPrice.typeface = RobotoMedium()
                                val layoutParams = compValue.layoutParams as LinearLayout.LayoutParams
                                layoutParams.gravity = Gravity.BOTTOM
                                compValue.layoutParams = layoutParams
                            }
                        }
                    }
                }
            }

            7 -> {
                // A null value leaves the icon unchanged. isPcaRedesign chooses between the two
                // drawable sets for the selected and normal states.
                val isFav = value as Boolean? ?: return
                with(fragment) {
                    if (isPcaRedesign) {
                        getFavoriteButton().setImageResource(if (isFav) R.drawable.favourite_pca_redesign_select else R.drawable.favourite_pca_redesign_normal)
                    } else {
                        getFavoriteButton().setImageResource(if (isFav) R.drawable.ucd_favorite_selected else R.drawable.ucd_favorite_normal)
                    }
                }
            }

            else -> {
                // Any kind other than 0 to 7 expects a Pair of an option code and a flag. The
                // default option is selected only when the code is non-empty and the flag is true.
                val (selectedDefaultOptionCode, isDefaultOption) =
                    value as Pair<String?, Boolean>
                if (!selectedDefaultOptionCode.isNullOrEmpty() &&
                    isDefaultOption
                ) {
                    fragment.selectMultipleOption(
                        selectedDefaultOptionCode,
                    )
                }
            }
        }
    }
}
