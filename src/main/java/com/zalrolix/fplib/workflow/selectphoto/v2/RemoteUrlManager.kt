package com.zalrolix.fplib.workflow.selectphoto.v2

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Local copies of the photos of remote sources (Google Drive ...). */
object RemoteUrlManager {

    private val client by lazy { OkHttpClient() }

    /**
     * Downloads the Google Drive file [fileId] from its download link [url] into [targetPath] and
     * answers that path; a file already there from an earlier download of the same file is used
     * as it is. Answers "" when nothing could be stored (no link, a failed request). Blocking: call
     * it off the main thread.
     */
    @JvmStatic
    fun googleDriveLocalUrl(url: String?, fileId: String?, targetPath: String): String {
        val target = File(targetPath)
        if (target.exists() && target.length() > 0) {
            return targetPath
        }
        if (url.isNullOrEmpty() || fileId.isNullOrEmpty()) {
            return ""
        }
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    return ""
                }
                target.parentFile?.mkdirs()
                target.outputStream().use { out -> body.byteStream().copyTo(out) }
                targetPath
            }
        } catch (e: Exception) {
            target.delete()
            ""
        }
    }
}
