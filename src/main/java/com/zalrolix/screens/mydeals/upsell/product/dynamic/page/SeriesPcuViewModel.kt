package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import androidx.lifecycle.ViewModel
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ViewModelImpl

/**
 * The series PCU flow's state shared by its pages (scoped to the activity): the series picked on
 * the list page and where it is in the list, and the list page's tracking.
 */
class SeriesPcuViewModel : ViewModel() {
    /** The series picked (a [SeriesPcuCategoryItem] of the list); null until one is picked. */
    var selectedItem: Any? = null

    /** The position of [selectedItem] in the list page; 0 before one is picked. */
    var selectedIndex: Int = 0

    /** The list page's part for its UI type; it sends the list's view and click events. */
    var listImpl: ViewModelImpl? = null

    /** Sends the list page's view event (of the list's UI type). */
    fun trackListView() {
        listImpl?.trackView()
    }
}
