package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.mode.CALStartDate
import com.zalrolix.calendar.workflow.pages.designphotobook.CALDesignPhotoBookActivity
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import org.json.JSONObject
import java.util.UUID

/**
 * The state of the calendar size screens (CALCalendarSizeActivityV2, CALCalendarSizeLoadingActivity):
 * the sizes offered ([skus]: the 12-month or the 18-month list), the picked [sku], the [quantity]
 * and the [startDate], with the [isLoading] and [isError] flags the screens show. [submit] keeps the
 * picked size with its quantity as the calendar the upsell adds, gives it to the calendar being made
 * (starting at the start month) and opens the calendar editor on it.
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
     * Shows the sizes the upsell offers (CALDeveloperPreferences.getSkus). When none is held yet,
     * they are read from the calendar deal of the deals list the server sends (its items, priced
     * as the upsell's loading page prices them); none there, or a failed request, is an error the
     * screen offers to try again. The 12-month list is shown.
     */
    fun load() {
        if (!CALDeveloperPreferences.getSkus<CALSKU>().isNullOrEmpty()) {
            isError.value = false
            setSkus(CALDeveloperPreferences.getDefaultSkus())
            return
        }
        isLoading.value = true
        MyDealsRepository.getInstance().getMyDealsListFromService(object : ApiCallback<JSONObject>() {
            override fun onSuccess(data: JSONObject) {
                CALDeveloperPreferences.setSkusWithCountList(calendarSizes(data))
                isLoading.value = false
                if (CALDeveloperPreferences.getSkus<CALSKU>().isEmpty()) {
                    isError.value = true
                    return
                }
                isError.value = false
                setSkus(CALDeveloperPreferences.getDefaultSkus())
            }

            override fun onFailure(errorMsg: String?) {
                isLoading.value = false
                isError.value = true
            }
        })
    }

    /** The sizes of the first calendar deal of the deals list [data] ("list"). */
    private fun calendarSizes(data: JSONObject): List<CALSKU> {
        val list = data.optJSONArray("list") ?: return emptyList()
        for (i in 0 until list.length()) {
            val info = MDUpsellManager.parseProductInfo(list.optJSONObject(i))
            if (info != null && info.upsellType == MD_UPSELL_TYPE.CALENDAR) {
                return info.skuList.map {
                    CALSKU(it.skuId, it.count, PreferencesRepository.getInstance().getSinglePriceForCalendar(it.skuId))
                }
            }
        }
        return emptyList()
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
     * Keeps the picked size with [data]'s quantity as the only calendar size and gives it to the
     * calendar being made (the current book, a new one when none is held), starting at the start
     * month with the size's months (12 for the first size offered, else 18); then the calendar
     * editor opens on it in place of [activity]. With no size picked the error flag is raised
     * instead.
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
        val manager = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar)
        var book = manager.currentBook
        if (book == null) {
            val bookId = UUID.randomUUID().toString()
            book = CALPhotoBook(bookId, bookId, CALPhotoBook.CALBookType.RectangleCalendar)
            manager.setCurrentBook(book)
        }
        book.calendarSize = size
        book.size = months
        data.startDate?.let { book.setStartMonth(it.monthIndex()) }
        activity.setResult(Activity.RESULT_OK)
        CALDesignPhotoBookActivity.start(activity, false, true)
    }

    /** What the Next button hands in: the picked size, the quantity and the start month. */
    data class SubmitData(val sku: CALSKU?, val quantity: Int, val startDate: CALStartDate?)
}
