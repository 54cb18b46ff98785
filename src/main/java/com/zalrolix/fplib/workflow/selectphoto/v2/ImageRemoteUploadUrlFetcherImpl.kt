package com.zalrolix.fplib.workflow.selectphoto.v2

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.gallerylib.googlephoto.db.GooglePhotoDatabase
import kotlinx.coroutines.runBlocking

/*
 * Where the photos of remote sources are fetched from before they are cut out or uploaded.
 * Blocking: call these off the main thread.
 */

/** The photo's web address: its path when that is a URL, else its fallback; null without one. */
fun getRemoteUploadUrl(photo: UploadPhoto): String? {
    val path = photo.path
    if (!path.isNullOrEmpty() && path.startsWith("http")) {
        return path
    }
    return photo.fallback?.takeIf { it.isNotEmpty() }
}

/**
 * The current download address of a Google Photos photo. Google Photos base URLs expire, so the
 * base URL last stored for the photo's media item (GooglePhotoDatabase) is used, with "=d" (the
 * original bytes); a photo without a stored item keeps its own address.
 */
fun refreshGooglePhotoUrl(photo: UploadPhoto): String? {
    val item = runBlocking {
        GooglePhotoDatabase.getInstance(AppInfo.getApplication()).mediaItemDao().getAll()
    }?.firstOrNull { it.id == photo.photoId }
    if (item != null && item.baseUrl.isNotEmpty()) {
        return item.baseUrl + "=d"
    }
    return getRemoteUploadUrl(photo)
}

/** Downloads the Google Drive photo's file into [targetPath] (nothing is stored when it fails). */
fun downloadGoogleDriveFileContent(photo: UploadPhoto, targetPath: String) {
    RemoteUrlManager.googleDriveLocalUrl(getRemoteUploadUrl(photo), photo.photoId, targetPath)
}
