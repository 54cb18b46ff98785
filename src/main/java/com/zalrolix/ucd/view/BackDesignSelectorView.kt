/*
 * Renders a titled, horizontally scrolling row of back-design chips and reports which one was
 * tapped. BackDesignSelectorView draws a title and then one ChooseDesignItem per entry. Each
 * chip's tap is passed to the caller's onClick with its own item. No selection state is kept here:
 * a chip's highlight comes only from the isSelected value the caller passes in.
 */
package com.zalrolix.ucd.view

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R

@Composable
fun BackDesignSelectorView(
    modifier: Modifier = Modifier,
    title: String = FPLocalize.getString(R.string.ucd_back_design),
    items: List<BackDesignItem>,
    onClick: (BackDesignItem) -> Unit
) {
    // An empty list returns before anything is composed, so neither the title nor the row takes up
    // space.
    if (items.isEmpty()) {
        return
    }
    // remember loads the font asset once, when the composable enters composition, instead of
    // reloading it on every recomposition.
    val semiBoldFont = remember {
        Typeface.createFromAsset(
            AppInfo.getApplication().assets,
            "fonts/SourceSansPro-Semibold.otf"
        )
    }
    Column(modifier = modifier.padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)) {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(fontFamily = FontFamily(semiBoldFont))
        )
        // horizontalScroll lets chips run past the screen width and scroll sideways instead of
        // being clipped.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
        ) {
            // Each lambda captures its own element, so onClick gets the exact BackDesignItem
            // behind the tapped chip.
            items.forEach {
                ChooseDesignItem(
                    modifier = Modifier
                        .padding(end = 12.dp),
                    item = it,
                    onClick = { onClick(it) }
                )
            }
        }
    }
}

@Composable
fun ChooseDesignItem(
    modifier: Modifier = Modifier,
    item: BackDesignItem, onClick: () -> Unit
) {
    val regularFont = remember {
        Typeface.createFromAsset(
            AppInfo.getApplication().assets,
            "fonts/sourcesanspro_regular.otf"
        )
    }
    // The click handler is attached before any padding, so taps in an unselected chip's outer 4dp
    // gap still register.
    val modifierItem = modifier
        .height(40.dp)
        .clickable(onClick = { onClick() })

    // A selected chip gets a 1dp rounded border in the theme colour. An unselected chip gets a 4dp
    // gap and a grey fill instead. The trailing padding applies to the whole if-expression, so
    // both get 4dp of inner padding around the text.
    Box(
        modifier = (if (item.isSelected) {
            modifierItem.border(
                width = 1.dp,
                color = colorResource(id = R.color.ucd_theme),
                shape = RoundedCornerShape(4.dp)
            )
        } else modifierItem
            .padding(4.dp)
            .background(Color.fromHex("F5F5F5")))
            .padding(4.dp)
    ) {
        // The title is centred in the 40dp box, and its weight changes with the selection state.
        Text(
            text = item.title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = if (item.isSelected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = TextStyle(fontFamily = FontFamily(regularFont))
        )
    }
}
