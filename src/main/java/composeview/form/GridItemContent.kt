/*
 * Draws one square grid cell with rounded corners and a transparent background for an entry of
 * children.addition.list. The constructor index picks the variant. 0 shows ListItemContent and
 * highlights when the selected value equals item.element. 1 shows the radio image and compares
 * item.color. Any other value shows the selected background image and compares item.name. A click
 * passes the item and the current selected value to onSelect; this class never writes
 * selectedState.
 */
package composeview.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zalrolix.fpa.composeview.border
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ListItem

class GridItemContent(
    val index: Int,
    val selectedState: MutableState<String>,
    val children: Children,
    val onSelect: (ListItem, String) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        when(this@GridItemContent.index) {
            0 -> {
                val item = children.addition.list[index]
                    Surface(modifier = Modifier
                        .aspectRatio(1f).clip(RoundedCornerShape(6.dp))
                        .border(selectedState.value == item.element)
                        .clickable(onClick = remember(selectedState, item, onSelect) {
                            {
                                // The remember key is the MutableState object, not its value, so
                                // the lambda survives selection changes and reads the value at
                                // click time.
                                onSelect.invoke(item, selectedState.value)
                            }
                        }), color = Color.Transparent) {
                        ListItemContent(item = item)
                    }
            }
            1 -> {
                val item = children.addition.list[index]
                Surface(modifier = Modifier
                    .aspectRatio(1f).clip(RoundedCornerShape(6.dp))
                    .border(selectedState.value == item.color)
                    .clickable(onClick = remember(selectedState, item, children, onSelect) {
                        {
                            // Unlike variant 0, children is also a remember key, so a new Children
                            // instance rebuilds the click lambda.
                            onSelect.invoke(item, selectedState.value)
                        }
                    }), color = Color.Transparent) {
                    // Passing 0 makes GridItemImage resolve the radio image from item.color,
                    // matching the color comparison used for the border.
                    GridItemImage(children, item, 0).Content()
                }
            }
            else -> {
                val item = children.addition.list[index]
                Surface(modifier = Modifier
                    .aspectRatio(1f).clip(RoundedCornerShape(6.dp))
                    .border(selectedState.value == item.name)
                    .clickable(onClick = remember(selectedState, item, children, onSelect) {
                        {
                            onSelect.invoke(item, selectedState.value)
                        }
                    }), color = Color.Transparent) {
                    // Passing 1 makes GridItemImage resolve the background image from item.name,
                    // matching the name comparison used for the border.
                    GridItemImage(children, item, 1).Content()
                }
            }
        }

    }
}
