package com.alnoro.wrenda.commonlibrary.data

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AppInfoTest {
    @Test
    fun knowsTheAppTheServerAndTheDevice() {
        assertEquals(APP_NAME.PhotoArt, AppInfo.getAppName())
        assertEquals(SERVER_KIND.LIVE, AppInfo.getServerKind())
        val id = InstallIDHelper.getInstalledId()
        assertFalse(id.isEmpty())
        assertEquals(id, AppInfo.getClientId())
        assertTrue(DeviceUtil.getScreenWidth(AppInfo.getApplication()) > 0)
    }
}
