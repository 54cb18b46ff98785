/*
 * Shows live chat help as a bottom sheet through LiveChatManager; the given FragmentActivity must
 * be a BaseActivity, since the cast throws ClassCastException otherwise.
 */
package com.alnoro.jallator.workflow.pages.home

import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fplib.FPLibInterface

class LiveChatCommonInterface : FPLibInterface.ICommonInterface {
    override fun showLiveChat(activity: FragmentActivity, liveChatParams: LiveChatParams) {
        LiveChatManager.showHelpBottomSheet(activity as BaseActivity , liveChatParams)
    }
}
