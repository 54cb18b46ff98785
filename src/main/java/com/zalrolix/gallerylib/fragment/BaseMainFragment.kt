/*
 * Base for a source's root content page: it fixes the page to PAGE_ROOT and gives the paging base
 * a portrait grid with LocalConfig's layout span count and a landscape grid with its grid span
 * count.
 */
package com.zalrolix.gallerylib.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R

abstract class BaseMainFragment<T : BaseGalleryBean, NXT, RES> : BaseGalleryContentPagingFragment<T, NXT, RES>() {

    override fun getPage(): Page = Page.PAGE_ROOT

    /**
     * Built on first use (it needs the fragment's context); the library must be initialized
     * before LocalConfig is read.
     */
    val layoutManager: RecyclerView.LayoutManager by lazy {
        GalleryLib.requireInit()
        GridLayoutManager(requireContext(), LocalConfig.layoutSpanCount())
    }

    val gridLayoutManager: GridLayoutManager by lazy {
        GalleryLib.requireInit()
        GridLayoutManager(requireContext(), LocalConfig.gridSpanCount())
    }

    /**
     * Each lazy property builds its manager once per fragment instance, so every call returns the
     * same object.
     */
    final override fun getPortraitLayoutManager(): RecyclerView.LayoutManager = layoutManager

    final override fun getLandscapeLayoutManager(): GridLayoutManager = gridLayoutManager

    /**
     * Sections are always on for root pages.
     */
    val sectionEnabled: Boolean
        get() = true

    /**
     * Reads column counts from resources, separate from the LocalConfig span counts used by the
     * layout managers.
     */
    fun getColumnCount(isLandscape: Boolean): Int {
        return if (isLandscape) {
            resources.getInteger(R.integer.g_album_column_count_land)
        } else {
            resources.getInteger(R.integer.g_album_column_count)
        }
    }
}
