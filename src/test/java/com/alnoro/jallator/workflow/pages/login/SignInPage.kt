package com.alnoro.jallator.workflow.pages.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alnoro.jallator.info.Account
import com.alnoro.standin.StandInServer
import com.zalrolix.photoart.R
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartCommandTest
import java.time.Duration

/**
 * Signs in through the sign-in page of the running app, against [server], which holds the account
 * ann@example.com (password secret123); the account that an earlier test of this sandbox signed in
 * signs out first. Returns once the server has answered the login.
 */
internal fun signInThroughPage(server: StandInServer, email: String = "ann@example.com", password: String = "secret123") {
    server.accounts["ann@example.com"] = JSONObject().put("email", "ann@example.com").put("first_name", "Ann")
        .put("customer_base_id", "1").put("password_hash", StandInServer.sha256("ann@example.com/secret123"))
    StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
    val app = RuntimeEnvironment.getApplication()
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
