/*
 * Routes many unrelated callback interfaces through one object. Each constructor stores three
 * captured values and a kind number, and each interface method casts those values back to the
 * types it expects before acting. Methods shared by several uses (subscribe, attachCompleter,
 * onLoadingComplete, onDialogChoice, the configuration onResult and then) branch on kind; the
 * others assume one fixed layout of the three references. A kind or reference that does not match
 * the method later invoked fails with a ClassCastException at call time, so construction and the
 * interface the object is handed to must agree. The work spans image loading, layout sizing,
 * dialog choices, cancellation, deeplink results, and payment, task and config callbacks that
 * forward to static helpers.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.camera2.internal.u
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import com.adjust.sdk.OnDeeplinkResolvedListener
import com.braintreepayments.api.card.Card
import com.braintreepayments.api.card.CardClient
import com.braintreepayments.api.card.CardTokenizeCallback
import com.braintreepayments.api.core.AnalyticsEventParams
import com.braintreepayments.api.core.Configuration
import com.braintreepayments.api.core.ConfigurationCallback
import com.braintreepayments.api.googlepay.GooglePayClient
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthRequestCallback
import com.braintreepayments.api.googlepay.GooglePayRequest
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalInternalTokenizeCallback
import com.braintreepayments.api.paypal.PayPalTokenizeCallback
import com.braintreepayments.api.threedsecure.CardinalInitializeCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureClient
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequestCallback
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.IInAppMessageViewWrapper
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.jallator.shippingaddress.OnPrisonRuleAgreedListener
import com.jallator.shippingaddress.entity.ShippingAddress
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustAttributionProvider
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionDeeplinkCallback
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DeeplinkParams
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.tools.CALMailerOverlayUtil
import com.zalrolix.calendar.tools.MailerCoverOverlayInfo
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.FPLib
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoQuery
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.photoart.R
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicUpsell
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.UpsellChoiceCallback
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.find
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicBottomButtonClickListener
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.`DynamicBottomButtonClickListener$showAddNewProductPO$1$1$2`
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.PersonalizeProductFragment
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.view.KeyboardEditText
import com.zalrolix.screens.mydeals.upsell.product.pca.MDGiftPCAActivity
import com.zalrolix.screens.mydeals.upsell.product.pcu.DynamicScrollableFragment
import com.zalrolix.ucd.editmenuview.UCDSelectDieCutMenuView
import com.zalrolix.ucd.event.MDAddAnotherTrackEvent
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.view.DieCutSelectionListener
import com.zalrolix.utils.AlertDialogHelper
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.CustomCropImageView
import com.zalrolix.views.ItemClickSupport
import com.yubico.yubikit.android.transport.nfc.NfcDispatcher
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * Shared callback whose behaviour is picked by [kind]; the three references hold the captured values.
 */
class f_2(
    val firstRef: Any?,
    val kind: Int,
    val secondRef: Any?,
    val thirdRef: Any?
) : CallbackToFutureAdapter.Resolver<Any?>,
    ListenerSet.Event<Any?>,
    Consumer<Any?>,
    CancellationSignal.OnCancelListener,
    PayPalInternalTokenizeCallback,
    ConfigurationCallback,
    CardinalInitializeCallback,
    IWebViewClientStateListener,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    OnPrisonRuleAgreedListener,
    CustomCropImageView.MatrixCallBack,
    ObservableOnSubscribe<Any?>,
    MDResourceHelper.OnImageLoadedListener,
    AddAnotherDialog.ClickCallBack,
    KeyboardEditText.KeyboardListener,
    ItemClickSupport.OnItemClickListener,
    NfcDispatcher.OnTagHandler,
    OnDeeplinkResolvedListener,
    SynchronizationGuard.CriticalSection {

    /**
     * Kind 0 pairs a DefaultSurfaceProcessor with a dynamic range. The third slot gets an empty
     * map that attachCompleter never reads.
     */
    constructor(d: DefaultSurfaceProcessor?, b: DynamicRange?) : this(d, 0, b, Collections.EMPTY_MAP)

    /**
     * Kind 1 holds a DualSurfaceProcessor. attachCompleter sends every kind other than 0 down its
     * dual branch, so this case relies on that else branch.
     */
    constructor(d: DualSurfaceProcessor?, b: DynamicRange?) : this(d, 1, b, Collections.EMPTY_MAP)

    /**
     * Kind 2 keeps the event time, media load data and exception in the order invoke reads them.
     * The load event info and the boolean are dropped.
     */
    constructor(d: AnalyticsListener.EventTime?, info: LoadEventInfo?, b: MediaLoadData?, c: IOException?, z: Boolean) : this(
        d,
        2,
        b,
        c
    )

    /**
     * Kind 20 stores the fragment, URL and load-time label, which subscribe reads in its else
     * branch. The boolean is dropped.
     */
    constructor(d: DynamicScrollableFragment?, b: FPImageLoader.RensaTorUrl?, c: String?, z: Boolean) : this(d, 20, b, c)
    /**
     * Kind 15 writes an overlaid cover snapshot. Every other kind, including 20, loads the URL
     * into a File, so that branch is the default.
     */
    override fun subscribe(observableEmitter: ObservableEmitter<Any?>) {
        when (kind) {
            15 -> {
                val info = firstRef as MailerCoverOverlayInfo
                val s = secondRef as String
                val bitmap = thirdRef as Bitmap
                // The overlay load sits outside the try, so a failure here propagates out of
                // subscribe rather than reaching the logging catch below.
                val overlayBitmap = Glide.with(FPLib.getInstance().context).e().O(info.overlaySource).P().get() as Bitmap
                try {
                    val coverSnapshotPathWithGiftMailer = CALPhotoBook.getCoverSnapshotPathWithGiftMailer(s)
                    ImageUtil.saveBitmapToStorageOverride(
                        CALMailerOverlayUtil.applyOverlay(overlayBitmap, bitmap, info),
                        File(coverSnapshotPathWithGiftMailer)
                    )
                } catch (e: Exception) {
                    // Save errors are only logged. The emitter still receives true below, so
                    // downstream gets the same value whether or not the file was written.
                    LoggerUtil.logException("exception:", e)
                }
                // Emits exactly one value and then completes, so a subscriber sees a single item
                // per subscription.
                observableEmitter.onNext(true)
                observableEmitter.onComplete()
            }
            else -> {
                val fragment = firstRef as DynamicScrollableFragment
                val url = secondRef as FPImageLoader.RensaTorUrl
                val s = thirdRef as String?
                val currentTimeMillis = System.currentTimeMillis()
                val instance = FPImageLoader.getInstance()
                fragment.context
                val file = Glide.with(instance.context).b(File::class.java).a(RequestManager.m).O(url).P().get() as File
                // Load time is reported only when a label was captured. A null label still emits
                // the file.
                if (s != null) {
                    fragment.reportLoadTime(System.currentTimeMillis() - currentTimeMillis, s)
                }
                // The loaded File is the single emitted item, followed immediately by completion.
                observableEmitter.onNext(file)
                observableEmitter.onComplete()
            }
        }
    }

    /**
     * Each MediaSourceEventListener passed in gets its U method called with the dispatcher's a
     * value, the captured media period id and the captured load data. The dispatcher itself is not
     * forwarded.
     */
    override fun accept(o: Any?) {
        val dispatcher = firstRef as MediaSourceEventListener.EventDispatcher
        (o as MediaSourceEventListener).U(
            dispatcher.a,
            secondRef as MediaSource.MediaPeriodId,
            thirdRef as MediaLoadData
        )
    }

    /**
     * Colours are reset to the neutral grey first, so that showInputError's styling, applied
     * afterwards, is not overwritten. Invalid input returns early and never reaches applyText.
     */
    override fun updateKeyboardState() {
        val fragment = firstRef as PersonalizeProductFragment
        val editText = secondRef as KeyboardEditText
        val label = thirdRef as TextView
        editText.backgroundTintList = ColorStateList.valueOf(ResHelper.getColor(R.color.clrGreyDD))
        label.setTextColor(ColorStateList.valueOf(ResHelper.getColor(R.color.grey)))
        if (!fragment.isInputValid()) {
            fragment.showInputError()
            return
        }
        // Text is applied only when it differs from the saved text. TextUtils.equals treats two
        // nulls as equal, so a null-to-null state applies nothing.
        if (!TextUtils.equals(fragment.savedText, fragment.currentText())) {
            fragment.applyText()
        }
    }

    /**
     * Both branches hand the completer to a_2 through the processor's e method. The returned
     * string is the debug tag CallbackToFutureAdapter attaches to the future, not a result value.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val processor = firstRef as DefaultSurfaceProcessor
                processor.e(a_2(processor, secondRef as DynamicRange?, completer), u(1))
            }
            else -> {
                val processor = firstRef as DualSurfaceProcessor
                processor.e(a_2(processor, secondRef as DynamicRange?, completer), u(1))
            }
        }
        return "Init GlRenderer"
    }

    /**
     * Places the info button from the slide's coordinates scaled by the crop view. The top margin
     * subtracts a quarter of the width and the left margin a quarter of the height. For example,
     * scaleH 2.0, info_button_y 100 and width 40 give a top margin of 200 − 10 = 190.
     */
    override fun positionInfoButton() {
        val imageView = firstRef as WelcomeImageView
        val slide = secondRef as FPASliderText.Slide
        val cropView = thirdRef as CustomCropImageView
        val subHeader2 = slide.sub_header2
        val view: View = imageView.findViewById<TextView>(R.id.welcome_product_info)
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        val infoButtonY = subHeader2.info_button_y
        layoutParams.topMargin = (cropView.scaleH * infoButtonY).toInt() - layoutParams.width / 4
        val infoButtonX = subHeader2.info_button_x
        layoutParams.leftMargin = (cropView.scaleW * infoButtonX).toInt() - layoutParams.height / 4
        Log.i("WelcomeImageView", "topMargin: " + layoutParams.topMargin + "  leftMargin:" + layoutParams.leftMargin)
        // The params must be reassigned for the new margins to take effect. The posted runnable
        // runs on a later UI-thread pass, after this assignment.
        view.layoutParams = layoutParams
        view.post(com.google.android.material.button.a_2(view, 8))
    }

    /**
     * Kind 16 sizes a deals-list header image. Every other kind sizes the gift product image.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        when (kind) {
            16 -> {
                val adapter = firstRef as MyDealsListActivity.MyAdapter
                val holder = secondRef as MyDealsListActivity.MyAdapter.MyDealHeaderHolder
                val imageParams = thirdRef as ViewGroup.LayoutParams
                val activity = adapter.activity
                if (bitmap != null) {
                    val screenWidth = DeviceUtil.getScreenWidth(activity)
                    val infoLayout = holder.infoLayout
                    val headerImage = holder.headerImage
                    val layoutParams = infoLayout.layoutParams
                    val width = screenWidth.toFloat()
                    // The info column takes (11 − image weight)/11 of the screen width plus one
                    // pixel. For a 1080 px screen and weight 4: 7 × 1080 / 11 = 687.27, truncated
                    // to 687, plus 1 gives 688.
                    layoutParams.width =
                        ((11.0f - MyDealsListActivity.MyAdapter.getImageWeight(activity)) * width / 11.0f).toInt() + 1
                    holder.infoLayout.layoutParams = layoutParams
                    imageParams.width = screenWidth
                    // Height keeps the bitmap's aspect ratio at full screen width. An 800×600
                    // bitmap on 1080 px gives 600 / 800 × 1080 = 810.
                    imageParams.height = (bitmap.height.toFloat() / bitmap.width * width).toInt()
                    holder.imageLayout.layoutParams = imageParams
                    headerImage.setImageBitmap(bitmap)
                    headerImage.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    // A null bitmap collapses the image area to zero height, leaving the info
                    // layout's width untouched.
                    imageParams.height = 0
                    holder.imageLayout.layoutParams = imageParams
                }
            }
            else -> {
                val activity = firstRef as MDGiftPCAActivity
                val info = secondRef as MDProductFactory.MDProductInfo
                val size = thirdRef as SizeF
                val layoutParams = activity.productImage.layoutParams as RelativeLayout.LayoutParams
                // An explicit top margin from the product info wins. Otherwise the margin is the
                // size's height scaled by scaledWidth/designWidth.
                if (info.hasTopMargin) {
                    layoutParams.topMargin = info.topMargin
                } else {
                    layoutParams.topMargin =
                        (size.height * MDGiftPCAActivity.scaledWidth / MDGiftPCAActivity.designWidth).toInt()
                }
                // Without a bitmap only the top margin changes; width and height keep their
                // previous values.
                if (bitmap != null) {
                    layoutParams.width = size.width.toInt()
                    // Multiplying before dividing keeps integer precision. A 300×200 bitmap at
                    // width 450 gives 200 × 450 / 300 = 300.
                    layoutParams.height = bitmap.height * layoutParams.width / bitmap.width
                }
                activity.productImage.layoutParams = layoutParams
                activity.productImage.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section that forwards the scheduler, context and
     * event to DefaultScheduler.a. It returns null because no result is produced.
     */
    override fun execute(): Any? {
        DefaultScheduler.a(
            firstRef as DefaultScheduler,
            secondRef as TransportContext,
            thirdRef as EventInternal
        )
        return null
    }

    /**
     * The activity is finished, then the cart is reset, and only then is the view model given the
     * chosen address. Its update therefore runs after the reset.
     */
    override fun onPrisonRuleAgreed() {
        val activity: Activity = firstRef as BaseActivity
        val address = secondRef as ShippingAddress
        val viewModel = thirdRef as OrderSummaryViewModel
        activity.finish()
        Cart.getInstance().reset()
        viewModel.updateShippingAddress(address)
    }

    /**
     * Kind 17 handles the design-fragment "add another" dialog, kind 21 rebuilds an item's
     * upsells, and every other kind handles the base upsell activity's dialog.
     */
    override fun onDialogChoice(z: Boolean) {
        when (kind) {
            17 -> {
                val fragment = firstRef as DynamicFragment
                val param = secondRef as DynamicUiCell.ViewParam?
                val dialog = thirdRef as AddAnotherDialog
                // The accept path logs, posts a tracking event and prepares a new selection. If
                // the fragment has no upsell activity, the return also skips the dialog dismiss at
                // the end.
                if (z) {
                    MDAmplitudeEventHelper.getInstance()
                    MDAmplitudeEventHelper.logEvent(
                        "MyDeals.BuyMore.PO.CTA.Clicked",
                        MDAmplitudeEventHelper.commonProperties()
                    )
                    EventBus.getDefault().d(MDAddAnotherTrackEvent())
                    val upsellActivity = fragment.upsellActivity ?: return
                    upsellActivity.prepareAddAnother()
                    MDUpsellManager.getInstance().clearSelection()
                    // Without a cell or data, sequenceName is null. Nothing is selected or loaded
                    // in that case, but the dialog is still dismissed.
                    val sequenceName = param?.data?.optString("sequence_name")
                    if (sequenceName != null) {
                        // An ObjectRef is used so the listener given to loadTemplate can read
                        // whichever product is found below.
                        val ref = Ref.ObjectRef<Any?>()
                        val myDeals = MDUpsellManager.getInstance().getMyDeals()
                        // Current deals are searched first by sequence name. The stored drawer
                        // list is consulted only when no current deal matches.
                        ref.element = myDeals.firstOrNull {
                            (it as MDProductFactory.MDProductInfo).sequenceName == sequenceName
                        }
                        if (ref.element == null) {
                            val drawerInfo = MyDealsRepository.getInstance().loadMyDealsFromDrawerInfo()
                            val match = drawerInfo?.optJSONArray("list")?.find(BestPhotoQuery(sequenceName, 16))
                            // A drawer match is turned into a fresh product info; with no match
                            // the element stays null.
                            if (match != null) {
                                MDProductFactory.getInstance()
                                ref.element = MDProductFactory.createProductInfo(match, false)
                            }
                        }
                        // With no product, or no SKU info on the next line, the method returns
                        // before dismissing the dialog.
                        val product = (ref.element ?: return) as MDProductFactory.MDProductInfo
                        product.upsellEntry = MDUpsellManager.getInstance().getUpsellEntry()
                        val skuInfo = product.skuInfo() ?: return
                        // The product's own SKU key is preferred over the SKU info's key. If both
                        // are null or empty, the product is selected without a SKU.
                        val skuKey = if (!product.skuKey.isNullOrEmpty()) product.skuKey else skuInfo.skuKey
                        if (!skuKey.isNullOrEmpty()) {
                            MDUpsellManager.getInstance().selectProductWithSku(product.category, product, skuKey)
                        } else {
                            MDUpsellManager.getInstance().selectProduct(product.category, product)
                        }
                        // Template loading receives the shared ref and the fragment, so its
                        // continuation works on the product selected above.
                        TemplateManager.getInstance().loadTemplate(
                            product,
                            skuInfo,
                            `DynamicBottomButtonClickListener$showAddNewProductPO$1$1$2`(ref, fragment)
                        )
                    }
                } else {
                    // The decline path logs and posts the same tracking event. The !! throws
                    // NullPointerException if the fragment has no upsell activity, unlike the
                    // accept path, which returns quietly.
                    MDAmplitudeEventHelper.getInstance()
                    MDAmplitudeEventHelper.logEvent(
                        "MyDeals.BuyMore.PO.NoThanks.Clicked",
                        MDAmplitudeEventHelper.commonProperties()
                    )
                    EventBus.getDefault().d(MDAddAnotherTrackEvent())
                    fragment.upsellActivity!!.skipUpsell()
                }
                // Reached by both choices unless an early return above skipped it.
                dialog.dismiss()
            }
            21 -> {
                val item = firstRef as DynamicItem
                val ref = secondRef as Ref.ObjectRef<*>
                val callback = thirdRef as UpsellChoiceCallback
                if (z) {
                    EventBus.getDefault().d(MDAddAnotherTrackEvent())
                    // Existing upsells are cleared on accept even when no array is present, so
                    // none from an earlier choice survive.
                    item.upsells.clear()
                    val products = ref.element
                    if (products != null) {
                        val last = (products as JSONArray).length() - 1
                        // An empty array gives last = −1, so the loop body never runs and the list
                        // stays empty.
                        for (i in 0..last) {
                            val upsell = DynamicUpsell()
                            // The same index is read twice, once for the SKU and once for the
                            // product id. A missing object still adds an upsell with quantity 1
                            // and null fields.
                            val skuObject = (ref.element as JSONArray).optJSONObject(i)
                            upsell.skuKey = skuObject?.optString("sku_key")
                            upsell.quantity = 1
                            val productObject = (ref.element as JSONArray).optJSONObject(i)
                            upsell.productId = productObject?.optString("product_id")
                            item.upsells.add(upsell)
                        }
                    }
                } else {
                    EventBus.getDefault().d(MDAddAnotherTrackEvent())
                }
                // The callback receives the choice in both cases, and only after the upsells have
                // been rebuilt.
                callback.invoke(z)
            }
            else -> {
                val activity = firstRef as MDBaseUpsellActivity
                val fragment = secondRef as MDBaseDesignFragment
                val dialog = thirdRef as AddAnotherDialog
                // When the activity is destroyed or an alert dialog is already showing, the choice
                // is ignored entirely and the dialog stays open.
                if (!activity.isDestroyed && !AlertDialogHelper.isShowing(activity)) {
                    if (z) {
                        // Uses the current cart item, otherwise the first selected item, otherwise
                        // the string marker, so addAnotherItem is never null.
                        var cartItem: Any? = MDUpsellManager.getInstance().getCurrentCartItem()
                        if (cartItem == null) {
                            cartItem = MDUpsellManager.getInstance().getSelectedCartItems()
                                .firstOrNull() as MDCart.MDCartItem?
                        }
                        MDProductJsonManager.addAnotherItem = cartItem ?: "null_item"
                        DynamicBottomButtonClickListener.showAddNewProductPO(fragment, dialog)
                    } else {
                        // On decline, tracking runs first and the skip happens only for
                        // IBaseUpsell activities. saveState comes after the flag and the reset, so
                        // the saved state includes both.
                        McTrackingUtils.trackMcMenuBuyMorePONoThanksClick("")
                        MDProductJsonManager.noThanksClicked = true
                        (activity as? IBaseUpsell)?.skipUpsell()
                        MDProductJsonManager.resetAddAnother()
                        MDProductJsonManager.saveState()
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Cancellation from the signal uses the same logic as a direct call to cancelOrRun.
     */
    override fun onCancel() {
        cancelOrRun()
    }

    /**
     * When an onCancel runnable was captured, only it runs. Otherwise the transition is cancelled
     * first and then the completion runnable runs, in that order.
     */
    fun cancelOrRun() {
        val onCancel = firstRef as Runnable?
        val transition = secondRef as Transition
        val onComplete = thirdRef as Runnable
        if (onCancel == null) {
            transition.cancel()
            onComplete.run()
            return
        }
        onCancel.run()
    }

    override fun invoke(o: Any?) {
        (o as AnalyticsListener).I(
            firstRef as AnalyticsListener.EventTime,
            secondRef as MediaLoadData,
            thirdRef as IOException
        )
    }

    /**
     * A null or blank resolved link falls back to the original URI's string, so the callback
     * always receives a non-blank resolved value when the URI string is non-blank.
     */
    override fun onDeeplinkResolved(s: String?) {
        firstRef as Uri
        secondRef as AttributionDeeplinkCallback
        thirdRef as AdjustAttributionProvider
        val resolved = if (s.isNullOrBlank()) {
            firstRef.toString()
        } else {
            s
        }
        // wasExpanded is true only when a non-blank result differs from the original. Returning
        // the original unchanged gives false.
        val wasExpanded = !s.isNullOrBlank() && s != firstRef.toString()
        Log.i(
            "AdjustAttrProvider",
            "processAndResolveDeeplink resolved: origin=" + firstRef + ", resolved=" + resolved + ", wasExpanded=" + wasExpanded
        )
        // Both flags are passed as false, and the payload is built from the same original and
        // resolved pair that is logged above.
        val _Params = DeeplinkParams(
            firstRef.toString(),
            resolved,
            false,
            false,
            thirdRef.buildPayload(firstRef.toString(), resolved, false)
        )
        // The callback is invoked exactly once per resolution, with the assembled params.
        secondRef.onDeeplinkReady(_Params)
    }

    /**
     * The clicked position indexes the configuration's die-cut list. Missing configuration leaves
     * the icon empty and the id null, and the listener then receives −1 as the id.
     */
    override fun onItemClicked(recyclerView: RecyclerView, i: Int, view: View?) {
        val menuView = firstRef as UCDSelectDieCutMenuView
        val configurations = secondRef as UCDConfigurations?
        val listener = thirdRef as DieCutSelectionListener
        menuView.selectedIcon = configurations?.dieCut?.allDieCuts?.get(i)?.icon ?: ""
        menuView.selectedId = configurations?.dieCut?.allDieCuts?.get(i)?.id
        // The adapter is refreshed before the listener is notified, so the rows show the new
        // selection when the listener reacts.
        menuView.adapter.notifyDataSetChanged()
        listener.invoke(menuView.selectedId ?: -1, menuView.selectedIcon)
    }

    /**
     * Forwards the view wrapper, manager and activity to BrazeInAppMessageManager.q once the web
     * view finishes loading.
     */
    override fun onPageFinished() {
        BrazeInAppMessageManager.q(
            firstRef as IInAppMessageViewWrapper,
            secondRef as BrazeInAppMessageManager,
            thirdRef as Activity
        )
    }

    /**
     * Kind 6 goes to ThreeDSecureClient, kind 27 to CardClient, and any other kind to
     * GooglePayClient. The configuration and error are passed on unchanged.
     */
    override fun onResult(configuration: Configuration?, e: Exception?) {
        when (kind) {
            6 -> ThreeDSecureClient.f(
                firstRef as ThreeDSecureClient,
                secondRef as String,
                thirdRef as ThreeDSecurePaymentAuthRequestCallback,
                configuration,
                e
            )
            27 -> CardClient.a(
                firstRef as CardClient,
                secondRef as CardTokenizeCallback?,
                thirdRef as Card,
                configuration,
                e
            )
            else -> GooglePayClient.c(
                firstRef as GooglePayClient,
                secondRef as GooglePayRequest,
                thirdRef as GooglePayPaymentAuthRequestCallback,
                configuration,
                e
            )
        }
    }

    /**
     * Forwards the handler, the captured task, the subscriber and the successful ConfigContainer,
     * which may be null, to the handler's static a method.
     */
    override fun onSuccess(o: Any?) {
        RolloutsStateSubscriptionsHandler.a(
            firstRef as RolloutsStateSubscriptionsHandler,
            secondRef as Task<ConfigContainer?>,
            thirdRef as RolloutsStateSubscriber?,
            o as ConfigContainer?
        )
    }

    /**
     * Kind 9 goes to CrashlyticsTasks, kind 10 to FirebaseRemoteConfig, and any other kind to
     * ConfigRealtimeHttpClient. Each receives the completed task last, and its return value
     * becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            9 -> CrashlyticsTasks.a(
                firstRef as TaskCompletionSource<Any?>,
                secondRef as AtomicBoolean,
                thirdRef as CancellationTokenSource,
                task
            )
            10 -> FirebaseRemoteConfig.d(
                firstRef as FirebaseRemoteConfig,
                secondRef as Task<Void?>,
                thirdRef as Task<Boolean?>,
                task
            )
            else -> ConfigRealtimeHttpClient.b(
                firstRef as ConfigRealtimeHttpClient,
                secondRef as Task<ConfigFetchHandler.FetchResponse?>,
                thirdRef as Task<ConfigFetchHandler.FetchResponse?>,
                task
            )
        }
    }

    /**
     * Forwards the PayPal client, tokenize callback, analytics params, nonce and error, in that
     * order, to PayPalClient.b.
     */
    override fun onResult(payPalAccountNonce: PayPalAccountNonce?, e: java.lang.Exception?) {
        PayPalClient.b(
            firstRef as PayPalClient,
            secondRef as PayPalTokenizeCallback,
            thirdRef as AnalyticsEventParams,
            payPalAccountNonce,
            e
        )
    }

    /**
     * Forwards the captured 3-D Secure client, request and callback together with the string
     * result and error to ThreeDSecureClient.d.
     */
    override fun onResult(s: String?, e: Exception?) {
        ThreeDSecureClient.d(
            firstRef as ThreeDSecureClient,
            secondRef as ThreeDSecureRequest,
            thirdRef as ThreeDSecurePaymentAuthRequestCallback,
            s,
            e
        )
    }
}
