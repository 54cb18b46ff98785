package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.mydeaslib.series.OnItemClick
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.utils.clearObserve

/**
 * A list page of the series list that shows the rows in a list of [columns] columns: tapping a
 * series picks it and the flow goes on.
 */
abstract class ListPageListImpl(private val fragment: SeriesPcuListFragment, private val columns: Int) : SeriesPcuListFragment.Impl() {

    val adapter = SeriesPcuCarouselAdapter(false)

    override val rootLayout: ConstraintLayout
        get() {
            adapter.setOnItemClick(
                R.layout.md_adapter_series_carousel,
                object : OnItemClick<MTEntity>() {
                    override fun onItemClick(view: View, position: Int, item: MTEntity) = fragment.pickAndGoOn(item)
                },
            )
            val context = fragment.requireContext()
            return fragment.pageOfList(if (columns > 1) GridLayoutManager(context, columns) else LinearLayoutManager(context), adapter)
        }

    override fun reload() {
        fragment.viewModel.items.clearObserve(fragment.viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onShown() = fragment.showListTitle()
}

/** The page: its list filling it. */
private fun SeriesPcuListFragment.pageOfList(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): ConstraintLayout {
    val root = ConstraintLayout(requireContext())
    val list = RecyclerView(requireContext())
    list.id = View.generateViewId()
    list.layoutManager = layoutManager
    list.adapter = adapter
    root.addView(list, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return root
}

/** A tapped series is picked and the flow goes on. */
private fun SeriesPcuListFragment.pickAndGoOn(item: MTEntity) {
    viewModel.selectItem(item)
    viewModel.getImpl().trackClick()
    (requireActivity() as MDUpsellTemplateActivity).goNext()
}

private fun SeriesPcuListFragment.showListTitle() {
    (activity as? MDUpsellTemplateActivity)?.setTitle(R.id.editor_bar_title, R.string.TXT_CHOOSE_YOUR_FRAME)
}

/** The "2up" list page: the series two a row. */
class ListPageFlatImpl(fragment: SeriesPcuListFragment) : ListPageListImpl(fragment, 2)

/**
 * The "netflix" list page: the banner, then each category as a row with its series across; tapping
 * a series picks it and the flow goes on.
 */
class ListPageNetflixImpl(private val fragment: SeriesPcuListFragment) : SeriesPcuListFragment.Impl() {

    val adapter = SeriesPcuCategoryAdapter()

    override val rootLayout: ConstraintLayout
        get() {
            adapter.listener = object : ListPageNetflixListener {
                override fun onItemClick(item: MTEntity) = fragment.pickAndGoOn(item)
            }
            return fragment.pageOfList(LinearLayoutManager(fragment.requireContext()), adapter)
        }

    override fun reload() {
        fragment.viewModel.items.clearObserve(fragment.viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onShown() = fragment.showListTitle()
}

/**
 * The rows of the "netflix" list page: the banner of the page's config ("banner") when it has one,
 * then each category as a row.
 */
class NetflixVMImpl(private val viewModel: SeriesPcuListViewModel) : ViewModelImpl() {
    override fun buildItems(categories: ArrayList<SeriesPcuCategoryItem>, obj: Any?): ArrayList<*> {
        val result = ArrayList<MTEntity>()
        viewModel.pageConfig?.opt("banner")?.let { result.add(MTEntity(R.layout.md_adapter_series_pcu_list_banner, it)) }
        result.addAll(MTEntity.createList(R.layout.md_adapter_category_series_pcu, categories))
        return result
    }
}
