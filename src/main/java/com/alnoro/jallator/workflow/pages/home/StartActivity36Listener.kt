package com.alnoro.jallator.workflow.pages.home

/**
 * Track results are ignored; the completion flag is never read.
 */
class StartActivity36Listener : TrackResultListener {
    override fun onComplete(b: Boolean) {

    }

}
