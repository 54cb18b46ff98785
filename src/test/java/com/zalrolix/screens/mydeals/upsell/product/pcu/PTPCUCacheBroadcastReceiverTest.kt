package com.zalrolix.screens.mydeals.upsell.product.pcu

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import start.StartCommandTest

@RunWith(StartCommandTest.ManifestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class PTPCUCacheBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cacheDir = File(app.filesDir, "ptpcu")

    @Test
    fun deleteEmptiesTheCacheButKeepsItsFolder() {
        cacheDir.mkdirs()
        File(cacheDir, "a.jpg").writeText("a")
        File(cacheDir, "b.jpg").writeText("b")
        PTPCUCacheBroadcastReceiver().onReceive(app, Intent("android.intent.action.deletePTPCUCache"))
        assertTrue(cacheDir.isDirectory)
        assertEquals(0, cacheDir.listFiles()!!.size)
    }

    @Test
    fun aRequestIsAnsweredEvenWithNoCache() {
        cacheDir.deleteRecursively()
        PTPCUCacheBroadcastReceiver().onReceive(app, Intent("android.intent.action.requestPTPCUCache"))
        val sent = shadowOf(app).broadcastIntents.single { it.action == "android.intent.action.responsePTPCUCache" }
        assertFalse(sent.hasExtra("uris"))
    }

    @Test
    fun aRequestSentToTheAppIsAnsweredWithTheCachedFilesAsContentUris() {
        cacheDir.mkdirs()
        File(cacheDir, "a.jpg").writeText("a")
        app.sendBroadcast(Intent("android.intent.action.requestPTPCUCache"))
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(app).broadcastIntents.single { it.action == "android.intent.action.responsePTPCUCache" }
        assertEquals(listOf(Uri.parse("content://com.alnoro.jallator.jallaTorProvider/ptpcu/a.jpg")),
            sent.getParcelableArrayListExtra("uris", Uri::class.java))
    }
}
