/*
 * Hosts the library tab's photo grid together with its date filter state: a year, a list of months
 * and a DateRangeFilterSelection that the handlers keep in step. init restores that state from
 * GalleryPageStateManager's store before the base page initialises. Header taps and picker results
 * then rewrite the fields, and each filter change they make ends in refreshData(null), which hands
 * off to search. processData shapes every loaded list by keeping local photos, applying
 * best-photo-only filtering and appending a count item.
 */
package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.LIBRARYDATESOURCE
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoOnlyModeManager
import com.zalrolix.gallerylib.exp.yearToMillSeconds
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.local.adapter.DateRangeFilterSelection
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.manager.GalleryClickManager
import com.zalrolix.gallerylib.manager.GalleryPageStateManager
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * Library tab page for the local photos grid.
 * Extends [LocalPhotosPage] with a header containing the calendar filter,
 * year and month chips.
 */
class LocalPhotosLibraryPage : LocalPhotosPage() {

    // --- State for select paramethers ---
    private var selectedYear: Int? = null

    /**
     * Public and settable from outside; each handler below writes it alongside selectedYear and
     * selectedMonths rather than deriving it on read.
     */
    var dateFilterSelection: DateRangeFilterSelection = DateRangeFilterSelection.None
    /**
     * Each entry pairs a short month name with that month's millisecond value; toggling and
     * sorting match on the millisecond value only, so names never decide equality.
     */
    private var selectedMonths: List<Pair<String, Long>> = arrayListOf()

    /**
     * Captured once when the page object is created, as is currentMonth, so neither follows the
     * clock afterwards.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    // Display name of the current month paired with its start in milliseconds
    private val currentMonth: Pair<String, Long> = Calendar.getInstance().let { calendar ->
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        (calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: "") to
            yearToMillSeconds(year, month)
    }

    override fun getPage(): Page = Page.PAGE_SECONDARY

    val spanCount: Int
        get() = 0

    override fun init() {
        // Read saved library page state from GalleryPageStateManager
        val dateSourceName = GalleryPageStateManager.dataStore().getString("library_date_source")
        // State is restored only when a source name was saved and matches a LIBRARYDATESOURCE
        // constant; an unknown or absent name leaves restoredState null and the field defaults
        // untouched.
        val restoredState = dateSourceName?.let { name ->
            val source = LIBRARYDATESOURCE.values().firstOrNull { it.name == name }
            if (source != null) {
                // Bounds that are missing or not numeric become null, which later turns a
                // CUSTOM_RANGE restore into no filter.
                val startDate = GalleryPageStateManager.dataStore().getString("library_start_date")?.toLongOrNull()
                val endDate = GalleryPageStateManager.dataStore().getString("library_end_date")?.toLongOrNull()
                // The key is checked with contains first, so an absent key gives null instead of
                // the -1 fallback.
                val year = if (GalleryPageStateManager.dataStore().preferences().contains("library_year"))
                    GalleryPageStateManager.dataStore().preferences().getInt("library_year", -1) else null
                // Months are stored as "name;millis" pairs joined by "|": "Mar;300|Apr;400" gives
                // [("Mar",300),("Apr",400)], an entry such as "May" or "Jun;x" is dropped, and a
                // blank string or one whose entries are all dropped yields null.
                val months = GalleryPageStateManager.dataStore().getString("library_months")
                    ?.let { raw ->
                        if (raw.isBlank()) null
                        else raw.split("|")
                            .mapNotNull { pair ->
                                val parts = pair.split(";")
                                val timestamp = parts.getOrNull(1)?.toLongOrNull()
                                if (parts.size == 2 && timestamp != null) parts[0] to timestamp else null
                            }
                            .takeIf { it.isNotEmpty() }
                    }
                GalleryPageStateManager.LibraryPageState(source, startDate, endDate, year, months)
            } else null
        }
        // The saved filter is applied as the matching picker result sets it.
        restoredState?.let { state ->
            selectedYear = state.year
            selectedMonths = state.months ?: arrayListOf()
            // This when has no else branch, so it covers every LIBRARYDATESOURCE value; a saved
            // YEAR without a year, or a CUSTOM_RANGE missing either bound, falls back to None.
            dateFilterSelection = when (state.source) {
                // monthOf turns each saved millisecond value back into its 0-based Calendar.MONTH
                // index.
                LIBRARYDATESOURCE.MONTH -> DateRangeFilterSelection.YearAndMonth(state.year, selectedMonths.map { monthOf(it.second) })
                LIBRARYDATESOURCE.YEAR -> state.year?.let { DateRangeFilterSelection.YearOnly(it) } ?: DateRangeFilterSelection.None
                LIBRARYDATESOURCE.CUSTOM_RANGE -> if (state.startDate != null && state.endDate != null)
                    DateRangeFilterSelection.DateRange(state.startDate, state.endDate) else DateRangeFilterSelection.None
            }
        }
        // Restoration runs before the base init, so anything that init starts already reads the
        // restored filter fields.
        super.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, and
            // it is tied to the view lifecycle so it ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe best photo only mode changes and refresh the date filter header
                BestPhotoOnlyModeManager.bestPhotoOnlyModeFlow.collect {
                    refreshDateFilterHeaderVisibility()
                }
            }
        }
    }

    private fun refreshDateFilterHeaderVisibility() {
    }

    fun refreshData(value: Int?) {
        search(value)
    }

    /**
     * Keeps the local photos, applies best-photo-only mode filtering
     * and appends a photo count item.
     */
    override suspend fun processData(list: MutableList<BaseGalleryBean>): MutableList<BaseGalleryBean> {
        // Beans of any other type are dropped here, so five beans of which four are LocalBean,
        // with three kept by filterPhotos, give three photos then PhotosCount with 3; an empty
        // list gives just PhotosCount with 0.
        val localBeans = list.filterIsInstance<LocalBean>()
        val filteredList: List<LocalBean> = BestPhotoOnlyModeManager.filterPhotos(localBeans)
        val newList = mutableListOf<BaseGalleryBean>()
        newList.addAll(filteredList)
        // The count item is always last and counts photos after best-photo-only filtering.
        newList.add(PhotosCount(SOURCE.GALLERY_SOURCE_LOCAL, filteredList.size))
        return newList
    }

    /**
     * Applies the [DateFilterResult] chosen in [SelectDateFragment] to the
     * filter state and refreshes data.
     */
    fun onDateFilterResult(result: DateFilterResult) {
        when (result) {
            is DateFilterResult.MonthSelected -> {
                selectedYear = result.year
                val calendar = Calendar.getInstance()
                // Day is set to 1 before the month because Calendar is lenient: on the 31st,
                // setting April (3) would roll over to May 1 and give the wrong short name. Only
                // the name is read from this calendar; the millis come from yearToMillSeconds.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.MONTH, result.month)
                selectedMonths = listOf(
                    (calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: "") to
                    yearToMillSeconds(result.year, result.month)
                )
                // result.month is 0-based, the same index the calendar above takes.
                dateFilterSelection = DateRangeFilterSelection.YearAndMonth(result.year, listOf(result.month))
            }
            is DateFilterResult.YearSelected -> {
                selectedYear = result.year
                selectedMonths = arrayListOf()
                dateFilterSelection = DateRangeFilterSelection.YearOnly(result.year)
            }
            is DateFilterResult.CustomRange -> {
                selectedYear = null
                selectedMonths = arrayListOf()
                dateFilterSelection = DateRangeFilterSelection.DateRange(result.startDate, result.endDate)
            }
            is DateFilterResult.Reset -> {
                selectedYear = null
                selectedMonths = arrayListOf()
                dateFilterSelection = DateRangeFilterSelection.None
            }
        }
        // Every result, Reset included, reloads through refreshData(null).
        refreshData(null)
    }

    // --- Header ---

    /**
     * Clears an active date range, otherwise navigates to [SelectDateFragment]
     * to pick a custom date range.
     */
    internal fun onDateRangeClick() {
        GalleryAmplitudeHelper.sendAmplitudeEvent("PhotoSelection.Library.Calendar.Tapped")
        // The calendar button works as a toggle: with a custom range active, a tap clears it and
        // reloads instead of opening the picker.
        val isDateRangeSelected = dateFilterSelection is DateRangeFilterSelection.DateRange

        if (isDateRangeSelected) {
            dateFilterSelection = DateRangeFilterSelection.None
            selectedYear = null
            refreshData(null)
            return
        }

        // These read the range bounds only if the selection is a DateRange; otherwise both become
        // null and are passed as nulls in the bundle.
        val startDate = (dateFilterSelection as? DateRangeFilterSelection.DateRange)?.startDate
        val endDate = (dateFilterSelection as? DateRangeFilterSelection.DateRange)?.endDate
        // The picker's result comes back through the listener to onDateFilterResult; the picker is
        // shown only when the parent is a BaseGalleryContainerFragment, since with any other
        // parent the safe cast below gives null and the tap opens nothing.
        val selectDateFragment = SelectDateFragment().apply {
            arguments = bundleOf(
                "start_date" to startDate,
                "end_date" to endDate,
                "earliest_ate" to null
            )
            listener = { result -> this@LocalPhotosLibraryPage.onDateFilterResult(result) }
        }
        (parentFragment as? BaseGalleryContainerFragment)?.addFragment(
            selectDateFragment,
            SelectDateFragment::class.java.simpleName
        )
    }

    /**
     * Toggles month filter chip. Tracks which months are selected,
     * updates date filter, and refreshes data.
     */
    internal fun onMonthClick(year: Int?, monthName: Pair<String,Long>) {
        GalleryAmplitudeHelper.sendAmplitudeEvent("PhotoSelection.Library.Month.Tapped")
        val newSelectedMonths = selectedMonths.toMutableList()
        // Tapping a selected month removes it and any other month is added, then the list is
        // sorted by millis: with [("Mar",300)] selected, a tap on ("Jan",100) gives
        // [("Jan",100),("Mar",300)], and a second tap on ("Mar",300) leaves [("Jan",100)].
        val isMonthSelected = newSelectedMonths.any { it.second == monthName.second }
        val updatedMonths = if (isMonthSelected) {
            newSelectedMonths.filter { it.second != monthName.second }
        } else {
            newSelectedMonths + monthName
        }.sortedBy { it.second }

        // Deselecting the last month falls back to a year-only filter for the passed year, or to
        // no filter when it is null.
        if (updatedMonths.isEmpty()) {
            selectedMonths = updatedMonths
            dateFilterSelection = if (year != null) DateRangeFilterSelection.YearOnly(year) else DateRangeFilterSelection.None
        } else {
            selectedMonths = updatedMonths
            // The year here comes from the selectedYear field, not from the year parameter.
            dateFilterSelection = DateRangeFilterSelection.YearAndMonth(selectedYear, updatedMonths.map { monthOf(it.second) })
        }
        refreshData(null)
        // The stored click position is cleared after each month toggle, as applyYearFilter does
        // after a year pick.
        GalleryClickManager.lastClickPosition = -1
    }

    /**
     * Toggles year filter chip. When no year is currently applied,
     * opens the [YearSelectBottomDialog] to choose a year.
     * When a year chip is tapped while selected, clears the filter.
     */
    internal fun onYearClick(year: Int?) {
        // A non-null year means a year chip is already shown, so the tap clears year, months and
        // selection and reloads; the analytics event below is sent only on the picker path.
        if (year != null) {
            dateFilterSelection = DateRangeFilterSelection.None
            selectedYear = null
            selectedMonths = arrayListOf()
            refreshData(null)
            return
        }
        GalleryAmplitudeHelper.sendAmplitudeEvent("PhotoSelection.Library.Year.Tapped")

        // Opens year picker dialog; user selects a year and applies it as a filter.
        val years = arrayListOf<Int>()
        // The dialog opens with the year of a current year or year-and-month filter preselected,
        // or with null for any other selection.
        val percentYear: Int? = when (val filter = dateFilterSelection) {
            is DateRangeFilterSelection.YearOnly -> filter.year
            is DateRangeFilterSelection.YearAndMonth -> filter.year
            else -> null
        }
        val yearSelectBottomDialog =  YearSelectBottomDialog.newInstance(percentYear, years = years)
        // A year chosen in the dialog is applied through applyYearFilter.
        yearSelectBottomDialog.listener = { selected -> applyYearFilter(selected) }
        yearSelectBottomDialog.show(parentFragmentManager, "YearSelectBottomDialog")
    }

    /** Applies a year filter, updates state and refreshes data. */
    fun applyYearFilter(year: Int) {
        // Picking a year discards any month selection, so the filter becomes that whole year.
        selectedYear = year
        selectedMonths = arrayListOf()
        dateFilterSelection = DateRangeFilterSelection.YearOnly(year)
        refreshData(null)
        GalleryClickManager.lastClickPosition = -1
    }

    fun savePageState() {
    }

    override fun shouldScrollToBottom(): Boolean {
        if (super.shouldScrollToBottom()) return true

        return false
    }


    /**
     * Header height in pixels: the source bar height when GalleryPageStateManager reports the bar
     * visible, otherwise 0.
     */
    val headerHeight: Int
        get() {
            val sourceHeight = resources.getDimensionPixelSize(R.dimen.g_gallery_source_bar_height)
            return if (GalleryPageStateManager.isSourceBarVisible) sourceHeight else 0
        }

    /** The month (0 for January) of a time in milliseconds. */
    private fun monthOf(millis: Long): Int = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.MONTH)

    companion object
}
