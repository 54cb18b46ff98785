package com.zalrolix.gallerylib.preview.fragment

import android.os.Bundle
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseFragment

/**
 * The photo preview of one gallery page: it knows the source and the page (by its UUID) whose
 * photos it shows, so that a load-more request can be sent back to that page.
 */
class PreviewFragment : BaseFragment(0) {

    /** The source given with newInstance; GALLERY_SOURCE_UNKNOWN when the argument is missing. */
    fun getSource(): SOURCE =
        arguments?.getString(ARG_SOURCE)?.let { name -> SOURCE.values().firstOrNull { it.name == name } }
            ?: SOURCE.GALLERY_SOURCE_UNKNOWN

    /** The UUID of the page given with newInstance; "" when the argument is missing. */
    fun getPageUUID(): String = arguments?.getString(ARG_PAGE_UUID) ?: ""

    companion object {
        private const val ARG_SOURCE = "param_source"
        private const val ARG_PAGE_UUID = "param_page_uuid"

        @JvmStatic
        fun newInstance(source: SOURCE, pageUUID: String): PreviewFragment =
            PreviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SOURCE, source.name)
                    putString(ARG_PAGE_UUID, pageUUID)
                }
            }
    }
}
