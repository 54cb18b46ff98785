package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem
import org.json.JSONObject

/**
 * The part of the series list's view model that depends on the list's UI type: which rows the list
 * shows and the events it sends. This base shows every category as a row and sends no events.
 */
open class ViewModelImpl {

    /**
     * The rows of the list for [categories]; [obj] is the position of the series picked before
     * (the list shows it).
     */
    open fun buildItems(categories: ArrayList<SeriesPcuCategoryItem>, obj: Any?): ArrayList<*> =
        MTEntity.createList(R.layout.md_adapter_series_carousel, categories)

    /** A series of the list was picked. */
    open fun trackClick() {}

    /** The list was shown. */
    open fun trackView() {}

    /** The properties the list's events carry: the campaign (activity) the flow runs in. */
    fun eventProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("activity_name", McUtils.getInstance().getActivityName())
        return properties
    }
}
