package com.zalrolix.gallerylib.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.photoart.R

abstract class BaseMainFragment<T : BaseGalleryBean, NXT, RES> : BaseGalleryContentPagingFragment<T, NXT, RES>() {

    override val rootPage: Page
        get() = Page.PAGE_ROOT

    /**
     * Initializers run at construction, so the library must be initialized before LocalConfig is
     * read.
     */
    final override val layoutManager: RecyclerView.LayoutManager = run {
        GalleryLib.requireInit()
        GridLayoutManager(LocalConfig.layoutSpanCount())
    }

    /**
     * Uses gridSpanCount, a separate count from layoutSpanCount above.
     */
    final override val gridLayoutManager: GridLayoutManager = run {
        GalleryLib.requireInit()
        GridLayoutManager(LocalConfig.gridSpanCount())
    }

    final override val sectionEnabled: Boolean
        get() = true

    /**
     * Final, so every main page takes its album column count from resources, one value per
     * orientation.
     */
    final override fun getColumnCount(isLandscape: Boolean): Int {
        return if (isLandscape) {
            resources.getInteger(R.integer.g_album_column_count_land)
        } else {
            resources.getInteger(R.integer.g_album_column_count)
        }
    }
}
