/*
 * Choosing feedback in the rate-me prompt opens FeedbackHelpActivity from StartActivity with
 * LiveChatParams built from "Help"; no other choice is handled here.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.ratememaybe.RateMeMaybe
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fp.commonbusiness.livechat.FeedbackHelpActivity

class RateMeChoiceListener(val activity: StartActivity) : RateMeMaybe.OnRMMUserChoiceListener {
    override fun onFeedbackSelected() {
        FeedbackHelpActivity.showFeedbackHelpActivity(activity, LiveChatParams("Help",""))
    }

}
