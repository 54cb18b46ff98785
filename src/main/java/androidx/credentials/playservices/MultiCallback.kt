package androidx.credentials.playservices

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import com.braintreepayments.api.core.Authorization
import com.braintreepayments.api.core.Configuration
import com.braintreepayments.api.core.ConfigurationCallback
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
import com.braintreepayments.api.threedsecure.CardinalInitializeCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequestCallback
import com.braintreepayments.api.threedsecure.ThreeDSecurePrepareLookupCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequestCallback
import com.braintreepayments.api.venmo.VenmoRequest
import com.facebook.LoginStatusCallback
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.microsoft.clarity.fontbox.TTFParser
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper
import com.zalrolix.fplib.workflow.slazzer.SlazzerTaskListener
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.TShirtFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicUpsell
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.LongTitleCheckBoxView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicBottomButtonClickListener
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.LongTitleCheckBoxFactory
import com.zalrolix.utils.AlertDialogHelper
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.ImageTouchView
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared callback whose behaviour is selected by [mode]; the four captured values are
 * interpreted differently by each callback.
 */
class MultiCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int,
) :
    OnFailureListener,
    ConfigurationCallback,
    NetworkResponseCallback,
    CardinalInitializeCallback,
    PlatformServiceClient.CompletedListener,
    OnSuccessListener<Any>,
    ImageTouchView.ImageOnClickListener,
    MDResourceHelper.OnImageLoadedListener,
    AddAnotherDialog.ClickCallBack,
    TTFParser.TrueTypeFontProcessor {
    /**
     * Mode 0 passes the four values to CredentialProviderPlayServicesImpl and any other mode to
     * CredentialProviderGetDigitalCredentialController. The casts throw ClassCastException if the
     * values do not match the mode. Only the CancellationSignal may be null.
     */
    override fun onFailure(e: Exception) {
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
    override fun onResult(configuration: Configuration?, error: Exception?) {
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
     * This ignores mode and always expects the module-availability result together with the
     * segmentation values.
     */
    override fun onSuccess(result: Any?) {
        val params = first as SlazzerApiHelper.SlazzerParams
        var bitmap = second as Bitmap
        val listener = third as SlazzerApiHelper.OnSlazzerListener?
        val moduleInstallClient = fourth as ModuleInstallClient
        val response = result as ModuleAvailabilityResponse
        if (response.areModulesAvailable()) {
            val photo = params.photo
            val width = photo.width
            // Photos larger than 4000px on either side are scaled down before segmentation
            val scale: Float
            // A scale of 0 means no resize. Only photos wider or taller than 4000px get a computed
            // scale.
            if (width <= 4000 && photo.height <= 4000) {
                scale = 0.0f
            } else {
                val maxSize = 4000f
                scale = ViewUtil.getScaleForFitCenter(maxSize, maxSize, width.toFloat(), photo.height.toFloat())
            }
            // The bitmap is only rescaled when the scale is strictly between 0 and 1, so it is
            // never enlarged. For example, a scale of 0.5 turns a 6000x2000 bitmap into 3000x1000.
            if (!(scale <= 0.0f) && !(scale >= 1.0f)) {
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // The scale comes from the photo's dimensions but is applied to the bitmap's own
                // width and height.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            listener?.onProgress(2, 30)
            try {
                val image = InputImage.fromBitmap(bitmap, 0)
                SlazzerApiHelper.segmenter.process(image)
                    .addOnSuccessListener(SlazzerTaskListener(listener, params, 2))
                    .addOnFailureListener(SlazzerTaskListener(params, listener, 3))
                // On this path the outcome reaches the listener only through the task listeners,
                // so the return skips the failure report below.
                return
            } catch (e: Throwable) {
                SlazzerApiHelper.notifyFailure(params, listener)
                LoggerUtil.logException("exception:", e)
                return
            }
        }
        // Only status 1 queues a deferred install. Every path that reaches this point still
        // reports failure for the current request.
        if (response.availabilityStatus == 1) {
            moduleInstallClient.deferredInstall(SlazzerApiHelper.segmenter)
        }
        SlazzerApiHelper.notifyFailure(params, listener)
    }

    /**
     * This ignores mode.
     */
    override fun onResult(result: NetworkResponseCallback.Result) {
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
    override fun onResult(configurationString: String?, error: Exception?) {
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
    override fun completed(bundle: Bundle?) {
        LoginManager.c(
            first as String,
            second as LoginLogger,
            third as LoginStatusCallback,
            fourth as String,
            bundle
        )
    }

    override fun onResult(url: String?, img: View?, bitmap: Bitmap?) {
        when (mode) {
            10 -> {
                val fragment = first as TShirtFragment
                val imageView = second as ImageView
                val imageLayout = third as ViewGroup
                val progressBar = fourth as ProgressBar
                // The tag check drops results for a view that now shows a different URL, while
                // local paths skip the check. A null bitmap still clears the image, but it leaves
                // the layout and progress bar unchanged.
                if (url == imageView.tag || FileUtil.isLocalPath(url)) {
                    if (bitmap != null) {
                        imageLayout.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        fragment.imageCache?.put(url, bitmap)
                    }
                    imageView.setImageBitmap(bitmap)
                }
            }
            else -> {
                val imgUrl = first as String
                val imageView = second as ImageView
                val imageLayout = third as FrameLayout
                val progressBar = fourth as ProgressBar
                // Here both a non-null bitmap and a matching tag are required, otherwise nothing
                // changes.
                if (bitmap != null && imgUrl == imageView.tag.toString()) {
                    imageLayout.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    override fun onImageClick() {
        val fragment = first as MDBaseUpsellFragment
        val container = second as ViewGroup
        val targetView = third as ImageTouchView
        val params = fourth as ViewGroup.LayoutParams
        ((fragment.getActivity() as MDUpsellActivity)).pendingPhotoTarget = null
        fragment.openPhotoPicker(
            fragment.getActivity(),
            SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE,
            container,
            targetView,
            params
        )
    }

    override fun onClick(isRemoved: Boolean) {
        when (mode) {
            11 -> {
                val paramData = first as LongTitleCheckBoxView.ParamData
                val factory = second as LongTitleCheckBoxFactory
                val item = third as DynamicItem
                val newUpsellsJsonObj = fourth as Ref.ObjectRef<JSONArray>
                // In both branches the dialog is dismissed, and only the true branch rebuilds the
                // selection.
                if (isRemoved) {
                    paramData.checked = true
                    factory.longTitleCheckBoxView.context
                    factory.longTitleCheckBoxView.bindData(paramData)
                    // The old upsells are replaced, not merged: each array entry becomes one
                    // upsell with quantity 1. An empty array leaves the list empty.
                    item.upsells.clear()
                    var index = 0
                    // len is the last index, so the loop covers 0..len inclusive. For example, 3
                    // entries give indexes 0, 1 and 2. An entry that is not an object yields a
                    // null skuKey.
                    val len = newUpsellsJsonObj.element.length() - 1
                    if (len >= 0) {
                        while (true) {
                            val newItem = DynamicUpsell()
                            newItem.skuKey =
                                newUpsellsJsonObj.element.optJSONObject(index)?.optString("sku_key")
                            newItem.quantity = 1
                            item.upsells.add(newItem)
                            if (index == len) {
                                break
                            } else {
                                index++
                            }
                        }
                    }
                    paramData.dialog?.dismiss()
                } else {
                    paramData.dialog?.dismiss()
                }
            }
            else -> {
                val activity = first as MDBaseUpsellActivity
                val fragment = second as MDBaseDesignFragment
                val addAnotherDialog: AddAnotherDialog = third as AddAnotherDialog
                val onDismissCallback = fourth as Function0<Unit>?
                if (!activity.isDestroyed && !AlertDialogHelper.isActivityFinishing(activity)) {
                    if (isRemoved) {
                        DynamicBottomButtonClickListener.onAddAnotherClick(fragment, addAnotherDialog)
                    } else {
                        McTrackingUtils.trackMcMenuBuyMorePONoThanksClick("")
                        // The decline flag is set before the product JSON is saved. Saving happens
                        // before the selections are cleared, and the callback runs last, after the
                        // dismiss.
                        MDProductJsonManager.buyMoreDeclined = true
                        val upsellActivity = if (activity is IBaseUpsell) activity else null
                        upsellActivity?.hideLoading()
                        MDProductJsonManager.saveProductJson()
                        MDProductJsonManager.clearUpsellSelections()
                        addAnotherDialog.dismiss()
                        onDismissCallback?.invoke()
                    }
                }
            }
        }
    }
}
