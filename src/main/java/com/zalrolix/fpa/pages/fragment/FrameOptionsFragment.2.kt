/*
 * Composable screen that shows the frame options as a horizontally scrolling row of cards above a
 * continue button. It reads the option list from the FrameOptionsViewModel's frameOptions state.
 * Each card decides whether it is selected by comparing its item's upsellName with the view
 * model's selectedFrameName. It then hands its inner content to UpsellCardContent.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.photoart.R

@Composable
fun FrameOptionsPage(viewModel: FrameOptionsViewModel, onClose: () -> Unit = {}) {

    val frameOptions = viewModel.frameOptions.value

    // When the state holds no value or no option list, the page returns early and draws nothing,
    // not even the continue button.
    val options = frameOptions?.frameOptions ?: return

    Column {
        // weight(1f) gives the row all height left over in the column after the button, which
        // keeps the button below the cards.
        LazyRow(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            contentPadding = PaddingValues(FPAThemeConst.HORIZONTAL_CONTENT_PADDING),
            horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            items(options) {
                // Each card gets its view model from its own viewModel() default rather than from
                // the page's parameter; the two are the same instance only when both resolve from
                // the same ViewModelStoreOwner.
                FrameOptionsView(it)
            }
        }

        CommonButton(
            text = stringResource(R.string.TXT_NEXT_IT_CONTINUE),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 20.dp),
        ) {
            // Continue only calls onClose; with the default empty lambda a tap has no effect.
            onClose.invoke()
        }
    }
}

@Composable
fun FrameOptionsView(
    item: CommonUpsellItem,
    modifier: Modifier = Modifier,
    model: FrameOptionsViewModel = viewModel()) {
    // Selection is plain name equality, so two items sharing an upsellName would both render as
    // selected.
    val isSelected = model.selectedFrameName.value == item.upsellName
    Card(
        modifier = modifier.padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White),
        border = BorderStroke(1.dp, Color.LightGray)
    ) {
        UpsellCardContent(item, isSelected, model)
    }
}
