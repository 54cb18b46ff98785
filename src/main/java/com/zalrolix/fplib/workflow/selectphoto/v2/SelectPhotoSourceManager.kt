package com.zalrolix.fplib.workflow.selectphoto.v2

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.FPLib
import org.json.JSONArray

/**
 * The photo sources the server lists ("photoSourceArray", handed to FPLib as its pending array)
 * become the sources the photo picker offers.
 */
object SelectPhotoSourceManager {
    /** The server's source entries in the server's order; empty until one arrives. */
    @JvmStatic
    var gallerySources: JSONArray = JSONArray()
        private set

    /**
     * Takes FPLib's pending array when there is one. With forceDefault the current list is
     * dropped first, so the picker shows its default sources until the server's list arrives.
     */
    @JvmStatic
    @JvmOverloads
    fun updateGallerySource(forceDefault: Boolean = false) {
        if (forceDefault) {
            gallerySources = JSONArray()
        }
        val pending = FPLib.getInstance().pendingArray
        if (pending != null && pending.length() > 0) {
            gallerySources = pending
        }
        Log.d("SelectPhotoSourceManager", "gallery sources: ${gallerySources.length()}")
    }
}
