package com.alnoro.wrenda.commonlibrary.database

import android.content.Context
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.PersistData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class PreferencesTest {
    @Test
    fun persistedValuesReadBackAndSecureOnesAreNotStoredInPlain() {
        PersistData.instance().putString("login_forward_page", "orders")
        PersistData.instance().putInt(3, "session_count")
        assertEquals("orders", PersistData.instance().getString("login_forward_page", ""))
        assertEquals(3, PersistData.instance().preferences.getInt("session_count", 0))
        PersistData.instance().remove("login_forward_page")
        assertNull(PersistData.instance().getString("login_forward_page", null))

        val app = AppInfo.getApplication()
        val secure = SecurePreferences(app, "secure_test")
        secure.putString("autologin_sessionkey", "s3cret")
        assertEquals("s3cret", secure.getString("autologin_sessionkey", null))
        val raw = app.getSharedPreferences("secure_test", Context.MODE_PRIVATE).all
        assertFalse(raw.keys.contains("autologin_sessionkey"))
        assertFalse(raw.values.any { it == "s3cret" })
    }
}
