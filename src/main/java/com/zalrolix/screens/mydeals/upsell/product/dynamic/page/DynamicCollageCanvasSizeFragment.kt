/*
 * Shows the collage canvas size choices as a row of cards built from the current product's SKU
 * list. Each card has a price label, a dimension label and a size image, and the card whose SKU
 * matches the item being edited is preselected. buildSizeEntries produces the entries that the
 * adapter shows and that set the column count. The view holder reads the adapter's selected
 * position to draw borders and passes taps to SizeOptionClickListener. selectedIndex is set while
 * the view is created and later picks the preview scale in setPreviewScale.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.McDynamicDataHelperManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.zalrolix.views.StaggeredRecyclerViewContainer
import com.zalrolix.views.dialog.BaseDialogOptionsAdapter
import com.zalrolix.views.dialog.entity.BlanketEntity
import com.zalrolix.utils.NoDoubleClickListener
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.MyDealsSDKManager

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicCollageCanvasSizeFragment : DynamicFragment() {
    /**
     * Index of the preselected size entry; -1 means no entry matched the current item's SKU.
     */
    @JvmField var sizeAdapter: DynamicSizeAdapter? = null
    var recyclerContainer: LinearLayout? = null
    var sizeEntries: java.util.ArrayList<BlanketEntity>? = null
    @JvmField var selectedIndex = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Options come from the shared PCU manager under this screen's key, and initialPcuOptions
        // holds the same starting reference.
        pcuOptions = DynamicPCUManager.getInstance().getPcuOptions("collage_canvas_size")
        initialPcuOptions = pcuOptions
    }

    override fun refreshPCUView() {
        val activity = viewLifecycleOwner
        // Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed
        // first, then posts the runnable to the content view's UI queue.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                contentView.post(DynamicFragmentRunnable(this@DynamicCollageCanvasSizeFragment, 1))
            }
        }
    }

    override fun trackMenuSizeView() {
        McTrackingUtils.ampTrackMcMenuSizeView()
        McTrackingUtils.trackMcMenuDesignSizeView("design_dynamic_size")
    }

    fun setPreviewScale(width: Int, height: Int) {
        updatePreviewSize(width, height, false)
        // Index 0 shrinks the preview to 80% and index 1 to 95%; any other index, including -1
        // when nothing matched, leaves the scale untouched.
        selectedIndex.let {
            if (it == 0) {
                previewView?.scaleX = 0.8f
                previewView?.scaleY = 0.8f
            } else if (it == 1) {
                previewView?.scaleX = 0.95f
                previewView?.scaleY = 0.95f
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the base class creates no view, nothing below runs and the fragment returns no
        // view.
        super.onCreateView(inflater, container, savedInstanceState) ?: return null

        actionButton?.setOnClickListener(object : NoDoubleClickListener(null) {
            override fun onNoDoubleClick(v: View?) {
                // Every tap first closes popups and saves the design, so both branches work from
                // the saved state.
                dismissPopups()
                saveDesign()
                // In photo mode the tap opens the photo picker instead of running the add-to-order
                // checks, and the select-photo event is tracked only for the V3 style.
                if (isSelectPhotoMode) {
                    photoSelector.open(null, photoSelectRequest)
                    if (McUtils.getInstance().isUseV3Style){
                        val map: HashMap<String, Any> = HashMap()
                        map["screen_id"] = "dynamic_designer"
                        map["activity_name"] = McUtils.getInstance().getActivityName()
                        TrackRepository.getInstance().trackEvent("click_select_photo_mcproduct", map, null)
                    }
                } else {
                    // When any check fails, the handler returns here and none of the events
                    // below are sent.
                    if (checkEmptyPhotos() || !checkDesignReady() || checkLowResolution() || !checkCanAddToOrder()) {
                        return
                    }

                    if (McUtils.getInstance().isUseV3Style){
                        val map: HashMap<String, Any> = HashMap()
                        map["screen_id"] = "dynamic_designer"
                        map["activity_name"] = McUtils.getInstance().getActivityName()
                        TrackRepository.getInstance().trackEvent("click_add_to_order_mcproduct", map, null)
                    }

                    // The Amplitude event depends only on the upsell type and is sent whether or
                    // not the V3 tracking above ran.
                    if (MyDealsSDKManager.isSeriesUpsellType(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType?.value)) {
                        AmplitudeEventHelper.sendAmplitudeEvent("Frames.Designer.AddtoOrder.Click")
                    }
                }

            }
        })

        recyclerContainer = rootView.findViewById(R.id.LinearLayout_recyclerview_container)
        recyclerContainer?.visibility = View.VISIBLE
        // The entries are kept in a field so the preselection loop below matches against the same
        // objects the adapter shows.
        sizeEntries = buildSizeEntries()

        val recyclerViewContainer = StaggeredRecyclerViewContainer(context)
        sizeAdapter = DynamicSizeAdapter(context, sizeEntries)
        // The column count comes from a second build over the same SKU list, so it equals the
        // number of entries.
        val buildSizeEntries = buildSizeEntries()
        recyclerViewContainer.setColumns(buildSizeEntries.size)
        recyclerViewContainer.setAdapter(sizeAdapter)
        recyclerContainer?.addView(recyclerViewContainer)

        // The first entry whose SKU equals the current item's SKU becomes selected; with no item
        // or no match the adapter stays at position 0 and selectedIndex stays -1.
        DynamicItemManager.getInstance().getItem(itemId)?.let { currentItem ->
            sizeEntries?.let { entries ->
                for (i in entries.indices) {
                    if (TextUtils.equals(entries[i].skuInfo.sku, currentItem.sku)) {
                        sizeAdapter?.let { adapter ->
                            adapter.selectedPosition = i
                            adapter.notifyDataSetChanged()
                        }
                        selectedIndex = i
                        break
                    }
                }
            }
        }

        return rootView
    }

    fun buildSizeEntries(): java.util.ArrayList<BlanketEntity> {
        var sizeSkuInfo: MDProductFactory.MDSKUInfo?
        val sizeEntries = java.util.ArrayList<BlanketEntity>()
        val skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList
        // One entry is made per SKU in list order, so the entry index equals the SKU index, which
        // the image choice below relies on.
        var j = skuList.size
        for (i in 0 until j) {
            val sizeEntry = BlanketEntity()
            var listedSku = skuList[i]
            // When editing an order, adding another item or running dynamic mode, the SKU details
            // are fetched by ID synchronously; otherwise the listed SKU object is used. A null
            // from getSkuSync throws at the !!.
            if (MDProductJsonManager.isEditingOrder || MDProductJsonManager.AddAnotherItem.isActive() || McDynamicDataHelperManager.getInstance()
                    .dynamicMcEnabled
            ) {
                sizeSkuInfo = SkuHelper.getSkuSync(listedSku.skuId)!!
            } else {
                sizeSkuInfo = listedSku!!
            }

            // Both prices come from priceOf, so they share the same print or single price source.
            var mainSKUPrice = priceOf(MDUpsellManager.getInstance().defaultSku)
            var sizeSKUPrice = priceOf(sizeSkuInfo.sku)


            // With a free deluxe canvas the label shows the extra cost over the main SKU
            var priceStr = when {
                McUtils.getMcRibDeluxeModel()?.isHasFreeDeluxeCanvas == true -> {
                    when {
                        // Equal prices, or a size price at or below zero, show the free label; for
                        // example main 20.0 and size 20.0 give free.
                        mainSKUPrice.compareTo(sizeSKUPrice) == 0 -> FPLocalize.getString(R.string.free)
                        priceOf(sizeSkuInfo.sku) <= 0.0f -> FPLocalize.getString(R.string.free)
                        else -> {
                            sizeSKUPrice = priceOf(sizeSkuInfo.sku)
                            // Building BigDecimal from each Float's string form subtracts the
                            // printed decimal values, so 25.99 and 19.99 give exactly 6.00.
                            val mainPrice = BigDecimal(mainSKUPrice.toString())
                            val sizePrice = BigDecimal(sizeSKUPrice.toString())

                            // Inside this branch the free deluxe flag is already true, so sub is
                            // the size price minus the main price.
                            val sub = if (McUtils.getMcRibDeluxeModel()?.isHasFreeDeluxeCanvas == true || mainSKUPrice.compareTo(
                                    sizeSKUPrice
                                ) != 0
                            ) {
                                sizePrice.subtract(mainPrice).toFloat()
                            } else {
                                sizeSKUPrice
                            }
                            // Example: main 20.0 and size 25.0 give sub 5.0, shown as the region
                            // price for 5; a difference at or below zero shows the free label.
                            val str = if (sub <= 0.0f) FPLocalize.getString(R.string.free)
                            else Localize.getRegionPrice_EffectiveInteger(sub)

                            if (FPLocalize.getString(R.string.free).equals(str, ignoreCase = true)) {
                                str
                            } else {
                                TextUtils.concat(str).toString()
                            }
                        }
                    }
                }
                else -> {
                    // Without the free deluxe offer the label shows the full size price rather
                    // than a difference.
                    val str = Localize.getRegionPrice_EffectiveInteger(sizeSKUPrice)
                    str
                }
            }


            sizeEntry.price = priceStr


            // UK puts height first and FR adds a space before the unit; for width 8 and height 10
            // the labels read 10×8, 8×10 with a space, or 8×10.
            sizeEntry.sizeText = if (Localize.isUK()) {
                TextUtils.concat(sizeSkuInfo.height, "×", sizeSkuInfo.width, FPLocalize.getString(R.string.size_unit)).toString()
            } else if (Localize.isFR()) {
                TextUtils.concat(sizeSkuInfo.width, "×", sizeSkuInfo.height, " ", FPLocalize.getString(R.string.size_unit)).toString()
            } else {
                TextUtils.concat(sizeSkuInfo.width, "×", sizeSkuInfo.height, FPLocalize.getString(R.string.size_unit)).toString()
            }

            // With fewer than two SKUs the single card uses the medium image; otherwise index 0 is
            // small, 1 is medium and every later index is large, so three SKUs give small, medium,
            // large.
            sizeEntry.imageRes = if (skuList.size < 2) {
                R.drawable.img_mcrib_size_item_medium
            } else if (i != 0) {
                if (i == 1) {
                    R.drawable.img_mcrib_size_item_medium
                } else {
                    R.drawable.img_mcrib_size_item_large
                }
            } else {
                R.drawable.img_mcrib_size_item_small
            }

            sizeEntry.skuInfo = sizeSkuInfo
            sizeEntries.add(sizeEntry)
        }
        return sizeEntries
    }

    inner class DynamicSizeAdapter(context: Context?, data: java.util.ArrayList<BlanketEntity>?) : BaseDialogOptionsAdapter<BlanketEntity, DynamicSizeViewHolder>(
        context, data) {
        /**
         * Starts at 0, so the first card is drawn as selected until preselection or a tap changes
         * it.
         */
        @JvmField var selectedPosition = 0

        /**
         * Both creation hooks inflate the same option layout into the same holder type.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DynamicSizeViewHolder {
            val view = layoutInflater.inflate(R.layout.md_adapter_options, parent, false)
            return  DynamicSizeViewHolder(view)
        }

        override fun createOptionViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseDialogOptionsAdapter.BaseDialogOptionsViewHolder<BlanketEntity> {
            val view = layoutInflater.inflate(R.layout.md_adapter_options, parent, false)
            return DynamicSizeViewHolder(view)
        }
    }

    inner class DynamicSizeViewHolder(itemView: View) : BaseDialogOptionsAdapter.BaseDialogOptionsViewHolder<BlanketEntity>(
        itemView) {
        val priceView: TextView = itemView.findViewById(R.id.TextView_price)
        val sizeView: TextView = itemView.findViewById(R.id.TextView_size)
        val innerImageView: ImageView = itemView.findViewById(R.id.ImageView_inner)
        val backgroundImageView: ImageView = itemView.findViewById(R.id.ImageView_background)
        val viewFey = itemView.findViewById<TextView>(R.id.TextView_Des)

        override fun bind(type: Int, data: BlanketEntity?) {
            val entity = data

            // A new listener is attached on every bind and carries this holder's type and entity,
            // so a tap reports the size currently bound.
            itemView.setOnClickListener(SizeOptionClickListener(this@DynamicCollageCanvasSizeFragment, type, entity, 1))

            entity?.let {
                // The card whose type equals the adapter's selectedPosition gets the selected
                // border; if the adapter is null, every card is drawn unselected.
                val bgResId = if (sizeAdapter != null && type == sizeAdapter!!.selectedPosition) {
                    R.drawable.img_item_border_selected
                } else {
                    R.drawable.img_item_border_unselected
                }
                backgroundImageView.setBackgroundResource(bgResId)

                priceView.text = it.price
                // A price equal to the free label is drawn bold in the free colour; any other
                // price uses normal weight and the title colour.
                priceView.setTextColor(if (TextUtils.equals(it.price, getString(R.string.free))) {
                    ContextCompat.getColor(priceView.context, R.color.color_new_style_free)
                } else {
                    ContextCompat.getColor(priceView.context, R.color.mcrib_deluxe_txt_shoppingcart_title)
                })
                val style = if (TextUtils.equals(it.price, getString(R.string.free))) {
                    Typeface.BOLD
                }else{
                    Typeface.NORMAL
                }
                priceView.setTypeface(priceView.typeface, style)
                sizeView.text = it.sizeText
                innerImageView.setBackgroundResource(it.imageRes)
            }
        }
    }

    companion object {
        /**
         * Uses the print price, with 1 as the second argument, when the dynamic helper asks for
         * print prices, and otherwise the single price for the SKU.
         */
        fun priceOf(sku: String?): Float =
            if (McDynamicDataHelperManager.getInstance().usePrintPrice()) {
                PreferencesRepository.getInstance().getPrintPrice(sku,1)
            } else {
                PreferencesRepository.getInstance().getSinglePrice(sku)
            }
    }
}
