package com.zalrolix.ucd.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.adapter.UucdPdpOptionAdapter
import com.zalrolix.ucd.fragment.adapter.UucdPdpdThumbnailPagerAdapter
import com.zalrolix.ucd.fragment.viewmodels.B2BUucdViewModel
import com.zalrolix.ucd.model.ReviewsData
import com.zalrolix.ucd.view.UucdQuantityLayout
import com.zalrolix.ucd.view.UucdQuantityViewCallback
import com.zalrolix.ucd.view.ViewConfig
import com.zalrolix.ucd.view.ViewType
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse

/**
 * The B2B UUCD product page: the product's preview, rating, price, one option row per attribute
 * ([optionViews]), the quantity row and the action button. The page stays under its loading cover
 * ([BindingWrapper.pageWrapper]) until the product arrives; the page state lives in
 * [uucdViewModel], whose updates reach the page through B2BUucdPdpUpdateAction (kind 1: the
 * selection being edited, 3: the thumbnails, 4: the product, 5: the attribute options, 6: the price at
 * the quantity, 7: the favourite flag, 8: the attribute picked as a default option). Arguments:
 * "itemId" (the cart item being edited), "is_ga", "is_ga_page", "hide_price", "show_sta_price",
 * "is_pca_redesign", "is_personalise", "master_product_item_id".
 */
open class B2BUucdPdpFragment : UcdPdpFragment() {

    val uucdViewModel: B2BUucdViewModel by viewModels()

    private val pageUiFeature: UucdUiFeature by lazy { UucdUiFeature(uucdViewModel) }

    /** Option rows by attribute code: the row's list, its adapter and its title. */
    var optionViews: MutableMap<String, Triple<View, UucdPdpOptionAdapter, TextView>>? = null

    /** The action button's label from the product's page settings ("" for the default). */
    var buttonText: String = ""

    val isPersonalise: Boolean
        get() = arguments?.getBoolean("is_personalise") ?: false

    val isPcaRedesign: Boolean
        get() = arguments?.getBoolean("is_pca_redesign") ?: false

    /** On STA, the B2C price block shows only when this is set. */
    val showStaPrice: Boolean
        get() = arguments?.getBoolean("show_sta_price") ?: false

    lateinit var aiStickerOverly: ImageView
    lateinit var isNewIcon: ImageView
    lateinit var tvReplaceDesign: TextView
    lateinit var productContent: View
    lateinit var tvItemId: TextView
    lateinit var ratingBarRedesign: RatingBar
    lateinit var ratingBar: RatingBar

    private var bindingWrapper: BindingWrapper? = null

    private val pageQuantityConfig: ViewConfig by lazy { ViewConfig(this, QuantityCallback()) }

    /** The page's views the update actions reach by name: the whole page and its loading cover. */
    class BindingWrapper(private val root: View) {
        val pageWrapper: View = root.findViewById(R.id.page_wrapper)

        fun getRoot(): View = root
    }

    fun getViewModel(): B2BUucdViewModel = uucdViewModel

    fun getUiFeature(): UucdUiFeature = pageUiFeature

    fun getBindingWrapper(): BindingWrapper = bindingWrapper!!

    fun getContentView(): View = getBindingWrapper().getRoot()

    fun getActionButton(): TextView = getContentView().findViewById(R.id.btn_pdp_action)

    fun getFavoriteButton(): ImageView = getContentView().findViewById(R.id.iv_favorite)

    fun getReviewsContainer(): View = getContentView().findViewById(R.id.reviews_container)

    fun getQuantityLayout(): UucdQuantityLayout = getContentView().findViewById(R.id.quantity_layout)

    fun getQuantityConfig(): ViewConfig = pageQuantityConfig

    /** Whether the page was opened from a GA page (the new icon then shows for GA products). */
    fun isGaPage(): Boolean = arguments?.getBoolean("is_ga_page") ?: false

    fun isPriceHidden(): Boolean = arguments?.getBoolean("hide_price") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_b2b_uucd_pdp, container, false)
        bindingWrapper = BindingWrapper(root)
        aiStickerOverly = root.findViewById(R.id.ai_sticker_overlay)
        isNewIcon = root.findViewById(R.id.iv_new_icon)
        tvReplaceDesign = root.findViewById(R.id.tv_replace_design)
        productContent = root.findViewById(R.id.product_content)
        tvItemId = root.findViewById(R.id.tv_item_id)
        ratingBarRedesign = root.findViewById(R.id.rating_bar_redesign)
        ratingBar = root.findViewById(R.id.rating_bar)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getQuantityLayout().setup(pageQuantityConfig)
        // The product's images go to this pager (kind 3 hands the thumbnails to the ui feature).
        val thumbnailAdapter = UucdPdpdThumbnailPagerAdapter()
        view.findViewById<ViewPager>(R.id.vp_thumbnails).adapter = thumbnailAdapter
        pageUiFeature.thumbnailAdapter = thumbnailAdapter
        uucdViewModel.itemId = arguments?.getString("itemId")
        uucdViewModel.editInfo.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 1).invoke(it) }
        uucdViewModel.thumbnailUrls.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 3).invoke(it) }
        uucdViewModel.productResponse.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 4).invoke(it) }
        uucdViewModel.attributeOptions.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 5).invoke(it) }
        uucdViewModel.nextQuantityPriceInfo.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 6).invoke(it) }
        uucdViewModel.isFavorite.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 7).invoke(it) }
        uucdViewModel.attributeUpdate.observe(viewLifecycleOwner) { B2BUucdPdpUpdateAction(this, 8).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        optionViews = null
        bindingWrapper = null
    }

    /**
     * Shows [product]'s texts and builds one option row per attribute (its title and a list of its
     * values), replacing the rows of an earlier product.
     */
    open fun bindProductInfo(product: B2BUucdShopProductResponse) {
        val root = getContentView()
        root.findViewById<TextView>(R.id.tv_product_subtitle).apply {
            text = product.subtitle
            isVisible = !product.subtitle.isNullOrEmpty()
        }
        root.findViewById<TextView>(R.id.tv_product_description).text = product.description
        val container = root.findViewById<LinearLayout>(R.id.option_container)
        container.removeAllViews()
        val views = mutableMapOf<String, Triple<View, UucdPdpOptionAdapter, TextView>>()
        product.attributes.orEmpty().forEach { attribute ->
            val code = attribute.code ?: return@forEach
            val title = TextView(requireContext()).apply { text = attribute.title }
            val adapter = UucdPdpOptionAdapter(attribute)
            // A value picked in the row is recorded with the quantity now in the quantity row,
            // and the page is told which attribute changed (not as a default option).
            adapter.onValueSelected = { picked, value ->
                val attrId = value.attrId ?: picked.id
                if (attrId != null) {
                    uucdViewModel.updateSelectOption(attrId, value.valueId, getQuantityLayout().getCurrentQuantity())
                    uucdViewModel.updateAttribute(attrId, false)
                }
            }
            val list = RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
            container.addView(title)
            container.addView(list)
            views[code] = Triple(list, adapter, title)
        }
        optionViews = views
    }

    /** Redraws the option rows with the page state now held. */
    open fun refreshPage() {
        optionViews?.values?.forEach { (_, adapter, _) -> adapter.notifyDataSetChanged() }
    }

    /** Shows the rating and the review count. */
    open fun showReviews(reviewsData: ReviewsData) {
        ratingBar.visibility = View.VISIBLE
        ratingBar.rating = reviewsData.averageRate?.toFloatOrNull() ?: 0f
        getContentView().findViewById<TextView>(R.id.tv_reviews_count).text =
            getString(R.string.b2b_pdp_reviews_count, reviewsData.totalReviews)
        getReviewsContainer().isVisible = true
    }

    /** Scrolls the page so that the option row [view] shows at the top. */
    fun scrollToOption(view: View) {
        val scroll = getContentView().findViewById<NestedScrollView>(R.id.b2b_pdp_scroll)
        // The row sits in the option container, whose top is taken from the scrolled content.
        val container = view.parent as? View
        scroll.smoothScrollTo(0, (container?.top ?: 0) + view.top)
    }

    /**
     * The quantity row's events: the quantity picked goes to the page state. A B2B order has one
     * design for all copies, so the same/different design choice asks nothing of the page.
     */
    private inner class QuantityCallback : UucdQuantityViewCallback {
        override fun onQuantitySelected(viewType: ViewType, quantity: Int, differentDesign: Boolean) {
            uucdViewModel.selectedQuantity = quantity
        }

        override fun setDifferentDesign(differentDesign: Boolean) {}

        override fun onSameDesignClick() {}

        override fun onDifferentDesignClick() {}

        override fun onDismissClick() {}
    }
}

/** The B2C form of the UUCD product page; its price block is always shown. */
open class B2CUucdPdpFragment : B2BUucdPdpFragment()
