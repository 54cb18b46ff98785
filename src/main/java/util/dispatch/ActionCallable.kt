/*
 * Wraps one call in a no-argument function object so that it can run later. The constructor stores
 * a selector and two untyped values, and invoke casts both values to the types that the selected
 * branch expects before it makes the call. Most branches pass the pair to another class's method
 * and return that result. The reflective branch returns a Boolean, and the analytics and
 * function-call branches return Unit. If a value has the wrong type for its branch, the
 * ClassCastException is thrown when invoke runs, not at construction.
 */
package util.dispatch

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.window.reflection.ReflectionUtils
import com.braze.enums.f_2
import com.braze.managers.t0
import com.braze.models.IPropertiesObject
import com.braze.models.outgoing.event.a_2
import com.braze.models.response.m
import com.braze.requests.d
import com.braze.ui.support.ViewUtils
import com.jalvafen.api.initialization.FragmentAnalytics
import com.jalvafen.api.initialization.JalvafenAnalyticsApplication
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.utils.SdkLog
import java.lang.reflect.Method
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one of several deferred actions, selected by [kind], on the two captured values.
 */
class ActionCallable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> t0.a(first as List<*>, second as ArrayList<*>)
        1 -> IPropertiesObject.b(first as String, second as IPropertiesObject)
        2 -> com.braze.models.h.a(first, second as JSONArray)
        3 -> ViewUtils.f(first as View, second as ViewGroup)
        4 -> {
            val clazz = first as Class<*>
            val method = second as Method
            // Looks up the class's public method with the same name and parameter types. getMethod
            // throws NoSuchMethodException if no such method exists, and invoke does not catch it.
            // Because of the &&, the return-type check runs only when the first check passes.
            val serviceMethod = clazz.getMethod(method.name, *method.parameterTypes)
            ReflectionUtils.c(serviceMethod) &&
                ReflectionUtils.a(serviceMethod, method.returnType)
        }
        5 -> {
            val self = first as JalvafenAnalyticsApplication
            val activity = second as Activity
            JalvafenAnalyticsApplication.a
            self.a(activity)

            // Failures in setting up listeners are logged and not rethrown, so this branch still
            // returns Unit.
            try {
                if (JalvafenSdkConfig.g) {
                    if (activity is FragmentActivity &&
                        activity.supportFragmentManager.fragments.isNotEmpty()
                    ) {
                        AnalyticsCollectedData.g = false
                        activity.supportFragmentManager
                            .registerFragmentLifecycleCallbacks(FragmentAnalytics(activity).b, false)
                    } else {
                        // Uses the content view found through the window's decor view first. It
                        // falls back to the activity's own lookup when the window or that view is
                        // null.
                        val contentView = activity.window?.decorView
                            ?.findViewById<View>(android.R.id.content)
                            ?: activity.findViewById<View>(android.R.id.content)
                        AnalyticsCollectorManagerImpl(activity).e.a(contentView)
                    }
                }
            } catch (e: Exception) {
                SdkLog.d(
                    e,
                    "JalvafenAnalyticsApplication",
                    self.javaClass.simpleName + " setupListenersOnly exception"
                )
            }
            Unit
        }
        6 -> a_2.b(first as String, second as f_2)
        7 -> a_2.b(first as String, second as Array<String>)
        // The function's result is discarded, and the second argument is always passed as true.
        8 -> {
            (first as (String, Boolean) -> Any?).invoke(second as String, true)
            Unit
        }
        9 -> d.a(first as d, second as JSONObject)
        10 -> d.a(first as d, second as JSONArray)
        else -> d.a(first as d, second as m)
    }
}
