package androidx.compose.runtime

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of TwoArgDispatchLambda
// that compose or drive screens no file holds or describes (CALChooseBookThemeActivity and its
// CategoryAdapter, fplib PhotoSourceSelectorDialog/PhotoPickerKt.MenuBottomSheet, the AI filter
// error dialog, BottomSheetTextPickerDialog, swbusiness ProductsByCategoryCodeFragment, ucd
// MultipleOptionsDialog). No project file constructs TwoArgDispatchLambda with these case numbers (the only caller,
// EditItemForUcdMyDealsJob, builds kind 3). One function per case; only the "N ->" of the
// when-branch is left out.

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.integration.compose.GlideImageKt
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.calendar.info.CategoryListItem
import com.zalrolix.calendar.workflow.pages.home.CALChooseBookThemeActivity
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.fplib.kt.DialogActionCallback
import com.zalrolix.fplib.kt.PhotoPickerKt
import com.zalrolix.fplib.kt.PhotoSourceSelectorDialog
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterErrorContent
import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterErrorState
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerContent
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerDialog
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.SheetTextItem
import com.zalrolix.swbusiness.components.categories.screens.CategoryClickAction
import com.zalrolix.swbusiness.components.categories.screens.CategoryFragmentChange
import com.zalrolix.swbusiness.components.categories.screens.CategoryFragmentContent
import com.zalrolix.swbusiness.components.categories.screens.CategoryFragmentSelect
import com.zalrolix.swbusiness.components.categories.screens.ProductsByCategoryCodeFragment
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.exp.MultipleOptionsDialog
import com.zalrolix.ucd.exp.UucdMultipleOptionsKt
import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel
import com.zalrolix.ucd.model.BusinessPriceListResponse
import com.zalrolix.ucd.model.Children
import unnamed.AICardsUIKt
import unnamed.SwitchingCallback

/** TwoArgDispatchLambda case 2 */
internal fun TwoArgDispatchLambda.case2(p1: Any?, p2: Any?): Any? {
                val activity = first as CALChooseBookThemeActivity
                val adapter = second as CALChooseBookThemeActivity.CategoryAdapter
                val item = p1 as CategoryListItem
                val position = p2 as Int

                // notifyDataSetChanged rebinds every row, so both the old and the new selected row
                // pick up the new selectedItem.
                activity.binding.categoryList.smoothScrollToPosition(position)
                adapter.selectedItem = item
                adapter.notifyDataSetChanged()

                // 加载对应的 theme
                val themeAdapter = activity.bookThemeAdapter
                val templates = activity.getTemplates(item)
                // The theme list is replaced, not merged. A category with no templates leaves it
                // empty.
                themeAdapter.templates.clear()
                themeAdapter.templates.addAll(templates)
                themeAdapter.notifyDataSetChanged()
                Unit
            }

/** TwoArgDispatchLambda case 4 */
internal fun TwoArgDispatchLambda.case4(p1: Any?, p2: Any?): Any? { // PhotoSourceSelectorDialog.onCreateView.<anonymous>.<anonymous>
                val photoSourceSelectorDialog = first as PhotoSourceSelectorDialog
                val container = second as ComposeView
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1318709550, changed, -1, "com.zalrolix.fplib.kt.PhotoSourceSelectorDialog.onCreateView.<anonymous>.<anonymous> (PhotoPicker.kt:191)")
                    }

                    val menuVisible = photoSourceSelectorDialog.menuVisible
                    val dismissChanged = composer.changedInstance(photoSourceSelectorDialog)
                    var onDismiss = composer.rememberedValue()
                    if (dismissChanged || onDismiss === Composer.Empty) {
                        onDismiss = DialogActionCallback(photoSourceSelectorDialog, 0)
                        composer.updateRememberedValue(onDismiss)
                    }
                    val deferredChanged = composer.changedInstance(container) or composer.changedInstance(photoSourceSelectorDialog)
                    var onDeferredSelect = composer.rememberedValue()
                    if (deferredChanged || onDeferredSelect === Composer.Empty) {
                        onDeferredSelect = SwitchingCallback(21, container, photoSourceSelectorDialog)
                        composer.updateRememberedValue(onDeferredSelect)
                    }
                    val selectChanged = composer.changedInstance(photoSourceSelectorDialog)
                    var onSelectSource = composer.rememberedValue()
                    if (selectChanged || onSelectSource === Composer.Empty) {
                        onSelectSource = DialogActionCallback(photoSourceSelectorDialog, 1)
                        composer.updateRememberedValue(onSelectSource)
                    }
                    val otherChanged = composer.changedInstance(photoSourceSelectorDialog)
                    var onOpenOther = composer.rememberedValue()
                    if (otherChanged || onOpenOther === Composer.Empty) {
                        onOpenOther = DialogActionCallback(photoSourceSelectorDialog, 2)
                        composer.updateRememberedValue(onOpenOther)
                    }
                    val alternateChanged = composer.changedInstance(photoSourceSelectorDialog)
                    var onSelectAlternate = composer.rememberedValue()
                    if (alternateChanged || onSelectAlternate === Composer.Empty) {
                        onSelectAlternate = DialogActionCallback(photoSourceSelectorDialog, 3)
                        composer.updateRememberedValue(onSelectAlternate)
                    }
                    // Callbacks are passed in this order: dismiss, deferred select, select source,
                    // open other, select alternate.
                    PhotoPickerKt.MenuBottomSheet(
                        menuVisible,
                        onDismiss as () -> Unit,
                        onDeferredSelect as () -> Unit,
                        onSelectSource as () -> Unit,
                        onOpenOther as () -> Unit,
                        onSelectAlternate as () -> Unit,
                        composer,
                        0, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

/** TwoArgDispatchLambda case 5 */
internal fun TwoArgDispatchLambda.case5(p1: Any?, p2: Any?): Any? { // AIFilterErrorDialog.<anonymous>
                val onDismiss = first as () -> Unit
                val errorState = second as AIFilterErrorState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2010922501, changed, -1, "com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterErrorDialog.<anonymous> (AIFilterScreen.kt:500)")
                    }

                    // onDismiss is the click handler. The button content is built from errorState,
                    // and the other parameters are passed as null.
                    ButtonKt.TextButton(
                        onDismiss,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            1713273794,
                            true,
                            AIFilterErrorContent(errorState),
                            composer,
                            54
                        ),
                        composer,
                        805306368,
                        510
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

/** TwoArgDispatchLambda case 6 */
internal fun TwoArgDispatchLambda.case6(p1: Any?, p2: Any?): Any? {
                val dialog = first as BottomSheetTextPickerDialog
                val listener = second as BottomSheetTextPickerContent.SelectListener?
                val index = p1 as Int
                val item = p2 as SheetTextItem

                // The dialog is dismissed before the listener is told. With a null listener or a
                // null onSelect the dialog just closes.
                dialog.dismiss()
                listener?.onSelect?.invoke(index, item)
                Unit
            }

/** TwoArgDispatchLambda case 7 */
internal fun TwoArgDispatchLambda.case7(p1: Any?, p2: Any?): Any? { // ProductsByCategoryCodeFragment.getCardMatchContent.<anonymous>
                val fragment = first as ProductsByCategoryCodeFragment
                val onStartGenerate = second as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1450785077, changed, -1, "com.zalrolix.swbusiness.components.categories.screens.ProductsByCategoryCodeFragment.getCardMatchContent.<anonymous> (ProductsByCategoryCodeFragment.kt:244)")
                    }

                    // Each flow is collected with null as the initial value.
                    val productId = (SnapshotStateKt.collectAsState(fragment.aiCardsViewModel().productIdFlow, null, composer, 0, 1).value as Number).toInt()
                    val isBusinessFreeTrial = SnapshotStateKt.collectAsState(fragment.aiCardsViewModel().businessFreeTrialFlow, null, composer, 0, 1).value as Boolean
                    val photoSize = (fragment.photoUploadViewModel.photos.value as List<*>).size
                    var tags = SnapshotStateKt.collectAsState(fragment.aiCardsViewModel().tagsFlow, null, composer, 0, 1).value as List<*>
                    val filterViewData = SnapshotStateKt.collectAsState(fragment.filterViewModel().filterViewData, null, composer, 0, 1).value as CategoryFilterViewData
                    val filterItems = filterViewData.items as Iterable<CategoryFilterItem>
                    // All filter items' options are flattened. hasFilter is true if any option is
                    // selected, and false when there are no items.
                    val options = ArrayList<CategoryFilterOption>()
                    filterItems.forEach {
                        options.addAll(it.options as Iterable<CategoryFilterOption>)
                    }
                    val hasFilter = options.any { it.isSelected }
                    // There are three outcomes. A productId of 0 or less emits nothing. Photos
                    // plus tags show ChangePhotoView. Anything else shows MakeMyCardButtonView.
                    // Every composer.p with its own key has a matching composer.m before the
                    // branch ends.
                    if (productId > 0) {
                        composer.startReplaceGroup(83072734)
                        if (photoSize > 0 && tags.isNotEmpty()) {
                            composer.startReplaceGroup(83137307)
                            // The branch was chosen using the original non-empty tags. Only the
                            // tags handed to the view are emptied when a filter is selected.
                            if (hasFilter) {
                                tags = emptyList<Any?>()
                            }
                            // The lambda is checked with o, and the fragment with I.
                            val startChanged = composer.changed(onStartGenerate)
                            var startGenerate = composer.rememberedValue()
                            if (startChanged || startGenerate === Composer.Empty) {
                                startGenerate = CategoryClickAction(onStartGenerate, 0)
                                composer.updateRememberedValue(startGenerate)
                            }
                            val tagClickChanged = composer.changedInstance(fragment)
                            var onTagClick = composer.rememberedValue()
                            if (tagClickChanged || onTagClick === Composer.Empty) {
                                onTagClick = CategoryFragmentSelect(fragment, 5)
                                composer.updateRememberedValue(onTagClick)
                            }
                            val changePhotoChanged = composer.changedInstance(fragment)
                            var onChangePhoto = composer.rememberedValue()
                            if (changePhotoChanged || onChangePhoto === Composer.Empty) {
                                onChangePhoto = CategoryFragmentChange(fragment, 2)
                                composer.updateRememberedValue(onChangePhoto)
                            }
                            AICardsUIKt.ChangePhotoView(
                                tags,
                                isBusinessFreeTrial,
                                startGenerate as () -> Unit,
                                onTagClick as (Any?) -> Unit,
                                onChangePhoto as (Any?, Any?) -> Unit,
                                ComposableLambdaKt.rememberComposableLambda(1815223324, true, CategoryFragmentContent(fragment, 1), composer, 54),
                                composer,
                                196608,
                                0
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(85905328)
                            // Using or makes both checks always run.
                            val makeCardChanged = composer.changedInstance(fragment) or composer.changed(onStartGenerate)
                            var onMakeMyCard = composer.rememberedValue()
                            if (makeCardChanged || onMakeMyCard === Composer.Empty) {
                                onMakeMyCard = SwitchingCallback(27, fragment, onStartGenerate)
                                composer.updateRememberedValue(onMakeMyCard)
                            }
                            AICardsUIKt.MakeMyCardButtonView(onMakeMyCard as () -> Unit, composer, 0, 0)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(86168797)
                        composer.endReplaceGroup()
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

/** TwoArgDispatchLambda case 8 */
internal fun TwoArgDispatchLambda.case8(p1: Any?, p2: Any?): Any? { // MultipleOptionsDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>
                val multipleOptionsDialog = first as MultipleOptionsDialog
                val trueRootConstraintLayout = second as ConstraintLayout
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1715291466, changed, -1, "com.zalrolix.ucd.exp.MultipleOptionsDialog.onCreateView.<anonymous>.<anonymous>.<anonymous> (UucdMultipleOptions.kt:860)")
                    }

                    val multipleOptionsViewModel: UucdViewModel = multipleOptionsDialog.viewModel

                    // groupMode is the first group mode. It is null when the list is null or
                    // empty.
                    val optionsState = SnapshotStateKt.collectAsState(multipleOptionsViewModel.optionsUiState, null, composer, 0, 1).value as List<*>
                    val priceList = SnapshotStateKt.collectAsState(multipleOptionsViewModel.priceListResponse, null, composer, 0, 1).value as BusinessPriceListResponse?
                    val groupMode = (multipleOptionsViewModel.groupModes.value as List<String>?)?.firstOrNull()
                    UucdMultipleOptionsKt.MultipleOptionsDialogTheme(
                        ComposableLambdaKt.rememberComposableLambda(
                            351216982,
                            true,
                            androidx.compose.foundation.text.contextmenu.internal.q(
                                priceList,
                                optionsState,
                                multipleOptionsDialog,
                                groupMode,
                                trueRootConstraintLayout,
                                1
                            ),
                            composer,
                            54
                        ),
                        composer,
                        6
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

