package com.zalrolix.myorders.orderdetail.reorder

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.photoart.R
import com.zalrolix.utils.LoadingHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reorder of an order item from the order detail page: the loading shown while the reorder
 * is fetched, and the calendar an item belongs to, found before its reorder goes on. The app's
 * subclass fetches the reorder and fills the cart.
 */
open class ReorderViewModel(application: Application) : AndroidViewModel(application) {

    /** Product types whose items may be looked at again but not reordered. */
    val reorderDisabledProductTypes: MutableSet<Int> = mutableSetOf()

    /** Shows the non-cancelable "generating reorder" loading on the activity. */
    fun showLoading(activity: Activity) {
        LoadingHandler.showLoadingDialog(
            Localize.getString(R.string.DLG_TITLE_GENERATE_REORDER),
            Localize.getString(R.string.DLG_MSG_GENERATE_REORDER),
            false,
            activity
        )
    }

    /**
     * Finds the calendar of the item among the stored calendar books and makes it the current
     * book, then runs onLoaded (also when the book is not stored, so the reorder still goes on).
     */
    fun loadCalendar(activity: Activity, calendarId: String, showToMarket: Boolean, onLoaded: () -> Unit) {
        showLoading(activity)
        viewModelScope.launch {
            val manager = CALPhotoBookManager.getInstance()
            val book = withContext(Dispatchers.IO) { manager.findBookById(calendarId) }
            if (book != null) {
                manager.setCurrentBook(book)
            }
            LoadingHandler.dismissProgress(activity)
            onLoaded()
        }
    }
}
