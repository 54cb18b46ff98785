package com.zalrolix.gallerylib.smartalbum.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.photoart.R

/**
 * The smart albums as a list: each row shows the album's name and photo count. A tap reports the
 * row's album to onAlbumClick, then the row is redrawn.
 */
open class SmartAlbumAdapter(
    var albums: List<SmartAlbum>,
    val onAlbumClick: (SmartAlbum) -> Unit,
) : RecyclerView.Adapter<SmartAlbumViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartAlbumViewHolder =
        SmartAlbumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.g_item_smart_album, parent, false))

    override fun onBindViewHolder(holder: SmartAlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.itemView.findViewById<TextView>(R.id.tv_smart_album_name).text = album.name
        holder.itemView.findViewById<TextView>(R.id.tv_smart_album_count).text = album.photoCount.toString()
        holder.itemView.setOnClickListener {
            onAlbumClick(album)
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) notifyItemChanged(adapterPosition)
        }
    }

    override fun getItemCount(): Int = albums.size
}

/** The smart albums as a grid of tiles; rows and taps as in SmartAlbumAdapter. */
class SmartAlbumGridAdapter(
    albums: List<SmartAlbum>,
    onAlbumClick: (SmartAlbum) -> Unit,
) : SmartAlbumAdapter(albums, onAlbumClick)
