package androidx.credentials.playservices

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the members of
// MultiCallback that replay a library's own private code: Credential Manager's r8 lambdas
// (OnFailureListener), Braintree's PayPal, 3-D Secure, Venmo, Google Pay, data-collector and
// configuration-loader lambdas (ConfigurationCallback, NetworkResponseCallback,
// CardinalInitializeCallback) and Facebook's LoginManager lambda
// (PlatformServiceClient.CompletedListener). MultiCallback also named Clarity's
// TTFParser.TrueTypeFontProcessor as a supertype with no member for it. The served libraries hold
// that code and no project file constructs MultiCallback for it (its constructions are kinds 8,
// 10 and 12); those supertypes were dropped from MultiCallback's declaration.

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import com.braintreepayments.api.core.Authorization
import com.braintreepayments.api.core.Configuration
import com.braintreepayments.api.core.ConfigurationLoader
import com.braintreepayments.api.core.ConfigurationLoaderCallback
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorCallback
import com.braintreepayments.api.datacollector.DataCollectorRequest
import com.braintreepayments.api.googlepay.GooglePayClient
import com.braintreepayments.api.googlepay.GooglePayIsReadyToPayCallback
import com.braintreepayments.api.googlepay.ReadyForGooglePayRequest
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalPaymentAuthCallback
import com.braintreepayments.api.paypal.PayPalRequest
import com.braintreepayments.api.sharedutils.NetworkResponseCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequestCallback
import com.braintreepayments.api.threedsecure.ThreeDSecurePrepareLookupCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequestCallback
import com.braintreepayments.api.venmo.VenmoRequest
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Mode 0 passes the four values to CredentialProviderPlayServicesImpl and any other mode to
 * CredentialProviderGetDigitalCredentialController. The casts throw ClassCastException if the
 * values do not match the mode. Only the CancellationSignal may be null.
 */
internal fun MultiCallback.onFailure(e: Exception) {
    when (mode) {
        0 -> {
            CredentialProviderPlayServicesImpl.`$r8$lambda$EEPRZu6PiJcReImfv141_6oqzqk`(
                first as CredentialProviderPlayServicesImpl,
                second as CancellationSignal?,
                third as Executor,
                fourth as CredentialManagerCallback<*, *>,
                e
            )
        }
        else -> {
            CredentialProviderGetDigitalCredentialController.`$r8$lambda$iQQ111WndOqJplgmKt5mtJ5jYgo`(
                first as CredentialProviderGetDigitalCredentialController,
                second as CancellationSignal?,
                third as Executor,
                fourth as CredentialManagerCallback<*, *>,
                e
            )
        }
    }
}

/**
 * Modes 2, 5, 6 and 14 each have their own branch, and every other mode goes to
 * GooglePayClient. The order of the captured values differs per branch, so the order used when
 * building the object must match the branch.
 */
internal fun MultiCallback.onResult(configuration: Configuration?, error: Exception?) {
    when (mode) {
        2 -> {
            PayPalClient.c(
                first as PayPalClient,
                second as PayPalPaymentAuthCallback,
                third as Context,
                fourth as PayPalRequest,
                configuration,
                error
            )
        }
        5 -> {
            ThreeDSecureClient.c(
                first as ThreeDSecureClient,
                second as Context,
                third as ThreeDSecureRequest,
                fourth as ThreeDSecurePaymentAuthRequestCallback,
                configuration,
                error
            )
        }
        6 -> {
            VenmoClient.a(
                first as VenmoClient,
                second as VenmoPaymentAuthRequestCallback,
                third as VenmoRequest,
                fourth as Context,
                configuration,
                error
            )
        }
        14 -> {
            DataCollector.a(
                first as DataCollectorRequest,
                second as DataCollector,
                third as Context,
                fourth as DataCollectorCallback,
                configuration,
                error
            )
        }
        else -> {
            GooglePayClient.a(
                first as GooglePayIsReadyToPayCallback,
                second as GooglePayClient,
                third as ReadyForGooglePayRequest,
                fourth as Context,
                configuration,
                error
            )
        }
    }
}

/**
 * This ignores mode.
 */
internal fun MultiCallback.onResult(result: NetworkResponseCallback.Result) {
    ConfigurationLoader.a(
        first as ConfigurationLoader,
        second as Authorization,
        third as String,
        fourth as ConfigurationLoaderCallback,
        result
    )
}

/**
 * This ignores mode. JSONObject comes first here, unlike the other ThreeDSecureClient call.
 */
internal fun MultiCallback.onResult(configurationString: String?, error: Exception?) {
    ThreeDSecureClient.a(
        first as JSONObject,
        second as ThreeDSecureClient,
        third as ThreeDSecurePrepareLookupCallback,
        fourth as ThreeDSecureRequest,
        configurationString,
        error
    )
}

/**
 * This ignores mode. The two String values go in the first and fourth positions.
 */
internal fun MultiCallback.completed(bundle: Bundle?) {
    LoginManager.c(
        first as String,
        second as LoginLogger,
        third as LoginStatusCallback,
        fourth as String,
        bundle
    )
}
