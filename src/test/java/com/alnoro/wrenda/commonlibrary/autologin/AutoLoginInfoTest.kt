package com.alnoro.wrenda.commonlibrary.autologin

import android.content.ComponentName
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class AutoLoginInfoTest {
    @Test
    fun readingAnAppWithoutLoginProviderLeavesTheInfoEmpty() {
        val info = AutoLoginInfo(MatchedPackageInfo(ComponentName("com.alnoro.photobooks", "Provider")))
        assertSame(info, info.invoke(AppInfo.getApplication()))
        assertNull(info.sessionkey)
        assertNull(info.installedId)
    }
}
