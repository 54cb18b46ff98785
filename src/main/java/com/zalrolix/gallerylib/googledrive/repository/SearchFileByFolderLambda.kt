/*
 * Runs one page of a Google Drive file search and wraps the outcome in a SearchResponseBody of
 * error, next page token and items. A missing Drive client, an auth failure or any other exception
 * each yields an empty list with the error set, and auth failures are also reported to
 * ApiPermissionManager. Callers page through results by passing the returned token back as
 * pageToken.
 */
package com.zalrolix.gallerylib.googledrive.repository

import com.jallator.shippingaddress.view.fragment.DispatchPredicate
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.drive.model.FileList
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.googledrive.bean.GoogleDriveBean
import com.zalrolix.gallerylib.googledrive.bean.SearchResponseBody
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.manager.ApiErrorCode
import com.zalrolix.gallerylib.manager.ApiPermissionManager
import com.zalrolix.gallerylib.manager.GalleryFilterManager

class SearchFileByFolderLambda(
    private val repository: GoogleDriveRepository,
    private val query: String,
    private val pageSize: Int,
    private val pageToken: String?,
) {
    operator fun invoke(): SearchResponseBody {
        try {
            val drive = GoogleDriveRepository.getDrive() ?: return SearchResponseBody(
                RuntimeException("Google account Error!"), null, ArrayList()
            )
            val request = drive.files().list()
            request.setQ(query)
            request.setFields(GoogleDriveConfig.DEFAULT_FIELDS)
            request.setPageSize(pageSize)
            // A null pageToken requests the first page.
            if (pageToken != null) {
                request.setPageToken(pageToken)
            }

            val result: FileList = request.execute()
            val fileList = result.files
            // Each Drive file becomes one GoogleDriveBean, in response order.
            val tmpResult: MutableList<GoogleDriveBean> = ArrayList(fileList.size)
            for (file in fileList) {
                tmpResult.add(GoogleDriveBean(file))
            }

            // With the gallery filter on, remove the items matched by the square filter
            GalleryItemFilter(GalleryItemFilter.LAMBDA_FILTER_SQUARE).takeIf { GalleryFilterManager.isEnabled }
                ?.let {
                    tmpResult.removeIf(DispatchPredicate(it, 7))
                }

            // The Drive API leaves nextPageToken null on the last page, which tells callers to
            // stop.
            return SearchResponseBody(null, result.nextPageToken, tmpResult)
        } catch (e: UserRecoverableAuthIOException) {
            // This catch must stay ahead of the generic Exception catch, since it is a subclass
            // and would otherwise never be reached.
            val reason = "GoogleDrive Account token invalid"
            ApiPermissionManager.reportError(
                SOURCE.GALLERY_SOURCE_GOOGLE_DRIVE,
                ApiErrorCode.GOOGLEDRIVE_AUTH_ERROR,
                reason
            )
            return SearchResponseBody(e, null, ArrayList())
        } catch (e: Exception) {
            //  Unknown error
            return SearchResponseBody(e, null, ArrayList())
        }
    }
}
