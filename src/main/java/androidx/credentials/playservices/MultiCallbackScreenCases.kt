package androidx.credentials.playservices

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, MultiCallback's
// ImageTouchView.ImageOnClickListener and AddAnotherDialog.ClickCallBack members: nothing constructs
// MultiCallback for them (its constructions are kinds 8, 10 and 12), and they drive screens no file
// holds (the dynamic page's LongTitleCheckBoxView/Factory and DynamicUpsell, and a
// MDUpsellActivity.pendingPhotoTarget that no file has). Those two supertypes were dropped from
// MultiCallback's declaration.

import android.view.ViewGroup
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicUpsell
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.LongTitleCheckBoxView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicBottomButtonClickListener
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.LongTitleCheckBoxFactory
import com.zalrolix.utils.AlertDialogHelper
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.ImageTouchView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.json.JSONArray

internal fun MultiCallback.onImageClick() {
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

internal fun MultiCallback.onClick(isRemoved: Boolean) {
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
