/*
 * Records a tap on a text view as a TextSession in the shared form data. The session holds the
 * text shown, the view's id, size and class name, and either the touch point or, without an event,
 * the view's own x and y. For a CheckedTextView the check state is stored as well. The object
 * keeps no state of its own, so every successful call appends exactly one session.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.TextSession
import com.jalvafen.api.internal.utils.Utils

object TextViewCollector : BaseCollector {

    fun addTextSession(v: View?, ev: MotionEvent?) {
        AnalyticsCollectedData.formData = AnalyticsCollectedData.formData ?: FormData()
        AnalyticsCollectedData.formData!!.textSessions =
                AnalyticsCollectedData.formData!!.textSessions ?: arrayListOf()
        val textSession = TextSession()
        textSession.textSessionId = Utils.generateUuid()
        textSession.textTapTimestamp = System.currentTimeMillis()
        // v must be a non-null TextView; otherwise this cast throws after the list has been
        // created, and no session is added.
        val tv = v as TextView
        textSession.textValue = tv.text.toString()
        textSession.elementId = tv.id
        textSession.height = tv.height
        textSession.width = tv.width

        if (ev != null) {
            textSession.xCoordinate = ev.x.toDouble()
            textSession.yCoordinate = ev.y.toDouble()
        } else {
            textSession.screenXCoordinate = tv.x.toDouble()
            textSession.screenYCoordinate = tv.y.toDouble()
        }
        textSession.viewType = v.javaClass.simpleName
        // Both flags are written so that each is the opposite of the other; for other views
        // neither is set here.
        if (v is CheckedTextView) {
            textSession.isChecked = v.isChecked
            textSession.isUnchecked = !v.isChecked
        }
        AnalyticsCollectedData.formData!!.textSessions?.add(textSession)
    }
}
