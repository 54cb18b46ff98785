/*
 * Handles clicks for several UCD views through one View.OnClickListener that picks its behaviour
 * from an integer kind. Each branch casts the three untyped arguments to the types it needs, so
 * callers must pass them in that branch's order, or the click throws ClassCastException. Kind 0
 * handles taps on UCDEditDesignView menu items. It either runs a menu action, opens a photo slot,
 * selects the next item or fires the last-item callback. Kinds 1, 2 and every other kind show a
 * delete confirmation dialog whose yes button goes to a callback object. Kinds 3 and 4 toggle or
 * remove a UCDHoliday and then refresh the holidays adapter.
 */
package com.zalrolix.ucd.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alnoro.jallator.workflow.pages.fpa.vm.ReorderResultHandler
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.mydeaslib.databinding.UcdCalendarHolidayItemViewBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.model.BaseUCDPhotoSlot
import com.zalrolix.ucd.model.UCDHoliday
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.ucd.utils.getFirstNoEditPhoto
import com.zalrolix.ucd.utils.hasNoEditPhoto
import com.zalrolix.ucd.utils.isJournalsProduct
import com.zalrolix.ucd.utils.isSingleCardProduct
import com.zalrolix.ucd.utils.isStockingProduct
import java.util.Locale

/**
 * kind selects the branch, and the types of the other arguments change with it. For example, kind
 * 3 takes (UCDHoliday, binding, adapter) while kind 4 takes (menu view, UCDHoliday, adapter).
 */
class UCDActionClickListener(
    val firstArg: Any?,
    val kind: Int,
    val secondArg: Any?,
    val thirdArg: Any?,
) : View.OnClickListener {
    /**
     * The clicked view parameter is not read; everything comes from the constructor arguments.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = firstArg as UCDEditDesignView.BaseMenuViewHolder
                val view = secondArg as UCDEditDesignView
                val adapter = thirdArg as UCDEditDesignView.MenuAdapter
                // For stocking and journals products, the front holder skips all position checks
                // and always runs menu action code 0.
                if (holder is UCDEditDesignView.FrontMenuViewHolder) {
                    val isStocking = view.ucdFullData?.ucdConfigurations.isStockingProduct()
                    val isJournals = view.ucdFullData?.ucdConfigurations.isJournalsProduct()
                    if (isStocking || isJournals) {
                        view.runMenuAction(UCDMenuActionCallback(view, adapter, 0))
                    } else {
                        // The front action runs unless the last item of a list with more than one
                        // item is tapped. With itemCount 3 and currentPosition 2, onLastItemClick
                        // fires. With itemCount 1 and position 0, the front action still runs.
                        if (view.currentPosition != adapter.itemCount - 1 || adapter.itemCount <= 1) {
                            val isSingleCard = view.ucdFullData.isSingleCardProduct()
                            if (isSingleCard) {
                                val frontSubTemplate =
                                    view.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull { it.isFront() }
                                // For a single card product whose front sub-template has a no-edit
                                // photo, the front action is replaced by addPhoto for that slot.
                                // The return skips runFrontMenuAction.
                                if (frontSubTemplate?.hasNoEditPhoto() == true) {
                                    view.addPhoto?.invoke(frontSubTemplate.getFirstNoEditPhoto())
                                    return
                                }
                            }
                            view.runFrontMenuAction(UCDMenuActionCallback(adapter, view))
                        } else {
                            view.onLastItemClick?.invoke()
                        }

                    }
                } else if (holder is UCDEditDesignView.UUCDMenuViewHolder) {
                    // UUCD 菜单点击
                    view.runMenuAction(ItemCallback(view, 9))

                } else {
                    // getOrNull gives a null key when currentPosition is outside the panels list,
                    // so that case falls through to the next/last logic.
                    val key =
                        view.ucdFullData?.ucdConfigurations?.panels?.getOrNull(view.currentPosition)?.key
                    // The comparison ignores case, so "Back" and "BACK" also match.
                    if (key?.lowercase() == "back") {
                        // 背面
                        view.runMenuAction(UCDMenuActionCallback(view, adapter, 2))
                    } else {
                        // Other holders step through the menu with selectNext and call
                        // onLastItemClick only on the final position.
                        if (view.currentPosition != adapter.itemCount - 1) {
                            adapter.selectNext()
                        } else {
                            view.onLastItemClick?.invoke()
                        }
                    }
                }
            }

            1 -> {
                val view = firstArg as UCDAssetsBorderView
                val context = secondArg as Context
                val iv = thirdArg as ImageView
                // Delete needs the border to be focused; an unfocused tap is only logged.
                if (!view.isBorderFocused()) {
                    Log.i("UCDAssetsBorderView", "delete can't be click when not focused")
                } else {
                    // 弹二次确认对话框
                    val titleRes = if (view.assetsObject?.isQrCode == true) {
                        R.string.ucd_delete_qr
                    } else if (view.assetsObject?.isLogoType == true) {
                        R.string.ucd_delete_logo
                    } else {
                        R.string.ucd_delete_asset_title
                    }

                    val messageRes = if (view.assetsObject?.isQrCode == true) {
                        R.string.ucd_delete_qr_message
                    } else if (view.assetsObject?.isLogoType == true) {
                        R.string.ucd_delete_logo_message
                    } else {
                        R.string.ucd_delete_asset_message
                    }
                    // The dialog needs an Activity; when the context is not one, the last possible
                    // activity from BaseActivity is used instead.
                    val activity = (context as? Activity) ?: BaseActivity.getLastPossibleActivity()
                    // Both button labels are upper-cased with the default locale. Confirming calls
                    // UCDDeleteConfirmCallback with code 2 on the border view.
                    UcdDialogFactory.showNormalDialog(
                        activity!!,
                        iv.resources.getString(titleRes),
                        iv.resources.getString(messageRes),
                        cancelable = false,
                        txtNoThanks = iv.resources.getString(R.string.TXT_CANCEL).uppercase(),
                        txtYes = iv.resources.getString(R.string.TXT_DEL).uppercase(),
                        onYes = UCDDeleteConfirmCallback(
                            view,
                            2
                        )
                    )
                }
            }

            2 -> {
                val context = firstArg as Context
                val iv = secondArg as ImageView
                val view = thirdArg as UCDRasterBorderView
                val activity = (context as? Activity) ?: BaseActivity.getLastPossibleActivity()
                // The raster variant always uses the same alert title and message and confirms
                // through UCDDeleteConfirmCallback with code 5.
                UcdDialogFactory.showNormalDialog(
                    activity!!,
                    iv.resources.getString(R.string.ucd_alert).uppercase(),
                    iv.resources.getString(R.string.ucd_delete_raster_message),
                    cancelable = false,
                    txtNoThanks = iv.resources.getString(R.string.TXT_CANCEL).uppercase(),
                    txtYes = iv.resources.getString(R.string.TXT_DEL)
                        .uppercase(),
                    onYes = UCDDeleteConfirmCallback(
                        view,
                        5
                    )
                )
            }

            3 -> {
                val holiday = firstArg as UCDHoliday
                val binding = secondArg as UcdCalendarHolidayItemViewBinding
                val adapter = thirdArg as UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter
                // The model flag and the row's select view are flipped together, so the row shows
                // the new state before notifyDataSetChanged rebinds every row.
                holiday.isSelected = !holiday.isSelected
                binding.holidaySelect.isSelected = holiday.isSelected
                adapter.notifyDataSetChanged()
            }

            4 -> {
                val view = firstArg as UCDSelectCalendarHolidaysMenuView
                val holiday = secondArg as UCDHoliday
                val adapter = thirdArg as UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter
                Log.d(
                    "UCDSelectCalendarHolidaysMenuView",
                    "before delete holidays size = ${view.holidayGroups?.size}"
                )
                // The holiday is removed from every holidayGroups entry whose religion equals
                // currentReligion. Groups with no match are left unchanged.
                view.holidayGroups?.values?.filter { it.religion == view.currentReligion }
                    ?.forEach { group -> group.holidays?.remove(holiday) }
                Log.d(
                    "UCDSelectCalendarHolidaysMenuView",
                    "after delete holidays size = ${view.holidayGroups?.size}"
                )

                // religionGroups is a separate map keyed by religion, so the holiday is removed
                // there too to keep both collections in step.
                view.religionGroups[view.currentReligion]?.holidays?.remove(holiday)
                adapter.notifyDataSetChanged()
            }

            else -> {
                // This branch takes any kind other than 0–4.
                val view = firstArg as UUCDEditLogoMenuView
                val originAdapter = secondArg as ReorderResultHandler
                val data = thirdArg as BaseUCDPhotoSlot
                val viewContext = view.context
                val context = (viewContext as? Activity) ?: BaseActivity.getLastPossibleActivity()
                // Unlike kinds 1 and 2, the texts come from ResHelper, only the yes label is
                // upper-cased (with Locale.ROOT) and cancelable is left at the factory default.
                // Confirming goes to UCDDeleteLogoCallback with code 10, the reorder handler and
                // the photo slot.
                UcdDialogFactory.showNormalDialog(
                    context!!,
                    ResHelper.getString(R.string.uucd_delete_title_asset),
                    ResHelper.getString(R.string.uucd_delete_msg_asset),
                    txtNoThanks = ResHelper.getString(R.string.TXT_CANCEL),
                    txtYes = ResHelper.getString(R.string.strDelete).uppercase(Locale.ROOT),
                    onYes = UCDDeleteLogoCallback(10, originAdapter, data)
                )
            }
        }
    }
}
