package app.runner

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of DeferredAction that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs DeferredAction with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.app.PendingIntent
import android.os.Bundle
import android.view.View
import androidx.camera.core.featuregroup.GroupableFeature
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.getDurationScale
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.input.internal.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.internal.NavControllerImpl
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.window.core.Version
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.response.a_2
import com.braze.requests.m
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.chuckerteam.chucker.api.Chucker
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase_Impl
import com.chuckerteam.chucker.internal.data.room.HttpTransactionDao_Impl
import com.chuckerteam.chucker.internal.support.NotificationHelper
import com.jallator.shippingaddress.data.database.ShippingAddressDao_Impl
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase_Impl
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle

/** DeferredAction case 0: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case0(): Any? { com.braze.requests.framework.b_2.a(target as com.braze.requests.framework.h)}

/** DeferredAction case 1: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case1(): Any? { com.braze.requests.framework.e.a(target as com.braze.requests.framework.g)}

/** DeferredAction case 2: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case2(): Any? { com.braze.requests.framework.f_2.b(target as a_2)}

/** DeferredAction case 3: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case3(): Any? { HttpTransactionDao_Impl((target as ChuckerDatabase_Impl))}

/** DeferredAction case 4: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case4(): Any? { (target as GroupableFeature).a().ordinal.let {
        when (it) {
          0 -> 0
          1 -> 1
          2 -> 2
          3 -> 3
          else -> throw NoWhenBranchMatchedException()
        }
      }}

/** DeferredAction case 5: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case5(): Any? { (target as DefaultEncoderProfilesProvider).c.r(34)}

/** DeferredAction case 6: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case6(): Any? { (target as CoroutineScope).coroutineContext.getDurationScale()}

/** DeferredAction case 7: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case7(): Any? { (target as SeekableTransitionState<*>).let {
        it.f = it.e?.let { transition -> (transition.l.value as Number).toLong() } ?: 0L
      }}

/** DeferredAction case 8: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case8(): Any? { (target as LazyListState).i().c()}

/** DeferredAction case 9: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case9(): Any? { target as Rect}

/** DeferredAction case 10: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case10(): Any? { (target as TextFieldMagnifierNodeImpl28).let {
        // When t is false, this throws before any magnifier center is computed.
        if (!it.t) {
          throw NullPointerException()
        }
        calculateSelectionMagnifierCenterAndroid(it.q, it.r, it.s, it.magnifierSize)
      }}

/** DeferredAction case 11: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case11(): Any? { (target as TextAnnotatedStringNode).let {
        // The cached field is cleared before semantics, measurement and draw are invalidated, so
        // each pass works without it.
        it.F = null
        invalidateSemantics(it)
        invalidateMeasurement(it)
        invalidateDraw(it)
        true
      }}

/** DeferredAction case 12: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case12(): Any? { (target as TextStringSimpleNode).let {
        it.z = null
        invalidateSemantics(it)
        invalidateMeasurement(it)
        invalidateDraw(it)
        true
      }}

/** DeferredAction case 13: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case13(): Any? { (target as AndroidRippleIndicationInstance).j.run { value = !value }}

/** DeferredAction case 14: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case14(): Any? { invalidateDraw(target as AndroidRippleNode)}

/** DeferredAction case 15: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case15(): Any? { if ((target as FloatProducer).invoke() >= 1f) 1f else 0.3f}

/** DeferredAction case 16: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case16(): Any? { (target as DisposableHandle).dispose()}

/** DeferredAction case 17: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case17(): Any? { (target as NavHostFragment).let { fragment ->
          val context = fragment.getContext()
            ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
          val navController = NavHostController(context)
          navController.i(fragment)
          navController.j(fragment.getViewModelStore())

          val navControllerImpl: NavControllerImpl = navController.b
          val navigatorProvider: NavigatorProvider = navControllerImpl.t
          // Both navigators are registered before any graph is set further down.
          navigatorProvider.a(DialogFragmentNavigator(fragment.requireContext(), fragment.getChildFragmentManager()))
          navControllerImpl.t.a(
            FragmentNavigator(
              fragment.requireContext(),
              fragment.getChildFragmentManager(),
              fragment.getId().takeIf { id -> id != 0 && id != View.NO_ID }
                ?: com.zalrolix.photoart.R.id.nav_host_fragment_container,
            )
          )

          // Restore the controller state and the graph id kept across recreation, and keep them again
          fragment.getSavedStateRegistry()
            .a("android-support-nav:fragment:navControllerState")?.let { navController.f(it) }
          // Registers providers so the controller state and graph id are saved again at the next
          // recreation.
          fragment.getSavedStateRegistry()
            .c("android-support-nav:fragment:navControllerState", androidx.compose.ui.platform.d(navController, 1))
          fragment.getSavedStateRegistry()
            .a("android-support-nav:fragment:graphId")?.let {
              // A restored graph id replaces whatever fragment.c held.
              fragment.c = it.getInt("android-support-nav:fragment:graphId")
            }
          fragment.getSavedStateRegistry()
            .c("android-support-nav:fragment:graphId", androidx.compose.ui.platform.d(fragment, 2))

          // Without a restored graph id, fall back to the one passed in the fragment arguments
          val graphId = fragment.c
          val inflater = navController.h
          // A graph id of 0 means no graph was restored.
          if (graphId != 0) {
            navControllerImpl.r((inflater.value as NavInflater).b(graphId), null)
          } else {
            val arguments: Bundle? = fragment.getArguments()
            // A missing argument reads as 0, and in that case no graph is set.
            val navGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
            val startDestinationArgs: Bundle? =
              arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
            if (navGraphId != 0) {
              navControllerImpl.r((inflater.value as NavInflater).b(navGraphId), startDestinationArgs)
            }
          }

          // Returned even when no graph was set.
          navController
        }}

/** DeferredAction case 18: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case18(): Any? {
        (target as androidx.navigation.b_2).invoke()
        Unit
      }

/** DeferredAction case 19: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case19(): Any? { (target as PassthroughConnectionPool).let { it.a.a(it.b) }}

/** DeferredAction case 20: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case20(): Any? { (target as SavedStateRegistryOwner).lifecycle.addObserver(Recreator(target))}

/** DeferredAction case 21: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case21(): Any? { (target as Version).let {
          // Packs a, b and c into 32-bit fields as a·2^64 + b·2^32 + c. For example, 1, 2, 3 gives
          // 18446744082299486211.
          BigInteger.valueOf(it.a.toLong())
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(it.b.toLong()))
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(it.c.toLong()))
        }}

/** DeferredAction case 22: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case22(): Any? { com.braze.requests.framework.queue.d.a(target as m)}

/** DeferredAction case 23: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case23(): Any? { com.braze.requests.util.b_2.a(target as com.braze.requests.util.b_2)}

/** DeferredAction case 24: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case24(): Any? { BrazeWebViewClient.e(target as BrazeWebViewClient)}

/** DeferredAction case 25: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case25(): Any? { ContentCardsFragment.h0(target as ContentCardsUpdatedEvent)}

/** DeferredAction case 26: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case26(): Any? { BrazeInAppMessageManager.a0(target as Int)}

/** DeferredAction case 27: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case27(): Any? { DefaultInAppMessageViewWrapper.b(target as DefaultInAppMessageViewWrapper)}

/** DeferredAction case 28: a private or internal lambda of a served library (Braze, Chucker, Compose, Navigation, CameraX, Room, SavedState) */
internal fun DeferredAction.case28(): Any? { (target as NotificationHelper).let {
        PendingIntent.getActivity(it.a, 1138, Chucker.getLaunchIntent(it.a), 201326592)
      }}
