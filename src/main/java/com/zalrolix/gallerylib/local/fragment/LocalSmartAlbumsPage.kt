package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.config.SpanSizeConfig
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.manager.GalleryManager
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumGridAdapter
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewModel
import com.zalrolix.photoart.R

/**
 * The smart albums page: every smart album of the device as a grid of tiles (loading while the
 * engine runs). A tap opens the album's photos. With showNoThanks it offers "No thanks", which turns
 * smart albums off and closes the page.
 */
class LocalSmartAlbumsPage : Fragment() {

    companion object {
        private const val ARG_SHOW_NO_THANKS = "showNoThanks"

        fun newInstance(showNoThanks: Boolean): LocalSmartAlbumsPage =
            LocalSmartAlbumsPage().apply { arguments = bundleOf(ARG_SHOW_NO_THANKS to showNoThanks) }
    }

    val showNoThanks: Boolean
        get() = arguments?.getBoolean(ARG_SHOW_NO_THANKS) ?: false

    lateinit var smartAlbumViewModel: SmartAlbumViewModel

    private val albumAdapter = SmartAlbumGridAdapter(emptyList()) { album -> openAlbum(album) }

    private var loadingView: ProgressBar? = null
    private var emptyView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SmartAlbumViewModel(requireActivity().application) as T
        }
        smartAlbumViewModel = ViewModelProvider(requireActivity(), factory)[SmartAlbumViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply { setText(R.string.g_smart_albums_title) })
        loadingView = ProgressBar(context).also { root.addView(it) }
        emptyView = TextView(context).apply {
            setText(R.string.g_no_photos)
            visibility = View.GONE
        }.also { root.addView(it) }
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, SpanSizeConfig.getSpanCount(false))
            adapter = albumAdapter
        }
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (showNoThanks) {
            root.addView(Button(context).apply {
                setText(R.string.g_smart_albums_no_thanks)
                setOnClickListener { noThanks() }
            })
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smartAlbumViewModel.uiState.observe(viewLifecycleOwner) { state -> render(state) }
        smartAlbumViewModel.load()
    }

    @Suppress("NotifyDataSetChanged")
    private fun render(state: SmartAlbumViewModel.SmartAlbumUiState) {
        when (state) {
            is SmartAlbumViewModel.SmartAlbumUiState.Loading -> {
                loadingView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
            is SmartAlbumViewModel.SmartAlbumUiState.Success -> {
                loadingView?.visibility = if (state.isComplete) View.GONE else View.VISIBLE
                emptyView?.visibility = View.GONE
                albumAdapter.albums = state.albums
                albumAdapter.notifyDataSetChanged()
            }
            else -> {
                loadingView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
                albumAdapter.albums = emptyList()
                albumAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun openAlbum(album: SmartAlbum) {
        smartAlbumViewModel.selectAlbum(album)
        (parentFragment as? BaseGalleryContainerFragment)?.showSecondaryPage("smartAlbumPhotos", bundleOf("albumName" to album.name))
    }

    /** Smart albums off for this session; back to the previous page. */
    private fun noThanks() {
        GalleryManager.smartAlbumSwitch = false
        GalleryManager.smartAlbumEnabled = false
        parentFragmentManager.popBackStack()
    }
}
