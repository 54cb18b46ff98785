package androidx.compose.runtime

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of TwoArgDispatchLambda that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs TwoArgDispatchLambda with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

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
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import unnamed.AICardsUIKt
import unnamed.SwitchingCallback

/** TwoArgDispatchLambda case 0: Compose runtime's / kotlinx.coroutines' own private lambda (movable content, remember-manager release, context accumulate) */
internal fun TwoArgDispatchLambda.case0(p1: Any?, p2: Any?): Any? { // ComposerImpl.invokeMovableContentLambda.<anonymous>
                val content = first as MovableContent<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // Both bit tests on changed are passed through. The body runs only when this check
                // is true; otherwise only composer.skipToGroupEnd() runs.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1436390959, changed, -1, "androidx.compose.runtime.ComposerImpl.invokeMovableContentLambda.<anonymous> (ComposerImpl.kt:2278)")
                    }
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                Unit
            }

/** TwoArgDispatchLambda case 1: Compose runtime's / kotlinx.coroutines' own private lambda (movable content, remember-manager release, context accumulate) */
internal fun TwoArgDispatchLambda.case1(p1: Any?, p2: Any?): Any? {
                val manager = first as RememberManager
                val writer = second as SlotWriter
                val group = p1 as Int
                // The first matching type wins. A ReusableRememberObserverHolder gets no call here
                // even if it is also a RememberObserverHolder. Values of any other type are
                // ignored.
                when (p2) {
                    is ComposeNodeLifecycleCallback -> {
                        manager.b(p2)
                    }

                    is ReusableRememberObserverHolder -> {}

                    is RememberObserverHolder -> {
                        // The holder and the scope both go through ComposerImplKt.d with the same
                        // writer and group before their own call.
                        ComposerImplKt.d(writer, group, p2)
                        manager.d(p2)
                    }

                    is RecomposeScopeImpl -> {
                        ComposerImplKt.d(writer, group, p2)
                        p2.d()
                    }
                }
                Unit
            }

/** TwoArgDispatchLambda case 9: Compose runtime's / kotlinx.coroutines' own private lambda (movable content, remember-manager release, context accumulate) */
internal fun TwoArgDispatchLambda.case9(p1: Any?, p2: Any?): Any? { // accumulate
                // Each element is written at index, and then index is advanced. p1 is unused.
                // result must have room for every element, or this throws
                // ArrayIndexOutOfBoundsException. For example, three elements fill slots 0, 1 and
                // 2 and leave index.element at 3.
                val result = first as Array<CoroutineContext?>
                val index = second as Ref.IntRef
                val context = p2 as CoroutineContext.Element
                result[index.element++] = context
                Unit
            }
