package com.zalrolix.gallerylib.fragment

import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.databinding.GItemSelectedGalleryBinding

/** A row of the selected-photos list, holding its binding. */
class GalleryViewHolder(val binding: GItemSelectedGalleryBinding) : RecyclerView.ViewHolder(binding.root)
