package com.zalrolix.gallerylib.local.bean

import android.net.Uri
import android.os.Environment
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * A row of the device photos main page: an album (a media store bucket, a year or a month), or a
 * title, list or header row, told apart by folderType. path is the relative path the photos lie
 * under ("" for all photos), uri the cover photo.
 */
class Folder(
    val name: String,
    val path: String,
    val folderType: FolderType,
    val count: Int = 0,
    val uri: Uri? = null,
    private val folderId: String = path,
) : BaseGalleryBean() {

    /**
     * The order is read as view types by LocalMainAdapter: keep it.
     */
    enum class FolderType {
        FOLDER_TYPE_ALL,
        FOLDER_TYPE_CAMERA,
        FOLDER_TYPE_ALBUMS_TITLE,
        FOLDER_TYPE_ALBUM,
        FOLDER_TYPE_YEAR,
        FOLDER_TYPE_MONTH,
        FOLDER_TYPE_YEARS_TITLE,
        FOLDER_TYPE_YEAR_GROUP,
        FOLDER_TYPE_OTHER_TITLE,
        FOLDER_TYPE_OTHER,
        FOLDER_TYPE_LIST,
        FOLDER_TYPE_VIEW_ALL,
        FOLDER_TYPE_HEADER,
        FOLDER_TYPE_RECENT_MONTH_HEADER,
    }

    /** The folder's own name, the last part of its path, or its name when it has no path. */
    val folderName: String
        get() = path.trimEnd('/').substringAfterLast('/').ifEmpty { name }

    /** The rows a years list holds, for a FOLDER_TYPE_LIST row. */
    var children: List<Folder> = emptyList()

    override fun getId(): String = folderId

    override fun getGalleryName(): String = name

    override fun getIconThumbnailPath(): String = uri?.toString() ?: ""

    override fun getDownloadPath(): String = uri?.toString() ?: ""

    override fun isImageType(): Boolean = false

    /** Title rows draw a divider above them. */
    override fun showDivider(): Boolean = folderType == FolderType.FOLDER_TYPE_ALBUMS_TITLE ||
        folderType == FolderType.FOLDER_TYPE_YEARS_TITLE || folderType == FolderType.FOLDER_TYPE_OTHER_TITLE

    companion object {
        const val SCREENSHOTS_FOLDER = "Screenshots"
        const val DOWNLOADS_FOLDER = "Download"
        const val DOCUMENTS_FOLDER = "Documents"

        /** Ids of the rows that are not albums: the header rows and the view-all row. */
        const val RESERVED_ID_FIRST = "reserved:recent_month_header"
        const val RESERVED_ID_SECOND = "reserved:header"
        const val RESERVED_ID_THIRD = "reserved:view_all"
        const val RESERVED_ID_FOURTH = "reserved:list"

        /** The relative path of the camera's photos. */
        val cameraPath: String = Environment.DIRECTORY_DCIM + "/Camera/"
    }
}
