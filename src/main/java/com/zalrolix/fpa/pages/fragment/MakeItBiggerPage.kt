/*
 * Builds a size-selection screen with a design preview layered under an overlay image and a bottom
 * panel of size options. MakeItBiggerPage stacks three layers in one Box: design slots drawn from
 * ucdStates, then the overlay image, then BottomSelectSize. ucdStates is indexed in parallel with
 * data.selectInfo, so entry i holds the design for option i. selectedIndexState is shared with
 * every grid item, and edits from the preview are forwarded with the option index. The continue
 * button reports ActionType.ButtonCTA through handleCallback.
 */
package com.zalrolix.fpa.pages.fragment

import android.graphics.RectF
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.common.view.SingleDesignSlotView
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.composeview.TopCropImage
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.fpa.model.CtaButton
import com.zalrolix.fpa.model.SelectInfo
import com.zalrolix.fpa.model.SelectSizeData
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository

/**
 * Draws the panel title, a grid of size options and a call-to-action button in one padded column,
 * placed by the caller's modifier.
 */
@Composable
fun BottomSelectSize(
    title: String,
    data: List<SelectInfo>,
    button: CtaButton?,
    modifier: Modifier = Modifier,
    ucdStates: List<MutableState<UCDFullData?>>,
    selectedIndexState: MutableState<Int>,
    handleCallback: ((Any) -> Unit)? = null
) {
    Box(
        modifier
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = FPAThemeConst.sizeTheme.padding
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colorResource(R.color.primary_color),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                modifier = Modifier.padding(vertical = FPAThemeConst.sizeTheme.padding),
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                horizontalArrangement = Arrangement.spacedBy(FPAThemeConst.sizeTheme.spacing),
            ) {
                // Four fixed columns, so six options lay out as a row of four and a row of two.
                itemsIndexed(items = data) { index, info ->
                    SelectInfoItemUI(
                        info,
                        selectedState = selectedIndexState,
                        index = index,
                        ucdFullDatas = ucdStates
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A null size shows as empty text rather than failing.
                            Text(
                                text = info.size ?: "",
                                fontSize = 15.sp,
                            )
                            // priceDesc is parsed as HTML, so any markup in it is rendered as
                            // styled text instead of raw tags.
                            Text(
                                fontSize = 15.sp,
                                text = AnnotatedString.fromHtml(info.priceDesc ?: "")
                            )
                        }
                    }
                }
            }
            // The gap above the button is 10dp plus the theme padding.
            Spacer(Modifier.height(10.dp + FPAThemeConst.sizeTheme.padding))
            // The text falls back to the continue string when the button or its text is null;
            // color stays null when no textColor is given.
            CommonButton(
                text = button?.text ?: stringResource(id = R.string.txt_continue),
                contentColor = button?.textColor?.let {
                    ComposeColorUtil.parseColor(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                onClick = {
                    handleCallback?.invoke(ActionType.ButtonCTA)
                },
            )
        }
    }
}

/**
 * Children of the Box draw in declaration order, so the overlay image covers the design slots and
 * the bottom panel covers both.
 */
@Composable
fun MakeItBiggerPage(
    data: SelectSizeData,
    ucdStates: List<MutableState<UCDFullData?>>,
    selectedIndexState: MutableState<Int>,
    handleFPAThemeUpdate: ((PhotoObject, Int) -> Unit)? = { _, _ -> },
    handleTextUpdate: ((TextObject, Int) -> Unit)? = { _, _ -> },
    handleCallback: ((Any) -> Unit)? = null
) {
    val containerModifier = Modifier.fillMaxSize()
    val poInfo = data.selectSizePoInfo
    val overlays = poInfo?.overlay
    Box(containerModifier.background(Color.White)) {
        // Each overlay slot shows the design of the size option with the same option id
        overlays?.slots?.forEachIndexed { _, slot ->
            val index = data.selectInfo.indexOfFirst { slot.optionId == it.optionId }
            if (index >= 0) {
                data.selectInfo[index]
                // ucdStates must have an entry for every index of selectInfo. A null design leaves
                // the slot empty, and the slot appears once that state is set.
                ucdStates[index].value?.let { value ->
                    SingleDesignSlotView(
                        model = "",
                        data = value,
                        ratio = slot.slotRectRatio,
                        slotF = slot.slotRect ?: RectF(0.2f, 0.2f, 0.8f, 0.8f),
                        modifier = Modifier.fillMaxSize(),
                        onPhotoClick = { photoObject, _ ->
                            handleFPAThemeUpdate?.invoke(photoObject, index)
                        },
                        onTextClick = { textObject ->
                            handleTextUpdate?.invoke(textObject, index)
                        }
                    )
                }
            }
        }
        // This uses the same fill-size modifier as the Box, so the overlay image spans the whole
        // preview above the slots.
        TopCropImage(overlays?.image, containerModifier)
        // The selection panel shows only while the repository's template state holds a value.
        if (UCDTemplateRepository.fullData.value != null) {
            // Aligned to the bottom centre over the preview, with the overlay's title or the
            // default select-size string as its heading.
            BottomSelectSize(
                title = poInfo?.title ?: stringResource(R.string.TXT_BUTTON_NAME_SELECT_SIZE),
                data = data.selectInfo, button = poInfo?.ctaButton,
                modifier = Modifier.align(Alignment.BottomCenter).background(Color.White),
                ucdStates = ucdStates,
                selectedIndexState = selectedIndexState,
                handleCallback = handleCallback
            )
        }
    }
}

/**
 * One cell of the size grid: the caller's content (size and price) in a rounded frame that is
 * drawn thicker in the theme colour while this option is the chosen one. The option can be chosen
 * once its design (ucdFullDatas[index]) has loaded; choosing it is tracked and writes index into
 * selectedState.
 */
@Composable
fun SelectInfoItemUI(
    info: SelectInfo,
    selectedState: MutableState<Int>,
    index: Int,
    ucdFullDatas: List<MutableState<UCDFullData?>>,
    content: @Composable () -> Unit,
) {
    val enabled = ucdFullDatas.getOrNull(index)?.value != null
    val selected = selectedState.value == index
    val onSelect = SizeSelectClickHandler(enabled, info, selectedState, index)
    Box(
        modifier = Modifier
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else Color.LightGray,
                shape = RoundedCornerShape(6.dp),
            )
            .toggleable(value = selected, enabled = enabled, onValueChange = { onSelect.invoke(it) })
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
