/*
 * Records one compound button interaction as a session appended to the shared form data, creating
 * the form data and its list on first use. It captures text, id, class name, size, and either the
 * touch point or the view's position, then the checked state. A Chip that is not checkable is
 * stored without a checked state. Any exception is logged and the interaction is dropped.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.CompoundButtonSession
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.Utils

class CompoundButtonCollector : BaseCollector {
    companion object {
        @JvmStatic
        fun recordCompoundButton(view: CompoundButton, event: MotionEvent?, checked: Boolean) {
            try {

                val formData = AnalyticsCollectedData.formData ?: FormData()
                AnalyticsCollectedData.formData = formData
                formData.compoundButtonSessions = formData.compoundButtonSessions ?: ArrayList()

                val session = CompoundButtonSession()

                session.sessionId = Utils.generateUuid()
                session.timestamp = System.currentTimeMillis()
                session.text = view.text.toString()
                session.elementId = view.id
                session.viewType = view.javaClass.simpleName
                session.height = view.height
                session.width = view.width
                // With an event only the touch fields are set; without one, the view's own x and y
                // go into separate fields, so each session fills just one pair.
                if (event != null) {
                    session.touchX = event.x.toDouble()
                    session.touchY = event.y.toDouble()
                }else{
                    session.x = view.x.toDouble()
                    session.y =view.y.toDouble()
                }

                if (view is Chip && !view.isCheckable) {
                    formData.compoundButtonSessions?.add(session)
                    return
                }

                // When checked is true the view's current state is used as is, and when false it
                // is inverted; for example, a view reporting checked with checked = false records
                // unchecked.
                val isChecked = if (checked) view.isChecked else !view.isChecked

                session.isChecked = isChecked
                session.isUnchecked = !isChecked

                formData.compoundButtonSessions?.add(session)

            } catch (ex: Exception) {
                SdkLog.recordException(ex, CompoundButtonCollector::class.java.simpleName)
            }
        }
    }
}
