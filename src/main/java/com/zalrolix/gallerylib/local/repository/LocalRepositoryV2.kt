package com.zalrolix.gallerylib.local.repository

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.bean.SearchResponseBody
import com.zalrolix.photoart.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's photos from the media store: all photos, the photos of a folder, the albums
 * (buckets), the years and the months. Every query runs on the IO dispatcher.
 */
class LocalRepositoryV2 private constructor() {

    companion object {
        /** Whether the gallery reads device photos through this repository. */
        @JvmStatic
        var enabled: Boolean = true

        /** How many days back the recents album reaches. */
        private const val RECENT_DAYS = 30

        private val sharedInstance by lazy { LocalRepositoryV2() }

        @JvmStatic
        fun getInstance(): LocalRepositoryV2 = sharedInstance
    }

    private val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.RELATIVE_PATH,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_ADDED,
    )

    private fun context(): Context = GalleryLib.getContext()

    /** The photos matching selection, newest first. */
    private suspend fun queryPhotos(selection: String?, args: Array<String>?): MutableList<BaseGalleryBean> =
        withContext(Dispatchers.IO) {
            val result = mutableListOf<BaseGalleryBean>()
            context().contentResolver.query(
                collection, projection, selection, args,
                "${MediaStore.Images.Media.DATE_TAKEN} DESC, ${MediaStore.Images.Media._ID} DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursor.toLocalBean())
                }
            }
            result
        }

    private fun Cursor.toLocalBean(): LocalBean {
        val id = getLong(getColumnIndexOrThrow(MediaStore.Images.Media._ID))
        val taken = getLong(getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
        val added = getLong(getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
        return LocalBean(
            mediaId = id,
            uri = ContentUris.withAppendedId(collection, id),
            displayName = getString(getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)) ?: "",
            relativePath = getString(getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)) ?: "",
            mimeType = getString(getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)) ?: "",
            photoWidth = getInt(getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)),
            photoHeight = getInt(getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)),
            // DATE_ADDED is in seconds; it stands in when the photo has no taken date.
            dateTaken = if (taken > 0) taken else added * 1000L,
            media_type = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
        )
    }

    private fun <T> page(data: MutableList<T>): SearchResponseBody<T, Int> =
        SearchResponseBody(data, null, (data.lastOrNull() as? BaseGalleryBean)?.id)

    suspend fun getAllPhotos(): SearchResponseBody<BaseGalleryBean, Int> = page(queryPhotos(null, null))

    /** The photos taken in the last RECENT_DAYS days. */
    suspend fun getRecentPhotos(): SearchResponseBody<BaseGalleryBean, Int> {
        val since = System.currentTimeMillis() - RECENT_DAYS * 24L * 60 * 60 * 1000
        return page(queryPhotos("${MediaStore.Images.Media.DATE_TAKEN} >= ?", arrayOf(since.toString())))
    }

    suspend fun searchPhotos(): SearchResponseBody<BaseGalleryBean, Int> = getAllPhotos()

    /** The photos lying directly under a relative path, such as "DCIM/Camera/"; "" gives all photos. */
    suspend fun searchPhotosByPath(path: String): SearchResponseBody<BaseGalleryBean, Int> =
        if (path.isEmpty()) getAllPhotos()
        else page(queryPhotos("${MediaStore.Images.Media.RELATIVE_PATH} = ?", arrayOf(path)))

    /** The photos taken between two times in milliseconds, start included, end excluded. */
    suspend fun searchPhotosBetween(start: Long, end: Long): SearchResponseBody<BaseGalleryBean, Int> =
        page(
            queryPhotos(
                "${MediaStore.Images.Media.DATE_TAKEN} >= ? AND ${MediaStore.Images.Media.DATE_TAKEN} < ?",
                arrayOf(start.toString(), end.toString())
            )
        )

    /**
     * A folder of the photos under path ("" for all), with their count and the newest as cover;
     * null when the media store cannot be read.
     */
    suspend fun loadFolder(name: String, path: String, type: Folder.FolderType): Folder? =
        try {
            val photos = searchPhotosByPath(path).data
            Folder(name, path, type, photos.size, (photos.firstOrNull() as? LocalBean)?.uri)
        } catch (e: Exception) {
            null
        }

    /** The years title, then one folder per year that has photos, newest year first. */
    suspend fun loadFolders(): List<Folder> {
        val byYear = getAllPhotos().data.filterIsInstance<LocalBean>().groupBy { yearOf(it.dateTaken) }
        val result = mutableListOf(Folder(resToString(R.string.g_album_years), "", Folder.FolderType.FOLDER_TYPE_YEARS_TITLE))
        byYear.keys.sortedDescending().forEach { year ->
            val photos = byYear.getValue(year)
            result.add(Folder(year.toString(), "", Folder.FolderType.FOLDER_TYPE_YEAR, photos.size, photos.first().uri, "year:$year"))
        }
        return result
    }

    /** The albums title, then one album per folder that holds photos, largest first. */
    suspend fun loadAlbums(): List<Folder> {
        val byPath = getAllPhotos().data.filterIsInstance<LocalBean>().groupBy { it.relativePath }
        val result = mutableListOf(Folder(resToString(R.string.g_album_albums), "", Folder.FolderType.FOLDER_TYPE_ALBUMS_TITLE))
        byPath.entries.sortedByDescending { it.value.size }.forEach { (path, photos) ->
            val name = path.trimEnd('/').substringAfterLast('/')
            result.add(Folder(name, path, Folder.FolderType.FOLDER_TYPE_ALBUM, photos.size, photos.first().uri))
        }
        return result
    }

    /** The other title, then the screenshots, downloads and documents folders. */
    suspend fun loadOtherFolders(): List<Folder> {
        val result = mutableListOf(Folder("", "", Folder.FolderType.FOLDER_TYPE_OTHER_TITLE))
        listOf(
            Environment.DIRECTORY_PICTURES + "/" + Folder.SCREENSHOTS_FOLDER + "/" to Folder.SCREENSHOTS_FOLDER,
            Environment.DIRECTORY_DOWNLOADS + "/" to Folder.DOWNLOADS_FOLDER,
            Environment.DIRECTORY_DOCUMENTS + "/" to Folder.DOCUMENTS_FOLDER,
        ).forEach { (path, name) ->
            loadFolder(name, path, Folder.FolderType.FOLDER_TYPE_OTHER)?.let { result.add(it) }
        }
        return result
    }

    /** One folder per month of the year that has photos, newest month first. */
    suspend fun getAlbumsOfYear(year: Int): List<Folder> {
        val start = Calendar.getInstance().apply { clear(); set(year, Calendar.JANUARY, 1) }.timeInMillis
        val end = Calendar.getInstance().apply { clear(); set(year + 1, Calendar.JANUARY, 1) }.timeInMillis
        val byMonth = searchPhotosBetween(start, end).data.filterIsInstance<LocalBean>().groupBy { monthOf(it.dateTaken) }
        return byMonth.keys.sortedDescending().map { month ->
            val photos = byMonth.getValue(month)
            val name = Calendar.getInstance().apply { clear(); set(year, month, 1) }
                .getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, java.util.Locale.getDefault()) ?: ""
            Folder(name, "", Folder.FolderType.FOLDER_TYPE_MONTH, photos.size, photos.first().uri, "month:$year/$month")
        }
    }

    /** The number of device photos, and the number of folders they lie in; null when unreadable. */
    suspend fun getPhotoStats(context: Context): Pair<Int, Int>? = withContext(Dispatchers.IO) {
        try {
            context.contentResolver.query(
                collection, arrayOf(MediaStore.Images.Media.RELATIVE_PATH), null, null, null
            )?.use { cursor ->
                val folders = HashSet<String>()
                while (cursor.moveToNext()) {
                    folders.add(cursor.getString(0) ?: "")
                }
                cursor.count to folders.size
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun yearOf(millis: Long): Int = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.YEAR)

    private fun monthOf(millis: Long): Int = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.MONTH)
}
