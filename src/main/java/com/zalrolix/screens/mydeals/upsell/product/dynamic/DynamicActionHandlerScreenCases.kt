package com.zalrolix.screens.mydeals.upsell.product.dynamic

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// DynamicActionHandler.invoke() that drive editor views and screens no file holds or describes:
// 6 (the form's PhotoEditorFactory and ISMPhotoEditInfo), 7 and 8 (SizeAndQtyFactory,
// SizeSwitchFactory), 9 (TopPreviewFactory with DesignerUtil), 13 (B2BUucdPdpFragment's
// MultipleOptionsDialog), 14 (AIStickerFragment) and 20 (swbusiness CustomToolBar). No project
// file constructs DynamicActionHandler with these case numbers (its only constructor call is
// SeriesPcuListFragment's, case 2). One function per case, taking the handler's target and arg;
// only the "N -> {" and its closing brace are left out.

import android.text.TextUtils
import android.view.View
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.imagelib.imageloader.display
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DesignerUtil
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ISMPhotoEditInfo
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.PhotoEditorFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SizeAndQtyFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SizeSwitchFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.TopPreviewFactory
import com.zalrolix.swbusiness.components.toolbar.CustomToolBar
import com.zalrolix.swbusiness.utils.DialogFactory
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.exp.MultipleOptionsDialog
import com.zalrolix.ucd.fragment.B2BUucdPdpFragment
import com.zalrolix.ucd.fragment.aisticker.AIStickerFragment
import com.zalrolix.ucd.fragment.aisticker.DeleteAiPhotoAction
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.zalrolix.ucd.model.aisticker.AiPhoto
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.utils.ClarityUtil
import java.util.Locale

fun dynamicActionCase6(target: Any?, arg: Any?): Any? {
                with((target as PhotoEditorFactory)) {
                    // A missing form key gives null info, which is treated the same as an empty
                    // image URL and shows the add-photo state.
                    val info = (arg as Map<Any, Any>)[view.formKey] as ISMPhotoEditInfo?
                    val preInfo = view.photoEditInfo
                    view.photoEditInfo = info
                    if (TextUtils.isEmpty(info?.imageUrl)) {
                        view.binding.layoutPhoto.visibility = View.INVISIBLE
                        view.binding.layoutAdd.visibility = View.VISIBLE
                        // The empty preview is drawn at 85% scale. The photo branch resets it to
                        // full size so a reused view does not stay shrunk.
                        view.binding.ivPreview.scaleX = 0.85f
                        view.binding.ivPreview.scaleY = 0.85f
                    } else {
                        view.binding.layoutPhoto.visibility = View.VISIBLE
                        view.binding.layoutOverlay.visibility = View.INVISIBLE
                        view.binding.layoutAdd.visibility = View.INVISIBLE
                        view.binding.ivPreview.scaleX = 1f
                        view.binding.ivPreview.scaleY = 1f
                        display(view.binding.ivPreview, info?.imageUrl)
                    }
                    ClarityUtil.maskViewClarity(view.binding.ivPreview)
                    // The hint shows only while the form value's string form is empty.
                    view.binding.tvHint.text =
                        if (view.formValue.toString().isNotEmpty()) "" else view.params.hint
                    // Listeners fire only when the new info differs from the previous one by
                    // equals, so reapplying the same map does not notify.
                    if (info != preInfo) {
                        view.contentChangeListener?.invoke(view.formValue, view)
                        view.contentDebounceChangeListener?.invoke(view.formValue, view)
                    }
                }

            return Unit
}

fun dynamicActionCase7(target: Any?, arg: Any?): Any? {
                (target as SizeAndQtyFactory).updateView()
            return Unit
}

fun dynamicActionCase8(target: Any?, arg: Any?): Any? {
                (target as SizeSwitchFactory).run {
                    getSwitchView().isEnabled = arg as Boolean
                }
            return Unit
}

fun dynamicActionCase9(target: Any?, arg: Any?): Any? {
                with(target as TopPreviewFactory){
                    // arg is a position in the preview adapter's data. A position outside that
                    // data throws.
                    val id = getPreviewAdapter().datas[arg as Int].overlayId
                    // Only overlays listed as alternates for this template are applied. Picking
                    // the overlay that is already active skips the preview rebuild.
                    if (DesignerUtil.getAltOverlays(getTemplateId()).contains(id)) {
                        val layout = DesignerUtil.getLayoutByTemplateId(getTemplateId())
                        if (layout?.getAltOverlay() != id) {
                            layout?.setAltOverlay(id)
                            fragment.apply {
                                if (designerView != null)
                                    // Drag borders are hidden before the preview is redrawn.
                                    designerView?.setShowDragBorders(false)
                                updatePreview(false)
                                controlLayout.viewFactory?.updateView()
                            }
                        }
                    }
                }
            return Unit
}

fun dynamicActionCase13(target: Any?, arg: Any?): Any? {
                val fragment = target as B2BUucdPdpFragment
                val dialog = arg as MultipleOptionsDialog
                val list = fragment.getViewModel().priceRequestItems.value as Iterable<BusinessPriceRequestItem>
                // Quantities are summed across all price request items. For example, quantities 0
                // and 0 keep the dialog open with an alert, while 2 and 0 confirm.
                var num = 0
                for (info in list) {
                    num += info.quantity
                }
                if (num <= 0) {
                    // The alert needs a host activity; if the fragment is detached, nothing is
                    // shown and the dialog stays open.
                    if (fragment.activity != null) {
                        DialogFactory.showDialogWithOneButtonOneListener(
                            fragment.activity,
                            ResHelper.getString(R.string.ucd_alert),
                            ResHelper.getString(R.string.hint_at_least_i_item),
                            ResHelper.getString(R.string.ok)
                        ) { }
                    }
                } else {
                    // The options dialog is dismissed before confirmation is handled.
                    dialog.dismiss()
                    fragment.onOptionsConfirmed()
                }
            return Unit
}

fun dynamicActionCase14(target: Any?, arg: Any?): Any? {
                // Asks for confirmation before deleting the photo.
                val fragment = (target as AIStickerFragment)
                val photo = (arg as AiPhoto)
                val thisActivity = AppInfo.getThisActivity()
                val title = ResHelper.getString(R.string.ucd_alert)
                val body = ResHelper.getString(R.string.delete_photo)
                // Locale.ROOT keeps the button labels' case mapping independent of the device
                // locale.
                val btnLeft = ResHelper.getString(R.string.TXT_NO).uppercase(Locale.ROOT)
                val btnRight = ResHelper.getString(R.string.TXT_YES).uppercase(Locale.ROOT)
                UcdDialogFactory.showNormalDialog(
                    thisActivity, title, body,
                    negativeText = btnLeft, positiveText = btnRight,
                    onPositiveClick = DeleteAiPhotoAction(fragment, photo)
                )
            return Unit
}

fun dynamicActionCase20(target: Any?, arg: Any?): Any? {
                return CustomToolBar.onStateChanged(target as CustomToolBar, arg as Boolean)
            return Unit
}
