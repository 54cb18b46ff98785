/*
 * Renders a labelled, horizontally scrolling strip of foil thumbnails for picking a foil.
 * FoilItemView draws one thumbnail: a checked item gets a themed border, and an unchecked one gets
 * a rounded filled background. FoilSelectorView always shows the localized foil heading, while
 * FoilSelectorWithUpgradeInfoView builds its heading and subtitle from the checked item. Selection
 * lives in the caller's FoilItem list: these composables only report taps through onClick, so the
 * caller must update isChecked and recompose before the highlight moves.
 */
package com.zalrolix.ucd.view

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.FoilItem
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FoilItemView(
    modifier: Modifier = Modifier,
    foilItem: FoilItem,
    onClick: () -> Unit
) {

    val hexBg = "F5F5F5"
    val radius = 4.dp
    // Shadows the parameter so the border or background is applied before the padding below, which
    // places the decoration outside the 8 dp inset and leaves a gap around the image.
    val modifier = if(foilItem.isChecked) modifier.border(
        width = 1.dp, color = colorResource(R.color.ucd_theme),
        shape = RoundedCornerShape(radius)
    ) else modifier.clip(RoundedCornerShape(radius)).background(Color.fromHex(hexBg))

    // Because clickable comes after padding, only the inner area reacts to taps, not the 8 dp ring
    // around it.
    GlideImage(
        model = foilItem.foilIcon,
        contentDescription = "foil",
        modifier = modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(radius))
            .clickable(onClick = onClick)
            .fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun FoilSelectorView(
    modifier: Modifier = Modifier,
    foilImages: List<FoilItem>,
    onClick: (FoilItem) -> Unit,
    onDone: () -> Unit

) {

    // remember keeps the asset-loaded Typeface across recompositions, so the font file is not
    // re-read on every recomposition.
    val font = remember {
        Typeface.createFromAsset(AppInfo.getApplication().assets, "fonts/SourceSansPro-Semibold.otf")
    }
    val fontFamily = FontFamily(font)

    Column(
        modifier = modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading is fixed and does not reflect which foil is checked.
        Text(
            text = FPLocalize.getString(R.string.ucd_foil),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(fontFamily = fontFamily),
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.dp_15))
        )
        
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.dp_8))
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Only the first item gets the dp_15 start inset, which lines it up with the heading's
            // start padding, and every item gets a dp_12 end gap. For three items the start
            // paddings are dp_15, 0, 0. Each tap passes that item to onClick.
            foilImages.forEachIndexed { index, style ->
                FoilItemView(modifier = Modifier
                    .padding(start = if(index==0) dimensionResource(R.dimen.dp_15) else 0.dp, end = dimensionResource(R.dimen.dp_12))
                    .size(dimensionResource(R.dimen.dp_40)),
                    foilItem = style,
                    onClick = { onClick(style) })
            }
        }

    }
}

@Composable
fun FoilSelectorWithUpgradeInfoView(
    modifier: Modifier = Modifier,
    foilImages: List<FoilItem>,
    onClick: (FoilItem) -> Unit,
) {

    val font = remember {
        Typeface.createFromAsset(
            AppInfo.getApplication().assets,
            "fonts/SourceSansPro-Semibold.otf"
        )
    }
    val fontFamily = FontFamily(font)

    Column(
        modifier = modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Only the first checked item counts. If none is checked, the title falls back to the
        // localized foil string and the subtitle to an empty string.
        val selected = foilImages.firstOrNull { it.isChecked }
        val title = selected?.title ?: FPLocalize.getString(R.string.ucd_foil)
        val subTitle = selected?.subtitle ?: ""
        // Nothing selected, or a selected item with id 0, takes Color.o. Any other id, for example
        // 3, takes Color.h.
        val color =
            if (selected == null || selected.id == 0) Color.Gray else Color.Red

        Row(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.dp_15)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(fontFamily = fontFamily),
            )
            // The leading space separates the subtitle from the title. With an empty subtitle this
            // Text still renders one space.
            Text(
                text = " $subTitle",
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

        }

        Row(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.dp_8))
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Same strip layout as FoilSelectorView: dp_15 start inset on the first item only and
            // a dp_12 end gap on each item.
            foilImages.forEachIndexed { index, foil ->
                FoilItemView(modifier = Modifier
                    .padding(
                        start = if (index == 0) dimensionResource(R.dimen.dp_15) else 0.dp,
                        end = dimensionResource(R.dimen.dp_12)
                    )
                    .size(dimensionResource(R.dimen.dp_40)),
                    foilItem = foil,
                    onClick = { onClick(foil) })
            }
        }

    }
}
