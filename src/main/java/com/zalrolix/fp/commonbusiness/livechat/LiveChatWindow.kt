package com.zalrolix.fp.commonbusiness.livechat

import android.webkit.WebView
import com.alnoro.wrenda.commonlibrary.data.AppInfo

/**
 * The live chat page's web view, one for the app: each float window moves it into its own container
 * (webview_content). reload loads the page again for the user's current data.
 */
class LiveChatWindow private constructor() {
    val view: WebView by lazy { WebView(AppInfo.getApplication()) }

    /** The account and cart data the chat was last loaded for; null before the first reload. */
    var chatData: LiveChatData? = null
        private set

    fun reload(data: LiveChatData) {
        chatData = data
        view.reload()
    }

    companion object {
        private val instance = LiveChatWindow()

        @JvmStatic
        fun getInstance(): LiveChatWindow = instance
    }
}
