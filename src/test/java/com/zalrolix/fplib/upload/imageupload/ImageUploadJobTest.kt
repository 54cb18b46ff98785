package com.zalrolix.fplib.upload.imageupload

import android.net.Uri
import android.os.Looper
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The photo upload queue: a picked photo goes up to the server and its listener hears the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ImageUploadJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() {
        ImageUploadManager.cancelAllTask(RuntimeEnvironment.getApplication())
        server.stop()
    }

    private fun photo(itemId: String): UploadPhoto {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$itemId.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        return UploadPhoto("normal", "cart1", itemId, Uri.fromFile(file), file.path, "64", null, null,
            Source.Local, 1L, ApiClient.SourceType.OldAPI_Normal)
    }

    private fun awaitResults(results: List<*>, count: Int) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (results.size >= count) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aPickedPhotoIsUploadedOnceAndAFailedOneIsQueuedAgain() {
        AppInfo.setServer(SERVER_KIND.CUSTOM, server.url())
        ApiClient.retrofit(APP_NAME.PhotoArt, ApiClient.SourceType.OldAPI_Normal, null)
        val sent = { server.log.count { it.endsWith(ImageUploadRepository.METHOD_UPLOAD_PHOTO) } }
        val results = ArrayList<Pair<UploadPhoto, JSONObject>>()
        ImageUploadManager.addNormalListener(object : ImageUploadListener {
            override fun onRemovePhoto(photo: UploadPhoto, baseActivity: com.alnoro.wrenda.commonlibrary.base.BaseActivity) = false
            override fun onUploadResult(photo: UploadPhoto, json: JSONObject) { results.add(photo to json) }
        })

        val good = photo("good")
        ImageUploadHelper.addTask(RuntimeEnvironment.getApplication(), good)
        awaitResults(results, 1)
        assertTrue(good.isUploaded)
        assertEquals(server.url() + "/photos/good/" + good.fileNameFromServer, good.url)
        assertEquals(good.guid + ".jpg", good.fileNameFromServer)
        // an uploaded photo is not sent again
        ImageUploadHelper.addTask(RuntimeEnvironment.getApplication(), photo("good"))
        // a photo whose file cannot be read is not sent and fails
        val bad = photo("bad").apply { File(path!!).delete() }
        ImageUploadHelper.addTask(RuntimeEnvironment.getApplication(), bad)
        awaitResults(results, 2)
        assertTrue(bad.isFailed)
        assertEquals(1, sent())
        // once its file is there, the failed photo is queued again and goes up
        File(bad.path!!).writeBytes(ByteArray(8))
        ImageUploadHelper.addTask(RuntimeEnvironment.getApplication(), bad)
        awaitResults(results, 3)
        assertTrue(bad.isUploaded)
        assertEquals(2, sent())
        assertEquals(listOf("good", "bad"), ImageUploadManager.getSuccessfulTask(RuntimeEnvironment.getApplication(),
            listOf(good, bad)).map { it.itemId })
    }
}
