/*
 * Appends one TouchCoordinate per call to the shared form data's touch list. Each entry pairs the
 * current time and the event's x and y with the size of the given view group. The form data and
 * the list are created on first use.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.view.ViewGroup
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.entities.TouchCoordinate

object TouchCoordinatesCollector : BaseCollector {

    fun addTouchCoordinate(viewGroup: ViewGroup, coordinateMotionEvent: MotionEvent?) {
        AnalyticsCollectedData.formData = AnalyticsCollectedData.formData ?: FormData()
        AnalyticsCollectedData.formData!!.touchLocationCoordinates =
            AnalyticsCollectedData.formData!!.touchLocationCoordinates ?: arrayListOf()
        AnalyticsCollectedData.formData!!.touchLocationCoordinates?.add(
            TouchCoordinate().apply {
                timeStamp = System.currentTimeMillis()
                // With a null event, x and y are stored as null, while the time and size are still
                // recorded.
                x = coordinateMotionEvent?.x?.toDouble()
                y = coordinateMotionEvent?.y?.toDouble()
                height = viewGroup.height
                width = viewGroup.width
            }
        )
    }
}
