/*
 * Supplies the live-chat flow with what it needs from the start activity: a LiveChatData filled
 * from the account and cart, screen tracking, and navigation to the FAQ page, a feedback screen or
 * a deep link. Each method reads the shared singletons when it is called, so the data matches the
 * account and cart at the moment the chat asks for it.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity

import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import com.zalrolix.deeplink.DeeplinkInfo
import com.zalrolix.fp.commonbusiness.livechat.LiveChatData
import com.zalrolix.fp.commonbusiness.livechat.LiveChatDataRequestCallback
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils

class LiveChatDataRequestHandler(val activity: StartActivity) : LiveChatDataRequestCallback {
    override fun buildLiveChatData(): LiveChatData {
        val liveChatData = LiveChatData()

        liveChatData.lastOrderNo = Account.getLastOrderNo()
        liveChatData.cartGuid = Cart.getInstance().cartGuid
        liveChatData.firstName = Account.accountFirstName
        liveChatData.lastName = Account.accountLastName
        liveChatData.email = Account.getEmail()

        return liveChatData
    }

    override fun trackLiveChat(liveChatParams: LiveChatParams) {
        MarketCollectTracker.getInstance()
        MarketCollectTracker.trackLiveChatScreen(liveChatParams)
    }

    override fun openFaq() {
        var url = "/faq"
        // Only the JallaTor app in Spanish uses the "/es/faq" path.
        if (AppInfo.getAppName() == APP_NAME.JallaTor && Localize.isLaunguageES()) {
            url = "/es/faq"
        }
        // WebPageHelper turns the relative path into a full localized URL, and the web view then
        // opens with the localized FAQ title.
        url = WebPageHelper.buildLocalizedUrl(url)
        val title = Localize.getString(R.string.FAQs)
        CommonOperationManager.StartCommonWebViewActivity(activity, url, title)
    }

    override fun openFeedback(liveChatParams: LiveChatParams) {
        // The mail screen is used only when chat is unavailable and mail feedback is enabled; in
        // every other case the question screen opens.
        if (!ChatUtils.isChatAvailable() && liveChatParams.mailFeedbackEnabled) {
            FeedbackMailActivity.showFeedbackMailActivity(activity, liveChatParams)
        } else {
            FeedbackQuestionActivity.showFeedbackQuestionActivity(activity, liveChatParams)
        }
    }

    override fun openDeeplink(activity: Activity?, deeplinkData: DeeplinkInfo) {
        // Uses the activity passed in, which shadows the class's activity property, and marks the
        // source as OTHERS with the true flag.
        DeepLinkController.sharedController().handleDeepLink(activity, deeplinkData.link, DEEPLINK_FROM.OTHERS, true)
    }

}
