package com.zalrolix.ucd.fragment

/**
 * Receives the result of a Slazzer background cut-out: the cut image's path, or an empty string
 * when the cut-out failed.
 */
fun interface SlazzerCutoutCallback {
    operator fun invoke(cutImagePath: String)
}
