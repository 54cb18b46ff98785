package com.zalrolix.gallerylib.recentmonth.ui

import androidx.lifecycle.ViewModel

/**
 * The recent-months row of the local main page: the months-back ranges (1, 3, 6...) to offer, each
 * with the count of photos taken in it.
 */
class RecentMonthAlbumViewModel : ViewModel() {

    /** One range: photos of the last `months` months, `count` of them. */
    data class RecentMonthRange(val months: Int, val count: Int)

    sealed class RecentMonthUiState {
        object Empty : RecentMonthUiState()
        object Loading : RecentMonthUiState()
        data class Success(val ranges: List<RecentMonthRange>) : RecentMonthUiState()
    }
}
