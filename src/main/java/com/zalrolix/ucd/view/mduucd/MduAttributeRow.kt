/*
 * Draws one round custom-colour swatch as a lazy-list item. Its ring uses the primary colour while
 * customSelected is true. Each tap passes the three selection states, the fragment manager, the
 * options and the callback to SelectColorAction.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.zalrolix.photoart.R
import com.zalrolix.ucd.view.CustomColorView

@Composable
fun LazyItemScope.MduAttributeRow(
    options: List<OptionItem>,
    fragmentManager: FragmentManager,
    onColorSelected: (OptionItem) -> Unit,
    customSelected: MutableState<Boolean>,
    customColor: MutableState<Boolean>,
    selectedColor: MutableState<Boolean>
) {
    // Both branches keep the same 40dp size and 2dp circular border, so the swatch keeps its size
    // when selection toggles. Only the border colour changes, with Color.Unspecified in place of
    // the primary colour.
    val selectedColorOptionBorderModifier =
        if (customSelected.value) Modifier.size(40.dp)
            .border(width = 2.dp, color = colorResource(id = R.color.colorPrimary), shape = CircleShape)
        else Modifier.size(40.dp)
            .border(width = 2.dp, color = Color.Unspecified, shape = CircleShape)

    // Padding after the border sets the content 4dp inside the ring. Clipping to a circle before
    // clickable keeps the touch ripple and CustomColorView round.
    val selectedColorOptionModifier =
        selectedColorOptionBorderModifier.padding(4.dp).clip(CircleShape)

    Box(
        contentAlignment = Alignment.Center,
        modifier = selectedColorOptionModifier.clickable {
            SelectColorAction(
                customColor,
                selectedColor,
                customSelected,
                fragmentManager,
                options,
                onColorSelected
            )
        }
    ) { CustomColorView() }
}

/**
 * One preset colour of the option sheet's colour row as a lazy-list item: the swatch of
 * options[index] (ColorOptionView; dimmed and inert when the option is disabled). A tap marks the
 * presets as the choice (selectedColor true, customColor false) and reports the option. The
 * parameters do not say which preset was chosen, so no preset draws the selected ring.
 */
@Composable
fun LazyItemScope.MduColorOptionItem(
    options: List<OptionItem>,
    index: Int,
    onColorSelected: (OptionItem) -> Unit,
    selectedColor: MutableState<Boolean>,
    customColor: MutableState<Boolean>
) {
    val option = options[index]
    ColorOptionView(enabled = option.enable, isSelected = false, option = option) { picked ->
        selectedColor.value = true
        customColor.value = false
        onColorSelected(picked)
    }
}
