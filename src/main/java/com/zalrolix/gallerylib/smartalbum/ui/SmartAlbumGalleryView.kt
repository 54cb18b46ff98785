package com.zalrolix.gallerylib.smartalbum.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.photoart.R

/**
 * The smart albums row of the local main page: a title, a spinner while the albums are found, and
 * the albums in a horizontal list. Hidden when there are none. A tap on an album goes to
 * onAlbumClick.
 */
class SmartAlbumGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onAlbumClick: ((SmartAlbum) -> Unit)? = null

    private val titleView = TextView(context).apply { setText(R.string.g_smart_albums_title) }
    private val loadingView = ProgressBar(context)
    private val listView = RecyclerView(context)
    private val adapter = SmartAlbumAdapter(emptyList()) { album -> onAlbumClick?.invoke(album) }

    var currentState: SmartAlbumViewModel.SmartAlbumUiState = SmartAlbumViewModel.SmartAlbumUiState.Empty
        private set

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listView.adapter = adapter
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setAlbumState(currentState)
    }

    fun setAlbumState(state: SmartAlbumViewModel.SmartAlbumUiState) {
        currentState = state
        when (state) {
            is SmartAlbumViewModel.SmartAlbumUiState.Loading -> {
                visibility = View.VISIBLE
                loadingView.visibility = View.VISIBLE
                listView.visibility = View.GONE
            }
            is SmartAlbumViewModel.SmartAlbumUiState.Success -> {
                visibility = View.VISIBLE
                loadingView.visibility = if (state.isComplete) View.GONE else View.VISIBLE
                listView.visibility = View.VISIBLE
                updateAlbums(state.albums)
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun updateAlbums(albums: List<SmartAlbum>) {
        adapter.albums = albums
        adapter.notifyDataSetChanged()
    }
}
