/*
 * Builds the body of a dialog where the user picks photos for an AI card and then generates it,
 * confirms a multi-selection, or declines. The class keeps the photo list, a multi-select flag and
 * the callbacks, and Content() lays them out in one column: a title, a red-outlined photo area,
 * one action button and a "no thanks" link. The photo area shows EmptyPhotosView when the list is
 * empty and a three-column grid filled by PhotoGridContent otherwise. Whether every photo has an
 * uploaded url decides the action button's colour and, in single-select mode, whether it can be
 * pressed.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.photoart.R

/**
 * Holds no state of its own: every composition of Content reads photos and multiSelect as passed
 * in, and the callbacks are only handed on to child composables or buttons.
 */
class AICardDialogContent(
    val onClose: () -> Unit,
    val photos: List<PhotoItem>,
    val multiSelect: Boolean,
    val onConfirm: () -> Unit,
    val onNoThanks: () -> Unit,
    val onAddPhotos: () -> Unit,
    val onPhotoClick: (PhotoItem) -> Unit
) {


    /**
     * Must be called from a composable context, since it reads colours, strings and vectors
     * through Compose resource lookups.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(10.dp)
        ) {
            // --------------------------------Header--------------------------------
            AICardDialogTitle(onClose)

            Spacer(Modifier.height(10.dp))

            // ------------------------Photo Selection------------------------
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // value is dp, so convert it to pixel
                        // multiplying the value given with the density of the display.
                        val strokeWidthPx = 2.dp.toPx()

                        // drawIntoCanvas -> draws the border into the box
                        drawIntoCanvas { canvas ->
                            val paint = Paint()
                            // The rectangle spans the whole box and the stroke is centred on its
                            // edge, so at density 3 the 6 px stroke lies 3 px inside and 3 px
                            // outside the box.
                            paint.color = Color.Red
                            paint.strokeWidth = strokeWidthPx
                            paint.style = PaintingStyle.Stroke
                            canvas.drawRect(0f, 0f, size.width, size.height, paint)
                        }
                    }
            ) {
                // With no photos, onAddPhotos is the only way forward from this area, so it goes
                // to the empty-state view.
                if (photos.isEmpty()) {
                    EmptyPhotosView(onAddPhotos)
                } else {
                    // Three fixed columns share the width left after 15.dp of padding on each side
                    // and two 8.dp gaps, so seven photos fill three rows, the last holding one.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Emitting the grid items is left to PhotoGridContent, which gets both the
                        // per-photo click callback and the add-photos callback.
                        PhotoGridContent(
                            photos,
                            multiSelect,
                            onPhotoClick,
                            onAddPhotos
                        )
                    }
                }
            }

            // Generating is only enabled when no photo is missing its uploaded url
            val isSelected = photos.isEmpty() || photos.all { it.uploadedUrl != null }
            // An empty list also counts as ready, so the colour is at full strength then; with
            // three photos where one has a null uploadedUrl, isSelected is false and the colour
            // drops to half alpha.
            val borderColor = if (isSelected) {
                colorResource(R.color.ucd_theme)
            } else {
                colorResource(R.color.ucd_theme).copy(alpha = 0.5f)
            }

            // In multi-select mode the button is always enabled and its text and icon stay black,
            // so only the border follows borderColor.
            if (multiSelect) {
                Button(

                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(2.dp, borderColor),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Text(
                            text = stringResource(R.string.ai_card_multi_select_1),
                            fontSize = 12.sp,
                            color = Color.Black,
                            textAlign = TextAlign.Center
                        )
                        // Aligning the icon to the start of a full-size centred Box keeps the text
                        // centred across the whole button while the icon sits 8.dp from the left
                        // edge.
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.checkbox_disable),
                            contentDescription = null,
                            tint = Color.Black,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 8.dp)
                                .size(16.dp)
                        )
                    }
                }
            } else {
                // Because enabled is isSelected, onConfirm can fire only once every photo has an
                // uploaded url, or when there are no photos at all.
                Button(

                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    enabled = isSelected,
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(2.dp, borderColor),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Text and icon use the same borderColor as the border, so the whole
                        // button fades to half alpha together while uploads are missing.
                        Text(
                            stringResource(R.string.ai_card_generate_card),
                            fontSize = 12.sp,
                            color = borderColor,
                            textAlign = TextAlign.Center
                        )

                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_checkbox_1),
                            contentDescription = null,
                            tint = borderColor,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 8.dp)
                                .size(16.dp)
                        )
                    }
                }
            }

            // clickable comes after padding, so the 20.dp bottom padding lies outside the tap area
            // and only the text itself triggers onNoThanks.
            Text(
                text = stringResource(R.string.ai_card_no_thanks),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 20.dp)
                    .clickable(onClick = onNoThanks),
                color = Color.Black,
                style = TextStyle(
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )
            )

        }
    }
}
