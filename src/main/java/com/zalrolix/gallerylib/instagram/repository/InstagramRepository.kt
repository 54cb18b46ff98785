package com.zalrolix.gallerylib.instagram.repository

import com.google.gson.Gson
import com.zalrolix.gallerylib.instagram.api.InstagramApiService
import com.zalrolix.gallerylib.instagram.bean.InstagramAccount
import com.zalrolix.gallerylib.instagram.bean.InstagramBean
import com.zalrolix.gallerylib.instagram.bean.SearchResponseBody
import com.zalrolix.gallerylib.tools.GalleryDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Reads the signed-in account's Instagram media through the Graph API. The account (user id and
 * access token) is kept as JSON in the source's data store. Request failures are returned inside
 * the body (or as null) rather than thrown.
 */
class InstagramRepository {

    private val graph by lazy { (InstagramServiceFactory(1)() as Retrofit).create(InstagramApiService::class.java) }
    private val gson by lazy { InstagramServiceFactory(3)() as Gson }
    private val dataStore by lazy { InstagramServiceFactory(4)() as GalleryDataStore }

    /** The stored account, or null when none is stored. */
    suspend fun loadAccount(): InstagramAccount? = withContext(Dispatchers.IO) {
        dataStore.getString(KEY_ACCOUNT)?.let { gson.fromJson(it, InstagramAccount::class.java) }
    }

    /**
     * The first page of the account's media when [next] is null or empty, otherwise the page at
     * the url [next].
     */
    suspend fun search(next: String?): SearchResponseBody = withContext(Dispatchers.IO) {
        try {
            if (!next.isNullOrEmpty()) {
                graph.getPage(next)
            } else {
                val token = loadAccount()?.access_token ?: throw IllegalStateException("Instagram account not signed in")
                graph.getMyMedia(MEDIA_FIELDS, token)
            }
        } catch (e: Exception) {
            SearchResponseBody(error = e)
        }
    }

    /** The photos of a carousel album; [next] as in [search]. */
    suspend fun searchChildren(albumId: String, next: String?): SearchResponseBody = withContext(Dispatchers.IO) {
        try {
            if (!next.isNullOrEmpty()) {
                graph.getPage(next)
            } else {
                val token = loadAccount()?.access_token ?: throw IllegalStateException("Instagram account not signed in")
                graph.getChildren(albumId, MEDIA_FIELDS, token)
            }
        } catch (e: Exception) {
            SearchResponseBody(error = e)
        }
    }

    /** One media item fetched again (e.g. after its url expired); null when it fails. */
    suspend fun getMedia(id: String): InstagramBean? = withContext(Dispatchers.IO) {
        try {
            val token = loadAccount()?.access_token ?: return@withContext null
            graph.getMedia(id, MEDIA_FIELDS, token)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val KEY_ACCOUNT = "key_instagram_account"
        private const val MEDIA_FIELDS = "id,media_type,media_url,thumbnail_url,caption,timestamp"

        val instance: InstagramRepository by lazy { InstagramServiceFactory(0)() as InstagramRepository }
    }
}
