package com.alnoro.wrenda.commonlibrary.retrofit

import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ApiClientTest {
    @Test
    fun servicesUseTheChosenServerAndSignedBaseParameters() {
        AppInfo.setServer(SERVER_KIND.CUSTOM, "http://127.0.0.1:8099")
        val retrofit = ApiClient.retrofit(APP_NAME.PhotoArt, ApiClient.SourceType.OldAPI_Normal, null)
        assertEquals("http://127.0.0.1:8099/api/", retrofit.baseUrl().toString())
        assertTrue(ApiClient.getService(FPApiStores::class.java) is FPApiStores)

        val query = ApiClient.getQueryMap("design.get_template")
        assertEquals("design.get_template", query["method"])
        assertEquals(ApiClient.getSign(query), query["_sign"])
    }

    @Test
    fun aReplyThatIsNotJsonIsPassedOnAndTheRequestIsSentOnce() {
        val server = StandInServer.start()
        try {
            server.path("/help.html") { _, _ -> "<html>Help</html>" }
            val response = ApiClient.client().newCall(Request.Builder().url(server.url() + "/help.html").build()).execute()
            assertEquals("<html>Help</html>", response.body!!.string())
            assertEquals(listOf("GET /help.html"), server.log)
        } finally {
            server.stop()
        }
    }
}
