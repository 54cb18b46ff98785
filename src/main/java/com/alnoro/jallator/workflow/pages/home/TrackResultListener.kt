package com.alnoro.jallator.workflow.pages.home

/**
 * Told once whether a track request went through.
 */
interface TrackResultListener {
    fun onComplete(b: Boolean)
}
