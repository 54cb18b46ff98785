/*
 * Shows a full-width image through Glide, cropped to fill its bounds, for one grid item. Index 0
 * loads the radio image that Children resolves from item.color. Any other index loads the selected
 * background image resolved from item.name. With a null contentDescription, accessibility services
 * get no description for the image.
 */
package composeview.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.form.getRadioImage
import com.zalrolix.fpa.composeview.form.getSelectedBackgroundImage
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ListItem

/**
 * The opt-in is required because the Glide Compose GlideImage API is marked experimental.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class GridItemImage(val children: Children, val item: ListItem, val index: Int) {
    @Composable
    fun Content() {
        when (index) {
            0 -> {
                GlideImage(
                    model = children.getRadioImage(item.color),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            }

            else -> {
                // Any index other than 0, not only 1, reaches this branch.
                GlideImage(
                    model = children.getSelectedBackgroundImage(item.name),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
