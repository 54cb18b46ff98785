package chatgpt

import android.content.Intent
import android.os.Looper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.standin.StandInServer
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.ChatGPTMessageDatabase
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The AI custom-message chat is kept in ChatGPTMessageDatabase until the customer logs out. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class ChatGPTMessageStoreTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun logoutDropsTheStoredChat() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dao = ChatGPTMessageDatabase.getInstance().chatGPTMessageDao()
        dao.insert(ChatGPTMessage(role = "user", content = "A birthday message for Anna"))
        assertEquals(1, dao.update(ChatGPTMessage(1, "user", "A birthday message for my sister Anna")))

        Account.logoutByUser()

        assertEquals(0, dao.update(ChatGPTMessage(1, "user", "A birthday message for my sister Anna")))
    }
}
