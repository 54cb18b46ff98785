/*
 * Runs a single-use Venmo payment through Braintree, including the round trip to the Venmo app and
 * back. handleClientToken creates the client, and requestPayment starts authorization. The pending
 * request kept by PendingRequestStoreHelper links the outgoing request to the return: onCreate
 * restores it into the launcher, and onResume resolves it against the activity intent, tokenizing
 * on success. Results and failures go to the listener or to VenmoPayCallback.
 */
package com.zalrolix.pay.braintreepayments.venmo

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.payment.venmo.VenmoPayCallback
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoLauncher
import com.braintreepayments.api.venmo.VenmoPaymentAuthResult
import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoPendingRequest
import com.braintreepayments.api.venmo.VenmoRequest
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.PendingRequestStore
import com.zalrolix.pay.exception.VenmoPayException
import java.math.RoundingMode

/**
 * Venmo Helper to process venmo and redirect process.
 *
 */
class VenmoHelper(activity: BaseActivity, private val appLinkReturnUrl: String, private val profileId: String?, braintreePayListener: BraintreePayListener)
    : BasePayHelper(activity, braintreePayListener) {

    /**
     * Null until a client token arrives, and both requestPayment and the return path in onResume
     * treat null as an invalid token.
     */
    private var client: VenmoClient? = null;
    val launcher = VenmoLauncher(activity);

    override fun handleClientToken(token: String) {
        Log.i("VenmoHelper","Initializing Venmo client with return URL: $appLinkReturnUrl" );
        val returnUri = Uri.parse(appLinkReturnUrl);
        client = VenmoClient(activity,token, returnUri, profileId);
    }

    fun requestPayment(params: VenmoPaymentParams) {
        val request = VenmoRequest(VenmoPaymentMethodUsage.SINGLE_USE);
        val displayName: String? = null;
        request.displayName = if( TextUtils.isEmpty(displayName)) null else displayName;
        // The amount is rounded half up to two decimals, so 19.995 becomes "20.00" and 5 becomes
        // "5.00".
        request.totalAmount = params.amount.setScale(2, RoundingMode.HALF_UP).toString();
        request.isFinalAmount = true;
        request.shouldVault = false;
        request.profileId = null;
        // Copied into a local so the null check smart-casts, since the property is mutable.
        val client = client;
        if (client == null) {
            onInvalidToken();
            return;
        }
        val callback = VenmoPayCallback(this);
        client.createPaymentAuthRequest(activity, request, callback);
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner);
        try {
            val pendingRequestString = PendingRequestStoreHelper.getPendingRequest(activity, "VENMO_PENDING_REQUEST");
            // Wrapped in Started only when a string was stored, and no stored string means no
            // Venmo flow is in progress.
            val pendingRequest = if (pendingRequestString == null) null else VenmoPendingRequest.Started(pendingRequestString);
            if (pendingRequest != null) {
                launcher.restorePendingRequest(pendingRequest.pendingRequestString);
            }
        } catch (e: Throwable) {
            // Any failure while restoring discards the stored request, so onResume then finds
            // nothing to resolve.
            PendingRequestStore.clearVenmoRequest(activity);
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner);
        val pendingRequestString = PendingRequestStoreHelper.getPendingRequest(activity, "VENMO_PENDING_REQUEST");
        val pendingRequest = if (pendingRequestString == null) null else VenmoPendingRequest.Started(pendingRequestString);
        if (pendingRequest != null) {
            try {
                // The outcome depends on both the stored pending request and the current activity
                // intent.
                when (val venmoPaymentAuthResult = launcher.handleReturnToApp(pendingRequest, activity.intent)) {
                    is VenmoPaymentAuthResult.Success -> {
                        val client = client;
                        if (client == null) {
                            onInvalidToken();
                        } else {
                            client.tokenize(venmoPaymentAuthResult, VenmoPayCallback(this));
                        }
                    }
                    is VenmoPaymentAuthResult.Failure -> {
                        braintreePayListener.onError(VenmoPayException(venmoPaymentAuthResult.error));
                    }
                    is VenmoPaymentAuthResult.NoResult -> {
                        // NoResult is reported to the listener as a cancellation rather than an
                        // error.
                        braintreePayListener.onCancel();
                    }
                }
            } catch (e: Exception) {
                braintreePayListener.onError(VenmoPayException(e));
            } finally {
                // Runs after every outcome, including exceptions, so each stored request is
                // resolved at most once.
                PendingRequestStore.clearVenmoRequest(activity);
                // Clearing the intent data keeps the same return data from being read again on a
                // later resume.
                activity.intent?.data = null;
            }
        }
    }
}
