/*
 * Tracks one input field focus as a session held in collectorData. beginInput opens it,
 * recordAutofillItem adds autocomplete picks to it, and finishInput moves it into the shared form
 * data and clears it. Every method does nothing while collectorData is null, and the last two also
 * do nothing without an open session. Calling beginInput again replaces an open session without
 * saving it.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.View
import android.widget.AutoCompleteTextView
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectorData
import com.jalvafen.api.internal.analytics.entities.AutofillItemCoordinate
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.InputSession
import com.jalvafen.api.internal.utils.Utils

class InputCollector : BaseCollector {
    internal var collectorData: AnalyticsCollectorData? = null
    /**
     * Marks a tap before focus; beginInput clears it only when it labels a session Tapped.
     */
    var tapPending: Boolean = false

    fun beginInput(view: View?, focusMethod: Boolean) {
        collectorData?.let {
            it.inputSession = InputSession()
            val session = it.inputSession!!

            session.inputSessionId = Utils.generateUuid()
            session.inputSessionStartTimestamp = System.currentTimeMillis()
            session.focusStartTimestamp = System.currentTimeMillis()

            // A null view throws here, after the new session has already replaced the old one.
            session.elementId = view!!.id
            session.viewType = view.javaClass.simpleName

            // Only autocomplete fields get the threshold and empty autofill lists at start; for
            // other fields recordAutofillItem creates the lists on first use.
            if (view is AutoCompleteTextView) {
                session.threshold = view.threshold
                session.epochAutofill = ArrayList()
                session.autofilledItemIndices = ArrayList()
                session.autofilledItemCoordinates = ArrayList()
            }

            // Tapped needs both the pending tap and focusMethod; otherwise the session is Tabbed,
            // and a set flag stays set for a later focus.
            if (tapPending && focusMethod) {
                tapPending = false
                session.focusMethod = "Tapped"
            } else
                session.focusMethod = "Tabbed"
        }

    }

    fun recordAutofillItem(itemIndex: Int, view: View?) {
        collectorData?.let { analyticsCollectedData ->
            val session = analyticsCollectedData.inputSession ?: return
            session.epochAutofill = session.epochAutofill ?: ArrayList()
            session.autofilledItemIndices = session.autofilledItemIndices ?: ArrayList()
            session.autofilledItemCoordinates = session.autofilledItemCoordinates ?: ArrayList()

            // The time and index lists grow on every pick, but a coordinate is added only when the
            // view is non-null, so the coordinate list can be shorter.
            session.epochAutofill?.add(System.currentTimeMillis())

            session.autofilledItemIndices?.add(itemIndex)

            view?.let {
                session.autofilledItemCoordinates?.add(AutofillItemCoordinate().apply { x = it.x.toDouble(); y = it.y.toDouble() })
            }
        }
    }

    fun finishInput() {
        collectorData?.let { analyticsCollectedData ->
            val inputSession = analyticsCollectedData.inputSession ?: return

            val formData = AnalyticsCollectedData.formData ?: FormData()
            AnalyticsCollectedData.formData = formData

            if (formData.inputSessions == null) {
                formData.inputSessions = ArrayList()
            }

            formData.inputSessions?.add(inputSession)
            // Clearing the session stops a second finishInput from adding it again.
            analyticsCollectedData.inputSession = null
        }
    }
}
