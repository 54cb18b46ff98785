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
 * Opens the sign-in screen of the running app on [page] (0 sign-up, 1 log-in), against [server],
 * which holds the account ann@example.com (password secret123); the account that an earlier test
 * of this sandbox signed in signs out first.
 */
internal fun openSignInPage(server: StandInServer, page: Int): SignInActivity {
    server.accounts["ann@example.com"] = JSONObject().put("email", "ann@example.com").put("first_name", "Ann")
        .put("customer_base_id", "1").put("password_hash", StandInServer.sha256("ann@example.com/secret123"))
    StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
    val app = RuntimeEnvironment.getApplication()
    if (Account.hasLogin()) Account.logoutByUser()
    val activity = Robolectric.buildActivity(SignInActivity::class.java,
        Intent(app, SignInActivity::class.java).putExtra("SelectPage", page)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/**
 * Runs the app until the server has answered its [count]th request naming [call] (the first
 * request of a run is slow to leave: class loading), then lets the app take the answer.
 */
internal fun awaitAnswer(server: StandInServer, call: String, count: Int = 1) {
    for (i in 0 until 300) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (server.log.count { it.contains(call) } >= count && server.awaitIdle(50, 10_000)) break
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/**
 * Signs in through the sign-in page (see [openSignInPage]); returns once the server has answered the login and,
 * signed in, the launch data the sign-in asks for again, with the screens these opened (a shipped order's
 * notification alert), which are taken off the started ones.
 */
internal fun signInThroughPage(server: StandInServer, email: String = "ann@example.com", password: String = "secret123"): List<Intent> {
    val page = openSignInPage(server, 1)
    page.findViewById<EditText>(R.id.login_email).setText(email)
    page.findViewById<EditText>(R.id.login_password).setText(password)
    page.findViewById<View>(R.id.login_button).performClick()
    awaitAnswer(server, "account.login", server.log.count { it.contains("account.login") } + 1)
    val login = server.log.indexOfLast { it.contains("account.login") }
    if (Account.hasLogin()) awaitAnswer(server, "app.launch", server.log.take(login).count { it.contains("app.launch") } + 1)
    return generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
}
