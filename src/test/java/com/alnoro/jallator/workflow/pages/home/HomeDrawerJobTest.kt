package com.alnoro.jallator.workflow.pages.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.alnoro.jallator.Cart
import com.alnoro.jallator.GCMNotificationManager
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.tools.android.GestureUtil
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.account.ChangePasswordFragment
import com.alnoro.jallator.workflow.pages.account.MyProjectsFragment
import com.alnoro.jallator.workflow.pages.login.awaitAnswer
import com.alnoro.jallator.workflow.pages.login.openSignInPage
import com.alnoro.jallator.workflow.pages.account.ForgetPasswordActivity as AccountForgetPasswordActivity
import com.alnoro.jallator.workflow.pages.login.signInThroughPage
import com.alnoro.standin.StandInServer
import com.jallator.shippingaddress.view.ShippingAddressActivity
import com.zalrolix.fp.commonbusiness.livechat.FeedbackHelpActivity
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.fragment.idleUntil
import com.zalrolix.fpa.pages.fragment.node
import com.zalrolix.fpa.pages.fragment.tap as tapNode
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDLoadingActivity
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.journal.page.JournalFragment
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenImageActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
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

    /** Compose pages were shown: the main looper is run out (README). */
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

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

    /** The launcher past its splash, with ann@example.com signed in (or no one). */
    private fun home(signedIn: Boolean = true): StartActivity {
        if (signedIn) signInThroughPage(server) else openSignInPage(server, 1).finish()
        // the sign-in row ignores a second tap within half a second; a tap of an earlier test (on its own clock) is none
        GestureUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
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
        openDrawer(home)
        assertTrue(label, home.drawerLayout.isDrawerOpen(home.navigationView))
        // a touch on a row's label goes to the nearest clickable view up from it (the label, or its row)
        generateSequence(find(home.navigationView, label)!!) { it.parent as? View }.first { it.isClickable }.performClick()
        slide(home)
        idle(1000)
        started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return started?.component?.className ?: home.currentFragment
    }

    /** Opens the drawer by the toolbar's home button; a row that leaves it open (notifications, sign out) needs no opening. */
    private fun openDrawer(home: StartActivity) {
        val toolbar = home.findViewById<Toolbar>(R.id.actionbar)
        if (!home.drawerLayout.isDrawerOpen(home.navigationView)) {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            slide(home)
        }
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
    fun theDrawerFollowsASignUpAndEachEntryOpensItsPage() {
        val home = home(signedIn = false)
        assertEquals(View.VISIBLE, home.signInPromptItem.visibility)
        // the drawer's Sign in, and a sign-up on the page it opens: back on the home screen the drawer follows it
        assertEquals(SignInActivity::class.java.name, tap(home, "Sign in"))
        val signUp = open(started!!)
        signUp.findViewById<View>(R.id.sign_in_tab_sign_up).performClick()
        idle(500)
        signUp.findViewById<EditText>(R.id.edtFirstname).setText("Cora")
        signUp.findViewById<EditText>(R.id.edtLastname).setText("Diaz")
        signUp.findViewById<EditText>(R.id.edtEmail).setText("cora@example.com")
        signUp.findViewById<EditText>(R.id.edtPassword).setText("secret123")
        signUp.findViewById<View>(R.id.btnCreateAccount).performClick()
        awaitAnswer(server, "customer/create")
        controller.pause().resume()
        assertEquals("cora@example.com", Account.getEmail())
        assertEquals("Log Out", (home.signInItem as TextView).text.toString())
        assertEquals(View.GONE, home.signInPromptItem.visibility)

        assertTrue(tap(home, "Settings") is SettingsFragment)
        assertTrue(tap(home, "My account") is ChangePasswordFragment)
        assertEquals(1, (tap(home, "My projects") as MyProjectsFragment).tabIndex)
        assertEquals(0, (tap(home, "My photo art") as MyProjectsFragment).tabIndex)
        val imprint = tap(home, "Imprint") as WebViewFragment
        assertEquals("Imprint", home.findViewById<Toolbar>(R.id.actionbar).title)
        // the page the web view loads (Robolectric's web view fetches none): the stand-in's imprint
        assertTrue(java.net.URL(shadowOf(imprint.webView).lastLoadedUrl).readText().contains("PhotoArt Inc."))
        assertEquals(FeedbackHelpActivity::class.java.name, tap(home, "Help"))
        tap(home, "Feedback")
        // the rate dialog's answers show their words; No offers to write to us
        val rate = home.supportFragmentManager.findFragmentByTag("ifFragment") as DialogFragment
        find(rate.requireDialog().window!!.decorView, "No")!!.performClick()
        idle(500)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("efFragment"))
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
        // the link as the device opens it: by its URI, the activity whose filter takes the app's scheme
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("photoart://deals?type=mydeals"))
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals("com.alnoro.jallator.DeepLinkWatchDogActivity", target.name)
        open(link.setClassName(app, target.name))
        open(shadowOf(app).nextStartedActivity)
        idle(1000)
        // the deals loaded earlier in the run open the list at once, else the loading page loads them first
        val names = listOf(MDLoadingActivity::class.java.name, MyDealsListActivity::class.java.name)
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className in names }
        val list = if (opened.component?.className == names[0]) dealsList(opened) else opened
        assertEquals(MyDealsListActivity::class.java.name, list?.component?.className)
    }

    @Test
    fun theDrawersSignOutSignsOutAndItsSignInOpensTheSignInPage() {
        val home = home()
        server.cart.put("items", JSONArray().put(JSONObject().put("item_id", "1").put("quantity", 1)))
        tap(home, "Log Out")
        assertFalse(Account.hasLogin())
        // the server's cart starts over
        awaitAnswer(server, "site.cart_start_over")
        assertFalse(server.cart.has("items"))
        assertEquals(SignInActivity::class.java.name, tap(home, "Sign in"))
    }

    @Test
    fun signedInTheDrawerShowsNoSignInButton() {
        val home = home()
        openDrawer(home)
        assertTrue(home.drawerLayout.isDrawerOpen(home.navigationView))
        // the sign-in row reads Log Out, and no view of the drawer offers to sign in
        assertNotNull(find(home.navigationView, "Log Out"))
        assertNull(find(home.navigationView, "Sign in"))
    }

    @Test
    fun theAddressBookRowOpensTheSavedAddressesWhereOneIsAddedAndChosen() {
        val home = home()
        // no address saved yet: the address book opens on its form
        assertEquals(ShippingAddressActivity::class.java.name, tap(home, "Address book"))
        val form = open(started!!)
        mapOf(R.id.address_first_name to "Ann", R.id.address_last_name to "Lee", R.id.address_line1 to "3 Oak St",
            R.id.address_city to "Boston", R.id.address_state to "MA", R.id.address_zip to "02139")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.address_save).performClick()
        idleUntil { form.isFinishing }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        // opened again, the book lists the saved address; the one chosen goes to the cart
        assertEquals(ShippingAddressActivity::class.java.name, tap(home, "Address book"))
        val book = open(started!!)
        val list = book.findViewById<ListView>(R.id.address_list)
        idleUntil { list.adapter.count == 1 }
        assertEquals("Ann Lee", list.adapter.getItem(0).toString().lineSequence().first())
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle(500)
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertEquals("3 Oak St", Cart.getInstance().shippingAddress?.address1)
    }

    @Test
    fun myAccountShowsTheCustomerTakesAChangeAndOpensForgotPassword() {
        val home = home()
        val account = tap(home, "My account") as ChangePasswordFragment
        assertEquals("Ann", account.firstNameEdit.text.toString())
        assertEquals("ann@example.com", account.emailEdit.text.toString())
        // a new name and password, sent with the current password
        account.firstNameEdit.setText("Anna")
        account.lastNameEdit.setText("Lee")
        account.oldPasswordEdit.setText("secret123")
        account.newPasswordEdit.setText("secret456")
        account.confirmNewPasswordEdit.setText("secret456")
        account.updateButton.performClick()
        awaitAnswer(server, "customer.change_info")
        assertEquals("Your account was updated.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(StandInServer.sha256("ann@example.com/secret456"), server.accounts["ann@example.com"]!!.getString("password_hash"))
        // the page opened again shows the name the server keeps
        tap(home, "Settings")
        assertEquals("Anna", (tap(home, "My account") as ChangePasswordFragment).firstNameEdit.text.toString())
        account.forgetPasswordButton.performClick()
        val forgot = shadowOf(home).nextStartedActivity
        assertEquals(AccountForgetPasswordActivity::class.java.name, forgot.component!!.className)
        assertEquals("ann@example.com", forgot.getStringExtra("email"))
    }

    @Test
    fun myAccountHoldsAPasskeyOnlyAccountsNewEmailUntilThePasskeyConfirmsIt() {
        val home = home()
        // ann has a passkey and no password (on the server and in the app's copy of her account)
        server.accounts["ann@example.com"]!!.put("passkey_exist", 1).remove("password_hash")
        Account.accountInfo!!.put("passkey_exist", 1).put("password_exist", false)
        val account = tap(home, "My account") as ChangePasswordFragment
        account.lastNameEdit.setText("Lee")
        account.emailEdit.setText("ann.lee@example.com")
        account.updateButton.performClick()
        // the app asks for her passkey (the server has none to offer): the change is not sent
        awaitAnswer(server, "passkey/authentication_options")
        assertFalse(server.log.any { it.contains("customer.change_info") })
    }

    @Test
    fun myAccountTakesAFirstNameTypedPastFifteenLetters() {
        val account = tap(home(), "My account") as ChangePasswordFragment
        account.firstNameEdit.setText("Maximiliane-Anne")
        account.firstNameEdit.append("s")
        assertEquals("Maximiliane-Annes", account.firstNameEdit.text.toString())
    }

    @Test
    fun myAccountTakesAnEditOnceItsVerificationMailIsNoLongerPending() {
        val home = home()
        // ann, with a last name and an empty phone, was sent a verification mail: the page holds its update button
        for (info in listOf(server.accounts["ann@example.com"]!!, Account.accountInfo!!)) info.put("last_name", "Lee")
            .put("defaultValues", JSONObject().put("defaultPhone", "")).put("email_verify_status", "email_verify_sent")
        val account = tap(home, "My account") as ChangePasswordFragment
        assertFalse(account.updateButton.isEnabled)
        // her email now needs verifying; the page shown again takes a new first name
        for (info in listOf(server.accounts["ann@example.com"]!!, Account.accountInfo!!)) info.put("email_verify_status", "email_verify_needed")
        controller.pause().resume()
        account.firstNameEdit.setText("Anna")
        assertTrue(account.updateButton.isEnabled)
    }

    @Test
    fun theDrawersPagesShowTheirOwnTitleInTheBrandingsPlace() {
        val home = home()
        val branding = home.findViewById<View>(R.id.welcome_action_bar_branding)
        // beside the home's branding image a title is cut short: a page with a title hides it
        tap(home, "Imprint")
        assertEquals(View.GONE, branding.visibility)
        tap(home, "My projects")
        tap(home, "My account")
        assertEquals("Account Settings", home.findViewById<Toolbar>(R.id.actionbar).title)
        home.onBackPressedV2() // the home, with no title, shows it again
        assertEquals(View.VISIBLE, branding.visibility)
    }

    /** The country spinner of the settings page (the list shows the rows on screen). */
    private fun countrySpinner(settings: SettingsFragment): Spinner {
        idle(200)
        return settings.requireView().findViewById(R.id.setting_country_spinner)
    }

    @Test
    @Config(qualifiers = "h1000dp") // the settings list's country row on screen
    fun settingsTakesAnotherCountryThatReadsBack() {
        val home = home()
        val settings = tap(home, "Settings") as SettingsFragment
        val spinner = countrySpinner(settings)
        val countries = (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as CountryEntry).displayName }
        val other = countries.indexOfFirst { it != (spinner.selectedItem as CountryEntry).displayName }
        spinner.setSelection(other) // the drop-down's pick
        idle(200)
        // Done
        shadowOf(home).clickMenuItem(R.id.navigate_next)
        idle(1000)
        val again = tap(home, "Settings") as SettingsFragment
        assertEquals(countries[other], (countrySpinner(again).selectedItem as CountryEntry).displayName)
    }

    @Test
    fun myPhotoArtListsTheDesignTheCustomerMade() {
        val home = home()
        // a design made on the product page: its Continue makes the item, and the device keeps the design
        val config = PDPPageConfig(id = "D8x10", name = "Golden hour", designType = "art_prints", sourceKey = "art_prints")
        val pdp = Robolectric.buildActivity(PDPActivity::class.java, Intent(home, PDPActivity::class.java).putExtra("bundle_params", config))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(pdp, pdp.getString(R.string.strContinue)) != null }
        tapNode(pdp, pdp.getString(R.string.strContinue))
        idleUntil { shadowOf(pdp).peekNextStartedActivity() != null }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        assertEquals(0, (tap(home, "My photo art") as MyProjectsFragment).tabIndex)
        awaitAnswer(server, "fpa/my_photo_art", server.log.count { it.contains("fpa/my_photo_art") } + 1)
        idleUntil { node(home, "Golden hour") != null }
        assertNotNull(node(home, "Golden hour"))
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
        // every question row (between the dividers) is as tall as the first
        val rows = contact.findViewById<ViewGroup>(R.id.contactUsQuestionContainer)
        assertEquals(List(5) { rows.getChildAt(0).height }, (0 until rows.childCount step 2).map { rows.getChildAt(it).height })
        assertTrue(rows.getChildAt(0).height > 0)
        (find(contact.window.decorView, "Problem with the app")!!.parent as View).performClick()
        assertNotNull(find(open(shadowOf(contact).nextStartedActivity).window.decorView, "Send"))
        val cancel = Intent(home, FeedbackCancelOrderDetailQuestionActivity::class.java)
            .putExtra("orderId", "1001").putExtra("reason", "205").putExtra("cancel_order_v2", true)
        assertNotNull(find(open(cancel).window.decorView, "Submit"))
    }
}
