package app.runner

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

/**
 * Runs one action picked by kind on target. A target of the wrong type for its kind fails with
 * ClassCastException.
 */
class DeferredAction(
  @JvmField val target: Any,
  @JvmField val kind: Int,
) : () -> Any? {
  override fun invoke(): Any? =
    when (kind) {
      0 -> com.braze.requests.framework.b_2.a(target as com.braze.requests.framework.h)
      1 -> com.braze.requests.framework.e.a(target as com.braze.requests.framework.g)
      2 -> com.braze.requests.framework.f_2.b(target as a_2)
      // Each call builds a new DAO over the database. No instance is cached here.
      3 -> HttpTransactionDao_Impl((target as ChuckerDatabase_Impl))
      // Ordinals 0 to 3 are returned unchanged. Any other ordinal throws.
      4 -> (target as GroupableFeature).a().ordinal.let {
        when (it) {
          0 -> 0
          1 -> 1
          2 -> 2
          3 -> 3
          else -> throw NoWhenBranchMatchedException()
        }
      }
      5 -> (target as DefaultEncoderProfilesProvider).c.r(34)
      6 -> (target as CoroutineScope).coroutineContext.getDurationScale()
      // Copies the transition's l value as a Long into f, or stores 0 when e is null. The branch
      // yields Unit.
      7 -> (target as SeekableTransitionState<*>).let {
        it.f = it.e?.let { transition -> (transition.l.value as Number).toLong() } ?: 0L
      }
      8 -> (target as LazyListState).i().c()
      9 -> target as Rect
      10 -> (target as TextFieldMagnifierNodeImpl28).let {
        // When t is false, this throws before any magnifier center is computed.
        if (!it.t) {
          throw NullPointerException()
        }
        calculateSelectionMagnifierCenterAndroid(it.q, it.r, it.s, it.magnifierSize)
      }
      11 -> (target as TextAnnotatedStringNode).let {
        // The cached field is cleared before semantics, measurement and draw are invalidated, so
        // each pass works without it.
        it.F = null
        invalidateSemantics(it)
        invalidateMeasurement(it)
        invalidateDraw(it)
        true
      }
      12 -> (target as TextStringSimpleNode).let {
        it.z = null
        invalidateSemantics(it)
        invalidateMeasurement(it)
        invalidateDraw(it)
        true
      }
      // Flips the boolean each time it is called.
      13 -> (target as AndroidRippleIndicationInstance).j.run { value = !value }
      14 -> invalidateDraw(target as AndroidRippleNode)
      // Returns 1f once the producer reaches 1f or more, and 0.3f below that.
      15 -> if ((target as FloatProducer).invoke() >= 1f) 1f else 0.3f
      16 -> (target as DisposableHandle).dispose()
      // Requires an attached fragment. Without a context, no controller is built.
      17 ->
        (target as NavHostFragment).let { fragment ->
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
        }
      // Yields Unit whatever invoke returns.
      18 -> {
        (target as androidx.navigation.b_2).invoke()
        Unit
      }
      19 -> (target as PassthroughConnectionPool).let { it.a.a(it.b) }
      // The Recreator is attached to the owner's own lifecycle. The branch yields Unit.
      20 -> (target as SavedStateRegistryOwner).lifecycle.addObserver(Recreator(target))
      21 ->
        (target as Version).let {
          // Packs a, b and c into 32-bit fields as a·2^64 + b·2^32 + c. For example, 1, 2, 3 gives
          // 18446744082299486211.
          BigInteger.valueOf(it.a.toLong())
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(it.b.toLong()))
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(it.c.toLong()))
        }
      22 -> com.braze.requests.framework.queue.d.a(target as m)
      23 -> com.braze.requests.util.b_2.a(target as com.braze.requests.util.b_2)
      24 -> BrazeWebViewClient.e(target as BrazeWebViewClient)
      25 -> ContentCardsFragment.h0(target as ContentCardsUpdatedEvent)
      // Here target is a boxed Int, not an object.
      26 -> BrazeInAppMessageManager.a0(target as Int)
      27 -> DefaultInAppMessageViewWrapper.b(target as DefaultInAppMessageViewWrapper)
      28 -> (target as NotificationHelper).let {
        PendingIntent.getActivity(it.a, 1138, Chucker.getLaunchIntent(it.a), 201326592)
      }
      else -> ShippingAddressDao_Impl((target as ShippingAddressDatabase_Impl))
    }
}
