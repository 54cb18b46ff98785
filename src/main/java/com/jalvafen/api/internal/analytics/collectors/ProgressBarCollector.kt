/*
 * Records one interaction with a progress bar as a session. start snapshots the bar's id, class
 * name, size, starting progress and the touch point if there is one. finish adds the stop time,
 * range and final progress, then appends the session to the shared form data in
 * AnalyticsCollectedData. The pending session lives in the session field between the two calls, so
 * start must come first, and finish without a pending session does nothing.
 */
package com.jalvafen.api.internal.analytics.collectors

import android.view.MotionEvent
import android.widget.ProgressBar
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.models.session.ProgressbarSession
import com.jalvafen.api.internal.utils.Utils

class ProgressBarCollector : BaseCollector {

    /**
     * Holds the session between start and finish; null means nothing is pending.
     */
    var session: ProgressbarSession? = null

    fun start(progressBar: ProgressBar, ev: MotionEvent?) {
        // A second start before finish replaces the pending session, so the earlier one is never
        // recorded.
        session = ProgressbarSession()
        session?.let {
            it.sessionId = Utils.generateUuid()
            it.startTimestamp = System.currentTimeMillis()
            it.elementId = progressBar.id
            it.progressAtStart = progressBar.progress
            it.viewType = progressBar.javaClass.simpleName
            it.height = progressBar.height
            it.width = progressBar.width
            if (ev != null) {
                it.xCoordinate = ev.x.toDouble()
                it.yCoordinate = ev.y.toDouble()
            }
        }
    }

    fun finish(progressBar: ProgressBar) {
        if (session != null) {
            // Creates the shared form data and its list on first use, so the add below always has
            // a list to append to.
            AnalyticsCollectedData.formData = AnalyticsCollectedData.formData ?: FormData()
            AnalyticsCollectedData.formData!!.progressbarSessions =
                AnalyticsCollectedData.formData!!.progressbarSessions ?: arrayListOf()
            session!!.stopTimestamp = System.currentTimeMillis()
            session!!.max = progressBar.max
            session!!.min = progressBar.min
            session!!.progressAtFinish = progressBar.progress

            AnalyticsCollectedData.formData!!.progressbarSessions?.add(session!!)
            // Clearing the field makes a repeated finish a no-op instead of adding the same
            // session twice.
            session = null
        }
    }

    companion object
}
