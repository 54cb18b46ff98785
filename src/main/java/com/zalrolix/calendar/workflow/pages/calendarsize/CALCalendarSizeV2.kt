package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.mode.CALStartDate

/**
 * The state of the calendar size screens (CALCalendarSizeActivityV2, CALCalendarSizeLoadingActivity):
 * the sizes offered ([skus]: the 12-month or the 18-month list), the picked [sku], the [quantity]
 * and the [startDate], with the [isLoading] and [isError] flags the screens show. [submit] keeps the
 * picked size with its quantity as the calendar the upsell adds and starts the current book at the
 * start month.
 */
class CALCalendarSizeV2 : ViewModel() {

    @JvmField
    val skus = MutableLiveData<List<CALSKU>>()

    @JvmField
    val sku = MutableLiveData<CALSKU?>()

    @JvmField
    val quantity = MutableLiveData(1)

    @JvmField
    val startDate = MutableLiveData<CALStartDate>()

    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val isError = MutableLiveData(false)

    /**
     * Reads the sizes the upsell offers (CALDeveloperPreferences.getSkus): none is an error the
     * screen offers to try again; otherwise the 12-month list is shown.
     */
    fun load() {
        isLoading.value = true
        val offered = CALDeveloperPreferences.getSkus<CALSKU>()
        isLoading.value = false
        if (offered.isNullOrEmpty()) {
            isError.value = true
            return
        }
        isError.value = false
        setSkus(CALDeveloperPreferences.getDefaultSkus())
    }

    /** Shows [list] and picks its first size. */
    fun setSkus(list: List<CALSKU>) {
        skus.value = list
        sku.value = list.firstOrNull()
    }

    /** Below one is not taken. */
    fun setQuantity(value: Int) {
        if (value >= 1) {
            quantity.value = value
        }
    }

    /**
     * Keeps the picked size with [data]'s quantity as the only calendar size, starts the current
     * book at the start month with the size's months (12 for the first size offered, else 18) and
     * closes [activity] with RESULT_OK. With no size picked the error flag is raised instead.
     */
    fun submit(activity: Activity, data: SubmitData) {
        val picked = data.sku
        if (picked == null) {
            isError.value = true
            return
        }
        val months = if (CALDeveloperPreferences.getSkus<CALSKU>().indexOf(picked) > 0) 18 else 12
        val size = CALSKU(picked.sku, data.quantity, picked.price)
        CALDeveloperPreferences.setSkusWithCountList(listOf(size))
        val book = CALPhotoBookManager.getInstance().currentBook
        if (book != null) {
            book.calendarSize = size
            book.size = months
            data.startDate?.let { book.setStartMonth(it.monthIndex()) }
            book.rebuildPages()
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /** What the Next button hands in: the picked size, the quantity and the start month. */
    data class SubmitData(val sku: CALSKU?, val quantity: Int, val startDate: CALStartDate?)
}
