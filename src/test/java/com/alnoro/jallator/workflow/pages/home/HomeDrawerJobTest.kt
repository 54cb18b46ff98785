package com.alnoro.jallator.workflow.pages.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alnoro.jallator.GCMNotificationManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.account.ChangePasswordFragment
import com.alnoro.jallator.workflow.pages.account.MyProjectsFragment
import com.alnoro.jallator.workflow.pages.login.awaitAnswer
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.zalrolix.fp.commonbusiness.livechat.FeedbackHelpActivity
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDLoadingActivity
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.journal.page.JournalFragment
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import start.StartCommandTest
import java.time.Duration

/** The home drawer of the launcher (StartActivity) and the pages that show the platform action bar. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class HomeDrawerJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    private fun idle(millis: Long) {
        for (i in 0 until millis / 100) {
            server.awaitIdle(20, 5_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun find(v: View, text: String): View? {
        if (v.isShown && v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private lateinit var controller: ActivityController<StartActivity>

    /** The launcher past its splash, with ann@example.com signed in. */
    private fun home(): StartActivity {
        signInThroughPage(server)
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().also { controller = it }.get()
        idle(StartActivity.SPLASH_TIMEOUT_MS + 1000)
        // the screens opened so far (the welcome screens of a first start) are not the drawer's
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        return home
    }

    /** The drawer slides frame by frame (DrawerLayout.computeScroll, which drawing calls). */
    private fun slide(home: StartActivity) {
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            home.drawerLayout.computeScroll()
        }
    }

    /** Opens the drawer by the toolbar's home button, taps the row [label]; what opened: an activity's class or the page shown. */
    private fun tap(home: StartActivity, label: String): Any? {
        val toolbar = home.findViewById<Toolbar>(R.id.actionbar)
        // a row that leaves the drawer open (notifications, sign out) needs no opening
        if (!home.drawerLayout.isDrawerOpen(home.navigationView)) {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            slide(home)
        }
        assertTrue(label, home.drawerLayout.isDrawerOpen(home.navigationView))
        // a touch on a row's label goes to the nearest clickable view up from it (the label, or its row)
        generateSequence(find(home.navigationView, label)!!) { it.parent as? View }.first { it.isClickable }.performClick()
        slide(home)
        idle(1000)
        started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return started?.component?.className ?: home.currentFragment
    }

    /** The last screen a tap started. */
    private var started: Intent? = null

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): AppCompatActivity {
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        idle(500)
        return page as AppCompatActivity
    }

    @Test
    fun theToolbarOpensTheDrawerAndEachEntryOpensItsPage() {
        val home = home()
        assertTrue(tap(home, "Settings") is SettingsFragment)
        assertTrue(tap(home, "My account") is ChangePasswordFragment)
        assertEquals(1, (tap(home, "My projects") as MyProjectsFragment).tabIndex)
        assertEquals(0, (tap(home, "My photo art") as MyProjectsFragment).tabIndex)
        assertTrue(tap(home, "Imprint") is WebViewFragment)
        assertEquals("Imprint", home.findViewById<Toolbar>(R.id.actionbar).title)
        assertEquals(FeedbackHelpActivity::class.java.name, tap(home, "Help"))
        tap(home, "Feedback")
        assertNotNull(home.supportFragmentManager.findFragmentByTag("ifFragment"))
        tap(home, "Notifications")
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).lastRequestedPermission?.requestedPermissions?.single())
        // the server's account has holiday cards while its catalog has the season's templates: the row opens their intro
        assertEquals(MDFullScreenImageActivity::class.java.name, tap(home, "Holiday cards"))
        controller.pause().resume() // back on the home screen
        assertEquals(MDLoadingActivity::class.java.name, tap(home, "My deals"))
        assertEquals(MyDealsListActivity::class.java.name, dealsList(started!!)?.component?.className)
    }

    /** What the deals' loading page opens once the server has answered its deals list. */
    private fun dealsList(loading: Intent): Intent? {
        val page = open(loading)
        awaitAnswer(server, "v2/mydeals/list")
        return shadowOf(page).nextStartedActivity
    }

    @Test
    fun aMyDealsLinkOpensTheDealsList() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("photoart://deals?type=mydeals")).setClass(app, StartActivity::class.java)
        Robolectric.buildActivity(StartActivity::class.java, link).setup()
        idle(1000)
        val loading = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MDLoadingActivity::class.java.name }
        assertEquals(MyDealsListActivity::class.java.name, dealsList(loading)?.component?.className)
    }

    @Test
    fun theDrawersSignOutSignsOutAndItsSignInOpensTheSignInPage() {
        val home = home()
        tap(home, "Log Out")
        assertFalse(Account.hasLogin())
        assertEquals(SignInActivity::class.java.name, tap(home, "Sign in"))
    }

    @Test
    fun theDrawersAppRowsGetTheAppAndWebsiteOpenTheirLinks() {
        val home = home()
        val rows = listOf("Prints", "Photo books", "Photo tiles", "Cards", "Gifts", "Ink", "Calendars", "Get the app", "Website")
        val links = rows.map { tap(home, it); started?.dataString }
        assertEquals(listOf("prints", "photo-books", "photo-tiles", "cards", "gifts", "ink", "calendars").map { "https://www.example.com/apps/$it" }
            + listOf("https://www.example.com/app", "https://www.example.com/"), links)
    }

    @Test
    fun aCustomerWhoseOrderShippedSeesTheNotificationAlertOnSigningIn() {
        GCMNotificationManager.notificationItems.clear() // a device that has shown no push yet
        // ann's order F1001 has shipped: the launch data the sign-in asks for again carries the device's last push
        open(signInThroughPage(server).single { it.component?.className == NotificationAlert::class.java.name })
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertEquals("Your order F1001 is on its way.", alert.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun theJournalDealOfTheDealsListOpensItsDesignPage() {
        val home = home()
        tap(home, "My deals")
        val list = open(dealsList(started!!)!!)
        generateSequence(find(list.window.decorView, "Photo journal")!!) { it.parent as View }.first { it.isClickable }.performClick()
        val journal = (open(shadowOf(list).nextStartedActivity) as MDUpsellActivity).upsellFragment as JournalFragment
        // the front of the deal's journal template, with the text its caption starts with, drawn in the template's frame
        val caption = find(journal.viewPager, "Our year")!!
        assertTrue(caption.width > 0 && caption.height > 0)
    }

    @Test
    fun theHelpPagesShowTheirTitleAndActions() {
        val home = home()
        val help = open(Intent().setClassName(home, tap(home, "Help") as String))
        find(help.window.decorView, "FAQs")!!.performClick()
        val faq = open(shadowOf(help).nextStartedActivity)
        assertEquals("FAQs", faq.supportActionBar!!.title)
        WebViewActivity.actionStart(faq, server.url() + "/terms", "Terms", true)
        assertNotNull(find(open(shadowOf(faq).nextStartedActivity).window.decorView, "Done"))

        find(help.window.decorView, "Contact us")!!.performClick()
        val contact = open(shadowOf(help).nextStartedActivity)
        assertEquals("Contact us", contact.supportActionBar!!.title)
        (find(contact.window.decorView, "Problem with the app")!!.parent as View).performClick()
        assertNotNull(find(open(shadowOf(contact).nextStartedActivity).window.decorView, "Send"))
        val cancel = Intent(home, FeedbackCancelOrderDetailQuestionActivity::class.java)
            .putExtra("orderId", "1001").putExtra("reason", "205").putExtra("cancel_order_v2", true)
        assertNotNull(find(open(cancel).window.decorView, "Submit"))
    }
}
