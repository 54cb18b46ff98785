/*
 * Track-result listener that ignores the completion flag and does nothing.
 */
package com.alnoro.jallator.workflow.pages.home

class NoOpTrackResultListener : TrackResultListener {
    override fun onComplete(b: Boolean) {

    }

}
