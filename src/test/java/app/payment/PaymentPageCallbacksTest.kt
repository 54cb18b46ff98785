package app.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.braintreepayments.api.GooglePayCardNonce
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.addpayment.ui.AddPaymentDialogActivity
import com.zalrolix.pay.braintreepayments.sepa.SEPAPaymentActivity
import com.zalrolix.pay.braintreepayments.sepa.SepaInputData
import com.zalrolix.pay.ui.YearMonthPickerDialog
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.StartCommandTest
import java.util.Calendar

/**
 * The payment page's callbacks: the Braintree token (payment/bt_token) readies the page, a
 * PayPal payment that Braintree refuses (PayPalEventForwarder) ends in the payment-failed dialog,
 * and the card expiry is picked in YearMonthPickerDialog (YearMonthPickerListener, then
 * DialogClickHandler's date check on OK). The Braintree 5 clients are stand-ins that answer no:
 * Google Pay is not offered, a SEPA mandate and a 3-D Secure check of a Google Pay card fail into
 * the payment-failed dialog, and a return from Venmo carries no result.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class PaymentPageCallbacksTest {
    private val server = StandInServer.start()

    private var country: LocaleManager.Country? = null

    @After
    fun stop() {
        server.stop()
        country?.let { AppInfo.getLocaleManager().currentLocale = it }
    }

    /** SEPA and 3-D Secure are offered outside the US only. */
    private fun inGermany() {
        RuntimeEnvironment.getApplication()
        country = AppInfo.getLocaleManager().currentCountry()
        AppInfo.getLocaleManager().setCountry(LocaleManager.Country.COUNTRY_DE, "test")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openPaymentPage(config: JSONObject = JSONObject().put("paymentMethods", JSONArray(listOf("PayPal")))): PaymentActivity {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        // on a device androidx.startup initialises WorkManager (Braintree's clients use it); Robolectric runs no library providers
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        // the app's config lists the payment methods; the cart page hands on a priced summary
        Price.applyConfig(config, true)
        val summary = CartSummary().apply { grandtotal = 12.5f; hasInit = true }
        val controller = Robolectric.buildActivity(PaymentActivity::class.java,
            Intent(app, PaymentActivity::class.java).putExtra("OrderSummary", summary))
        // the page's theme has an action bar (manifest15_lmk.xml)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar)
        val page = controller.setup().get()
        // the PayPal button gets its click once the token has come back
        for (i in 0 until 300) {
            Thread.sleep(50)
            idle()
            if (page.paypalButton?.hasOnClickListeners() == true) break
        }
        return page
    }

    private fun latestTitle() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun aPayPalPaymentThatBraintreeRefusesShowsThePaymentFailedDialog() {
        val page = openPaymentPage()
        page.paypalButton!!.performClick()
        idle()
        assertEquals(Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED), latestTitle())
    }

    @Test
    fun googlePayThatIsNotReadyIsNotOffered() {
        val page = openPaymentPage()
        assertNull(page.googlePayButton)
        assertEquals(View.GONE, page.findViewById<View>(R.id.payParentLayout).visibility)
    }

    @Test
    fun aSepaMandateThatBraintreeRefusesShowsThePaymentFailedDialog() {
        inGermany()
        val page = openPaymentPage(JSONObject().put("paymentMethods", JSONArray(listOf("PayPal", "sepa")))
            .put("bt_sepa_switch", true))
        page.sepaButton!!.performClick()
        val form = shadowOf(page).nextStartedActivityForResult
        assertEquals(SEPAPaymentActivity::class.java.name, form.intent.component!!.className)
        shadowOf(page).receiveResult(form.intent, Activity.RESULT_OK,
            Intent().putExtra("sepa_data", SepaInputData("DE89370400440532013000", "Erika Mustermann")))
        idle()
        assertEquals(Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED), latestTitle())
    }

    @Test
    fun aGooglePayCardThat3DSecureRefusesShowsThePaymentFailedDialog() {
        inGermany()
        val page = openPaymentPage(JSONObject().put("paymentMethods", JSONArray(listOf("PayPal"))).put("switch_3ds", true))
        page.paymentMethod = PaymentMethod.GOOGLE_PAY
        // a card Google Pay holds as a plain PAN (not network-tokenized) is checked by 3-D Secure
        val nonce = GooglePayCardNonce::class.java.declaredConstructors.first { it.parameterCount == 12 }
            .apply { isAccessible = true }
            .newInstance("Visa", "411111", "11", "1111", "a@b.de", false, null, null, null, "gp-nonce", false, "VISA")
        page.onPaymentMethodNonceReceived(nonce as GooglePayCardNonce)
        idle()
        assertEquals(Localize.getString(R.string.DLG_TITLE_PAYMENT_FAILED), latestTitle())
    }

    @Test
    fun aReturnFromVenmoWithoutAResultEndsThePendingRequest() {
        val app = RuntimeEnvironment.getApplication()
        PendingRequestStoreHelper.savePendingRequest(app, "VENMO_PENDING_REQUEST", "venmo-request")
        openPaymentPage()
        assertNull(PendingRequestStoreHelper.getPendingRequest(app, "VENMO_PENDING_REQUEST"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theExpiryPickedInThePickerFillsTheCardExpiry() {
        val page = openPaymentPage()
        page.expirationDatePicker!!.performClick()
        idle()
        val picker = page.supportFragmentManager.findFragmentByTag("YearMonthPickerDialog") as YearMonthPickerDialog
        val dialog = picker.alertDialog!!
        val next = Calendar.getInstance().get(Calendar.YEAR) + 1
        val (month, year) = pickers(dialog.window!!.decorView)
        shadowOf(month).onValueChangeListener.onValueChange(month, month.value, 12)
        shadowOf(year).onValueChangeListener.onValueChange(year, year.value, next)
        assertEquals("12/$next", latestTitle())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("12/$next", page.expirationDatePicker!!.expirationDate)
    }

    @Test
    fun aCardAddedThatBraintreeCannotTokenizeEndsInItsMessage() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val page = Robolectric.buildActivity(AddPaymentDialogActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val year = (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100
        page.cardForm.setCardFields("4111111111111111", "12$year", "123")
        page.cardForm.postalCodeEditText.setText("94107")
        idle()
        assertTrue(page.btnAddPayment.isEnabled)
        page.btnAddPayment.performClick()
        for (i in 0 until 300) {
            Thread.sleep(50)
            idle()
            if (ShadowToast.getLatestToast() != null) break
        }
        assertTrue(server.log.toString(), server.log.any { it.contains("payment/bt_token") })
        assertEquals("Authorization provided is invalid: standin-client-token", ShadowToast.getTextOfLatestToast())
        assertTrue(page.btnAddPayment.isEnabled)
    }

    /** The month and the year picker, in that order. */
    private fun pickers(root: View): Pair<NumberPicker, NumberPicker> {
        val found = ArrayList<NumberPicker>()
        fun walk(v: View) {
            if (v is NumberPicker) found.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found[0] to found[1]
    }
}
