package com.zalrolix.account

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.sun.net.httpserver.HttpServer
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ForgetPasswordActivityTest {
    private lateinit var server: HttpServer
    private val requests = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/customer/forget_password") { exchange ->
            requests.add(URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8"))
            val body = """{"result":true,"message":"We sent you a link to reset your password."}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        AppInfo.setServer(SERVER_KIND.CUSTOM, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() = server.stop(0)

    private fun open(email: String): ForgetPasswordActivity {
        val controller = Robolectric.buildActivity(ForgetPasswordActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity::class.java).putExtra("email", email))
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun resetIsRequestedForTheEnteredEmailAndTheScreenCloses() {
        val activity = open("ann@example.com")
        assertEquals("ann@example.com", activity.findViewById<EditText>(R.id.forgetpassword_email).text.toString())
        activity.findViewById<android.view.View>(R.id.forgetpassword_reset).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(50)
        }
        assertEquals(listOf("email=ann@example.com"), requests.toList())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEmailFieldTakesTypedText() {
        val activity = open("")
        assertTrue(activity.findViewById<EditText>(R.id.forgetpassword_email).onCheckIsTextEditor())
    }

    @Test
    fun anInvalidEmailIsRefusedWithoutARequest() {
        val activity = open("not-an-email")
        activity.findViewById<android.view.View>(R.id.forgetpassword_reset).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(requests.isEmpty())
    }
}
