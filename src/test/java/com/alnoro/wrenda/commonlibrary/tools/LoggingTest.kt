package com.alnoro.wrenda.commonlibrary.tools

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class LoggingTest {
    @Test
    fun logLinesAndExceptionsReachTheSystemLog() {
        ShadowLog.clear()
        Log.i("LoggingTest", "hello")
        LoggerUtil.logException("failed:", IllegalStateException("boom"))
        val logs = ShadowLog.getLogs()
        assertTrue(logs.any { it.tag == "LoggingTest" && it.msg == "hello" })
        assertTrue(logs.any { it.throwable is IllegalStateException })
    }
}
