package com.zalrolix.screens.mydeals.upsell.product.dynamic

import android.text.TextUtils
import android.view.View
import androidx.sqlite.SQLiteConnection
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.imagelib.imageloader.display
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DesignerUtil
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicPhoto
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ISMPhotoEditInfo
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageCarouselImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageFlatImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageNetflixImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.SeriesPcuListFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.PhotoEditorFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SizeAndQtyFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SizeSwitchFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.TopPreviewFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPhotoSlot
import com.zalrolix.swbusiness.components.toolbar.CustomToolBar
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.swbusiness.utils.DialogFactory
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.database.UCDTemplateDao_Impl
import com.zalrolix.ucd.exp.MultipleOptionsDialog
import com.zalrolix.ucd.fragment.B2BUucdPdpFragment
import com.zalrolix.ucd.fragment.aisticker.AIStickerFragment
import com.zalrolix.ucd.fragment.aisticker.DeleteAiPhotoAction
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.aisticker.AiPhoto
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.utils.ClarityUtil
import java.util.Locale
import java.util.concurrent.CompletableFuture
import org.json.JSONObject

/**
 * Single-argument action whose behaviour is selected by [caseIndex]; [target] is the
 * object the selected action works on.
 */
class DynamicActionHandler(
    val target: Any?, val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Each case casts target and arg to the types it expects, so a caller passing the wrong pair
     * for its caseIndex gets a ClassCastException. Cases that do not return a value fall through
     * to return Unit.
     * (Cases 18, 19, 21-28 and the old else replayed library code; see
     * DynamicActionHandlerLibraryCases.kt.)
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                with(target as MDProductFactory.MDSKUInfo) {
                    val item = arg as ItemInfo
                    return sku == item.sku
                }
            }

            1 -> {
                with(target as DynamicPhoto){
                    return TextUtils.equals((arg as DynamicPhotoSlot).id, slotId)
                }
            }
            2 -> {
                with(target as SeriesPcuListFragment) {
                    // A null or unrecognised UI type throws before impl is replaced, so the
                    // current list page and its views stay as they were.
                    this.impl = when (arg as String? ?: throw Exception("Unknown UIType")) {
                        "2up" -> ListPageFlatImpl(this)
                        "carousel" -> ListPageCarouselImpl(this)
                        "netflix" -> ListPageNetflixImpl(this)
                        else -> throw Exception("Unknown UIType")
                    }
                    // The old views are removed before the new root is added, so only one list
                    // layout is ever shown. The new page is told it is shown before its data
                    // reloads.
                    contentContainer.removeAllViews()
                    contentContainer.addView(impl!!.rootLayout)
                    impl?.onShown()
                    impl!!.reload()
                }
            }
            3 -> {
                (target as HashMap<String, String>).put(
                    "orig_order",
                    arg as String
                )
            }

            4 -> {
                // The match ignores case, and only the item name is trimmed. A JSON object without
                // "name" yields "", which matches only an item whose trimmed name is empty.
                return (arg as JSONObject).optString("name").lowercase(Locale.getDefault()) == (target as ItemInfo).name.trim().lowercase(Locale.getDefault())
            }

            5 -> {
                with(target as DynamicFragment){
                    if (canRefresh()) {
                        previewController.refresh()
                    }
                }
            }

            6 -> {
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

            }

            7 -> {
                (target as SizeAndQtyFactory).updateView()
            }

            8 -> {
                (target as SizeSwitchFactory).run {
                    getSwitchView().isEnabled = arg as Boolean
                }
            }

            9 -> {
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
            }

            10 -> {
                return (target as DynamicLayout).findElement(arg as String)
            }
            11 -> {
                return (arg as PhotoItem).id == (target as PhotoItem).id
            }
            12 -> {
                return UCDTemplateDao_Impl.queryTemplates(target as UCDTemplateDao_Impl, arg as SQLiteConnection)
            }
            13 -> {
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
            }

            14 -> {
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
            }

            15 -> {
                (target as CompletableFuture<Long>).complete(arg as Long?)
            }
            16 -> {
                // A null target compares the photo's id against null.
                return (arg as AssetsObject).id == (target as AssetsObject?)?.id
            }
            17 -> {
                with(target as PhotoObject) {
                    val photo = arg as PhotoObject
                    // Photos match by id, or by sharing a groupId greater than 0. For example, two
                    // photos with groupId 5 match despite different ids, but two with groupId 0 or
                    // null do not.
                    return photo.id == id || ((photo.groupId ?: 0) > 0 && photo.groupId == groupId)
                }
            }
            20 -> {
                return CustomToolBar.onStateChanged(target as CustomToolBar, arg as Boolean)
            }

        }
        return Unit
    }

}
