/*
 * Renders a scrollable list of reprint items, each row showing a cover or thumbnail, a title and
 * status line, and a selection toggle. ReprintItemsScreen reads the items and the selected ids
 * from ReprintViewModel, works out each row's selected state by orderItemId, and passes
 * toggleSelection down as the click callback. ReprintItemRow measures its thumbnail box first, and
 * only after that measurement does it place a high-resolution thumbnail at points scaled by
 * BaseCartUtil.
 */
package com.zalrolix.myorders.orderdetail.reprint

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.view.GlideImageWithLoading
import com.zalrolix.fpa.helper.ComposeSizeUtil
import com.zalrolix.helper.BaseCartUtil
import com.zalrolix.photoart.R

@Composable
fun BookCover(bookCoverParams: BookCoverParams) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
    }
}


/**
 * Row weights 0.345, 0.085, 0.46 and 0.11 add up to 1.0. When the toggle is hidden, the other
 * three children share the width in the same proportions.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ReprintItemRow(item: ReprintItem, isSelected : Boolean, onItemClick : (ReprintItem) -> Unit = { }) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 6.dp)
            .clickable { onItemClick(item) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cover or Thumbnail

        // Measured width of the thumbnail box, 0 until the first layout pass
        var bookCoverRowSize by remember{ mutableStateOf(0)}
        // The cover branch never updates bookCoverRowSize, because only the thumbnail path needs
        // the measured width.
        if (item.bookCover != null) {
            Box(
                modifier = Modifier
                    .weight(0.345f)
                    .sizeIn(maxWidth = 120.dp, maxHeight = 120.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
               BookCover(item.bookCover)
            }
        } else {
            Box(
                modifier = Modifier
                    .weight(0.345f)
                    .sizeIn(maxWidth = 120.dp, maxHeight = 120.dp)
                    .aspectRatio(1f)
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .onSizeChanged {
                        // Width is in pixels. Because onSizeChanged comes after padding in the
                        // chain, the width excludes the 8dp start padding. Writing this state
                        // triggers a recomposition, which then draws the thumbnail.
                        bookCoverRowSize = it.width
                    },
                contentAlignment = Alignment.Center

            ) {
                val thumbHighRes = item.thumbHighRes
                if(thumbHighRes != null) {
                    // On the first composition the width is still 0, so nothing is drawn. The
                    // image appears on the next pass, after onSizeChanged has reported a real
                    // width.
                    if (bookCoverRowSize > 0) {
                        // The gift box points come from the image model itself and are then scaled
                        // to the measured width. The resulting rect's pixel values are converted
                        // with ComposeSizeUtil for the width, height and offset below.
                        val giftboxPoint = with(BaseCartUtil) { thumbHighRes.computeGiftBoxPoint() }
                        val pRect = giftboxPoint.getScaledPoints(bookCoverRowSize)
                        // ContentScale.None draws the image without scaling it into the sized
                        // area. The rect's size and top-left offset decide where it sits inside
                        // the box.
                        GlideImage(
                            model = thumbHighRes,
                            contentDescription = "",
                            modifier = Modifier
                            .align(alignment = Alignment.TopStart)
                            .width(width = ComposeSizeUtil.sizeToDp(pRect.rectWidth))
                            .height(height = ComposeSizeUtil.sizeToDp(pRect.rectHeight))
                            .offset(
                                x = ComposeSizeUtil.positionToDp(pRect.left),
                                y = ComposeSizeUtil.positionToDp(pRect.top),
                            )
                        , contentScale =ContentScale.None)
                    }
                }else{
                    // The fallback order is thumbHighRes, then imageFullPath, then a spinner. The
                    // spinner stays on screen for as long as neither source is set.
                    if (item.imageFullPath != null) {
                        GlideImageWithLoading(
                            item.imageFullPath, modifier = Modifier.fillMaxSize()
                        )
                    }else{
                        CircularProgressIndicator()
                    }
                }

                // The drawable is composed after the image, so it draws on top of it. A value of 0
                // is treated as no resource, the same as null.
                if ((item.drawable != null) && (item.drawable != 0)) {
                    GlideImage(
                        model = item.drawable,
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }

        Spacer(Modifier.weight(0.085f))
        // Title and Status
        Column(
            modifier = Modifier.weight(0.46f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title or status shows as empty text, so the 5dp spacing and the row layout
            // stay the same.
            Text(
                text = item.title ?: "",
                color = colorResource(id = R.color.mybook_nocount_color),
                fontSize = 17.sp
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = item.status ?: "",
                color = colorResource(id = R.color.clr_gray_book_status),
                fontSize = 13.sp
            )
        }


        // Selection toggle icon
        if(item.isEditable) {
            // The icon only reflects isSelected. The selection itself is held by the caller, not
            // by this row.
            val drawableRes =
                if (isSelected) R.drawable.checkshoppingcarton else R.drawable.checkshoppingcartoff
            // Uses the same callback as the row click, so tapping either the icon or the row sends
            // the item to onItemClick.
            IconButton(
                onClick = { onItemClick(item) },
                modifier = Modifier.weight(0.11f),
                content = {
                    Image(
                        painter = painterResource(id = drawableRes),
                        contentDescription = null
                    )
                }
            )
        }
    }
}

@Composable
fun ReprintItemsScreen(viewModel: ReprintViewModel){
    // The list is read directly from the view model on every recomposition of this screen.
    val items: List<ReprintItem> = viewModel.reprintItems
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Items get no key, so per-row remembered state, such as the measured thumbnail width,
        // follows list position rather than the item.
        items(items) { item ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Selection is membership of orderItemId in the view model's set. Items that share
                // an id would show the same selected state.
                val isSelected = viewModel.selectedItemIds.value.contains(item.orderItemId)
                // Passes a bound method reference, so each tap calls toggleSelection with the
                // tapped item.
                ReprintItemRow(item, isSelected, viewModel::toggleSelection)
                HorizontalDivider()
            }
        }
    }
}
