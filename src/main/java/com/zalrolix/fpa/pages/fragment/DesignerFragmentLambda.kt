/*
 * Routes a two-argument call to one of six behaviours chosen by caseIndex, so one class can serve
 * as several different callbacks for DesignerFragment. Cases 0, 1 and 3 pass both arguments to
 * runComposable along with Compose content: the designer bottom page, the AI poster design screen
 * and the wide photo book options page. Cases 2 and 4 and the fallback cast the arguments and
 * forward them to designerViewModel. Every case reaches its objects through the shared fragment,
 * and invoke returns Unit whichever branch runs.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalrolix.fpa.common.theme.FPATheme
import com.zalrolix.fpa.composeview.aiposter.AIPosterDesign
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UUCDEffects

/**
 * caseIndex fixes the branch at construction; any value other than 0 to 4 falls through to the
 * photo-object update.
 */
class DesignerFragmentLambda(val fragment: DesignerFragment, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(caseIndex){
            0 -> runComposable(p1, p2) {
                // Each remember keeps its MutableState across recompositions, so values the bottom
                // page writes into these states persist until this content leaves the composition.
                val dragValue = remember { mutableStateOf(SheetValue.Hidden) }
                val editType = remember { mutableStateOf(EditSelectType.Size) }
                val aiCodeState = remember { mutableStateOf("") }
                val serviceId = remember { mutableStateOf<String?>(null) }

                val tabType = remember {
                    // Falls back to "30" when configurations, fpaOrientation or
                    // default_selected_type is null.
                    mutableStateOf(fragment.configurations?.fpaOrientation?.default_selected_type ?: "30")
                }


                val isBackgroundCropType = remember { mutableStateOf(false) }
                val backBgColor = remember { mutableStateOf<Color?>(Color.Transparent) }
                // Starts with the first raster whose isDefault() returns 1, or null when the list
                // is null or no raster matches.
                val bgRaster = remember {
                    mutableStateOf(fragment.template.getRasterList()
                        ?.firstOrNull { it.isDefault() == 1 })
                }
                val bgColor =
                    remember { mutableStateOf(fragment.template?.subTemplates?.firstOrNull()?.backgroundColor) }

                // Keyed on Unit, so the collector starts once when the content enters composition
                // and is cancelled when it leaves; it keeps tabType, aiCodeState and serviceId in
                // step with toolbar events.
                LaunchedEffect(key1 = Unit) {
                    fragment.designerViewModel().uiState.collect {
                        when (it) {
                            is UcdToolbarUIState.CommonToolsBarToScrollById -> {
                                // Scroll events whose edit type is 10 leave the tab unchanged, and
                                // every other type switches it through ptSetupByEditType.
                                if (it.ptEditType.type != 10) {
                                    tabType.value = fragment.ptSetupByEditType(it.ptEditType)
                                }
                            }

                            is UcdToolbarUIState.Recrop -> {
                                // Recrop always resets the tab, but the AI code and service id are
                                // set only when the edit type maps to PHOTO; a null ptEditType
                                // makes the let yield null, so the earlier values stay.
                                tabType.value = fragment.ptSetupByEditType(it.ptEditType)
                                if (it.ptEditType?.let { PTViewType.matchViewType(it.type) } == PTDesignEditType.PHOTO) {
                                    aiCodeState.value = "photo"
                                    serviceId.value = "recrop"
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }

                FPATheme {
                    // MutableStates are passed instead of plain values, so the page and the
                    // collector above share the same state objects.
                    FPAPhotoBookDesignerBottomPage(
                        commonUcdToolsBar = { FPACommonPTToolbar() },
                        tabType = tabType,
                        sheetValue = dragValue,
                        selectSize = editType,
                        aiCode = aiCodeState,
                        aiServiceId = serviceId,
                        bgColor = bgColor,
                        bgRaster = bgRaster,
                        onRedo = {
                            fragment.designerViewModel().redo()
                        },
                        onUndo = {
                            fragment.designerViewModel().undo()
                        },
                    )

                }
            }
            1 -> runComposable(p1, p2) {
                AIPosterDesign(
                    fragment.designView, fragment.secondDesignView, fragment.aiPosterViewModel(), fragment.configurations,
                    onClickAiZoom = fragment::onClickAIZoom,
                ) {
                    // Returns early, skipping setIdle, when the editor view model's current UI
                    // state is null.
                    fragment.editorViewModel().uiState.value ?: return@AIPosterDesign
                    fragment.aiPosterViewModel().setIdle()
                }
            }
            2 -> {
                // A p1 that is not a UCDSubTemplate throws here; a null p2 leaves the design view
                // untouched before the sub-template is selected.
                val templateObj = p1 as UCDSubTemplate
                val uiState = p2 as UCDNonDataUIState?
                if (uiState != null) {
                    fragment.designView?.applyUIState(uiState)
                }
                fragment.designerViewModel().selectSubTemplate(templateObj)
            }
            3 -> runComposable(p1, p2) {
                // The source flow is chosen on each composition from useViewModelOptions(), and
                // collection pauses while the lifecycle is below STARTED.
                val uiState = (if (fragment.useViewModelOptions()) {
                    fragment.optionsViewModel().optionsFlow
                } else {
                    fragment.optionsFlow
                }).collectAsStateWithLifecycle()
                FPATheme {
                    // onShow does nothing, and showUpgradeProDialog ignores both of its arguments,
                    // opening the pro page with the "ai_background" key.
                    FPAWidePhotoBookOptionsPage(option=null,option2=null, listener =object : IDefaultUI {
                        override fun onBackPressed() {
                            fragment.activity?.onBackPressed()
                        }

                        override fun showUpgradeProDialog(feature: String?, text: String?) {
                            ActivityUtil.openProPage(fragment.getActivity(), "ai_background", null)
                        }

                        override fun onShow(show: Boolean) {

                        }

                    }, uiState=uiState, optionsLiveData=fragment.optionsFlow)
                }
            }
            4 -> {
                // Both casts are nullable, so null arguments reach applyEffects unchanged.
                fragment.designerViewModel().applyEffects(p1 as UUCDEffects?,p2 as Int?)
            }
            else -> {
                // p2 is cast to a non-null Boolean, so a null second argument throws here before
                // updatePhotoObject runs.
                fragment.designerViewModel().updatePhotoObject(p1 as PhotoObject?, p2 as Boolean)
            }
        }
        // Unit is returned from every branch, which satisfies Function2's Any? result type.
        return Unit
    }
}
