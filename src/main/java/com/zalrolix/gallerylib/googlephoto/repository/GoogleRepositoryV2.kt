package com.zalrolix.gallerylib.googlephoto.repository

import com.zalrolix.gallerylib.tools.GalleryDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Google Photos account of the gallery: signed in while an account token is stored. The Google
 * sign-in service is not part of this build, so no token is stored by it and the source reports
 * not signed in (its sign-in page is shown).
 */
open class GoogleRepositoryV2 {

    private val dataStore by lazy { GalleryDataStore("sp_zalrolix_google") }

    /** Whether an account token is stored; read on the IO dispatcher. */
    suspend fun isSignedIn(): Boolean = withContext(Dispatchers.IO) {
        !dataStore.getString(KEY_ACCOUNT_TOKEN).isNullOrEmpty()
    }

    /**
     * The stored account token (the Google Drive source signs in with the same account); null
     * while none is stored. Blocking: call it off the main thread.
     */
    fun getAccountToken(): String? = dataStore.getString(KEY_ACCOUNT_TOKEN)

    companion object {
        private const val KEY_ACCOUNT_TOKEN = "key_google_account_token"

        val instance: GoogleRepositoryV2 by lazy { GoogleRepositoryV2() }
    }
}
