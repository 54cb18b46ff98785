@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

/*
 * Renders a form field where the user picks an add-on element and, if that element offers colors,
 * a color. The choice is stored back into the item's addition value, either as the element alone
 * or as element and color joined by a pipe. ComposeAddElement parses the stored value into two
 * pieces of local state and shows one row per choice. Tapping a row opens SelectElementSheet or
 * SelectColorSheet by setting a SheetValue flag to Expanded. Each sheet keeps its own pending
 * selection and reports it through onDone with a confirm flag. Only confirmed results rewrite
 * item.addition.value and call onChanged, while both outcomes set the flag back to Hidden.
 */
package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ColorOption

@Composable
fun ComposeAddElement(
    item: Children,
    onChanged: (Children) -> Unit
) {
    // The two sheet flags are Compose state, so setting one to Expanded recomposes and the
    // matching if-block at the end of this function shows the sheet.
    val selectElementBottomViewState = remember { mutableStateOf(SheetValue.Hidden) }
    val selectColorBottomViewState = remember { mutableStateOf(SheetValue.Hidden) }
    // With no stored value, the first list entry's element becomes the default and is reported
    // through onChanged during composition, so the caller sees a value before any user action.
    // With an empty list the value stays null.
    if (item.addition.value.isNullOrEmpty()) {
        item.addition.value = item.addition.list.firstOrNull()?.element
        onChanged(item)
    }
    // The stored value is either "element" or "element|color"
    val element: String?
    val color: String?
    if (item.addition.value?.contains("|") == true){
        // Splitting "A|B" gives element A and color B. With more than one pipe, as in "A|B|C", the
        // middle pieces are dropped.
        element = item.addition.value?.split("|")?.first()
        color =  item.addition.value?.split("|")?.last()
    }else{
        element = item.addition.value
        color = null
    }
    // Both states are seeded once from the parsed value and are not re-read from item afterwards.
    // The sheet callbacks keep them in step with item.addition.value.
    val selectElementState = remember { mutableStateOf(element) }
    val selectElementColorState = remember { mutableStateOf(color) }

    // Keyed on the selected element, so the color row's visibility is recomputed whenever the
    // element changes. The element callback also assigns it directly.
    val showSelectElementColor =
        remember(selectElementState.value) {
            mutableStateOf(
                item.getCurrentColorOptionsVisibility(
                    selectElementState.value
                )
            )
        }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .clickable {
                    selectElementBottomViewState.value = SheetValue.Expanded
                }
                .border(1.5.dp, Color.White, RoundedCornerShape(6.dp))
                .padding(start = FPAThemeConst.sizeTheme.from),
            verticalAlignment = Alignment.CenterVertically
        ){
            Row {
                Text(text = "${item.addition.title}: ", fontSize = 16.sp)
                Text(
                    text = item.getSelectedElementTitle(selectElementState.value),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The thumbnail appears only once an element is selected.
            selectElementState.value?.let {
                GlideImage(
                    model = item.getSelectedElementImage(it),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                )
            }
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = FPAThemeConst.sizeTheme.from),
                tint = colorResource(id = R.color.primary_color)
            )
        }
        // The color row is shown only when getCurrentColorOptionsVisibility reports options for
        // the current element.
        if (showSelectElementColor.value){
            Spacer(modifier = Modifier.height(15.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .clickable {
                        selectColorBottomViewState.value = SheetValue.Expanded
                    }
                    .border(1.5.dp, Color.White, RoundedCornerShape(6.dp))
                    .padding(start = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(text = item.getElementSelectedColorTitle(selectElementState.value), fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1f))
                selectElementColorState.value?.let {
                    // When either the color lookup or the parse yields null, the swatch is drawn
                    // red.
                    val selectedColor = item.getElementSelectedColor(selectElementState.value, it)
                        ?.let { colorValue -> ComposeColorUtil.parseColor(colorValue) } ?: Color.Red
                    Box(modifier = Modifier.size(35.dp).background(selectedColor))
                }
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = FPAThemeConst.sizeTheme.from),
                    tint = colorResource(id = R.color.primary_color)
                )
            }
        }
    }
    if (selectElementBottomViewState.value == SheetValue.Expanded){
        SelectElementSheet(
            { selectedElement, isConfirm ->
                if (isConfirm) {
                    selectElementState.value = selectedElement
                    showSelectElementColor.value = item.getCurrentColorOptionsVisibility(selectedElement)
                    val selectedColor = selectElementColorState.value
                    // The stored color is kept only if the new element shows color options.
                    // Picking B while color C is stored gives "B|C", otherwise just "B". The color
                    // state itself is left as it was.
                    item.addition.value =
                        if (showSelectElementColor.value && selectedColor != null) "$selectedElement|$selectedColor" else selectedElement
                    onChanged(item)
                }
                // Runs on both confirm and cancel, so either outcome closes the sheet.
                selectElementBottomViewState.value = SheetValue.Hidden
            },
            item,
            selectElementState.value
        )
    }
    if (selectColorBottomViewState.value == SheetValue.Expanded){
        // Matches the selected element against the list to get the sheet title and its color
        // options. With no match, the sheet gets an empty title and no swatches.
        val currentElement = item.addition.list.firstOrNull() { it.element == selectElementState.value }
        SelectColorSheet(
            { selectedColor, isConfirm ->
                if (isConfirm) {
                    selectElementColorState.value = selectedColor
                    // A null color stores the element alone; otherwise element and color are
                    // joined by a pipe.
                    item.addition.value =
                        if (selectedColor == null) selectElementState.value else "${selectElementState.value}|$selectedColor"
                    onChanged(item)
                }
                selectColorBottomViewState.value = SheetValue.Hidden
            },
            title = currentElement?.displayName ?: "",
            colorOptions = currentElement?.colorOptions ?: emptyList(),
            selectElementColorState.value
        )
    }
}

@Composable
fun SelectColorSheet(onDone: (String?, Boolean) -> Unit, title: String, colorOptions: List<ColorOption>, selectedColor: String?) {
    // Holds the pending pick, starting from selectedColor. The sheet leaves composition whenever
    // the caller hides it, so each opening starts fresh from the passed color.
    val selectColorState = remember { mutableStateOf(selectedColor) }
    // The confirm callback reports the pending pick with true. The dismiss callback reports the
    // original color with false, which the caller uses only to close the sheet.
    CommonFormBottomSheet(
        title,
        { onDone(selectColorState.value, true) },
        { onDone(selectedColor, false) }
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // One tappable swatch per option. A tap only changes the pending pick, and an option
            // value that cannot be parsed is shown red.
            colorOptions.forEach { option ->
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .background(ComposeColorUtil.parseColor(option.color.orEmpty()) ?: Color.Red)
                        .clickable { selectColorState.value = option.color }
                )
            }
        }
    }
}

@Composable
fun SelectElementSheet(onDone: (String?, Boolean) -> Unit, selectContent: Children, selectedElement: String?) {
    // Keyed on selectedElement, so a different incoming selection resets the pending pick.
    val selectedElementState = remember(selectedElement) { mutableStateOf(selectedElement) }
    CommonFormBottomSheet(
        selectContent.addition.title,
        { onDone(selectedElementState.value, true) },
        { onDone(selectedElementState.value, false) }
    ) {
        Column {
            // Tapping a row only changes the pending pick; nothing is stored until confirm. Rows
            // without a display name show empty text.
            selectContent.addition.list.forEach { listItem ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { selectedElementState.value = listItem.element },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = listItem.displayName ?: "", fontSize = 16.sp)
                }
            }
        }
    }
}
