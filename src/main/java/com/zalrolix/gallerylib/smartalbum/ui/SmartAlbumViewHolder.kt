package com.zalrolix.gallerylib.smartalbum.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

/**
 * The holder of a smart album row or tile; dismissibleView is the part the user can hide (its
 * close button hides it, see SelectionClickListener).
 */
class SmartAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val dismissibleView: View = itemView.findViewById(R.id.v_smart_album_dismissible) ?: itemView
}
