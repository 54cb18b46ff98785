/*
 * Loads one page of a OneDrive folder's children on the IO dispatcher and wraps the items as
 * OneDriveBean, and keeps the account token in a lazily built key-value store. Saving a token can
 * notify account listeners. Searches filter items with one or two GalleryItemFilter passes.
 * Failures are reported inside the returned body instead of being thrown.
 */
package com.zalrolix.gallerylib.onedrive.repository

import com.onedrive.sdk.extensions.IItemCollectionRequestBuilder
import com.onedrive.sdk.extensions.IOneDriveClient
import com.onedrive.sdk.options.Option
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.googledrive.repository.GalleryItemFilter
import com.zalrolix.gallerylib.instagram.repository.InstagramServiceFactory
import com.zalrolix.gallerylib.manager.GalleryFilterManager
import com.zalrolix.gallerylib.manager.GalleryPhotoAccountManager
import com.zalrolix.gallerylib.onedrive.bean.OneDriveBean
import com.zalrolix.gallerylib.onedrive.bean.SearchResponseBody
import com.zalrolix.gallerylib.onedrive.config.OneDriveConfig
import com.zalrolix.gallerylib.tools.GalleryDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class OneDriveRepository {

    /**
     * Built on the first read of value and then shared by both token methods.
     */
    private val dataStore = lazy { InstagramServiceFactory(11)() as GalleryDataStore }

    private val itemFilter = GalleryItemFilter(GalleryItemFilter.LAMBDA_ONEDRIVE_REPOSITORYV2_ITEMLIST_FILTER_FOLDERS_FILES)

    private val oneDriveClient: IOneDriveClient? = null

    /**
     * Throws instead of returning an empty id when GalleryLib has no oneDriveConfig or its
     * clientId is null.
     */
    private fun getOneDirveClientId(): String {
        return GalleryLib.getInstance().oneDriveConfig?.clientId
            ?: throw IllegalArgumentException("Add oneDriveConfig param in GalleryLib.init()")
    }

    fun haveToken(): Boolean {
        val token = dataStore.value.getString("key_onedrive_account_token")
        // A stored empty string counts the same as no token.
        return !token.isNullOrEmpty()
    }

    fun saveToken(token: String, notifyChanges: Boolean = true) {
        dataStore.value.putString("key_onedrive_account_token", token)
        if (notifyChanges) {
            // The listener list is locked while it is walked, so code that locks it too cannot
            // change it mid-loop; pass false to store the token without notifying.
            synchronized(GalleryPhotoAccountManager.listeners) {
                GalleryPhotoAccountManager.listeners.forEach { it.onAccountChanged() }
            }
        }
    }


    /**
     * A non-null request, such as an earlier page's nextPage, wins over fold; otherwise the
     * children of the item whose id is fold are requested with the given options and expanded
     * fields.
     */
    open suspend fun searchFileByFolder(
        fold: String,
        request: IItemCollectionRequestBuilder?,
        options: List<Option> = listOf()
    ): SearchResponseBody {
        // get() below blocks on the network, so the whole body runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                if (oneDriveClient == null) {
                    SearchResponseBody(
                        items = arrayListOf(),
                        nextPage = null, null
                    )
                } else {
                    val usingRequest = request?.buildRequest()
                        ?: oneDriveClient.drive.getItems(fold).children.buildRequest(
                            options
                        ).expand(OneDriveConfig.EXPAND_FIELDS)
                    val page = usingRequest.get()
                    val data =
                        page.currentPage.filter { itemFilter.invoke(it) as Boolean }.map { OneDriveBean(it) }
                            .toMutableList()
                    // A second filter pass runs only while the global sOpenFilterPNG switch is on,
                    // removing beans whose item fails it.
                    if (GalleryFilterManager.sOpenFilterPNG) {
                        val filter = GalleryItemFilter(GalleryItemFilter.LAMBDA_ONEDRIVE_CHILDREN_MEDIUMTHUMBNAIL)
                        data.removeIf {
                            (filter.invoke(it) as Boolean).not()
                        }
                    }
                    // A null nextPage marks the last page.
                    SearchResponseBody(items = data,
                        nextPage = page.nextPage as IItemCollectionRequestBuilder?,
                        null)
                }
            } catch (ex: Exception) {
                // Any exception becomes an empty body that carries the error, so callers check
                // error rather than catch.
                SearchResponseBody(
                    items = arrayListOf(),
                    nextPage = null,
                    error = ex
                )
            }
        }
    }

}
