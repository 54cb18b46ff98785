/*
 * Shows a bordered, clickable row with the item's title, a thumbnail loaded from imageUrl and an
 * arrow, and calls doAddPhoto when it is tapped. Beside it, an info button appears when the item
 * has an infoPoUrl, and a dialog built from ToastMessage opens either from that button or on its
 * own. The top-level infoDialogShown flag is shared by every instance. The first instance composed
 * while the flag is false shows the dialog at once and sets the flag, so instances composed later
 * start closed. Dismissing through ToastMessage clears the flag again.
 */
package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.microsoft.clarity.modifiers.clarityMask
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.Children

// Set once the info dialog has been shown, so it does not open on its own again.
var infoDialogShown = false

@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ComposeSelectPhotoEditor(item: Children, imageUrl: String?, doAddPhoto: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Select photo row
        Row(
            modifier = Modifier
                .weight(1f)
                .height(45.dp)
                .clickable { doAddPhoto() }
                .border(1.5.dp, Color.LightGray)
                .padding(horizontal = FPAThemeConst.horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(item.addition.title, fontSize = 16.sp)
            Spacer(modifier = Modifier.weight(1f))
            // imageUrl may be null and is passed straight to Glide as the model; full height with
            // a 1:1 aspect ratio keeps the thumbnail square inside the 45 dp row.
            GlideImage(
                model = imageUrl, contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .clarityMask()
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "",
                tint = colorResource(R.color.primary_color)
            )
        }
        // The shared flag is read only when this state is first created, and remember keeps the
        // value across recompositions. The dialog below sits outside the infoPoUrl check, so an
        // item without an info link can still open it on first composition.
        var dialogVisible by remember { mutableStateOf(!infoDialogShown) }
        // Info icon beside the select photo row (shown only if infoPoUrl is not null)
        item.addition.infoPoUrl?.let { _ ->
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable { dialogVisible = true },
                contentAlignment = Alignment.Center
            ) {
                // Only the presence of infoPoUrl decides whether this button shows; its value is
                // not used here.
                Text(
                    text = "\u24d8",
                    fontSize = 18.sp,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }

        // Dialog displays toast content on a colored background.
        if (dialogVisible) {
            // Written during composition, so any instance composed afterwards starts with its
            // dialog closed while the flag stays true.
            infoDialogShown = true
            // Only the ToastMessage dismissal resets the shared flag; onDismissRequest just hides
            // this dialog and leaves the flag set.
            BasicAlertDialog(
                onDismissRequest = { dialogVisible = false },
                modifier = Modifier.background(Color.White),
                content = {
                        ToastMessage(item.addition, onDismiss = { dialogVisible = false; infoDialogShown = false })
                }
            )
        }
    }
}
