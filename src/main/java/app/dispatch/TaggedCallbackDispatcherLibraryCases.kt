package app.dispatch

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the overrides of
// TaggedCallbackDispatcher that replay a library's own private/internal code (ExoPlayer/Media3,
// CameraX, Compose, Google datatransport, OpenTelemetry storage, lifecycle-viewmodel-compose,
// Attentive, Braintree, Facebook, Braze location), with the library interfaces they implement. The
// served libraries already hold that code, and no project file constructs TaggedCallbackDispatcher.
// The class kept the app's own two: the shipping-address zip lookup and the filter-list click.
//
// Supertypes dropped from the class: HttpResponseCallback, CallbackToFutureAdapter.Resolver<Any?>,
// CorePixelDp, ReadOnlyProperty<Any?, Any?>, BinarySearchSeeker.SeekTimestampConverter,
// ReorderingBufferQueue.OutputConsumer, TokenizeCallback, DiagnosticsClientProvider,
// ActivityResultCallback<Any?>, ConfigurationCallback, CardinalValidateReceiver,
// OnSuccessListener<Any?>, DaemonRequest.Callback, LoginClient.OnCompletedListener,
// ImageRequest.Callback, SynchronizationGuard.CriticalSection<Any?>

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.browser.auth.AuthTabIntent
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.e
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import com.amplitude.android.storage.AndroidStorageContextV1
import com.amplitude.android.storage.AndroidStorageContextV2
import com.amplitude.core.diagnostics.DiagnosticsClient
import com.amplitude.core.diagnostics.DiagnosticsClientProvider
import com.attentive.androidsdk.push.AttentivePush
import com.braintreepayments.api.BrowserSwitchClient
import com.braintreepayments.api.core.BraintreeClient
import com.braintreepayments.api.core.Configuration
import com.braintreepayments.api.core.ConfigurationCallback
import com.braintreepayments.api.core.TokenizeCallback
import com.braintreepayments.api.localpayment.LocalPaymentApi
import com.braintreepayments.api.localpayment.LocalPaymentInternalTokenizeCallback
import com.braintreepayments.api.paypal.PayPalInternalClient
import com.braintreepayments.api.paypal.PayPalInternalTokenizeCallback
import com.braintreepayments.api.sharedutils.HttpResponseCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureAPI
import com.braintreepayments.api.threedsecure.ThreeDSecureActivity
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthResult
import com.braintreepayments.api.threedsecure.ThreeDSecureResultCallback
import com.braze.location.GooglePlayLocationUtils
import com.braze.location.g
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.zalrolix.fplib.workflow.filter.FilterDialogFragment
import com.zalrolix.fplib.workflow.filter.manager.FilterTransformationManager
import com.zalrolix.fplib.workflow.filter.transformation.AbsPhotoFilterTransformation
import io.reactivex.rxjava3.functions.Function
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.json.JSONObject

/* Members of TaggedCallbackDispatcher, moved here unchanged:

  /**
   * Converts a time in microseconds by scaling with md.e per second, then clamps the result to the
   * range 0 to md.j - 1. For example, 2_500_000 µs with md.e = 44_100 gives 110_250 before
   * clamping. Multiplying before dividing keeps sub-second precision.
   */
  override fun a(timeUs: Long): Long {
    val md = target as FlacStreamMetadata
    return Util.constrainValue(timeUs * md.e / 1_000_000L, 0L, md.j - 1L)
  }

  override fun b(timeUs: Long, buffer: ParsableByteArray) {
    val ext = target as FragmentedMp4Extractor
    CeaUtil.consume(timeUs, buffer, ext.J)
  }

  /**
   * The returned object only labels the future in its toString. Kind 2 takes the CameraRepository
   * branch, and every other kind is treated as LiveDataObservable.
   */
  override fun c(arg: CallbackToFutureAdapter.Completer<Any?>): Any? {
      when (kind) {
          2 -> {
              val such = target as CameraRepository
              // The completer is stored while holding the lock on such.a, so it is written under
              // the same monitor as other code that synchronizes on that object.
              synchronized(such.a) { such.e = arg }
              return "CameraRepository-deinit"
          }
          else -> {
              val liveData = target as LiveDataObservable
              // The completer is handed to work on the main thread, so the future resolves from
              // there and not from the caller's thread.
              CameraXExecutors.mainThreadExecutor().execute(e(5, liveData, arg))
              // The uptime stamp makes the labels of repeated fetches on the same observable
              // distinct.
              return "$liveData [fetch@${SystemClock.uptimeMillis()}]"
          }
      }
  }

  /**
   * Kind 4 converts through Density. Any other kind multiplies dp by the density of State.k.
   */
  override fun d(dp: Float): Float {
      return when (kind) {
          4 -> (target as Density).T1(Dp(dp))
          else -> (target as State).k.density * dp
      }
  }

  /**
   * Runs inside the guard's critical section. Kind 28 and the default branch return null because
   * they produce no value.
   */
  override fun execute(): Any? {
      return when (kind) {
          26 -> (target as EventStore).cleanUp()
          27 -> (target as ClientHealthMetricsStore).loadClientMetrics()
          28 -> {
              Uploader.c(target as Uploader)
              null
          }
          else -> {
              WorkInitializer.a(target as WorkInitializer)
              null
          }
      }
  }

  override fun get(): DiagnosticsClient {
      return when (kind) {
          // Only kind 10 uses the V1 storage context. Every other kind goes to V2.
          10 -> (target as AndroidStorageContextV1).a.g()
          else -> (target as AndroidStorageContextV2).a.g()
      }
  }

  override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
    return androidx.lifecycle.viewmodel.compose.b(target, thisRef, property)
  }

  /**
   * Kind 12 expects a Boolean result, kind 13 an AuthTabIntent.AuthResult, and any other kind a
   * ThreeDSecurePaymentAuthResult.
   */
  override fun onActivityResult(result: Any?) {
    when (kind) {
        12 -> {
            val activity = target as AttentivePush.PermissionRequestActivity
            val isGranted = result as kotlin.Boolean
            // When no callback is set, the grant result is dropped, but the activity is still
            // finished.
            AttentivePush.PermissionRequestActivity.c?.invoke(isGranted)
            activity.finish()
        }
        13 -> BrowserSwitchClient.a(target as BrowserSwitchClient, result as AuthTabIntent.AuthResult)
        else -> ThreeDSecureLauncher.a(target as ThreeDSecureLauncher, result as ThreeDSecurePaymentAuthResult)
    }
  }

  /**
   * Kind 20 goes to choose and kind 21 to create. Every other kind goes to switch.
   */
  override fun onCompleted(response: GraphResponse?) {
    when (kind) {
        20 -> ContextChooseDialog.a(target as ContextChooseDialog, response)
        21 -> ContextCreateDialog.a(target as ContextCreateDialog, response)
        else -> ContextSwitchDialog.a(target as ContextSwitchDialog, response)
    }
  }

  /**
   * Kotlin picks among the onResult overloads by their first parameter type: Configuration, String
   * or JSONObject.
   */
  override fun onResult(configuration: Configuration?, error: Exception?) {
    BraintreeClient.b(target as BraintreeClient, configuration, error)
  }

  override fun onSuccess(p1: Any?) {
    val sreq = (target as g)
    // Kind 18 takes the D path. Every other kind takes c with the same arguments.
    if (kind == 18) GooglePlayLocationUtils.D(sreq, p1) else GooglePlayLocationUtils.c(sreq, p1)
  }

  override fun onValidated(p0: Context?, p1: ValidateResponse?, p2: String?) {
    ThreeDSecureActivity.b0(target as ThreeDSecureActivity, p0, p1, p2)
  }

  override fun onCompleted(imageResponse: ImageResponse?) {
    ProfilePictureView.a(target as ProfilePictureView, imageResponse)
  }

  /**
   * Kind 0 routes to local payment. Any other kind is treated as a 3-D Secure result callback.
   */
  override fun onResult(url: String?, error: Exception?) {
     when (kind) {
         0 -> LocalPaymentApi.b(target as LocalPaymentInternalTokenizeCallback, url, error)
         else -> ThreeDSecureAPI.b(target as ThreeDSecureResultCallback, url, error)
     }
  }

  override fun onCompleted(outcome: LoginClient.Result?) {
    LoginFragment.e0(target as LoginFragment, outcome)
  }

  override fun onResult(result: JSONObject?, error: Exception?) {
    PayPalInternalClient.b(target as PayPalInternalTokenizeCallback, result, error)
  }
*/
