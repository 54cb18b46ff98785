package com.zalrolix.fplib

import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository

/**
 * Base of the photo library's own fragments (the sign-up and log-in pages): the common
 * BaseFragment with the screen-view tracking these pages send when they are built.
 */
abstract class FBYBaseFragment : BaseFragment() {

    /** Tracks that the user entered the named screen. */
    fun trackEnterScreen(screenName: String) {
        TrackRepository.getInstance().trackView(screenName, null, null)
    }
}
