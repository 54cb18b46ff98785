/*
 * Composables of the AI card flow: the photo-picking dialog's pieces (title, empty state, photo
 * tiles and the grid that holds them), the dialog body itself (laid out by AICardDialogContent),
 * the card-match error body (laid out by DebounceClickHandler kind 0) with its two example views,
 * the "make my card" button and the AI cards section of a category page. The Java restart lambdas
 * of this package (ContentLambda, ComposeContentLambda, ThreeArgumentContentLambda, ColorViewContent,
 * DialogContentLambda) call these through AICardsUIKt.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.view.GlideImageWithLoading
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.kt.PhotoItem

private val AICardTextColor = Color(0xFF5E524D)

/** Header of the photo-picking dialog: the title and a close icon at the end that calls onClose. */
@Composable
fun AICardDialogTitle(onClose: () -> Unit = {}) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.ai_card_dialog_title),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(end = 30.dp),
            color = AICardTextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Icon(
            painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
            contentDescription = "close icon",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
                .clickable(onClick = onClose),
            tint = AICardTextColor
        )
    }
}

/** Shown in the photo area while no photo is picked: the whole area adds photos when tapped. */
@Composable
fun EmptyPhotosView(onAddPhotos: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clickable(onClick = onAddPhotos),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.pcu_add_photo),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Text(
            text = stringResource(R.string.ai_card_add_photos),
            modifier = Modifier.padding(top = 8.dp),
            color = AICardTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One picked photo as a square tile. While isAnalyzing is true, or while the photo has no
 * uploaded url yet, a progress indicator covers it; otherwise a remove icon in the top end
 * corner hands the photo to onRemove.
 */
@Composable
fun PhotoItemView(photo: PhotoItem, isAnalyzing: Boolean, onRemove: (PhotoItem) -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(1.dp, Color.LightGray)
    ) {
        GlideImageWithLoading(
            model = photo.uploadedUrl ?: photo.uri,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (isAnalyzing || photo.uploadedUrl == null) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                color = colorResource(R.color.ucd_theme),
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                contentDescription = "remove photo",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(18.dp)
                    .background(Color.White, RoundedCornerShape(9.dp))
                    .clickable { onRemove(photo) },
                tint = AICardTextColor
            )
        }
    }
}

/**
 * Grid items of the photo area: one PhotoItemView per photo, then, unless analysing, one tile
 * that adds more photos.
 */
fun LazyGridScope.PhotoGridContent(
    photos: List<PhotoItem>,
    isAnalyzing: Boolean,
    onPhotoClick: (PhotoItem) -> Unit,
    onAddPhotos: () -> Unit
) {
    items(photos, key = { it.id }) { photo ->
        PhotoItemView(photo, isAnalyzing, onPhotoClick)
    }
    if (!isAnalyzing) {
        item(key = "add_photos") {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(1.dp, Color.LightGray)
                    .clickable(onClick = onAddPhotos),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.pcu_add_photo),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            }
        }
    }
}

/**
 * Body of AICardDialog. The argument order is the one DialogContentLambda calls it with; the
 * layout is AICardDialogContent's, whose flag slot gets isAnalyzing.
 */
@Composable
fun AICardDialogContent(
    isAnalyzing: Boolean,
    photos: List<PhotoItem>,
    onClose: () -> Unit,
    onPhotoClick: (PhotoItem) -> Unit,
    onConfirm: () -> Unit,
    onNoThanks: () -> Unit,
    onAddPhotos: () -> Unit = {}
) {
    AICardDialogContent(onClose, photos, isAnalyzing, onConfirm, onNoThanks, onAddPhotos, onPhotoClick).Content()
}

/** Body of CardMatchErrorDialog: DebounceClickHandler's kind 0 layout with the three callbacks. */
@Composable
fun CardMatchErroDialogContent(onDismiss: () -> Unit, onConfirm: () -> Unit, onCancel: () -> Unit = {}) {
    DebounceClickHandler(onDismiss, onConfirm, onCancel, 0).invoke()
}

/** Label of the card-match error dialog's confirm button. */
val cardMatchErrorConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.ai_card_error_confirm), color = Color.White, fontSize = 14.sp)
}

/** Example of a photo taken too close up, with its caption. */
@Composable
fun TooCloseUpView(modifier: Modifier = Modifier) {
    AICardExampleView(modifier, R.drawable.ai_card_too_close_up, R.string.ai_card_too_close_up)
}

/** Example of a well-framed photo, with its caption. */
@Composable
fun MuchBetterView(modifier: Modifier = Modifier) {
    AICardExampleView(modifier, R.drawable.ai_card_much_better, R.string.ai_card_much_better)
}

@Composable
private fun AICardExampleView(modifier: Modifier, imageId: Int, captionId: Int) {
    Column(
        modifier = modifier.padding(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = imageId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(captionId),
            modifier = Modifier.padding(top = 4.dp),
            color = AICardTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** Full-width button that starts making an AI card. */
@Composable
fun MakeMyCardButtonView(onMakeMyCard: () -> Unit = {}) {
    Button(
        onClick = onMakeMyCard,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 8.dp),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.ucd_theme))
    ) {
        Text(text = stringResource(R.string.ai_card_make_my_card), color = Color.White, fontSize = 14.sp)
    }
}

/** The AI cards section of a category page: its title and a line telling what it offers. */
@Composable
fun AICardsSection(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(horizontal = 15.dp, vertical = 10.dp)) {
        Text(
            text = stringResource(R.string.ai_card_section_title),
            color = AICardTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.ai_card_section_description),
            modifier = Modifier.padding(top = 4.dp),
            color = AICardTextColor,
            fontSize = 12.sp
        )
    }
}
