package app.clicks

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of ActionClickListener that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs ActionClickListener with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.b_2
import com.facebook.login.widget.ToolTipPopup
import com.google.mlkit.vision.text.kotlin.CameraXLivePreviewActivity
import com.google.mlkit.vision.text.kotlin.LivePreviewActivity
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.view.CustomPopListView
import com.alnoro.wrenda.commonlibrary.view.payment.AnimationButton
import com.zalrolix.MyDealStatusManager
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.EmailAppPickerDialogFragment
import com.zalrolix.account.ForgetPasswordActivity
import com.zalrolix.calendar.CALDrawerBaseActivity
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALCircleButton
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALColorWheelButton
import com.zalrolix.calendar.workflow.pages.calendarsize.DismissDialogClickListener
import com.zalrolix.calendar.workflow.pages.edit.CALEditorActivity
import com.zalrolix.cancelorder.CancelOrderActivity
import com.zalrolix.cancelorder.CancelOrderItem
import com.zalrolix.cancelorder.CancelOrderTranslateHelp
import com.zalrolix.cancelorder.dialog.ShippingLabelDialogFragment
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fplib.workflow.filter.FilterDialogFragment
import com.zalrolix.fplib.workflow.selectphoto.CustomGallerysFragment
import com.zalrolix.gallerylib.activity.GalleryWebViewActivity
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoLoadingDialog
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.fragment.BaseSignInFragment
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.gallerylib.tracking.GalleryTrackHelper
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.BestPhotosLoadingPageCancelClickedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.utils.SimpleAlertDialogUtil
import java.util.Date
import unnamed.DialogDismissListener

/** ActionClickListener case 2: a private lambda of a served library (Braze in-app message wrapper; Facebook WebDialog, DeviceAuthDialog, ToolTipPopup) */
internal fun ActionClickListener.case2(v: View?) { DefaultInAppMessageViewWrapper.s(target as DefaultInAppMessageViewWrapper, v)}

/** ActionClickListener case 3: a private lambda of a served library (Braze in-app message wrapper; Facebook WebDialog, DeviceAuthDialog, ToolTipPopup) */
internal fun ActionClickListener.case3(v: View?) { WebDialog.c(target as WebDialog, v)}

/** ActionClickListener case 4: a private lambda of a served library (Braze in-app message wrapper; Facebook WebDialog, DeviceAuthDialog, ToolTipPopup) */
internal fun ActionClickListener.case4(v: View?) { DeviceAuthDialog.g0(target as DeviceAuthDialog, v)}

/** ActionClickListener case 5: a private lambda of a served library (Braze in-app message wrapper; Facebook WebDialog, DeviceAuthDialog, ToolTipPopup) */
internal fun ActionClickListener.case5(v: View?) { ToolTipPopup.b(target as ToolTipPopup, v)}

/** ActionClickListener case 7: a private lambda of the ML Kit quickstart's live-preview activities (com.google.mlkit.vision.text.kotlin), which no registry serves and the first commit does not hold */
internal fun ActionClickListener.case7(v: View?) { CameraXLivePreviewActivity.c0(target as CameraXLivePreviewActivity, v)}

/** ActionClickListener case 8: a private lambda of the ML Kit quickstart's live-preview activities (com.google.mlkit.vision.text.kotlin), which no registry serves and the first commit does not hold */
internal fun ActionClickListener.case8(v: View?) { LivePreviewActivity.a0(target as LivePreviewActivity, v)}
