/*
 * Supplies a value chosen by the mode in a. Mode 0 gets the current view model store owner, 1 and
 * 2 give Unit, and 3 gives true. Mode 4 builds a window area controller and mode 5 tries to build
 * a window layout backend. Modes 6 to 28 each return the result of one static call on an SDK
 * class, and any other value calls BrazeWebViewActivity.a0().
 */
package androidx.lifecycle.viewmodel.compose

import android.os.Build
import android.util.Log

import androidx.room.InvalidationTracker
import androidx.window.area.EmptyWindowAreaControllerImpl
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.area.WindowAreaCapability
import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.core.BuildConfig
import androidx.window.core.ConsumerAdapter
import androidx.window.core.ExtensionsUtil
import androidx.window.core.VerificationMode
import androidx.window.layout.SafeWindowLayoutComponentProvider
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.adapter.extensions.ExtensionWindowBackend

import com.attentive.androidsdk.ExternalVendorId
import com.attentive.androidsdk.events.Event
import com.braze.location.BrazeActionReceiver
import com.braze.location.BrazeInternalLocationApi
import com.braze.location.GooglePlayLocationUtils
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.BrazeWebViewActivity

/**
 * Argument-less function object; [a] selects which value it supplies.
 */
class a_2(i: Int) : () -> Any? {
    @JvmField
    val a: Int = i

    /**
     * The tracker is not stored, so this instance behaves exactly like a_2(i).
     */
    constructor(tracker: InvalidationTracker, i: Int) : this(i)

    override fun invoke(): Any? {
        // Every value not listed, whether negative or above 28, falls through to the final branch.
        return when (a) {
            0 -> LocalViewModelStoreOwner.a()
            1 -> Unit
            2 -> Unit
            3 -> true
            4 -> {
                WindowAreaController.a
                var component: Any? = null
                // Any Throwable while loading the extension component leaves component null, which
                // selects the empty controller below. The debug log is written only when
                // BuildConfig.a is VerificationMode.LOG.
                try {
                    val classLoader = WindowAreaController.Companion::class.java.classLoader
                    if (classLoader != null) {
                        component = SafeWindowAreaComponentProvider(classLoader).a()
                    }
                } catch (e: Throwable) {
                    if (BuildConfig.a == VerificationMode.LOG) {
                        Log.d(WindowAreaController.a, "Failed to load WindowExtensions")
                    }
                }
                val controller: WindowAreaController
                // The real controller needs a newer platform and extensions vendor API level 3 or above.
                if (Build.VERSION.SDK_INT > 29 && component != null && ExtensionsUtil.a() >= 3) {
                    controller = WindowAreaControllerImpl()
                    WindowAreaCapability.Status.b
                    WindowAreaCapability.Status.b
                    HashMap<Any?, Any?>()
                } else {
                    // For example, SDK 30 with a component present but ExtensionsUtil.a()
                    // returning 2 still ends up here.
                    controller = EmptyWindowAreaControllerImpl()
                }
                controller
            }
            5 -> {
                WindowInfoTracker.Companion.a
                // The backend stays null when there is no class loader, when the provider finds no
                // component or when anything throws, so mode 5 can return null.
                var backend: Any? = null
                try {
                    val classLoader = WindowInfoTracker::class.java.classLoader
                    val provider = if (classLoader != null) {
                        val adapter = ConsumerAdapter(classLoader)
                        SafeWindowLayoutComponentProvider(classLoader, adapter)
                    } else {
                        null
                    }
                    if (provider != null) {
                        val component = provider.a()
                        if (component != null) {
                            // The class loader cannot be null here, because a provider exists only
                            // when the loader was non-null.
                            backend = ExtensionWindowBackend.Companion.a(component, ConsumerAdapter(classLoader!!))
                        }
                    }
                } catch (e: Throwable) {
                }
                backend
            }
            // Each of these modes returns the called method's result unchanged.
            6 -> ExternalVendorId.Vendor.a()
            7 -> Event.a()
            8 -> BrazeActionReceiver.a()
            9 -> BrazeActionReceiver.b()
            10 -> BrazeActionReceiver.ActionReceiver.c()
            11 -> BrazeActionReceiver.ActionReceiver.Companion.b()
            12 -> BrazeInternalLocationApi.j()
            13 -> BrazeInternalLocationApi.e()
            14 -> BrazeInternalLocationApi.h()
            15 -> BrazeInternalLocationApi.d()
            16 -> GooglePlayLocationUtils.b()
            17 -> GooglePlayLocationUtils.f()
            18 -> GooglePlayLocationUtils.w()
            19 -> GooglePlayLocationUtils.p()
            20 -> GooglePlayLocationUtils.q()
            21 -> GooglePlayLocationUtils.o()
            22 -> GooglePlayLocationUtils.e()
            23 -> GooglePlayLocationUtils.C()
            24 -> GooglePlayLocationUtils.l()
            25 -> GooglePlayLocationUtils.F()
            26 -> GooglePlayLocationUtils.u()
            27 -> BrazeDeeplinkHandler.b()
            28 -> BrazeDeeplinkHandler.a()
            else -> BrazeWebViewActivity.a0()
        }
    }
}
