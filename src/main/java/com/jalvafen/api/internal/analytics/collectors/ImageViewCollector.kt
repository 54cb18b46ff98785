/*
 * Records one image view tap as a session in the shared form data, creating the form data and its
 * image list when missing. It stores a new id, the time, the content description, class name, id
 * and size. It also stores the touch point if an event is given, or otherwise the view's position.
 * Exceptions are logged and the tap is not recorded.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.view.View
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.ImageViewSession
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.Utils

class ImageViewCollector : BaseCollector {
    companion object {
        @JvmStatic
        fun recordImageView(view: View, event: MotionEvent?) {
            try {
                val formData = AnalyticsCollectedData.formData ?: FormData()
                AnalyticsCollectedData.formData = formData
                formData.imageSessions = formData.imageSessions ?: ArrayList()

                val session = ImageViewSession()

                session.imageViewSessionId = Utils.generateUuid()
                session.imageViewTapTimestamp = System.currentTimeMillis()
                // A view with no content description stores null here.
                session.imageViewDescription = view.contentDescription?.toString()
                session.viewType = view.javaClass.simpleName
                session.elementId = view.id
                session.height = view.height
                session.width = view.width
                // Each session gets one coordinate pair: the touch point from the event, or the
                // view's x and y in the screen fields.
                if (event != null) {
                    session.xCoordinate = event.x.toDouble()
                    session.yCoordinate = event.y.toDouble()
                } else {
                    session.screenXCoordinate = view.x.toDouble()
                    session.screenYCoordinate = view.y.toDouble()
                }
                formData.imageSessions?.add(session)
            } catch (ex: Exception) {
                SdkLog.recordException(ex, ImageViewCollector::class.java.simpleName)
            }
        }
    }
}
