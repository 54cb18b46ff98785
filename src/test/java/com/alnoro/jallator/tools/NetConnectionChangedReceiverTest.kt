package com.alnoro.jallator.tools

import android.content.Intent
import android.net.ConnectivityManager
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class NetConnectionChangedReceiverTest {
    @Test
    fun aConnectivityChangeNotifiesTheScreensThatWatchTheNetwork() {
        var changes = 0
        val watcher = Observer { _, _ -> changes++ }
        NetConnectionChangedReceiver.getObservable().addObserver(watcher)
        try {
            val app = RuntimeEnvironment.getApplication()
            // The receiver is entered in the manifest for this broadcast.
            val receivers = shadowOf(app).getReceiversForIntent(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            assertEquals(1, receivers.count { it is NetConnectionChangedReceiver })
            receivers.first { it is NetConnectionChangedReceiver }.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            assertEquals(1, changes)
        } finally {
            NetConnectionChangedReceiver.getObservable().deleteObserver(watcher)
        }
    }
}
