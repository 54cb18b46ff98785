package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.gallerylib.local.adapter.YearSelectAdapter
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import kotlinx.coroutines.launch

/**
 * The photo library's year picker: a list of years, the applied one highlighted. Tapping a year
 * reports it to listener and closes the sheet. Without years in its arguments it offers the years
 * that have photos, newest first.
 */
class YearSelectBottomDialog : BottomSheetDialogFragment() {

    var listener: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedYear = arguments?.getInt(ARG_SELECTED_YEAR, NO_YEAR) ?: NO_YEAR
        viewLifecycleOwner.lifecycleScope.launch {
            val years = arguments?.getIntegerArrayList(ARG_YEARS)?.takeIf { it.isNotEmpty() }
                ?: LocalRepositoryV2.getInstance().loadFolders()
                    .filter { it.folderType == Folder.FolderType.FOLDER_TYPE_YEAR }
                    .mapNotNull { it.name.toIntOrNull() }
            (view as RecyclerView).adapter = YearSelectAdapter(years, selectedYear) { year ->
                listener?.invoke(year)
                dismiss()
            }
        }
    }

    companion object {
        private const val ARG_SELECTED_YEAR = "selected_year"
        private const val ARG_YEARS = "years"
        private const val NO_YEAR = -1

        /** [selectedYear] is highlighted (none when null); [years] empty offers the years with photos. */
        fun newInstance(selectedYear: Int?, years: ArrayList<Int>): YearSelectBottomDialog =
            YearSelectBottomDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SELECTED_YEAR, selectedYear ?: NO_YEAR)
                    putIntegerArrayList(ARG_YEARS, years)
                }
            }
    }
}
