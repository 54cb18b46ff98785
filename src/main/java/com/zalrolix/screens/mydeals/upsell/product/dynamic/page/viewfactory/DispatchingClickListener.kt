/*
 * Routes a click to one of many screen-specific actions: the integer kind picks a branch in
 * onClick, and target is cast to the type that branch needs and then acted on. Both fields are set
 * once in a constructor and read on every click. The general constructor accepts any pairing, and
 * the thumbnail-adapter constructor fixes kind to 4. Depending on the branch, a click shows a
 * dialog, logs analytics through TrackRepository or AmplitudeEventHelper, posts an EventBus event,
 * starts an activity, forwards a back press to the host activity, or calls a callback held by the
 * target.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.alnoro.wrenda.commonlibrary.base.IBackPressable
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerView
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaInfoDialog
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.fragment.EditPhotoFragment
import com.zalrolix.gallerylib.preview.activity.GalleryPreviewActivity
import com.zalrolix.pay.braintreepayments.sepa.SEPAPaymentActivity
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter.B2bUucdPriceListAdapter
import com.zalrolix.screens.mydeals.upsell.product.pca.MDComboPbPtPCAActivity
import com.zalrolix.screens.taldavia.MDShareActivity
import com.zalrolix.screens.taldavia.TaldaviaActivity
import com.zalrolix.smsoptin.SMSOverlayDialog
import com.zalrolix.smsoptin.SMSTextOptInApiCallback
import com.zalrolix.smsoptin.SMSTextOptInOverlay
import com.zalrolix.smsoptin.backendFormatString
import com.zalrolix.swbusiness.containers.ToolbarFragment
import com.zalrolix.ucd.event.MdThumbnailPreviewEvent
import com.zalrolix.ucd.fragment.adapter.UucdPdpdThumbnailPagerAdapter
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview
import com.zalrolix.ucd.view.adapter.UcdPdpViewPagerAdapter
import com.zalrolix.ucd.view.adapter.UcdPdpYouMayAlsoLikeBinder
import com.zalrolix.ucdcontract.BaseToolbarFragment
import com.zalrolix.views.dialog.BaseImagePO
import org.greenrobot.eventbus.EventBus

// Click listener that runs one of several actions on its target, chosen by kind.
class DispatchingClickListener : View.OnClickListener{
    /**
     * Selects the branch in onClick. Kinds 0 to 19 each expect one target type, and any other
     * value expects a B2bUucdPriceListAdapter.FirstLineBinder (kinds 12, 16 and 20, replays of
     * Braze's modal in-app message clicks and of BaseLoadMoreModule's own click, are kept out of
     * the build in DispatchingClickListenerLibraryCases.kt).
     */
    @JvmField
    val kind: Int
    /**
     * Object the selected branch acts on; its runtime type must match the cast in that kind's
     * branch, otherwise the Kotlin as-cast throws ClassCastException when the view is clicked.
     */
    @JvmField
    val target: Any

    // The kind argument is ignored; this always opens the thumbnail preview.
    constructor(target: UucdPdpdThumbnailPagerAdapter, kind: Int) {
        this.kind = 4
        this.target = target
    }

    /**
     * Kind is read on each click, so the pair passed at construction fixes the action for the
     * listener's lifetime; the clicked view itself is only used by kind 3, which disables it.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Shows a small-photo warning dialog with a single OK button whose click listener is
            // DismissDialogListener(3).
            0 -> {
                val self = target as WarningIconFactory
                val builder = AlertDialog.Builder(self.fragment.requireActivity())
                builder.setTitle(R.string.DLG_TITLE_WARNING_SMALL_PHOTO)
                builder.setMessage(R.string.low_resolution_message)
                val dismissListener = DismissDialogListener(3)
                builder.setPositiveButton(R.string.TXT_OK, dismissListener)
                val fragment = self.fragment
                val dialog = builder.create()
                dialog.show()
                // The dialog's buttons exist only after show(), so the positive button is
                // recoloured after the dialog is shown.
                val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val activity = fragment.requireActivity()
                val resources = activity.resources
                val colorRes = R.color.colorPrimary
                // Resources.getColor with a null theme resolves colorPrimary from the activity's
                // resources without applying theme attributes.
                button.setTextColor(resources.getColor(colorRes, null))
            }
            1 -> {
                val self = target as MDComboPbPtPCAActivity
                run {
                    // upsellType may be null; a null type skips the Amplitude event but is still
                    // passed on to postChoice in the non-My-Deals path.
                    val upsellType = MDUpsellManager.getInstance().getCurrentProductInfo().upsellType
                    if (upsellType != null) {
                        AmplitudeEventHelper.PCANoThanksButtonTapped(upsellType.getEventName())
                    }
                    // When opened from My Deals, the manager's isShowingUpsell flag is cleared and
                    // the activity finishes; otherwise a NOTHANKS choice is posted and
                    // goBack(true) is called.
                    if (self.fromMyDeals) {
                        MDUpsellManager.getInstance().isShowingUpsell = false
                        self.finish()
                    } else {
                        MDBasePCUActivity.postChoice(upsellType, "NOTHANKS")
                        self.goBack(true)
                    }
                }
            }
            // Dismisses the SMS overlay dialog.
            2 -> {
                val self = target as SMSOverlayDialog
                run {
                    self.dismiss()
                }
            }
            3 -> {
                val self = target as SMSTextOptInOverlay
                run {
                    val binding = self.binding
                    val progress = binding.progress
                    // The progress indicator is shown and the clicked view disabled before any
                    // other work, so the button cannot be tapped again while this click is
                    // handled.
                    progress.setVisibility(View.VISIBLE)
                    val phoneText = self.binding.phoneInput.text
                    Log.i(null, " setOnClickListener = $phoneText")
                    val enabled = false
                    view.setEnabled(enabled)
                    val callback = SMSTextOptInApiCallback(self, view)
                    val phoneNumber = self.binding.phoneInput.backendFormatString
                    val context = self.getContext()
                    val notificationManager = NotificationManagerCompat.from(context)
                    // When notifications are enabled, the loop walks the channel list until it
                    // reaches a channel whose importance is 0
                    // (NotificationManager.IMPORTANCE_NONE) or runs out of channels.
                    if (notificationManager.areNotificationsEnabled()) {
                        val iterator = notificationManager.notificationChannels.iterator()
                        @Suppress("ControlFlowWithEmptyBody")
                        while (iterator.hasNext() && iterator.next().importance != 0) {
                        }
                    }
                    ApiClient.getService(FPApiStores::class.java)
                    // The opt-in request is never sent; this path always fails here.
                    throw NullPointerException()
                }
            }
            4 -> {
                val self = target as UucdPdpdThumbnailPagerAdapter
                run {
                    // Only a circular adapter posts a preview event; for a non-circular adapter
                    // the click has no effect.
                    val isCircular = self.circular
                    if (isCircular) {
                        val eventBus = EventBus.getDefault()
                        // Null URLs become empty strings, and a null thumbnail list becomes an
                        // empty list, so the event gets non-null values; for example, thumbnails
                        // with urls [a, null] produce the list [a, ""].
                        val placeholderUrl = self.placeholderUrl ?: ""
                        val fallbackUrl = self.fallbackUrl ?: ""
                        val thumbnails = self.thumbnails
                        var arrayList: ArrayList<String>? = null
                        if (thumbnails != null) {
                            arrayList = ArrayList(thumbnails.map { it.url ?: "" })
                        }
                        if (arrayList == null) {
                            arrayList = ArrayList<String>()
                        }
                        eventBus.post(MdThumbnailPreviewEvent(placeholderUrl, fallbackUrl, arrayList))
                    }
                }
            }
            5 -> {
                val self = target as TaldaviaActivity
                run {
                    run {
                        val it = self.getIntent()
                        if (it != null) {
                            // Reloads fromPage from the launching intent's "fromPage" extra on
                            // every click; a missing extra sets it to null, and the old value is
                            // kept only when there is no intent.
                            val fromPage = it.getStringExtra("fromPage")
                            self.fromPage = fromPage
                        }
                        // A non-empty fromPage first logs a page-specific event, for example
                        // "home" gives "click_invite_and_earn_home"; the generic
                        // "click_invite_and_earn" is then logged in every case, and both events
                        // use the category invite_and_earn.
                        if (!TextUtils.isEmpty(self.fromPage)) {
                            val page = self.fromPage
                            val eventPrefix = "click_invite_and_earn_"
                            val pageEvent = eventPrefix + page
                            TrackRepository.getInstance()
                            val pageCategory = "invite_and_earn"
                            TrackRepository.getInstance().trackEvent(pageEvent, hashMapOf("category" to pageCategory))
                        }
                        TrackRepository.getInstance()
                        val eventName = "click_invite_and_earn"
                        val category = "invite_and_earn"
                        TrackRepository.getInstance().trackEvent(eventName, hashMapOf("category" to category))
                        // Opens the share screen, then sets the transition so the new screen uses
                        // slide_in_right and the current one uses no_animation.
                        val intent = Intent(self, MDShareActivity::class.java)
                        self.startActivity(intent)
                        val enterAnim = R.anim.slide_in_right
                        val exitAnim = R.anim.no_animation
                        ActivityUtils.overrideTransitionOpen(self, enterAnim, exitAnim)
                    }
                }
            }
            // Closes the gallery preview.
            6 -> {
                val self = target as GalleryPreviewActivity
                run {
                    self.finish()
                }
            }
            7 -> {
                val self = target as ToolbarFragment
                run {
                    val activity = self.getActivity()
                    // The back action reaches the hosting activity only if it implements
                    // IBackPressable; a null activity, or one of any other type, makes the click
                    // do nothing.
                    var isBackPressable = activity is IBackPressable
                    val pressable = if (isBackPressable) {
                        activity as IBackPressable
                    } else {
                        null
                    }
                    pressable?.onBackPressedV2()
                }
            }
            8 -> {
                // The target can be any no-argument function; its return value is discarded.
                val self = target as Function0<*>
                run {
                    self.invoke()
                }
            }
            9 -> {
                val self = target as WrappingPaperPreview
                run {
                    // A null onPreviewClick means the click does nothing.
                    val onPreviewClick = self.onPreviewClick
                    if (onPreviewClick != null) {
                        onPreviewClick.invoke()
                    }
                }
            }
            10 -> {
                // No action for this target.
                target as UcdPdpViewPagerAdapter
            }
            11 -> {
                val self = target as UcdPdpYouMayAlsoLikeBinder.ViewHolder
                run {
                    val binder = self.binder
                    val recommends = binder.recommendList
                    val position = self.currentPosition
                    // The item is forwarded only when the holder's position indexes recommendList;
                    // for example, with size 3 the positions 0 to 2 pass, while -1 and 3 are
                    // ignored.
                    if (recommends != null && position >= 0 && recommends.size > position) {
                        val data = recommends.get(position)
                        // Items whose isFavorite is null, and binders without a favoriteListener,
                        // are skipped without notice.
                        if (data != null && data.isFavorite != null) {
                            val favoriteListener = binder.favoriteListener
                            if (favoriteListener != null) {
                                favoriteListener.onFavoriteClick(data)
                            }
                        }
                    }
                }
            }
            // Starts the SEPA payment submission on the activity.
            13 -> {
                val self = target as SEPAPaymentActivity
                run {
                    self.submitSepaPayment()
                }
            }
            14 -> {
                // Same back-press forwarding as kind 7, applied to a BaseToolbarFragment's
                // activity.
                val self = target as BaseToolbarFragment
                run {
                    val activity = self.getActivity()
                    var isBackPressable = activity is IBackPressable
                    val pressable = if (isBackPressable) {
                        activity as IBackPressable
                    } else {
                        null
                    }
                    pressable?.onBackPressedV2()
                }
            }
            15 -> {
                // Same back-press forwarding as kind 7, applied to an EditPhotoFragment's
                // activity.
                val self = target as EditPhotoFragment
                run {
                    val activity = self.getActivity()
                    var isBackPressable = activity is IBackPressable
                    val pressable = if (isBackPressable) {
                        activity as IBackPressable
                    } else {
                        null
                    }
                    pressable?.onBackPressedV2()
                }
            }
            17 -> {
                val self = target as TaldaviaDrawerView
                run {
                    val sweepStake = self.sweepStake
                    // With no sweepStake bound the click is ignored; otherwise a
                    // click_taldavia_info event is logged under drawer_taldavia and a cancelable
                    // info dialog opens with infoUrl, or "" when that URL is null.
                    if (sweepStake != null) {
                        TrackRepository.getInstance()
                        val category = "drawer_taldavia"
                        val eventName = "click_taldavia_info"
                        TrackRepository.getInstance().trackEvent(eventName, hashMapOf("category" to category))
                        val context = self.getContext()
                        var dialog = TaldaviaInfoDialog(sweepStake.infoUrl ?: "", context)
                        dialog.setCancelable(true)
                        dialog.show()
                    }
                }
            }
            18 -> {
                // Dismisses the image popup.
                val self = target as BaseImagePO
                run {
                    self.dismiss()
                }
            }
            19 -> {
                val self = target as FPABaseFragment
                run {
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, so this branch needs a fragment that is still hosted when clicked.
                    val context = self.requireActivity()
                    FPABaseActivity.start(context, ShoppingCartActivity::class.java)
                }
            }
            else -> {
                // Reached for every kind outside 0 to 19. A null text is passed to the callback as
                // "".
                val self = target as B2bUucdPriceListAdapter.FirstLineBinder
                run {
                    val callback = self.callback
                    val text = self.text
                    callback.invoke(text ?: "")
                }
            }
        }
    }

    /**
     * Stores kind and target as given, with no check that they match; kinds 12 and 16, negative
     * values and values above 19 all reach the else branch and need a FirstLineBinder target.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
