/*
 * Defers deep links from Braze in-app message buttons until the message has gone. A URI button
 * click hides the current message and stores the link in BrazeHelper.pendingDeeplink. When the
 * view closes, the stored link goes to DeepLinkController on the last known activity and is then
 * cleared. Other click actions, and URI buttons without a URI, fall back to the default listener
 * behaviour.
 */
package com.zalrolix.fp.commonbusiness.push

import com.braze.enums.inappmessage.ClickAction
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM

class DeeplinkInAppMessageListener(
    private val inAppMessageManager: BrazeInAppMessageManager,
    deeplinkCallback: (String) -> Unit
) : IInAppMessageManagerListener {

    override fun onInAppMessageButtonClicked(
        inAppMessage: IInAppMessage,
        button: MessageButton
    ): Boolean {
        if (button.clickAction == ClickAction.URI) {
            val uri = button.uri ?: return super.onInAppMessageButtonClicked(inAppMessage, button)
            Log.i("BrazeHelper", "onInAppMessageButtonClicked deeplink: $uri ")
            inAppMessageManager.hideCurrentlyDisplayingInAppMessage(true)
            BrazeHelper.pendingDeeplink = uri.toString()
            // Returning true tells Braze the click is handled, so it does not run its own URI
            // action.
            return true
        }
        return super.onInAppMessageButtonClicked(inAppMessage, button)
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
        val deeplink = BrazeHelper.pendingDeeplink
        if (deeplink != null) {
            Log.i("BrazeHelper", "afterInAppMessageViewClosed deeplink: $deeplink ")
            val application = PurpleRainApp.lastInstance
            val lastActivity = BaseActivity.getLastPossibleActivity()
            // With no activity the link is not opened, yet it is still cleared below, so it is
            // dropped.
            if (lastActivity != null) {
                DeepLinkController.sharedController()
                    .handleDeepLink(lastActivity, deeplink, DEEPLINK_FROM.OTHERS, false)
            }
            BrazeHelper.pendingDeeplink = null
        }
    }
}
