package com.zalrolix.fplib.upload.imageupload

import android.net.Uri
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import java.io.File
import java.io.Serializable

/**
 * One photo to upload, with its upload state. [type] is the tag of the queue it belongs to
 * ("normal" for the app cart, "mydeals", "holidaycard", "calendar" ...); [cartId] and [itemId]
 * name the cart item it is uploaded for. The upload result (url, server name, guid, file name on
 * the server, completion time) is written into the photo when the upload succeeds.
 */
class UploadPhoto(
    @JvmField var type: String,
    @JvmField var cartId: String?,
    @JvmField var itemId: String,
    @JvmField var uri: Uri?,
    @JvmField var path: String?,
    @JvmField var size: String?,
    @JvmField var checkSum: String?,
    @JvmField var fallback: String?,
    @JvmField var source: Source,
    @JvmField var timestamp: Long,
    @JvmField var sourceType: ApiClient.SourceType
) : Serializable {

    /** The key the upload task is kept under (also names the photo's cache files). */
    @JvmField val uploadKey: String = itemId

    /** The photo the task was made for; the item id when nothing else is given. */
    @JvmField var photoId: String = itemId

    @JvmField var photoName: String = path?.let { File(it).name } ?: itemId

    /** The path is a file on the device (not a remote photo). */
    @JvmField var isLocalFile: Boolean = source == Source.Local

    /** The photo fills a photo object of an FPA (photo art) design rather than a cart item. */
    @JvmField var isFpaPhoto: Boolean = false

    /** [STATUS_WAITING], [STATUS_UPLOADING], [STATUS_SUCCESS]; negative when the upload failed. */
    @JvmField var uploadStatus: Int = STATUS_WAITING

    @JvmField var url: String? = null
    @JvmField var serverName: String? = null
    @JvmField var guid: String? = null
    @JvmField var fileNameFromServer: String? = null

    /** The photo's mime type as the source gave it; null when unknown. */
    @JvmField var mimeType: String? = null

    /** The photo goes up through the normal upload API even for a cut-out (slazzer) upload. */
    @JvmField var useNormalApi: Boolean = false

    /** The photo is HEIC and is turned into a JPEG before it goes up. */
    @JvmField var needConvertHEICToJPG: Boolean = false

    /** Extra data the caller sends along with the photo; null for none. */
    @JvmField var extraData: String? = null

    /** The orientation tag read from the photo's file. */
    @JvmField var tagOrientation: Int = 0

    /** The original image is kept on the server alongside the processed one. */
    @JvmField var keepOriginal: Boolean = false

    /** When the upload finished (ms since the epoch); 0 while not uploaded. */
    @JvmField var uploadCompleteTime: Long = 0

    val isUploaded: Boolean
        get() = uploadStatus == STATUS_SUCCESS

    val isFailed: Boolean
        get() = uploadStatus < 0

    /** Points the photo at another copy of its image (a downloaded or cached file). */
    fun updatePath(newPath: String) {
        path = newPath
        uri = Uri.fromFile(File(newPath))
    }

    override fun equals(other: Any?): Boolean =
        other is UploadPhoto && other.type == type && other.itemId == itemId

    override fun hashCode(): Int = type.hashCode() * 31 + itemId.hashCode()

    companion object {
        const val STATUS_WAITING = 0
        const val STATUS_UPLOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1
    }
}
