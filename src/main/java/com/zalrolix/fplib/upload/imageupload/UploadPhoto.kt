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

    /**
     * A photo for the designer's uploads: [photoId] names it among the item's photos (see
     * ImageUploadManager.generateUploadPhotoId) and [orientation] is its orientation tag.
     */
    constructor(
        type: String, cartId: String?, itemId: String, photoId: String, path: String?, size: String?,
        checkSum: String?, fallback: String?, source: Source, timestamp: Long,
        sourceType: ApiClient.SourceType, orientation: Int
    ) : this(type, cartId, itemId, null, path, size, checkSum, fallback, source, timestamp, sourceType) {
        this.photoId = photoId
        this.tagOrientation = orientation
    }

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

    /** Where the designer that queued the photo was opened from (its design session); null when unknown. */
    @JvmField var openFrom: String? = null

    /** The orientation tag read from the photo's file. */
    @JvmField var tagOrientation: Int = 0

    /** The original image is kept on the server alongside the processed one. */
    @JvmField var keepOriginal: Boolean = false

    /** When the upload finished (ms since the epoch); 0 while not uploaded. */
    @JvmField var uploadCompleteTime: Long = 0

    /** The path the photo had before an upload replaced it with a refreshed link or a download. */
    @JvmField var originalPath: String? = null

    /** The page kind the photo is uploaded for; "fpa" sends it to the FPA service. */
    @JvmField var apiSource: String? = null

    /** The photo is a screenshot. */
    @JvmField var isScreenShot: Boolean = false

    /** Asks the server to cut out the photo's background; null or empty for none. */
    @JvmField var removeBackground: String? = null

    /** The photo goes up even when its source already holds it on the server. */
    @JvmField var forceUpload: Boolean = false

    /** The server folder of the design item the photo belongs to. */
    @JvmField var itemDir: String? = null

    /** What a JallaTor (own account) photo already has on the server; empty/null for others. */
    @JvmField var jallaTorPhotoId: String = ""
    @JvmField var thumbnailUrl: String? = null
    @JvmField var originalUrl: String? = null
    @JvmField var previewUrl: String? = null
    @JvmField var searchedInfo: String? = null
    @JvmField var uploadedItemId: String? = null
    @JvmField var flashAssetId: String? = null
    @JvmField var highResFileName: String? = null
    @JvmField var highResFileSize: String? = null
    /** How many faces the server is asked to find on the photo ("detect_faces"); 0 asks for none. */
    @JvmField var detectFaces: Int = 0

    /** The photo is the cover image of a calendar book (CoverSaveUploader). */
    @JvmField var isCover: Boolean = false

    /** The local file the photo was made from. */
    @JvmField var sourcePath: String? = null

    /** [timestamp] as the date the photo was made, "yyyy-MM-dd HH:mm:ss" in local time. */
    fun photoCreateDate(): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(timestamp))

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
