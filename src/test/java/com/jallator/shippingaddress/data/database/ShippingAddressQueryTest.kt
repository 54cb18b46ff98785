package com.jallator.shippingaddress.data.database

import android.app.Application
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import com.jallator.shippingaddress.entity.ShippingAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShippingAddressQueryTest {
    private val columns = listOf("id", "email", "phone", "firstName", "lastName", "displayName", "streetNumber", "zipCode",
        "city", "state", "county", "country", "address1", "address2", "address3", "inmate", "via", "hidden", "numeroCivico",
        "referredOtherText", "companyName", "isPrisonAddress", "isDefault", "lastUsed", "referredFromId",
        "finish_correctional_facility", "skipAddressValidation")

    @Test
    fun savedAddressesAreReadBackByEmailAndCounted() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "address_test.db").apply { delete() }
        val connection = AndroidSQLiteDriver().open(file.path)
        connection.execSQL("CREATE TABLE shippingaddress (" + columns.joinToString { c ->
            if (c in listOf("isPrisonAddress", "isDefault", "lastUsed", "referredFromId", "finish_correctional_facility")) "$c INTEGER NOT NULL DEFAULT 0" else "$c TEXT" } + ", PRIMARY KEY(id))")
        fun save(id: String, email: String, country: String, isDefault: Int) {
            val insert = connection.prepare("INSERT INTO shippingaddress (id, email, firstName, lastName, zipCode, city, country, address1, isDefault, referredFromId) VALUES (?, ?, 'Ann', 'Lee', '02139', 'Boston', ?, '1 Main St', ?, 4)")
            insert.bindText(1, id); insert.bindText(2, email); insert.bindText(3, country); insert.bindLong(4, isDefault.toLong())
            insert.step(); insert.close()
        }
        save("a1", "ann@example.com", "US", 1)
        save("a2", "ann@example.com", "CA", 0)
        save("b1", "bob@example.com", "US", 0)

        @Suppress("UNCHECKED_CAST")
        val found = ShippingAddressQuery(0, "select * from shippingaddress where email = ? and country in (?)", "ann@example.com",
            arrayListOf("US")).invoke(connection) as ArrayList<ShippingAddress>
        assertEquals(listOf("a1"), found.map { it.id })
        val address = found[0]
        assertEquals("Ann", address.firstName)
        assertEquals("1 Main St", address.address1)
        assertTrue(address.isDefault)
        assertEquals(4, address.referredFromId)
        assertEquals(null, address.phone)

        val count = ShippingAddressQuery(1, "select count(*) from shippingaddress where email = ?", "ann@example.com",
            arrayListOf()).invoke(connection)
        assertEquals(2, count)
        connection.close()
    }
}
