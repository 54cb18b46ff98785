/*
 * Shows a localized size heading above a horizontally scrolling row of selectable case-size chips.
 * CaseSizeSelectorView skips null entries and gives each chip a width of half the screen minus
 * margins. CaseSizeItemView compares the size's id, as a string, with selectedId to pick the
 * border and text color, and it passes taps to onSelect. Neither composable stores the selection,
 * so the caller must send back a new selectedId before the highlight moves.
 */
package com.zalrolix.ucd.view

import android.graphics.Typeface
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CaseSize

@Composable
fun CaseSizeItemView(
    modifier: Modifier = Modifier,
    caseSize: CaseSize,
    selectedId: String?,
    onClick: (CaseSize) -> Unit
) {
    // The border comes before the inner padding, so the stroke surrounds the 20/8 padding, while
    // padding from the caller's modifier stays outside the stroke. When both caseSize.id and
    // selectedId are null, the comparison is null == null, so the chip is drawn as selected.
    val borderModifier = modifier.fillMaxHeight()
        .then(
            if (caseSize.id?.toString() == selectedId)
                Modifier.border(
                    dimensionResource(id = R.dimen.dp_1),
                    colorResource(id = R.color.ucd_theme),
                    RoundedCornerShape(dimensionResource(id = R.dimen.dp_4))
                )
            else

                Modifier.border(
                    dimensionResource(id = R.dimen.dp_1),
                    Color.fromHex("6c6c6c"),
                    RoundedCornerShape(dimensionResource(id = R.dimen.dp_4))
                )
        ).padding(
            horizontal = dimensionResource(id = R.dimen.dp_20),
            vertical = dimensionResource(id = R.dimen.dp_8)
        )


    // Clickable comes after the padding in the chain, so only the area inside the 20/8 padding
    // responds to taps, not the whole bordered chip.
    val clickableModifier =
        borderModifier.clickable(onClick = { onClick(caseSize) })

    // A null caption shows as empty text, but the chip still appears with its border and stays
    // clickable.
    Text(
        modifier = clickableModifier,
        color = if (caseSize.id?.toString() == selectedId) colorResource(R.color.ucd_theme) else Color.fromHex("6c6c6c"),
        text = caseSize.caption ?: "",
        fontSize = 16.sp, textAlign = TextAlign.Center
    )
}

/**
 * Null entries in caseSizes are skipped, and the remaining chips keep the list order.
 */
@Composable
fun CaseSizeSelectorView(
    caseSizes: List<CaseSize?>,
    selectedId: String?,
    onSelect: (CaseSize) -> Unit
) {
    val modifier = Modifier.padding(top = dimensionResource(id = R.dimen.dp_10))
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // remember loads the asset typeface once for this composition instead of on every
        // recomposition. Typeface.createFromAsset throws if the font file is missing.
        val typeface = remember {
            Typeface.createFromAsset(
                AppInfo.getApplication().assets,
                "fonts/SourceSansPro-Semibold.otf"
            )
        }
        val fontFamily = FontFamily(typeface)
        // The screen width in dp minus 20 on each side sets the chip size. For example, a
        // 393dp-wide screen gives 353, so each chip's width is about 176dp.
        val screenWidth = DeviceUtil.px2dp(DeviceUtil.getScreenWidth(context).toFloat()) - 20 * 2
        Text(
            text = FPLocalize.getString(R.string.ucd_banner_size),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dp_15)),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            style = TextStyle(
                fontFamily = fontFamily
            )
        )
        // horizontalScroll lets rows with more than about two chips scroll instead of being
        // clipped.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState())
                .padding(start = dimensionResource(R.dimen.dp_15)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            caseSizes.forEach { size ->
                if (size != null) {
                    CaseSizeItemView(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen.dp_8),
                                end = dimensionResource(R.dimen.dp_10),
                                bottom = dimensionResource(R.dimen.dp_8)
                            )
                            .width((screenWidth / 2).dp),
                        caseSize = size, selectedId = selectedId, onClick = onSelect
                    )
                }
            }
        }
    }
}
