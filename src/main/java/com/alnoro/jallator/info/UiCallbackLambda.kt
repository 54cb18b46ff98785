/*
 * Packs the captured values of several UI callbacks into one Function1. The kind field picks the
 * behavior, and invoke runs that branch on the argument it is given. Each branch casts the six
 * slots and the argument to the types it needs, so a slot filled with the wrong type fails with
 * ClassCastException at invoke time. The branches set drawer link texts, refresh a date filter
 * sheet, register reprint navigation routes, open a style picker, apply a color pick, and emit
 * grid or list items into Compose scopes.
 */
package com.alnoro.jallator.info

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.config.AppConfiguration
import com.zalrolix.fpa.composeview.TextSizeCoordinator
import com.zalrolix.gallerylib.local.fragment.DateFilterBottomSheet
import com.zalrolix.myorders.orderdetail.reprint.ReprintAddressViewModel
import com.zalrolix.myorders.orderdetail.reprint.ReprintContentLambda
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.ucd.fragment.SelectionCallback
import com.zalrolix.ucd.fragment.UucdUiFeature
import com.zalrolix.ucd.fragment.carousel.AttributeValueItem
import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel
import com.zalrolix.ucd.view.mduucd.MduAttributeRow
import com.zalrolix.ucd.view.mduucd.MduColorOptionItem
import com.zalrolix.ucd.view.mduucd.OptionItem
import com.zalrolix.views.StylePickerDialog
import com.zalrolix.screens.mydeals.upsell.base.model.MenuStyleItem
import com.bumptech.glide.Glide
import com.pelvobex.lib.network.responses.product.ProductAttribute

class UiCallbackLambda : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 through 5 each have their own case, and any other value
     * falls through to the tab list case.
     */
    val kind: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?
    val sixthArg: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, kind: Int) {
        // In this general form the caller supplies kind and must fill the slots in the order the
        // matching branch reads them.
        this.kind = kind
        this.firstArg = first
        this.secondArg = second
        this.thirdArg = third
        this.fourthArg = fourth
        this.fifthArg = fifth
        this.sixthArg = sixth
    }

    /**
     * Fixes kind to 4. The parameters go into slots in the order branch 4 reads them, so feature
     * lands in the third slot and the two ids in the first two.
     */
    constructor(
        feature: UucdUiFeature?,
        mainId: String?,
        subId: String?,
        getPickedCount: SelectionCallback?,
        productAttribute: ProductAttribute?,
        onPicked: SelectionCallback?,
    ) {
        this.kind = 4
        this.thirdArg = feature
        this.firstArg = mainId
        this.secondArg = subId
        this.fourthArg = getPickedCount
        this.fifthArg = productAttribute
        this.sixthArg = onPicked
    }

    /**
     * Fixes kind to 3. The list goes to the second slot and selectId to the first, which matches
     * how branch 3 reads them.
     */
    constructor(
        items: List<*>?,
        selectId: String?,
        fragment: DynamicFragment?,
        item: DynamicItem?,
        styleName: TextView?,
        stylePreview: ImageView?,
    ) {
        this.kind = 3
        this.secondArg = items
        this.firstArg = selectId
        this.thirdArg = fragment
        this.fourthArg = item
        this.fifthArg = styleName
        this.sixthArg = stylePreview
    }

    /**
     * The result is whatever the chosen branch yields: the result of setDrawerLinkTexts for kind
     * 0, and Unit for every other kind.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val pcLinkText = firstArg as String?
                val pbLinkText = secondArg as String?
                val ptLinkText = thirdArg as String?
                val fcLinkText = fourthArg as String?
                val inkLinkText = fifthArg as String?
                val giftLinkText = sixthArg as String?
                value as AppConfiguration
                Account.purpleRainApp
                // The six nullable link texts are passed in slot order, and value must be an
                // AppConfiguration.
                value.setDrawerLinkTexts(pcLinkText, pbLinkText, ptLinkText, fcLinkText, inkLinkText, giftLinkText)

            }
            1 -> {
                val dialog = firstArg as DateFilterBottomSheet
                val choicesList = secondArg as RecyclerView
                val btnConfirm = thirdArg as TextView
                val clButtons = fourthArg as ViewGroup
                val btnCancel = fifthArg as TextView
                val btnClear = sixthArg as TextView
                // value is the picked choice as a nullable Int. It is written to the sheet first,
                // and only then are the list and the buttons refreshed.
                val selected = value as Int?
                dialog.selectTime = selected
                choicesList.adapter?.notifyDataSetChanged()
                DateFilterBottomSheet.updateButtons(dialog, btnConfirm, clButtons, btnCancel, btnClear)
                Unit
            }
            2-> {
                val orderItem = firstArg as ReprintAddressViewModel
                val onUseExisting = secondArg as ()-> Unit
                val onAddNew = thirdArg as ()-> Unit
                val navController = fourthArg as NavHostController
                val notReprintOnUseExisting = fifthArg as ()-> Unit
                val notReprintOnAddNew = sixthArg as ()-> Unit
                val context = value as NavGraphBuilder

                // Both routes share the order and the controller but get different callback pairs,
                // and they pass 0 for the main route and 1 for not_reprint.
                context.composable("main") {
                    ReprintContentLambda(orderItem, onUseExisting, onAddNew, navController, 0).Content()
                }
                context.composable("not_reprint") {
                    ReprintContentLambda(orderItem, notReprintOnUseExisting, notReprintOnAddNew, navController, 1).Content()
                }
                Unit
            }
            3 -> {
                val styleOptions = secondArg as List<Parcelable>?
                val currentStyleId = firstArg as String?
                val tabFragment = thirdArg as DynamicFragment?
                val contentItem = fourthArg as DynamicItem?
                val tvStyleName = fifthArg as TextView?
                val ivStylePreview = sixthArg as ImageView?
                val dialog = StylePickerDialog()
                val args = Bundle()
                // A null option list throws NullPointerException here, and a null fragment does
                // the same at the show call below, in both cases before any dialog appears.
                args.putParcelableArrayList("arg_style_items", ArrayList(styleOptions!!))
                args.putString("arg_select_id", currentStyleId)
                dialog.setArguments(args)
                // The picked style's name and thumbnail replace the ones shown on the page.
                dialog.callback = { style: MenuStyleItem ->
                    tvStyleName?.text = style.name
                    ivStylePreview?.let { Glide.with(it).load(style.thumbnail).into(it) }
                }
                dialog.show(tabFragment!!.getParentFragmentManager(), "StylePickerDialog")
                Unit
            }

            4-> {
                value as String
                val mainId = firstArg as String
                val subId = secondArg as String
                val feature = thirdArg as UucdUiFeature
                val getPickedCountFn = fourthArg as SelectionCallback
                val productAttribute = fifthArg as ProductAttribute
                val setPickedCountFn = sixthArg as SelectionCallback

                val color = value
                val lastColor = feature.vm.selectedColor
                // changed is true only when the pick differs from the stored color; for example, a
                // stored "red" and a pick of "blue" give true, while picking "red" again gives
                // false.
                val changed = lastColor != color
                feature.vm.selectedColor = color

                // The count from the first callback is read as a Number and converted to Int, so a
                // returned 2.7 becomes 2.
                feature.vm.updateSelectOption(
                    mainId, subId, (getPickedCountFn.invoke() as Number).toInt(), colorChanged = changed
                )
                // After the option update, the attribute is updated with false, and the second
                // callback runs last.
                feature.vm.updateAttribute(productAttribute.id, false)
                setPickedCountFn.invoke()
                Unit
            }

            5-> {
                val viewModel = firstArg as UucdViewModel
                val pa = secondArg as ProductAttribute?
                val defaultOptions = thirdArg as Map<*, *>?
                val excludedValueIds = fourthArg as List<Any?>
                val set = fifthArg as MutableState<*>
                val requiredSizeCoordinator = sixthArg as TextSizeCoordinator

                val groups: LazyGridScope = value as LazyGridScope
                // With no attribute the id falls back to the empty string, and no items are
                // emitted because there are no values to loop over.
                val mainId = pa?.id ?: ""
                val options = viewModel.optionsFor(mainId, defaultOptions)

                // Values whose id appears in excludedValueIds are skipped. Every other value gets
                // its own grid item, and all of these items share set, options and the size
                // coordinator.
                pa?.values?.forEach { attributeValue ->
                    if (excludedValueIds.contains(attributeValue?.id)) return@forEach
                    groups.item {
                        AttributeValueItem(set as MutableState<String?>, attributeValue, options, requiredSizeCoordinator)
                    }
                }
                Unit
            }
            else -> {
                val tabItems = firstArg as List<*>
                val fragmentManager = secondArg as FragmentManager?
                val callback = thirdArg as Function1<*, *>
                val noticeMap = fourthArg as MutableState<*>
                val groupInfoMap = fifthArg as MutableState<*>
                val candidateMap = sixthArg as MutableState<*>

                val scope = value as LazyListScope
                // One color option item is emitted for each tab item, and each receives its own
                // index in the list.
                scope.items(tabItems.size) { index ->
                    MduColorOptionItem(
                        tabItems as List<OptionItem>,
                        index,
                        callback as (OptionItem) -> Unit,
                        noticeMap as MutableState<Boolean>,
                        groupInfoMap as MutableState<Boolean>
                    )
                }

                // The attribute row is added after the color items only when a fragment manager
                // was supplied.
                if (fragmentManager != null) {
                    scope.item {
                        MduAttributeRow(
                            tabItems as List<OptionItem>,
                            fragmentManager,
                            callback as (OptionItem) -> Unit,
                            candidateMap as MutableState<Boolean>,
                            groupInfoMap as MutableState<Boolean>,
                            noticeMap as MutableState<Boolean>
                        )
                    }
                }
                Unit
            }
        }
    }
}
