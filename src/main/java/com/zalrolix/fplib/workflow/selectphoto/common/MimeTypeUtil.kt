package com.zalrolix.fplib.workflow.selectphoto.common

import android.webkit.MimeTypeMap
import java.util.Locale

/** Mime types of the photo formats the servers name ("jpg", "png", "heic"...). */
object MimeTypeUtil {

    /** The mime type of the format, e.g. "image/jpeg" for "jpg"; "image/<format>" when unknown. */
    @JvmStatic
    fun getMimeType(format: String): String {
        val extension = format.trim().lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/$extension"
    }
}
