package com.zalrolix.utils

import android.view.Menu
import com.zalrolix.fp.commonbusiness.livechat.LiveChatDataRequestCallback
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager

/**
 * The screens' chat helpers over LiveChatManager: the chat menu item (id 10001) while live chat is
 * switched on, and whether chat can be offered.
 */
object ChatUtils {
    /** What the help sheet's rows open; null until the app supplies it. */
    @JvmStatic
    val chatProvider: LiveChatDataRequestCallback?
        get() = LiveChatManager.dataRequestCallback

    @JvmStatic
    fun isChatAvailable(): Boolean = LiveChatManager.isLiveChatEnabled && chatProvider != null

    /** Live chat on: the live chat help icon is used in place of the plain help icon. */
    @JvmStatic
    fun useLiveChatHelpIcon(): Boolean = LiveChatManager.isLiveChatEnabled

    @JvmStatic
    fun addChatMenu(menu: Menu) = LiveChatManager.addLiveChatToOptionMenu(menu)

    @JvmStatic
    fun addChatMenuItem(menu: Menu) = LiveChatManager.addLiveChatToOptionMenu(menu)

    @JvmStatic
    fun addLiveChatMenu(menu: Menu) = LiveChatManager.addLiveChatToOptionMenu(menu)
}
