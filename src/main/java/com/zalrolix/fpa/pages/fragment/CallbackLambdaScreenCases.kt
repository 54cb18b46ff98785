package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// cases of CallbackLambda that name members no file holds, of earlier versions of the designer,
// product and search pages: cases 0, 5 and 6 (DesignerFragment's checkTextComplete coroutine,
// onLayoutComplete, designerViewModel.editPhoto/notifyChanged, ResultCallbackLambda,
// DesignerCallbackLambda), case 1 (the compiler-made pager coroutine class of an earlier
// PDPPageView) and case 13 (SearchFragment.searchViewModel.clearTextTrigger). No built file
// constructs these cases.
// One function per case; only the "N ->" of the when-branch is left out.

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.base.IBackPressable
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** CallbackLambda case 0 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackLambda.case0(): Any? {
                val fragment = receiver as DesignerFragment
                val onResult = argument as ResultCallbackLambda
                // launch returns without waiting, so onResult receives true before the coroutine
                // has necessarily finished.
                fragment.lifecycleScope.launch(
                    block = `DesignerFragment$checkTextComplete$1$1`(2, null) as suspend CoroutineScope.() -> Unit
                )
                onResult.invoke(true)
                Unit
}

/** CallbackLambda case 1 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackLambda.case1(): Any? {
                val scope = receiver as CoroutineScope
                val state = argument as PagerState
                scope.launch(
                    block = `PDPFragmentKt$PDPPageView$3$1$1$1$1$1`(state, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
}

/** CallbackLambda case 5 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackLambda.case5(): Any? {
                val fragment = receiver as DesignerFragment
                val text = argument as TextObject
                fragment.onLayoutComplete(text)
                fragment.onLayoutComplete(text)
                Unit
}

/** CallbackLambda case 6 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackLambda.case6(): Any? {
                val fragment = receiver as DesignerFragment
                val photo = argument as PhotoObject
                fragment.designerViewModel.editPhoto(photo, DesignerCallbackLambda(fragment, 16))
                fragment.designerViewModel.notifyChanged()
                Unit
}

/** CallbackLambda case 13 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackLambda.case13(): Any? {
                val fragment = receiver as SearchFragment
                // A non-empty query is cleared by flipping the trigger. Flipping means every press
                // changes the value, so observers fire even on repeated presses. An empty query
                // means back navigation instead, which does nothing if the activity is not
                // IBackPressable.
                if ((argument as MutableState<String>).value.isNotEmpty()) {
                    val trigger = fragment.searchViewModel.clearTextTrigger
                    trigger.value = !trigger.value
                } else {
                    (fragment.activity as? IBackPressable)?.onBackPressedV2()
                }
                Unit
}
