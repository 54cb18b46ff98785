/*
 * Records one button tap as a session. beginSession captures the button's text, id, size, start
 * time and touch point. finishSession stamps the end time, flags a long tap and appends the
 * session to the shared form data, creating the form data or list if missing. Calls must pair in
 * that order, and a finish with no open session does nothing.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.ButtonSession
import com.jalvafen.api.internal.utils.TimeUtils
import com.jalvafen.api.internal.utils.Utils

class ButtonCollector : BaseCollector {
    var session: ButtonSession? = null

    fun beginSession(view: View, event: MotionEvent?) {
        session = ButtonSession()

        session?.buttonSessionId = Utils.generateUuid()

        // The cast throws ClassCastException if the view is not a Button, after the new session
        // has already replaced any previous one.
        val button = view as Button
        session?.buttonDescription = button.text?.toString()
        session?.elementId = button.id.toString()
        session?.buttonTapTimestamp = System.currentTimeMillis()
        session?.height = button.height
        session?.width = button.width

        // Without a MotionEvent the coordinates stay unset.
        event?.let {
            session?.xCoordinate = it.x.toDouble()
            session?.yCoordinate = it.y.toDouble()
        }
    }

    fun finishSession() {
        val currentSession = session ?: return
        currentSession.buttonTapEndTimestamp = System.currentTimeMillis()

        val duration = TimeUtils.elapsedMillis(currentSession.buttonTapTimestamp, currentSession.buttonTapEndTimestamp)

        // A duration of exactly 2000 ms is not a long tap; 2001 ms is.
        currentSession.isLongTap = duration > 2000
        session?.let {
            val formData = AnalyticsCollectedData.formData ?: FormData()
            AnalyticsCollectedData.formData = formData
            formData.buttonSessions = formData.buttonSessions ?: ArrayList()
            formData.buttonSessions?.add(it)
            // Clearing the session means a second finishSession without a new beginSession adds
            // nothing.
            session = null
        }
    }
}
