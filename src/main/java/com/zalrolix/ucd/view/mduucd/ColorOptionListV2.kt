/*
 * Renders a titled horizontal row of small color swatches, one per OptionItem, and reports taps
 * through onItemChange. The selected key lives in remembered state, seeded from initialValue and
 * re-seeded by a LaunchedEffect whenever initialValue changes. Taps never write that state, so the
 * highlight moves only after the caller passes the chosen key back as the new initialValue. Each
 * swatch compares its key with that state to choose a black or light gray border. A selected
 * swatch whose value is "gradient" also draws three white dots.
 */
package com.zalrolix.ucd.view.mduucd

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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColorOptionListV2(
    modifier: Modifier = Modifier,
    title: String,
    initialValue: String?,
    list: List<OptionItem>,
    vertical: Arrangement.Vertical = Arrangement.Top,
    onItemChange: (value: String) -> Unit
) {
    // remember runs its initializer only once, so without the effect below a later initialValue
    // would never reach this state.
    val selectedValue = remember { mutableStateOf(initialValue) }

    // Keep the selection in sync when the initial value changes.
    LaunchedEffect(initialValue) {
        selectedValue.value = initialValue
    }
    // fillMaxHeight gives the vertical arrangement parameter room to act; for example,
    // Arrangement.Bottom pushes the title and the swatch row to the bottom of the parent.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = vertical,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty title skips the Text, but the Row and the 10.dp spacer after it still take
            // up their space.
            if (title.isNotEmpty()) {
                Text(text = title)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Box(modifier = Modifier.fillMaxWidth()) {
            // With wrapContentWidth and CenterEnd alignment, a row narrower than the screen is
            // pinned to the right edge, while a longer row scrolls.
            LazyRow(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 15.dp)
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                items(list) { item ->
                    val isSelected = item.key == selectedValue.value
                    // Modifier order matters here: clip bounds the click ripple to the large
                    // shape, and the 4.dp border stroke is drawn over the fill, which uses the
                    // medium shape. A null value falls back to a white fill, and a null key makes
                    // a tap do nothing.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(MaterialTheme.shapes.large)
                            .clickable { item.key?.let { onItemChange(it) } }
                            .border(
                                4.dp,
                                if (isSelected) Color.Black else Color(0xffdddddd),
                                MaterialTheme.shapes.large
                            )
                            .background(
                                color = item.value?.getColor() ?: Color.White,
                                shape = MaterialTheme.shapes.medium,
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // Only the selected gradient swatch gets the dot overlay; an unselected
                        // one shows just its fill and gray border.
                        if (item.value == "gradient" && isSelected) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 9.dp),
                                horizontalArrangement = Arrangement.Absolute.SpaceAround
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(6.dp)
                                        .background(
                                            color = Color.White,
                                            shape = CircleShape,
                                        )
                                )
                                Box(
                                    modifier = Modifier
                                        .size(6.dp)
                                        .background(
                                            color = Color.White,
                                            shape = CircleShape,
                                        )
                                )
                                Box(
                                    modifier = Modifier
                                        .size(6.dp)
                                        .background(
                                            color = Color.White,
                                            shape = CircleShape,
                                        )
                                )
                            }
                        }

                    }

                }
            }
        }
    }
}
