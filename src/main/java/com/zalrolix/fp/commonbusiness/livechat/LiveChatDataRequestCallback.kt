package com.zalrolix.fp.commonbusiness.livechat

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.deeplink.DeeplinkInfo

/** What the app supplies to live chat and its help sheet: user data and the screens they open. */
interface LiveChatDataRequestCallback {
    fun buildLiveChatData(): LiveChatData
    fun trackLiveChat(liveChatParams: LiveChatParams)
    fun openFaq()
    fun openFeedback(liveChatParams: LiveChatParams)
    fun openDeeplink(activity: Activity?, deeplinkData: DeeplinkInfo)
}
