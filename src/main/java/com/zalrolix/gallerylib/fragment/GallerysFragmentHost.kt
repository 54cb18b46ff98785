package com.zalrolix.gallerylib.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zalrolix.gallerylib.adapter.GallerySourceAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotoSizeConfig
import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.databinding.GFragmentGalleryBinding
import com.zalrolix.gallerylib.googlephoto.fragment.GooglePhotoFragment
import com.zalrolix.gallerylib.instagram.fragment.InstagramFragment
import com.zalrolix.gallerylib.local.fragment.LocalPhotoFragment
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.gallerylib.manager.GallerySourcesManager
import com.zalrolix.gallerylib.photobook.fragment.PhotoBookFragment
import com.zalrolix.photoart.R

/**
 * The photo picker host: a pager with one page per photo source (local photos, Google Photos,
 * photo books; a subclass adds others through createSourceFragment) and the source bar (galleryList) floating above the bottom. Tapping a
 * source shows its page; paging selects its source in the bar. The sources come from the
 * argument ARG_SOURCES (names of SOURCE), or all sources that have a page.
 */
open class GallerysFragment : BaseBindingFragment<GFragmentGalleryBinding>() {

    companion object {
        const val ARG_SOURCES = "gallery_sources"
        const val ARG_SELECTED_SOURCE = "gallery_selected_source"
        const val MSG_RESUME = 1
        const val MSG_BOTTOM_BAR = 2

        /** The sources that have a page here. */
        val defaultSources = listOf(
            SOURCE.GALLERY_SOURCE_LOCAL,
            SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS,
            SOURCE.GALLERY_SOURCE_INSTAGRAM,
        )
    }

    private val pageChangeCallback = lazy(GalleryLazyProvider(this, 0))
    private val photoSizeConfigLazy = lazy(GalleryLazyProvider(this, 1))

    /** The cell size of the photo grids, from the activity's screen width. */
    val photoSizeConfig: PhotoSizeConfig
        get() = photoSizeConfigLazy.value as PhotoSizeConfig

    val handler = Handler(Looper.getMainLooper(), GalleryMessageHandler(this, 1))

    val gallerySources = mutableListOf<GallerySource>()

    lateinit var sourceAdapter: GallerySourceAdapter

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        GFragmentGalleryBinding.inflate(inflater, container, false)

    /** The sources to show; arguments first, then the default list. */
    open fun loadGallerySources(): List<GallerySource> {
        val names = arguments?.getStringArrayList(ARG_SOURCES)
        val sources = names?.mapNotNull { name -> SOURCE.values().firstOrNull { it.name == name } } ?: defaultSources
        return sources.map { GallerySource(it).updateTitle() }
    }

    /** The page of a source; null for a source without one. */
    open fun createSourceFragment(source: GallerySource): Fragment? = when {
        source.service == "photobook" -> PhotoBookFragment()
        source.source == SOURCE.GALLERY_SOURCE_LOCAL -> LocalPhotoFragment()
        source.source == SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS -> GooglePhotoFragment()
        source.source == SOURCE.GALLERY_SOURCE_INSTAGRAM -> InstagramFragment()
        else -> null
    }

    override fun init() {
        super.init()
        val binding = viewBinding ?: return
        gallerySources.clear()
        gallerySources.addAll(loadGallerySources().filter { createSourceFragment(it) != null })
        val selectedName = arguments?.getString(ARG_SELECTED_SOURCE)
        val selectedIndex = gallerySources.indexOfFirst { it.source.name == selectedName }.coerceAtLeast(0)
        gallerySources.forEachIndexed { index, source -> source.selected = index == selectedIndex }

        sourceAdapter = GallerySourceAdapter(R.layout.g_item_gallery_source, gallerySources)
        binding.galleryList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.galleryList.adapter = sourceAdapter
        sourceAdapter.setOnItemClickListener { _, _, position -> selectSource(position) }

        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = gallerySources.size
            override fun createFragment(position: Int): Fragment = createSourceFragment(gallerySources[position])!!
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback.value as ViewPager2.OnPageChangeCallback)
        binding.viewPager.setCurrentItem(selectedIndex, false)
    }

    /** Shows the page of the source at position and tells the source's container it was tapped. */
    fun selectSource(position: Int) {
        val source = gallerySources.getOrNull(position) ?: return
        val binding = viewBinding ?: return
        if (binding.viewPager.currentItem != position) {
            binding.viewPager.setCurrentItem(position, false)
        } else {
            GallerySourcesManager.sourceClicked(source.source)
        }
    }

    /** The source bar follows the page shown. */
    open fun onSourcePageSelected(position: Int) {
        if (!::sourceAdapter.isInitialized) return
        sourceAdapter.selectItem(position)
        viewBinding?.galleryList?.smoothScrollToPosition(position)
    }

    /** Back on screen: the bar shows the current page's source and sits above the bottom bar. */
    open fun handleResumeMessage() {
        val binding = viewBinding ?: return
        onSourcePageSelected(binding.viewPager.currentItem)
        handler.sendEmptyMessage(MSG_BOTTOM_BAR)
    }

    /** To call when the selection changes, so the source bar moves above or below the bottom bar. */
    open fun onSelectionChanged() {
        GallerySelectedManager.showBottomBar = GallerySelectedManager.size() > 0
        handler.sendEmptyMessage(MSG_BOTTOM_BAR)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(MSG_RESUME)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        if (pageChangeCallback.isInitialized()) {
            viewBinding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback.value as ViewPager2.OnPageChangeCallback)
        }
        super.onDestroyView()
    }
}

/** Selects the shown page's source in the source bar of the fragment. */
class GallerysFragmentPageChangeCallback(val fragment: GallerysFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.onSourcePageSelected(position)
    }
}
