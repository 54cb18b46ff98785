package com.zalrolix.fpa.helper

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The local cache of cart preview images, one file per remote cart guid. The shopping cart
 * downloads the previews into it; the order pages show a cached preview when an order item has no
 * thumbnail yet.
 */
object CartPreviewCacheHelper {
    private const val CACHE_DIR = "cart_preview"

    @JvmStatic
    fun getCacheDir(context: Context): File = File(context.cacheDir, CACHE_DIR)

    @JvmStatic
    fun getFileName(guid: String): String = "$guid.jpg"

    /** The file URI of the cached preview of [guid], or null when none is cached. */
    @JvmStatic
    fun getCachePath(context: Context, guid: String?): String? {
        if (guid.isNullOrEmpty()) return null
        val file = File(getCacheDir(context), getFileName(guid))
        return if (file.exists()) "file://${file.absolutePath}" else null
    }

    private val latestPreviewFlow = MutableStateFlow<Pair<String, String>?>(null)

    /** The item id and cart guid of the cart's first designed item whose preview is cached. */
    val latestPreview: StateFlow<Pair<String, String>?> = latestPreviewFlow

    /** The preview of [guid] (cart item [itemId]) is now cached and stands for the cart. */
    @JvmStatic
    fun updateCartPreview(itemId: String, guid: String) {
        latestPreviewFlow.value = itemId to guid
    }

    /** Deletes the oldest previews until at most [maxFiles] remain. */
    @JvmStatic
    fun trimCacheToMaxFiles(context: Context, maxFiles: Int) {
        val files = getCacheDir(context).listFiles() ?: return
        if (files.size <= maxFiles) return
        files.sortedBy { it.lastModified() }.take(files.size - maxFiles).forEach { it.delete() }
    }
}
