package com.zalrolix.gallerylib.adapter.album

import com.zalrolix.gallerylib.local.bean.Folder

/*
 * The rows of the device photos main page that are not albums.
 */

fun getLocalRecentMonthHeader(): Folder =
    Folder("", "", Folder.FolderType.FOLDER_TYPE_RECENT_MONTH_HEADER, folderId = Folder.RESERVED_ID_FIRST)

fun getLocalHeader(): Folder =
    Folder("", "", Folder.FolderType.FOLDER_TYPE_HEADER, folderId = Folder.RESERVED_ID_SECOND)

fun getLocalViewAll(): Folder =
    Folder("", "", Folder.FolderType.FOLDER_TYPE_VIEW_ALL, folderId = Folder.RESERVED_ID_THIRD)

/**
 * One row that shows the given folders as a horizontal list.
 */
fun localAlbumsList(folders: List<Folder>): Folder =
    Folder("", "", Folder.FolderType.FOLDER_TYPE_LIST, folders.sumOf { it.count }, folderId = Folder.RESERVED_ID_FOURTH).apply {
        children = folders
    }
