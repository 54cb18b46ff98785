package com.zalrolix.gallerylib

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.gallerylib.bestphoto.database.SmartAlbumBestPhotoCacheService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class GalleryJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun smartAlbumBestPhotosAreCachedPerAlbumUntilCleared() = runBlocking {
        val cache = SmartAlbumBestPhotoCacheService(app)
        assertNull(cache.getCachedBestPhotoUris("beach"))
        cache.cacheBestPhotos("beach", arrayListOf("content://media/1", "content://media/7"))
        cache.cacheBestPhotos("city", arrayListOf("content://media/3"))
        assertEquals(listOf("content://media/1", "content://media/7"), SmartAlbumBestPhotoCacheService(app).getCachedBestPhotoUris("beach"))
        cache.clearAllCache()
        assertNull(cache.getCachedBestPhotoUris("city"))
    }
}
