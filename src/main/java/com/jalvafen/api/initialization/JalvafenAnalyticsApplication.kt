/*
 * Drives SDK analytics from the activity lifecycle: onCreate registers the application as its own
 * lifecycle callback and sets up LocationScheduler's context and state. On each start it registers
 * the sensor listener and battery receiver when collection and wifiEnabled allow it.
 * sensorActivities ensures only the last started activity to stop removes the sensor listener. On
 * resume, activities with fragments hand work to FragmentAnalytics callbacks, while activities
 * without fragments build screen-level FormData, send it and attach UI listeners once per
 * isInitialized cycle. On pause, activities without fragments send timing data and reset
 * isInitialized, and every enabled pause sets isPaused for the fragment callbacks; all cross-call
 * state lives in AnalyticsCollectedData and JalvafenSdkConfig.
 */
package com.jalvafen.api.initialization

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl
import com.jalvafen.api.internal.analytics.wrappers.SensorManagerWrapperImpl
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.collectors.BatteryDataCollectorImpl
import com.jalvafen.api.internal.device.helpers.BatteryHelper
import com.jalvafen.api.internal.device.helpers.SensorDataHelperImpl
import com.jalvafen.api.internal.device.managers.BatteryCollectorManager
import com.jalvafen.api.internal.network.usecase.PostData
import com.jalvafen.api.internal.service.LocationScheduler
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.TimeUtils
import com.jalvafen.api.internal.utils.Utils
import java.lang.ref.WeakReference

/**
 * The class is open for apps to extend, but each lifecycle override is final, so subclasses cannot
 * change how callbacks are handled.
 */
open class JalvafenAnalyticsApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Marks "no fragments"; the hasFragments checks use 1 for "has fragments" and this value
         * otherwise.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * The started activities the sensor listener was registered for; the last of them to stop
     * unregisters it.
     */
    private val sensorActivities = HashSet<Activity>()

    /**
     * Does nothing while collection is disabled. With wifiEnabled false it unregisters this object
     * from activity lifecycle callbacks, which stops all further start, resume, pause and stop
     * handling here.
     */
    fun registerSensors(activity: Activity) {
        if (AnalyticsCollectedData.isEnabled) {
            try {
                if (JalvafenSdkConfig.wifiEnabled) {
                    SdkLog.logDebug(
                        tag = JalvafenAnalyticsApplication::class.java.simpleName,
                        message = "Registering sensors"
                    )
                    // A null sensor service makes the cast throw, which the catch below logs;
                    // nothing is then added to sensorActivities.
                    SensorDataHelperImpl.instance(
                        sensorManager = SensorManagerWrapperImpl(
                            activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                        )
                    ).registerListener()
                    // Added only after registerListener returns; as a HashSet it counts an
                    // activity once even if it starts twice before stopping.
                    sensorActivities.add(activity)

                    SdkLog.logDebug(JalvafenAnalyticsApplication::class.java.simpleName, "Registering battery broadcast receiver")
                    BatteryHelper.registerBatteryInfoReceiver(
                        context = activity
                    )
                } else {
                    unregisterActivityLifecycleCallbacks(this)
                }
            } catch (e: Exception) {
                SdkLog.recordExceptionMessage(
                    e,
                    JalvafenAnalyticsApplication::class.java.simpleName,
                    "${this@JalvafenAnalyticsApplication::class.java.simpleName} exception"
                )
            }
        }
    }

    final override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        SdkLog.logDebug(
            JalvafenAnalyticsApplication::class.java.simpleName,
            "${this::class.java.simpleName} onActivityStarted"
        )
    }

    final override fun onActivityStarted(activity: Activity) {
        SdkLog.logDebug(
            JalvafenAnalyticsApplication::class.java.simpleName,
            "${this::class.java.simpleName} onActivityStarted"
        )
        // Runs on every start, including a return from the background, so sensors are registered
        // again after the last stop removed them.
        registerSensors(activity)
    }

    final override fun onActivityResumed(activity: Activity) {
        SdkLog.logDebug(
            JalvafenAnalyticsApplication::class.java.simpleName,
            "${this::class.java.simpleName} onActivityResumed"
        )
        // While collection is disabled, a lambda that registers sensors for this activity is
        // parked in statusHolder for later code to invoke; onActivityPaused clears it.
        if (!AnalyticsCollectedData.isEnabled) {
            AnalyticsCollectedData.statusHolder = {
                registerSensors(activity)
            }

            return
        }

        if (AnalyticsCollectedData.isEnabled) {
            SdkLog.logDebug(
                JalvafenAnalyticsApplication::class.java.simpleName,
                "${this::class.java.simpleName} onActivityResumed - Analytics collection is enabled"
            )

            try {
                var fragmentManager: FragmentManager? = null
                // Example: a FragmentActivity with one added fragment gives 1, while a plain
                // Activity or an empty fragment list stays at DEFAULT_VALUE.
                var hasFragments = DEFAULT_VALUE
                if (activity is FragmentActivity) {
                    fragmentManager = activity.supportFragmentManager
                    hasFragments = if (fragmentManager.fragments.isNotEmpty()) 1 else DEFAULT_VALUE
                }
                if (hasFragments == 1) {
                    SdkLog.logDebug(
                        JalvafenAnalyticsApplication::class.java.simpleName,
                        "${this::class.java.simpleName} onActivityResumed - Has fragments"
                    )
                    // Clears the flag so the new callbacks do not detach on their first fragment
                    // pause unless the activity pauses again first.
                    AnalyticsCollectedData.isPaused = false
                    val fragmentAnalytics = FragmentAnalytics(activity)
                    // Passing false limits the callbacks to this manager's fragments, not nested
                    // child fragments.
                    fragmentManager!!.registerFragmentLifecycleCallbacks(
                        fragmentAnalytics.fragmentLifecycleCallbacks,
                        false
                    )
                } else if (JalvafenSdkConfig.sensorsEnabled && !AnalyticsCollectedData.isInitialized) {
                    // Runs once per cycle: isInitialized blocks repeat resumes until
                    // onActivityPaused resets it, so a second resume without a pause sends
                    // nothing.
                    SdkLog.logDebug(
                        JalvafenAnalyticsApplication::class.java.simpleName,
                        "${this::class.java.simpleName} onActivityResumed - Has no fragments and collecting screen level analytics is enabled"
                    )
                    AnalyticsCollectedData.sessionId = Utils.generateUuid()
                    AnalyticsCollectedData.lastTimestamp = System.currentTimeMillis()

                    val formData = FormData()
                    // Replaces any earlier FormData, whereas the fragment path reuses the existing
                    // object.
                    AnalyticsCollectedData.formData = formData

                    formData.screenName = activity.javaClass.simpleName

                    BatteryCollectorManager(BatteryDataCollectorImpl(activity.applicationContext)).getBatteryStatus(formData)

                    Utils.addScreenOrientation(
                        formData = formData,
                        activity = activity
                    )
                    formData.screenStartTimestamp = AnalyticsCollectedData.lastTimestamp
                    formData.screenName = activity::class.java.simpleName

                    // This send happens at screen start, before the submission and stop fields are
                    // filled in here; the pause handler sends again with timing.
                    PostData.sendAnalytics()
                    AnalyticsCollectedData.isInitialized = true

                    // Looks for the content view through the window's decor view first, then
                    // directly on the activity.
                    val rootView = activity.window?.decorView?.findViewById<View>(android.R.id.content)
                        ?: activity.findViewById<View>(android.R.id.content)
                    AnalyticsCollectorManagerImpl(activity).uiTracker.attachListeners(rootView)
                }
            } catch (e: Exception) {
                SdkLog.recordException(
                    e,
                    this@JalvafenAnalyticsApplication::class.java.simpleName
                )
            }
        }
    }

    final override fun onActivityPaused(activity: Activity) {
        // Cleared before the enabled check, so a registration parked during a disabled resume is
        // dropped once the activity pauses.
        AnalyticsCollectedData.statusHolder = null

        if (!AnalyticsCollectedData.isEnabled) {
            return
        }

        try {
            var hasFragments = DEFAULT_VALUE

            if (activity is FragmentActivity) {
                val fragments = activity.supportFragmentManager.fragments
                hasFragments = if (fragments.isNotEmpty())
                    1 else DEFAULT_VALUE
            }

            if (hasFragments == DEFAULT_VALUE && JalvafenSdkConfig.sensorsEnabled) {
                // Resetting this lets the next resume of a fragment-less activity start and send a
                // new screen session.
                AnalyticsCollectedData.isInitialized = false
                if (AnalyticsCollectedData.formData == null) {
                    AnalyticsCollectedData.formData = FormData()
                }

                // Follows the same order as the fragment pause path: finish input, stamp times
                // from lastTimestamp, then send.
                AnalyticsCollectorManagerImpl(activity).apply {
                    inputCollector.finishInput()
                    val formData = AnalyticsCollectedData.formData!!
                    formData.screenName = activity.javaClass.simpleName
                    formData.submissionType = "Tapped"
                    formData.submissionTimestamp = System.currentTimeMillis()
                    formData.screenStopTimestamp = System.currentTimeMillis()
                    formData.screenStartTimestamp = AnalyticsCollectedData.lastTimestamp
                    formData.msScreenTotalTime =
                        TimeUtils.elapsedMillis(
                            startTimestamp = AnalyticsCollectedData.lastTimestamp,
                            stopTimestamp = formData.submissionTimestamp
                        )

                    PostData.sendAnalytics()
                }
            } else if (hasFragments == DEFAULT_VALUE) {
                // A fragment-less pause with sensorsEnabled off sends nothing and only re-enables
                // the flag for the next cycle.
                JalvafenSdkConfig.sensorsEnabled = true
            }

            // Set on every enabled pause, with or without fragments; the fragment callbacks read
            // and clear it.
            AnalyticsCollectedData.isPaused = true
        } catch (e: Exception) {
            SdkLog.recordException(e, this@JalvafenAnalyticsApplication::class.java.simpleName)
        }
    }

    final override fun onActivityStopped(activity: Activity) {
        try {
            // Another started activity (the next screen starts before this one stops) keeps the
            // sensors registered.
            if (sensorActivities.remove(activity) && sensorActivities.isEmpty()) {
                SensorDataHelperImpl.instance(
                    sensorManager = SensorManagerWrapperImpl(
                        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                    )
                ).unregisterListener()
            }

            // The battery receiver is unregistered on every stop, whatever the sensorActivities
            // count, because each start registers it again.
            BatteryHelper.unregisterBatteryInfoReceiver(
                context = activity
            )
        } catch (e: Exception) {
            SdkLog.recordException(e, this@JalvafenAnalyticsApplication::class.java.simpleName)
        }
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }

    final override fun onCreate() {
        super.onCreate()
        SdkLog.logDebug(
            JalvafenAnalyticsApplication::class.java.simpleName,
            "${this::class.java.simpleName} onCreate"
        )
        // Registered first, so the callbacks are in place for the first activity before
        // LocationScheduler is set up.
        registerActivityLifecycleCallbacks(this)
        val appContext = applicationContext
        // Prefer the application-level context over the one passed in
        if (appContext.applicationContext != null) {
            // The context is held only weakly, so LocationScheduler's readers must handle the
            // reference being empty.
            LocationScheduler.contextRef = WeakReference(appContext.applicationContext)
        } else {
            LocationScheduler.contextRef = WeakReference(appContext)
        }
        // Resets the scheduler to its initial state on every application creation.
        LocationScheduler.currentState = LocationScheduler.initialState
    }
}
