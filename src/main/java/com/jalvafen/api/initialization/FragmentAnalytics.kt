/*
 * Builds fragment lifecycle callbacks, tied to one activity, that record screen analytics for each
 * fragment into the shared AnalyticsCollectedData and JalvafenSdkConfig state. When a fragment
 * resumes and sensorsEnabled is set, it starts a new session id and start time. It fills the
 * shared FormData with screen name, battery status and orientation, then attaches a UI tracker to
 * the fragment's view. When a fragment pauses, it finishes input, stamps the submission, stop and
 * total times, and calls PostData.sendAnalytics(). The isPaused flag links it to the
 * activity-level handler: the activity's pause sets it, and the next fragment pause that sees it
 * unregisters these callbacks.
 */
package com.jalvafen.api.initialization

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.collectors.BatteryDataCollectorImpl
import com.jalvafen.api.internal.device.managers.BatteryCollectorManager
import com.jalvafen.api.internal.network.usecase.PostData
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.TimeUtils
import com.jalvafen.api.internal.utils.Utils

/**
 * The application creates a new instance each time an activity with fragments resumes, and the
 * activity is used as the context for the collectors and for orientation.
 */
class FragmentAnalytics(val activity: Activity) {
    /**
     * Kept in a property so onFragmentPaused can hand this exact object to
     * unregisterFragmentLifecycleCallbacks; only the same instance that was registered can be
     * removed.
     */
    val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
                try {
                    // isPaused is set by the activity-level pause handler; the first fragment
                    // pause that sees it detaches these callbacks and clears the flag, so later
                    // pauses in this pass do not try again.
                    if (AnalyticsCollectedData.isPaused) {
                        fragmentManager.unregisterFragmentLifecycleCallbacks(
                            this@FragmentAnalytics.fragmentLifecycleCallbacks
                        )
                        AnalyticsCollectedData.isPaused = false
                    }

                    // With sensorsEnabled false this pause sends nothing, and the assignment after
                    // this block turns the flag back on, so the next pause reports normally.
                    if (JalvafenSdkConfig.sensorsEnabled) {
                        // Creates the shared FormData when it is missing, so the !! on it below
                        // holds.
                        if (AnalyticsCollectedData.formData == null) {
                            AnalyticsCollectedData.formData = FormData()
                        }

                        AnalyticsCollectorManagerImpl(activity).apply {
                            inputCollector.finishInput()
                            val formData = AnalyticsCollectedData.formData!!
                            formData.submissionType = "Tapped"
                            formData.submissionTimestamp = System.currentTimeMillis()
                            formData.screenStopTimestamp = System.currentTimeMillis()
                            // The start time comes from lastTimestamp, which the resume handler
                            // stamped, not from the moment of pausing.
                            formData.screenStartTimestamp = AnalyticsCollectedData.lastTimestamp
                            formData.screenName = fragment.javaClass.simpleName
                            // Total screen time spans lastTimestamp from the last resume to
                            // submissionTimestamp; the stop timestamp is read by a separate clock
                            // call and can differ from it by a millisecond.
                            formData.msScreenTotalTime = TimeUtils.elapsedMillis(
                                startTimestamp = AnalyticsCollectedData.lastTimestamp,
                                stopTimestamp = formData.submissionTimestamp
                            )
                            PostData.sendAnalytics()
                        }
                    }
                    // Reached whether or not data was sent above, so a disabled state lasts for
                    // one fragment pause only.
                    JalvafenSdkConfig.sensorsEnabled = true
                } catch (e: Exception) {
                    // Exceptions are logged and swallowed, so a collection failure never
                    // propagates into the FragmentManager's dispatch.
                    SdkLog.recordException(e, javaClass.simpleName)
                }
            }

            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                try {
                    // A fragment with no view is skipped entirely, so no session id, timestamp or
                    // listeners are set for it.
                    fragment.view?.let { view ->
                        if (JalvafenSdkConfig.sensorsEnabled) {
                            // Every qualifying fragment resume starts a new session and start
                            // time, which the matching pause reads back.
                            AnalyticsCollectedData.sessionId = Utils.generateUuid()
                            AnalyticsCollectedData.lastTimestamp = System.currentTimeMillis()

                            if (AnalyticsCollectedData.formData == null) {
                                AnalyticsCollectedData.formData = FormData()
                            }

                            AnalyticsCollectedData.formData!!.let { formData ->
                                formData.screenName = fragment.javaClass.simpleName

                                val batteryDataCollector = BatteryDataCollectorImpl(
                                    context = activity.applicationContext
                                )

                                // The battery manager writes its readings into the shared formData
                                // passed in.
                                BatteryCollectorManager(batteryDataCollector).getBatteryStatus(
                                    formData
                                )

                                Utils.addScreenOrientation(formData, activity)

                                formData.screenStartTimestamp = AnalyticsCollectedData.lastTimestamp
                                formData.screenName = fragment.javaClass.simpleName
                                // Listeners are attached through the fragment's own context; if
                                // that is null, the other fields stay filled but no input tracking
                                // happens.
                                fragment.context?.let {
                                    val inputViewTracker =
                                        AnalyticsCollectorManagerImpl(context = it).uiTracker

                                    inputViewTracker.attachListeners(view)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    SdkLog.recordException(e, javaClass.simpleName)
                }
            }
        }
}
