/*
 * Builds and drives the carousel page of the series list fragment. The confirm button, the link
 * and item taps each select an entry, advance the activity and track a click. reload observes the
 * item list and the selected index, and it moves the pager once the index fits the loaded list.
 * The binding and adapter are only created when rootLayout is read, so that getter must run before
 * reload or any click.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.mydeaslib.databinding.MdSeriesPcuCarouselBinding
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.OnItemClick
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.utils.NoDoubleClickListener
import com.zalrolix.utils.clearObserve

class ListPageCarouselImpl(private val fragment: SeriesPcuListFragment) : SeriesPcuListFragment.Impl() {

    private lateinit var binding: MdSeriesPcuCarouselBinding

    lateinit var adapter: SeriesPcuCarouselAdapter

    fun getBinding(): MdSeriesPcuCarouselBinding = binding

    /**
     * Each read of this getter inflates a new binding and creates a new adapter, replacing the
     * earlier ones.
     */
    override val rootLayout: ConstraintLayout get() {
        binding =
            MdSeriesPcuCarouselBinding.inflate(
                LayoutInflater.from(fragment.requireActivity()),
                fragment.contentContainer,
                false,
            )
        adapter = SeriesPcuCarouselAdapter()
        getBinding().vp.run {
            // The label is needed because inside run, a bare adapter would refer to the pager's
            // own property.
            adapter = this@ListPageCarouselImpl.adapter
            // The transformer is built but never attached to the pager.
            CompositePageTransformer().also { pageTransformer ->
                pageTransformer.addTransformer(MarginPageTransformer(DeviceUtil.dp2px(20f)))
            }
        }
        getBinding().btnConfirm.setOnClickListener(
            object : NoDoubleClickListener(1000) {
                override fun onNoDoubleClick(v: View?) {
                    // Takes the entry at the pager's current page and passes it on even when it is
                    // null, unlike the link handler.
                    val entity = adapter.getItemAt(getBinding().vp.currentItem) as MTEntity?
                    fragment.viewModel.selectItem(entity)
                    (fragment.viewModel.getImpl() as CarouselVMImpl).trackClick()
                    (fragment.requireActivity() as MDUpsellTemplateActivity).goNext()
                }
            },
        )
        getBinding().tvLink.setOnClickListener {
            (adapter.getItemAt(getBinding().vp.currentItem) as MTEntity?)?.let {
                fragment.viewModel.selectItem(it)
                (fragment.requireActivity() as MDUpsellTemplateActivity).goNext()
                (fragment.viewModel.getImpl() as CarouselVMImpl).trackClick()
            }
        }
        adapter.setOnItemClick(
            R.layout.md_adapter_series_carousel,
            object : OnItemClick<MTEntity>() {
                override fun onItemClick(
                    view: View,
                    position: Int,
                    item: MTEntity,
                ) {
                    fragment.viewModel.selectItem(item)
                    (fragment.requireActivity() as MDUpsellTemplateActivity).goNext()
                    (fragment.viewModel.getImpl() as CarouselVMImpl).trackClick()
                }
            },
        )
        // Assigning flags replaces all existing paint flags, leaving only the underline.
        getBinding().tvLink.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        return getBinding().root
    }

    override fun reload() {
        // Both observers share these two locals, so whichever of the items or the selected index
        // arrives last applies the selection.
        var selectedIndex = 0
        var isSelectionPending = false
        val viewModel = fragment.viewModel.getImpl() as CarouselVMImpl

        fragment.viewModel.items.clearObserve(fragment.viewLifecycleOwner) {
            adapter.submitList(it)
            // Applies a selection that arrived before the list held enough items.
            if (isSelectionPending && selectedIndex < adapter.itemCount) {
                getBinding().vp.currentItem = selectedIndex
                isSelectionPending = false
            }
        }
        viewModel.selectedValue.clearObserve(fragment) {
            // The selected value must be an Int; anything else throws ClassCastException.
            selectedIndex = it as Int
            // Checked after 100 ms. For example, index 3 with 2 items sets the pending flag, and a
            // later list of 5 items then moves the pager to page 3.
            getBinding().vp.postDelayed({
                if (selectedIndex < adapter.itemCount) {
                    getBinding().vp.currentItem = selectedIndex
                } else {
                    isSelectionPending = true
                }
            }, 100L)
        }
    }

    /**
     * The carousel page adds no menu items.
     */
    override fun createOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) = Unit

    override fun onShown() {
        val activity = fragment.activity as MDUpsellTemplateActivity
        activity.setStatusBarColor(activity, "#454545")
        // Sets the frame-choosing title on the activity's editor bar each time the page is shown.
        activity.setTitle(R.id.editor_bar_title, R.string.TXT_CHOOSE_YOUR_FRAME)
    }
}
