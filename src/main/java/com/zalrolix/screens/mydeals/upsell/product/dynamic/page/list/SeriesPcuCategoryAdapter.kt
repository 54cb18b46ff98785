/*
 * Binds a vertical list with two kinds of row, chosen by each entity's layout id: a banner row
 * sized by imageBannerSize(), and a category row that shows a title above a horizontal nested list
 * of that category's items. Each category bind builds a fresh SeriesPcuAdapter, wires its item
 * clicks back to this adapter, and resizes the nested list whenever the inner adapter reports an
 * item height. onCreateViewHolder must inflate the same binding type that onBindItem later casts
 * to for a given view type.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.ignoreNewLine
import com.zalrolix.fplib.workflow.selectphoto.common.LinearItemDecoration
import com.zalrolix.mydeaslib.databinding.MdAdapterCategorySeriesPcuBinding
import com.zalrolix.mydeaslib.databinding.MdAdapterSeriesPcuListBannerBinding
import com.zalrolix.mydeaslib.series.MTAdapter
import com.zalrolix.mydeaslib.series.MTBindingViewHolder
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.MyViewHolder
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.imageBannerSize

class SeriesPcuCategoryAdapter : MTAdapter<MTBindingViewHolder>() {

    /**
     * Left null unless assigned from outside, so anything reading it must handle null.
     */
    var listener: ListPageNetflixListener? = null

    override fun onBindItem(holder: MyViewHolder, index: Int, data: Any) {
        val myViewHolder = holder as MTBindingViewHolder
        val mtEntity = data as MTEntity
        // The entity's view type is the layout resource id, the same value onCreateViewHolder
        // receives, so the binding casts below match what was inflated.
        when (mtEntity.viewType) {
            R.layout.md_adapter_series_pcu_list_banner -> {
                val binding = myViewHolder.binding as MdAdapterSeriesPcuListBannerBinding
                val item = mtEntity.getData()

                binding.banner.setFitSize(imageBannerSize())
                binding.banner.updateBanner(item)
            }
            R.layout.md_adapter_category_series_pcu -> {
                val binding = myViewHolder.binding as MdAdapterCategorySeriesPcuBinding
                val model = mtEntity.getData() as SeriesPcuCategoryItem
                // A new inner adapter is made on every bind, so a recycled row never keeps the
                // previous category's items or height callback.
                val adapter = SeriesPcuAdapter()
                // Extra height in pixels added to the reported item height below; it is not used
                // as a span count.
                val spanCount = DeviceUtil.dp2px(12f)

                binding.title.text = model.title.ignoreNewLine()
                val list = binding.recyclerView
                // Rows are recycled and rebound, so the decoration is added only on the first
                // bind; without this check each rebind would stack another 12dp gap.
                if (list.itemDecorationCount < 1) {
                    val leftItem = DeviceUtil.dp2px(12f)
                    val rightItem = DeviceUtil.dp2px(0f)
                    val linearItemDecoration = LinearItemDecoration(leftItem, rightItem, 1)
                    list.addItemDecoration(linearItemDecoration)
                }
                list.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                list.adapter = adapter
                // the nested horizontal lists share the outer list's view pool
                list.setRecycledViewPool(recyclerView.recycledViewPool)
                adapter.submitList(MTEntity.createList(R.layout.md_adapter_series_pcu_list, model.items))
                adapter.setOnItemClick(R.layout.md_adapter_series_pcu_list, OnBindItemClickListener(this))
                // Sets the nested list's height to the inner adapter's reported item height plus
                // spanCount; for example, an item height of 300px with spanCount 24px (12dp at
                // density 2) gives 324px.
                adapter.onItemHeightChanged = { itemHeight: Int ->
                    val params = binding.recyclerView.layoutParams
                    params.height = itemHeight + spanCount
                    binding.recyclerView.layoutParams = params
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The banner layout id gets the banner binding, and every other view type falls through to
        // the category row binding.
        if (viewType == R.layout.md_adapter_series_pcu_list_banner) {
            val binding = MdAdapterSeriesPcuListBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MTBindingViewHolder(binding)
        }
        val binding = MdAdapterCategorySeriesPcuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MTBindingViewHolder(binding)
    }
}
