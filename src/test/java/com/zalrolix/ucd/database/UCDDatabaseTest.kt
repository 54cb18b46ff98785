package com.zalrolix.ucd.database

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class UCDDatabaseTest {
    /** Stores a design of [itemId] through the app's local data source, as a new item is stored. */
    private suspend fun store(itemId: String) {
        UCDTemplateLocalDataSource.insertOrReplaceTemplateAndConfig(itemId, UCDTemplate(itemId = itemId), UCDConfigurations(itemId = itemId), false)
    }

    @Test
    fun anItemAddedToTheCartIsKeptAndMarkedInTheCart() = runBlocking {
        store("cart-item")
        UCDTemplateLocalDataSource.addTemplateToCart("cart-item")
        assertTrue(UCDTemplateLocalDataSource.isInCart("cart-item"))
    }

    @Test
    fun anInProgressItemDeletedByIdKeepsNoStoredDesign() = runBlocking {
        store("deleted-item")
        assertTrue(UCDTemplateLocalDataSource.deleteInProgressFullData("deleted-item"))
        assertNull(UCDTemplateLocalDataSource.queryTemplateData("deleted-item"))
    }

    @Test
    fun localEditDataOfAnItemIsDeletedWithItsRows() = runBlocking {
        store("edited-item")
        assertEquals(1, UCDTemplateLocalDataSource.deleteLocalEditData("edited-item"))
        assertNull(UCDTemplateLocalDataSource.queryTemplateData("edited-item"))
    }

    @Test
    fun twoConfigUpdatesOfOneItemBothLast() = runBlocking {
        store("updated-item")
        val firstRead = CountDownLatch(1)
        val secondRead = CountDownLatch(1)
        // the first update waits (at most a second) for the second to read the config
        val first = launch(Dispatchers.Default) {
            UCDTemplateLocalDataSource.updateConfig("updated-item") {
                firstRead.countDown()
                secondRead.await(1, TimeUnit.SECONDS)
                it?.copy(designId = "d1")
            }
        }
        firstRead.await()
        UCDTemplateLocalDataSource.updateConfig("updated-item") { secondRead.countDown(); it?.copy(cartId = "c1") }
        first.join()
        val config = UCDTemplateLocalDataSource.queryTemplateData("updated-item")?.ucdConfigurations
        assertEquals("d1" to "c1", config?.designId to config?.cartId)
    }

    @Test
    fun clearingAllDataKeepsNoStoredDesign() = runBlocking {
        store("cleared-item")
        assertTrue(UCDTemplateLocalDataSource.clearAllUCDData().isSuccess)
        assertNull(UCDTemplateLocalDataSource.queryTemplateData("cleared-item"))
    }

    @Test
    fun templateWithConfigIsStoredThenUpdatedThroughTheGeneratedDao() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UCDDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val dao = db.getTemplateDao()
            val template = UCDTemplateEntity("u1", "wall", "item-1", "d1", 2, 1000L, false, false, "")
            val config = UCDConfigEntity("item-1", "", "d1", "v1", "", 5)

            // The three rows go in under one transaction; the original marks the item's first template.
            dao.insertTemplateWithConfig(template, config, UCDOriginalTemplateEntity("item-1"))
            assertTrue(dao.hasTemplateWithConfig("item-1"))
            assertFalse(dao.hasTemplateWithConfig("item-2"))
            assertEquals(UCDQueryData("item-1", 2, 5), dao.getQueryData("item-1"))
            assertEquals(3, dao.countAllRows())

            // The update rewrites both rows; the config's cart id is then found with the design id.
            val rows = dao.updateTemplateWithConfig(
                UCDTemplateUpdateEntity("item-1", "d1", 3, 2000L, false, true, "cart-9"),
                config.copy(cartId = "cart-9", clientLocalItemVersion = null),
            )
            assertEquals(1, rows)
            assertEquals(UCDQueryData("item-1", 3, null), dao.getQueryData("item-1"))
            assertEquals("d1", dao.getDesignIdForItem("item-1", "cart-9"))
            assertEquals(listOf("item-1"), dao.queryItemsByCart(0, emptyList(), "cart-9")!!.map { it!!.itemId })
            assertEquals(1, dao.removeItems(arrayListOf("item-1")))
            assertFalse(dao.hasTemplate("item-1"))
        } finally {
            db.close()
        }
    }

    @Test
    fun uploadedPhotosAndRealCartItemsAreStoredFoundAndCleared() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UCDDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val photos = db.getUploadPhotoDao()
            fun photo(id: String, file: String, item: String) =
                UCDUploadPhotoEntity("cart-1", item, id, file, null, null, null, "t", 0L, null, null)
            photos.insertPhoto(photo("p1", "a.jpg", "item-1"))
            photos.insertPhoto(photo("p2", "b.jpg", "item-1"))
            photos.insertPhoto(photo("p3", "c.jpg", "item-2"))
            assertEquals("p2", photos.getPhotoByFileName("b.jpg")!!.photoId)
            assertEquals("c.jpg", photos.getPhotoById("p3")!!.fname)
            // cart id first, then item id
            assertEquals(listOf("p1", "p2"), photos.getPhotosForItem("cart-1", "item-1").map { it!!.photoId })
            photos.deleteByFileNames(listOf("a.jpg", null))
            assertEquals(null, photos.getPhotoById("p1"))
            // no template holds item-1 or item-2, so both go
            assertEquals(2, photos.countUploadPhotos())

            val carts = db.getCartDao()
            carts.insertCartItem(UCDMDRealCartEntity("r1", "[]", "{}", 5L, true, "cart-1", "item-1"))
            assertEquals("item-1", carts.getCartItemById("r1")!!.itemId)
            carts.deleteAll()
            assertEquals(null, carts.getCartItemById("r1"))
        } finally {
            db.close()
        }
    }
}
