package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// cases of MultiActionHandler written against earlier versions of screens than the tree holds:
// action 3 (DesignerFragment.designViewModel(), refreshDesign(), PhotoObject.resetEditInfo()),
// and the default branch (UpgradesViewModel's selectedState,
// enabledState and first/second/thirdOptionState). No built file constructs these actions.
// One function per case; only the "N ->" of the when-branch is left out.

import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.PhotoObject

/** MultiActionHandler action 3 */
internal fun <T1, T2> MultiActionHandler<T1, T2>.case3(p1: Any?): Any? {
                val fragment = viewModel as DesignerFragment
                val photoFromApp = navController as PhotoObject?
                p1 as PhotoObject?
                fragment.designViewModel().selectElement(null)
                fragment.designViewModel().updatePhotoObj(photoFromApp?.resetEditInfo())
                fragment.refreshDesign()
                return Unit
}

/** MultiActionHandler default branch */
internal fun <T1, T2> MultiActionHandler<T1, T2>.caseElse(p1: Any?): Any? {
                val viewModel = viewModel as UpgradesViewModel
                val onDismiss = navController as (Boolean) -> Unit
                val closeAfterAction = p1 as Boolean
                // When true, this enables the control and clears all three options. When false,
                // only selectedState changes. onDismiss always gets the same flag.
                viewModel.selectedState.value = closeAfterAction
                if (closeAfterAction) {
                    viewModel.enabledState.value = true
                    viewModel.firstOptionState.value = false
                    viewModel.secondOptionState.value = false
                    viewModel.thirdOptionState.value = false
                }
                onDismiss(closeAfterAction)
                return Unit
}
