package com.zalrolix.gallerylib.local.fragment

import androidx.lifecycle.lifecycleScope
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * The photos taken in one month, given by the "year" and "month" (0 for January) arguments, under a
 * header named after the month ("Jul 2023").
 */
class LocalMonthPhotosPage : LocalPhotosPage() {

    override fun search(pageNumber: Int?) {
        showLoading(true)
        val args = requireArguments()
        val start = Calendar.getInstance().apply {
            clear()
            set(args.getInt("year"), args.getInt("month"), 1)
        }
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        if (args.getString("albumName") == null) {
            val name = start.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: ""
            args.putString("albumName", "$name ${start.get(Calendar.YEAR)}")
        }
        lifecycleScope.launch {
            val data = LocalRepositoryV2.getInstance().searchPhotosBetween(start.timeInMillis, end.timeInMillis).data
            viewBinding?.refreshLayout?.isRefreshing = false
            showLoading(false)
            getAdapter().setList(processData(data))
            loadMoreEnd()
        }
    }
}
