package com.alnoro.jallator.workflow.pages.login

import android.app.Instrumentation
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alnoro.jallator.info.Account
import com.alnoro.standin.StandInServer
import com.zalrolix.account.EmailSentActivity
import com.zalrolix.account.ForgetPasswordActivity
import com.zalrolix.photoart.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.StartCommandTest
import com.alnoro.jallator.workflow.pages.account.ForgetPasswordActivity as AccountForgetPasswordActivity

/** The sign-in job: the app (PurpleRainApp) signs a customer in from the sign-in page against the stand-in server. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class SignInJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun signIn(email: String, password: String) = signInThroughPage(server, email, password)

    private fun latestDialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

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

    @Test
    fun aNewCustomerSignsUpWithAPasswordSignsOutAndSignsInAgain() {
        val page = openSignInPage(server, 0)
        val password = page.findViewById<EditText>(R.id.edtPassword)
        assertEquals(View.VISIBLE, password.visibility)
        page.findViewById<EditText>(R.id.edtFirstname).setText("Cora")
        page.findViewById<EditText>(R.id.edtLastname).setText("Diaz")
        page.findViewById<EditText>(R.id.edtEmail).setText("cora@example.com")
        password.setText("abc1")
        page.findViewById<View>(R.id.btnCreateAccount).performClick()
        awaitAnswer(server, "customer/create")
        assertTrue(server.log.toString(), server.log.any { it.contains("customer/check_bad_words") })
        assertFalse(Account.hasLogin())
        assertEquals(server.catalog.getJSONObject("preferences").getString("passwordRequirementErrMsg"), latestDialogMessage())

        ShadowDialog.getLatestDialog().dismiss()
        password.setText("abc12345")
        page.findViewById<View>(R.id.btnCreateAccount).performClick()
        awaitAnswer(server, "customer/create", 2)
        assertTrue(server.log.toString(), Account.hasLogin())
        assertEquals("cora@example.com", Account.getEmail())

        Account.logoutByUser()
        assertFalse(Account.hasLogin())
        signIn("cora@example.com", "abc12345")
        assertTrue(Account.hasLogin())
        assertEquals("Cora", server.accounts["cora@example.com"]!!.getString("first_name"))
    }

    @Test
    fun thePasswordTipTakesItsNormalColourOnceThePasswordMeetsTheRules() {
        val page = openSignInPage(server, 0)
        // the page asks for the preferences (the rules) when it has none
        awaitAnswer(server, "app.launch")
        val password = page.findViewById<EditText>(R.id.edtPassword)
        val tip = page.findViewById<TextView>(R.id.passwordtipmessage)
        password.setText("lanterns42")
        assertEquals(page.getColor(R.color.password_tip_txt), tip.currentTextColor)
        password.setText("lanterns")
        assertEquals(page.getColor(R.color.clrRed), tip.currentTextColor)
    }

    @Test
    fun forgotPasswordFromTheSignInPageShowsTheServersAnswer() {
        val signIn = openSignInPage(server, 1)
        signIn.findViewById<View>(R.id.login_forget_password).performClick()
        val page = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        val email = page.findViewById<EditText>(R.id.forgetpassword_email)
        email.setText("nobody@example.com")
        page.findViewById<View>(R.id.forgetpassword_reset).performClick()
        awaitAnswer(server, "customer/forget_password")
        assertEquals("There is no account for nobody@example.com.", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        email.setText("ann@example.com")
        page.findViewById<View>(R.id.forgetpassword_reset).performClick()
        awaitAnswer(server, "customer/forget_password", 2)
        assertEquals(1, server.accounts["ann@example.com"]!!.getInt("password_resets"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun forgotPasswordFromTheAccountPageShowsTheServersAnswer() {
        val signIn = openSignInPage(server, 1)
        AccountForgetPasswordActivity.launch(signIn, "nobody@example.com")
        val page = Robolectric.buildActivity(AccountForgetPasswordActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        page.findViewById<View>(R.id.forgetpassword_reset).performClick()
        awaitAnswer(server, "account.forgot_password")
        assertEquals("There is no account for nobody@example.com.", latestDialogMessage())
        assertFalse(page.isFinishing)
    }

    @Test
    fun theAccountPagesResetTakesAnEmailTypedOnTheKeyboard() {
        val signIn = openSignInPage(server, 1)
        AccountForgetPasswordActivity.launch(signIn, null)
        val page = Robolectric.buildActivity(AccountForgetPasswordActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        // the keyboard types through the field's input connection
        val keyboard = page.findViewById<EditText>(R.id.forgetpassword_email).onCreateInputConnection(EditorInfo())
        assertNotNull(keyboard)
        keyboard.commitText("ann@example.com", 1)
        page.findViewById<View>(R.id.forgetpassword_reset).performClick()
        awaitAnswer(server, "account.forgot_password")
        assertEquals(1, server.accounts["ann@example.com"]!!.getInt("password_resets"))
    }

    @Test
    fun aCustomerSignsInWithACodeMailedToThem() {
        val signIn = openSignInPage(server, 1)
        // an address without an account gets the server's answer, and no code page
        signIn.findViewById<EditText>(R.id.login_email).setText("nobody@example.com")
        signIn.findViewById<View>(R.id.login_with_code).performClick()
        awaitAnswer(server, "customer/email_verify")
        assertEquals("There is no account for nobody@example.com.", latestDialogMessage())
        assertEquals(null, shadowOf(signIn).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        signIn.findViewById<EditText>(R.id.login_email).setText("ann@example.com")
        signIn.findViewById<View>(R.id.login_with_code).performClick()
        awaitAnswer(server, "customer/email_verify", 2)
        val page = Robolectric.buildActivity(EmailSentActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        val mailed = server.mails.last().substringAfter("to=<ann@example.com> Your sign-in code: ")
        listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).forEachIndexed { i, id ->
            page.findViewById<EditText>(id).setText(mailed[i].toString())
        }
        awaitAnswer(server, "customer/login_with_auth_code")
        assertTrue(server.log.toString(), Account.hasLogin())
        assertEquals("ann@example.com", Account.getEmail())
        // the sign-in page, shown again as the code page closes, leaves too
        Instrumentation().callActivityOnResume(signIn)
        assertTrue(signIn.isFinishing)
    }
}
