package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The choose-your-design page's parameters: [id], the id its ChooseYourDesignViewModel loads the
 * design sections for (null for the default sections).
 */
@Parcelize
data class CYDPageConfig(@JvmField val id: String? = null) : Parcelable
