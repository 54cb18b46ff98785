package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import com.zalrolix.fpa.model.SectionCategory
import kotlinx.parcelize.Parcelize

/**
 * The section a category page lists; fromChooseDesign when the design picker opened it, so back
 * returns to the picker.
 */
@Parcelize
data class CategoryPageConfig(
    val sectionCategory: SectionCategory? = null,
    val fromChooseDesign: Boolean = false,
) : Parcelable
