package com.alnoro.jallator.workflow.pages.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alnoro.jallator.info.Account
import com.alnoro.standin.StandInServer
import com.zalrolix.photoart.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The sign-in job: the app (PurpleRainApp) signs a customer in from the sign-in page against the stand-in server. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class SignInJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun signIn(email: String, password: String) {
        server.accounts["ann@example.com"] = JSONObject().put("email", "ann@example.com").put("first_name", "Ann")
            .put("customer_base_id", "1").put("password_hash", StandInServer.sha256("ann@example.com/secret123"))
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        // the account that an earlier test of this sandbox signed in signs out first
        if (Account.hasLogin()) Account.logoutByUser()
        val page = Robolectric.buildActivity(SignInActivity::class.java,
            Intent(app, SignInActivity::class.java).putExtra("SelectPage", 1)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.login_email).setText(email)
        page.findViewById<EditText>(R.id.login_password).setText(password)
        page.findViewById<View>(R.id.login_button).performClick()
        // the first request of a run is slow to leave (class loading): wait for the server's answer
        for (i in 0 until 300) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (server.log.any { it.contains("account.login") } && server.awaitIdle(50, 10_000)) break
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun aCustomerSignsInWithEmailAndPassword() {
        signIn("ann@example.com", "secret123")
        assertTrue(server.log.toString(), Account.hasLogin())
        assertEquals("ann@example.com", Account.getEmail())
        assertTrue(server.sessions.containsKey(Account.sessionKey))
    }

    @Test
    fun aWrongPasswordLeavesTheCustomerSignedOut() {
        signIn("ann@example.com", "wrong-password")
        assertTrue(server.log.toString(), server.log.any { it.contains("account.login") })
        assertFalse(Account.hasLogin())
        assertTrue(server.sessions.isEmpty())
    }
}
