package com.zalrolix.ucd.database

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class UCDDatabaseTest {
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
            assertTrue(dao.removeItems(arrayListOf("item-1")))
            assertFalse(dao.hasTemplate("item-1"))
        } finally {
            db.close()
        }
    }
}
