package com.alnoro.jallator.workflow.pages.login

import com.alnoro.jallator.info.Account
import com.alnoro.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The sign-in job: the app (PurpleRainApp) signs a customer in from the sign-in page against the stand-in server. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class SignInJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun signIn(email: String, password: String) = signInThroughPage(server, email, password)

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
