/*
 * Renders a fragment's design-option screen in Jetpack Compose. It draws a column that may hold a
 * header, a tool menu and an AI menu, selectable option rows, a pet portrait form and detail info,
 * and it shows an edit sheet over the column while the sheet state is Expanded. All selection
 * state lives in the MutableState fields passed in, so the same values label the rows and seed the
 * sheet, and any write to them recomposes this content. Each row opens the sheet through
 * EditSheetOpenAction, which sets the shared sheet and edit-type states. Most visibility choices
 * depend on the fragment's ucdConfigurations and designTemplate, either of which may be null.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.f_2

import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.form.ComposePetPortraitFormView
import com.zalrolix.fpa.viewmodel.WallArtOptionViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.utils.isFpaCollageProduct
import com.zalrolix.ucd.view.toHex

/**
 * Takes its selection states from the caller instead of creating them with remember, so the caller
 * controls how long they live and can read the user's choices from the same instances.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DesignerComposeViewContent(
    val designerFragment: DesignerFragment,
    val selectedOrientationId: MutableState<String>,
    val sheetValueState: MutableState<SheetValue>,
    val editSelectType: MutableState<EditSelectType>,
    val selectedSizeOption: MutableState<String>,
    val selectedBackgroundColor: MutableState<String?>,
    val selectedExtraOverlay: MutableState<ExtraOverlaysDetail?>,
    val selectedRasterObject: MutableState<RasterObject?>
) {

    /**
     * Places the column first and the sheet second inside one Box, so the sheet draws on top of
     * the column when it is shown.
     */
    @Composable
    fun Content() {
        val fpa = designerFragment
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // An embedded layout shows the header and, by the check below, never the tool
                // menu.
                if (fpa.isEmbeddedLayout()) {
                    fpa.HeaderContent()
                }
                Spacer(modifier = Modifier.height(10.dp))
                // A null configuration counts as not an AI poster, so the tool menu still shows
                // unless the layout is embedded.
                val isAiPoster = fpa.ucdConfigurations?.isAIPoster() ?: false
                val menu = fpa.getAIPosterViewModel().getAIPosterMenu()
                // This is false both when the menu is null and when its showAIMenu flag is not
                // true.
                val showAIMenu = menu?.showAIMenu == true
                if (!fpa.isEmbeddedLayout() && !isAiPoster) {
                    ToolMenu(Modifier,
                        isFpaCollageProduct(fpa.ucdConfigurations),
                        FragmentClickHandler(fpa, 11),
                        FragmentClickHandler(fpa, 12))
                }
                if (showAIMenu) {
                    val isAIMenuLocked = fpa.getAIPosterViewModel().isGenerating.value ||
                        fpa.getAIPosterViewModel().isProcessing.value
                    // While generating or processing, the AI menu is made fully transparent rather
                    // than removed, so it keeps its space and the rows below do not shift.
                    val alpha = if (isAIMenuLocked) 0.0f else 1f
                    Box(modifier = Modifier.wrapContentSize()) {
                        AIMenu(Modifier.alpha(alpha),
                            menu,
                            FragmentClickHandler(fpa, 13),
                            FragmentClickHandler(fpa, 14),
                            FragmentClickHandler(fpa, 15))

                        if (isAIMenuLocked) {
                            // Covers the hidden AI menu so it takes no touches
                            Box(modifier = Modifier
                                .matchParentSize()
                                .pointerInput(Unit) {}
                            )
                        }
                    }
                }

                // Comparing with false hides the row when the configuration, the orientation or
                // its invisible flag is null. Only an explicit false shows it, and the size row
                // below follows the same rule.
                if (fpa.ucdConfigurations?.fpaOrientation?.invisible == false) {
                    Spacer(modifier = Modifier.height(15.dp))
                    DesignSelectView(
                        title = stringResource(R.string.Orientation),
                        content = getOrientationList(fpa.ucdConfigurations)?.firstOrNull {
                            it.id == selectedOrientationId.value
                        }?.caption ?: "",
                        clickAction = EditSheetOpenAction(sheetValueState, editSelectType, 0)
                    )
                }
                if (fpa.ucdConfigurations?.fpaSize?.invisible == false) {
                    val mSizeOptionsList = getSizeList(fpa.ucdConfigurations)
                    Spacer(modifier = Modifier.height(15.dp))
                    DesignSelectView(
                        title = if (fpa.isEmbeddedLayout()) {
                            fpa.getString(R.string.TXT_BUTTON_NAME_SELECT_SIZE)
                        } else {
                            stringResource(id = R.string.Poster_Size)
                        },
                        content = selectedSizeOption.value,
                        priceDesc = mSizeOptionsList?.firstOrNull {
                            it.optionMame == selectedSizeOption.value
                        }?.priceDesc?.toString() ?: "",
                        clickAction = EditSheetOpenAction(sheetValueState, editSelectType, 1)
                    )
                }
                val colorOptions = getColorList(fpa.designTemplate)

                // The colour row appears only when there is a real choice. One option hides it,
                // and two or more show it.
                if (colorOptions != null && colorOptions.size > 1) {
                    Spacer(modifier = Modifier.height(15.dp))
                    DesignSelectView(
                        title = stringResource(id = R.string.Background_Color),
                        content = selectedBackgroundColor.value ?: colorOptions.first().toHex(),
                        clickAction = EditSheetOpenAction(sheetValueState, editSelectType, 2)
                    )
                }

                val rasterOptions = getRasterList(fpa.designTemplate)
                // A null list counts as size 0, so the row needs at least two raster options to
                // appear.
                if ((rasterOptions?.size ?: 0) > 1) {
                    Spacer(modifier = Modifier.height(15.dp))
                    DesignSelectView(
                        title = stringResource(id = R.string.options),
                        content = selectedRasterObject.value?.name ?: getRasterList(fpa.designTemplate)?.firstOrNull {
                            it.isDefault == 1
                        }?.name ?: "",
                        clickAction = EditSheetOpenAction(sheetValueState, editSelectType, 3)
                    )
                }
                if (fpa.wallArtViewModelLazy.value is WallArtOptionViewModel) {
                    val config = fpa.ucdConfigurations

                    // Needs a non-empty extraOverlays list and an extraOverlaysFormatSwitch flag
                    // that is true; null flags count as false.
                    var showWallArtView =
                        config?.extraOverlays?.isNotEmpty() == true && config.flags?.extraOverlaysFormatSwitch ?: false

                    if (showWallArtView) {
                        // With no overlay selected, both the title and the price show as empty
                        // strings.
                        val selectedExtraOverlayTitle = selectedExtraOverlay.value?.title ?: ""

                        val selectedExtraOverLeyPriceDesc = selectedExtraOverlay.value?.priceDesc ?: ""

                        Spacer(modifier = Modifier.height(15.dp))
                        DesignSelectView(
                            title = stringResource(id = R.string.wall_art_options),
                            content = selectedExtraOverlayTitle,
                            priceDesc = selectedExtraOverLeyPriceDesc,
                            clickAction = EditSheetOpenAction(sheetValueState, editSelectType, 4)
                        )
                    }
                }
                fpa.ucdConfigurations?.extraTemplateData?.let {
                    // collectAsStateWithLifecycle collects the form flow only while the lifecycle
                    // is at least STARTED, and each new form value recomposes the form.
                    val state = fpa.getPetPortraitFormViewModel().formValue.collectAsStateWithLifecycle()
                    ComposePetPortraitFormView(
                        it,
                        state.value,
                        FragmentFormCallback(fpa, 10),
                        FragmentFormCallback(fpa, 11)
                    )
                }

                // The detail info is wrapped in a padded column so it gets the theme's default
                // padding, which the rows above it do not have.
                fpa.ucdConfigurations?.detailInfo?.let {
                    Column(modifier = Modifier.padding(FPAThemeConst.defaultPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        DetailInfoView(it)
                    }
                }
                // Leaves 68 dp of empty space after the last item in the column.
                Spacer(modifier = Modifier.height(68.dp))
            }
            // Open the Edit view when the state is expanded
            if (sheetValueState.value == SheetValue.Expanded) {
                // The sheet is composed only while the state is Expanded; any other SheetValue
                // removes it from the composition.
                DesignSheetView(
                    editSelectType.value,
                    when(editSelectType.value) {
                        EditSelectType.Size -> selectedSizeOption.value
                        EditSelectType.Orientation -> selectedOrientationId.value
                        EditSelectType.Color -> selectedBackgroundColor.value ?: ""
                        EditSelectType.Raster -> selectedRasterObject.value?.id.toString()
                        EditSelectType.WallArt -> selectedExtraOverlay.value?.upsellKey ?: ""
                    },
                    UCDFullData(fpa.designTemplate, fpa.ucdConfigurations),
                    EditSelectionHandler(
                        editSelectType,
                        selectedRasterObject,
                        selectedBackgroundColor,
                        selectedOrientationId,
                        fpa
                    ),
                    f_2(
                        fpa,
                        sheetValueState,
                        editSelectType,
                        selectedSizeOption,
                        selectedOrientationId,
                        selectedRasterObject,
                        selectedBackgroundColor
                    )
                )
            }
        }
    }
}
