package com.jallator.shippingaddress

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.ShippingAddressActivity
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.zalrolix.photoart.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ShippingAddressBookTest {
    private val email = "ann@example.com"

    private fun address(id: String, line: String) = JSONObject().put("id", id).put("firstName", "Ann").put("lastName", "Lee")
        .put("address1", line).put("city", "Boston").put("zipCode", "02139").put("country", Localize.getCountry())

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun accountAddressesAreStoredThenChosenOnTheAddressScreen() {
        ShippingAddressManager.getInstance().setConfiguration(ShippingAddressConfiguration(ShippingAddressConfiguration.Builder().setUserInfo("Ann", "Lee", email)))
        val account = JSONObject().put("addresses", JSONArray().put(address("a1", "1 Main St")).put(address("a2", "2 Elm St")))
            .put("defaultValues", JSONObject().put("id", "a2"))
        ShippingAddressRepository.getInstance().updateAddresses(email, account, true)
        waitFor { ShippingAddressRepository.getInstance().addresses.value?.size == 2 }

        // The account's default address is the one found for the email; a stored one reads back by id.
        assertTrue(ShippingAddressRepository.hasAddress(email))
        assertEquals("a2", ShippingAddressManager.findAddressByEmail(email)?.id)
        assertEquals("1 Main St", ShippingAddressManager.getAddressById("a1").address1)

        // The address screen lists both; tapping one hands it to the caller's callback and closes.
        val chosen = ArrayList<ShippingAddress>()
        val activityClass = ShippingAddressActivity::class.java
        ShippingAddressStatusHelper.setCallback("caller", object : AddressCallback {
            override fun onNextClick(address: ShippingAddress) { chosen.add(address) }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra("contextTag", "caller").putExtra("selectAddress", true)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        waitFor { activity.findViewById<ListView>(R.id.address_list).adapter.count == 2 }
        val list = activity.findViewById<ListView>(R.id.address_list)
        assertEquals(2, list.adapter.count)
        list.performItemClick(list, 1, 1)
        assertEquals(listOf("a2"), chosen.map { it.id })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNewAddressIsSavedAndChosen() {
        ShippingAddressManager.getInstance().setConfiguration(ShippingAddressConfiguration(ShippingAddressConfiguration.Builder().setUserInfo("Ann", "Lee", email)))
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chosen = ArrayList<ShippingAddress>()
        ShippingAddressManager.getInstance().startNewAddress(caller, object : AddressCallback {
            override fun onNextClick(address: ShippingAddress) { chosen.add(address) }
        })
        val form = Robolectric.buildActivity(ShippingAddressActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        fun field(id: Int) = form.findViewById<EditText>(id)
        field(R.id.address_first_name).setText("Ann")
        field(R.id.address_last_name).setText("Lee")
        field(R.id.address_line1).setText("3 Oak St")
        field(R.id.address_zip).setText("02139")
        form.findViewById<View>(R.id.address_save).performClick()
        // the empty field is the one marked
        assertNull(field(R.id.address_first_name).error)
        assertNotNull(field(R.id.address_city).error)
        // its message shows while the field has the focus
        assertTrue(field(R.id.address_city).isFocused)

        field(R.id.address_city).setText("Boston")
        form.findViewById<View>(R.id.address_save).performClick()
        waitFor { chosen.isNotEmpty() }
        assertEquals(listOf("3 Oak St"), chosen.map { it.address1 })
        assertTrue(form.isFinishing)
        assertEquals("Boston", ShippingAddressManager.getAddressById(chosen[0].id).city)
    }
}
