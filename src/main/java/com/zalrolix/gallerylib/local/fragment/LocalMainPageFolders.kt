/*
 * Builds the local main page's folder list and hands it to the UI, then sets the recent-month and
 * smart-album states. Entries are appended in a fixed order: two headers, the all-photos folder,
 * camera, years, albums, then other folders, each read from the LocalRepositoryV2 singleton. If
 * the all-photos folder is missing or empty, the page shows its empty state and returns before
 * reading anything else.
 */
package com.zalrolix.gallerylib.local.fragment

import com.zalrolix.gallerylib.adapter.album.getLocalHeader
import com.zalrolix.gallerylib.adapter.album.getLocalRecentMonthHeader
import com.zalrolix.gallerylib.adapter.album.getLocalViewAll
import com.zalrolix.gallerylib.adapter.album.localAlbumsList
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.exp.showEmpty
import com.zalrolix.gallerylib.exp.showLoading
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.bean.Folder.FolderType.FOLDER_TYPE_ALBUMS_TITLE
import com.zalrolix.gallerylib.local.bean.Folder.FolderType.FOLDER_TYPE_ALL
import com.zalrolix.gallerylib.local.bean.Folder.FolderType.FOLDER_TYPE_CAMERA
import com.zalrolix.gallerylib.local.bean.Folder.FolderType.FOLDER_TYPE_OTHER_TITLE
import com.zalrolix.gallerylib.local.bean.Folder.FolderType.FOLDER_TYPE_YEARS_TITLE
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.gallerylib.local.util.LocalSmartAlbumsId
import com.zalrolix.gallerylib.manager.GalleryManager
import com.zalrolix.gallerylib.recentmonth.ui.RecentMonthAlbumViewModel
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewModel
import com.zalrolix.gallerylib.tracking.GalleryTrackHelper
import com.zalrolix.photoart.R
import org.json.JSONObject

suspend fun LocalMainPage.search(pageMode: Int?) {

    val listData = mutableListOf<Folder>()

    listData.add(getLocalRecentMonthHeader())
    listData.add(getLocalHeader())

    // The start time is used only for the tracking event in the empty case.
    val loadAllStartTime = System.currentTimeMillis()
    val folder = LocalRepositoryV2.getInstance()
        .loadFolder(resToString(R.string.g_album_library), "", FOLDER_TYPE_ALL)

    // A null folder counts as zero, so both null and a count of 0 lead to the empty state.
    if ((folder?.count ?: 0) > 0) {
        folder?.let { listData.add(it) }
    } else {
        showLoading(false)
        showEmpty(true)
        // Clearing the shared flag before sending stops the event from repeating on later calls;
        // here the event carries only the load time in milliseconds.
        if (LocalMainPage.shouldTrackPhotoCount) {
            LocalMainPage.shouldTrackPhotoCount = false
            val loadAllEndTime = System.currentTimeMillis()
            val loadPictureStatus = JSONObject().apply {
                put("time", loadAllEndTime - loadAllStartTime)
            }.toString()
            GalleryTrackHelper.trackEvent("local_photo_count", "LocalMainPage", loadPictureStatus)
        }
        return
    }

    // Camera
    LocalRepositoryV2.getInstance().run {
        // A null result, or a camera folder with a count of 0, adds nothing.
        loadFolder(
            resToString(R.string.g_album_camera),
            Folder.cameraPath,
            FOLDER_TYPE_CAMERA
        )?.run {
            if (count > 0) {
                listData.add(this)
            }
        }
    }

    // Years
    LocalRepositoryV2.getInstance().run {
        // Only the first years title entry is kept. The remaining folders are wrapped into one
        // list entry, which is added even when it is empty.
        val (years, other) = loadFolders().partition { it.folderType == FOLDER_TYPE_YEARS_TITLE }
        if (years.isNotEmpty()) {
            listData.add(years.first())
        }
        listData.add(localAlbumsList(other))
    }

    // Albums
    LocalRepositoryV2.getInstance().run {
        val (albums, other) = loadAlbums().partition { it.folderType == FOLDER_TYPE_ALBUMS_TITLE }
        if (albums.isNotEmpty()) {
            listData.add(albums.first())
        }
        if (other.isNotEmpty()) {
            listData.addAll(other.take(5))
            // With six albums, all six are shown. With seven or more, the first five are shown
            // plus a view-all entry. With five or fewer, all of them are shown.
            if (other.size > 5) {
                if (other.size == 6) {
                    listData.add(other.last())
                } else {
                    listData.add(getLocalViewAll())
                }
            }
        }
    }

    // other
    LocalRepositoryV2.getInstance().run {
        val (otherTitle, other) = loadOtherFolders().partition { it.folderType == FOLDER_TYPE_OTHER_TITLE }

        // Folders with a count of 0 are dropped, and the title is added only when at least one
        // folder remains.
        val nonEmptyOtherList = other.filter { it.count > 0 }
        if (nonEmptyOtherList.isNotEmpty()) {
            listData.add(otherTitle.first())
            nonEmptyOtherList.forEach {
                listData.add(it)
            }
        }
    }

    if (LocalMainPage.shouldTrackPhotoCount) {
        LocalMainPage.shouldTrackPhotoCount = false

        // 统计本地相册各个文件夹下的照片数
        val folderList = listData.filter { it.uri?.path?.isNotEmpty() == true }
        try {
            val photoCount = JSONObject().apply {
                for (listedFolder in folderList) {
                    put(listedFolder.name, listedFolder.count)
                }
            }.toString()
            GalleryTrackHelper.trackEvent("local_photo_count", "LocalMainPage", photoCount)
        } catch (e: Exception) {
            // tracking failures are ignored
        }
    }

    // The list reaches the UI once, with the view lifecycle owner.
    onNextViewOwner(LocalAlbumsObserver(this@search, 1, pageMode, listData))

    // The recent-month state is reset to Empty after the list is posted.
    updateRecentMonthAlbumState(RecentMonthAlbumViewModel.RecentMonthUiState.Empty)

    GalleryManager.apply {
        // The flag is read again on every search. Observation is set up before the state moves to
        // Loading and load() runs.
        smartAlbumEnabled = isSmartAlbumEnable()
        if (smartAlbumEnabled) {
            getSmartAlbumViewModel().apply {
                observeSmartAlbumState(this)
                updateSmartAlbumState(SmartAlbumViewModel.SmartAlbumUiState.Loading)
                load()
                // The smart album is opened automatically only for type C with auto-select on.
                if (smartAlbumType == "C") {
                    if (smartAlbumAutoSelect) {
                        openSmartAlbum(LocalSmartAlbumsId(true), null)
                    }
                }
            }
        } else {
            updateSmartAlbumState(SmartAlbumViewModel.SmartAlbumUiState.Empty)
        }
    }
}
