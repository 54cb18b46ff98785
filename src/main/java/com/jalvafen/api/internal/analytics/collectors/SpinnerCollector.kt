/*
 * Turns a spinner selection into a SpinnerSession appended to the shared form data. Callers may
 * first store the latest touch event in lastTouchEvent and the tap time in tapTimestamp.
 * addSpinnerSession reads them, records the selection, then clears both so they apply to one
 * selection only. Any exception while building the session is logged through SdkLog, and that
 * selection is dropped.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.widget.Spinner
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.SpinnerSession
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.Utils

class SpinnerCollector : BaseCollector {

    var lastTouchEvent: MotionEvent? = null
    var tapTimestamp: Long? = null

    /**
     * The default for ev is read at call time, so a stored lastTouchEvent is used unless the
     * caller passes an event; either way the stored event is cleared after a successful add.
     */
    fun addSpinnerSession(
            spinner: Spinner,
            position: Int,
            ev: MotionEvent? = lastTouchEvent
    ) {
        try {
            AnalyticsCollectedData.formData = AnalyticsCollectedData.formData ?: FormData()
            AnalyticsCollectedData.formData!!.spinnerSessions =
                AnalyticsCollectedData.formData!!.spinnerSessions ?: arrayListOf()
            val spinnerSession = SpinnerSession()
            spinnerSession.spinnerSessionId = Utils.generateUuid()
            spinnerSession.elementId = spinner.id
            spinnerSession.selectedItemTimestamp = System.currentTimeMillis()
            spinnerSession.position = position
            spinnerSession.height = spinner.height
            spinnerSession.width = spinner.width
            // The tap time is copied only when one was stored; otherwise spinnerTapTimestamp is
            // not set here.
            tapTimestamp?.let { spinnerSession.spinnerTapTimestamp = it }

            // With a touch event the coordinates are the touch point; without one, the spinner's
            // own x and y go into the screen coordinate fields instead.
            if (ev != null) {
                spinnerSession.xCoordinate = ev.x.toDouble()
                spinnerSession.yCoordinate = ev.y.toDouble()
            } else {
                spinnerSession.screenXCoordinate = spinner.x.toDouble()
                spinnerSession.screenYCoordinate = spinner.y.toDouble()
            }
            AnalyticsCollectedData.formData!!.spinnerSessions?.add(spinnerSession)

            // Reset happens only after the add succeeds, so if an exception is thrown the stored
            // event and tap time remain for the next call.
            lastTouchEvent = null
            tapTimestamp = null
        } catch (e: Exception) {
            SdkLog.recordException(e, "SpinnerCollector")
        }
    }

    companion object
}
