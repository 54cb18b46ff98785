package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuViewModel
import org.json.JSONObject

/**
 * The series list page's data: its config ([pageConfig], the PCU options "series_list": "ui_type"
 * and "categories", each with "title", "display_type" and "items"), the UI type the page is shown
 * in ([pageData]: "carousel", "2up" or "netflix"), the rows of the list ([items]) and whether it
 * loads ([loadState]).
 */
class SeriesPcuListViewModel : ViewModel() {

    /** The flow's shared state (set by the page before [initData]). */
    lateinit var flowViewModel: SeriesPcuViewModel

    /** The page's config; null while there is none. */
    var pageConfig: JSONObject? = null

    /** The UI type of the list page. */
    val pageData = MutableLiveData<String?>()

    /** The rows of the list. */
    val items = MutableLiveData<List<*>>()

    /** True while the list loads. */
    val loadState = MutableLiveData(false)

    /** The categories of the config, in order. */
    val categories = ArrayList<SeriesPcuCategoryItem>()

    private var impl: ViewModelImpl = ViewModelImpl()

    fun getImpl(): ViewModelImpl = impl

    /** Reads the page's config and shows its categories in the list of its UI type. */
    fun initData() {
        loadState.value = true
        pageConfig = DynamicPCUManager.getInstance().getPcuOptions(PAGE_KEY)
        val config = pageConfig
        categories.clear()
        config?.optJSONArray("categories")?.let { array ->
            for (i in 0 until array.length()) {
                val category = array.optJSONObject(i) ?: continue
                val seriesItems = ArrayList<Any?>()
                category.optJSONArray("items")?.let { list -> for (j in 0 until list.length()) seriesItems.add(list.opt(j)) }
                categories.add(SeriesPcuCategoryItem(category.optString("title"), category.optInt("display_type"), seriesItems))
            }
        }
        val uiType = config?.optString("ui_type")?.takeIf { it.isNotEmpty() } ?: UI_TYPE_CAROUSEL
        impl = when (uiType) {
            UI_TYPE_CAROUSEL -> CarouselVMImpl(this)
            UI_TYPE_NETFLIX -> NetflixVMImpl(this)
            else -> ViewModelImpl()
        }
        flowViewModel.listImpl = impl
        items.value = impl.buildItems(categories, flowViewModel.selectedIndex)
        pageData.value = uiType
        loadState.value = false
    }

    /** The series of [entity] (a row of the list) is the one picked; null picks none. */
    fun selectItem(entity: MTEntity?) {
        val picked = entity?.getData()
        flowViewModel.selectedItem = picked
        flowViewModel.selectedIndex = maxOf(0, items.value?.indexOf(entity) ?: 0)
    }

    companion object {
        const val PAGE_KEY = "series_list"
        const val UI_TYPE_CAROUSEL = "carousel"
        const val UI_TYPE_NETFLIX = "netflix"
    }
}
