/*
 * Logs Braze push notification events and reports the campaign id through
 * BrazeHelper.trackPushLaunch for opened notifications only. Each event writes two info lines:
 * which of the opened, received or deleted types it is, then the title, arrival time and deeplink
 * from the payload.
 */
package app.push

import com.braze.enums.BrazePushEventType
import com.braze.events.BrazePushEvent
import com.braze.events.IEventSubscriber
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fp.commonbusiness.push.BrazeHelper

class BrazePushEventSubscriber : IEventSubscriber<BrazePushEvent> {

    override fun trigger(event: BrazePushEvent) {
        // An Exception thrown while reading the payload, tracking or logging is swallowed. The
        // remaining steps are skipped and nothing propagates to the caller.
        try {
            val payload = event.notificationPayload
            val isPushOpenEvent = event.eventType == BrazePushEventType.NOTIFICATION_OPENED
            if (isPushOpenEvent) BrazeHelper.trackPushLaunch(payload.campaignId)
            Log.i(
                "BrazeHelper", "isPushOpenEvent: $isPushOpenEvent , " +
                        "isPushReceivedEvent: ${event.eventType == BrazePushEventType.NOTIFICATION_RECEIVED} , " +
                        "isPushDeletedEvent:${event.eventType == BrazePushEventType.NOTIFICATION_DELETED}"
            )
            val pushTitle = payload.titleText
            val pushArrivalTimeMs = payload.notificationReceivedTimestampMillis
            val deeplink = payload.deeplink
            Log.i("BrazeHelper", "pushTitle: $pushTitle , pushArrivalTimeMs: $pushArrivalTimeMs , deeplink:$deeplink")
        } catch (e: Exception) {
            // Push event handling is best-effort; errors are ignored.
        }
    }
}
