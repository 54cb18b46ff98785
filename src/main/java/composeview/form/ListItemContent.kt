package composeview.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.ucd.model.ListItem

/**
 * The picture of an element choice in the form grid (GridItemContent's element cells): the
 * element's image, filling the cell's width, named by its display name.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ListItemContent(item: ListItem) {
    GlideImage(
        model = item.image,
        contentDescription = item.displayName,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop
    )
}
