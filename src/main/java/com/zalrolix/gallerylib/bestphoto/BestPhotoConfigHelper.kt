package com.zalrolix.gallerylib.bestphoto

import com.alnoro.wrenda.commonlibrary.repository.TogglesRepository

/**
 * Whether the best-photo feature is on, as the remote toggle "best_photo_switch" says (off when the
 * toggle is absent).
 */
object BestPhotoConfigHelper {
    val isEnabled: Boolean
        get() = TogglesRepository.getToggleValue("best_photo_switch")
}
