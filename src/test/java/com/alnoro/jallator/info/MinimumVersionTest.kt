package com.alnoro.jallator.info

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class MinimumVersionTest {
    // The price table's MinimalVersion is stored through setSupportedMininumVersion (Price.applyConfig).
    @Test
    fun theServersMinimalVersionDecidesWhetherThisVersionIsSupported() {
        val app = AppInfo.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "5.2"

        ClientVersionManager.setSupportedMininumVersion("5.10")
        assertFalse(ClientVersionManager.meetMinimumVersion(app))

        ClientVersionManager.setSupportedMininumVersion("5.1")
        assertTrue(ClientVersionManager.meetMinimumVersion(app))
    }
}
