/*
 * Draws a horizontally scrolling row of raster choices in Compose: text chips normally, or square
 * image tiles when stocking data is given. RasterSelectorView may first reorder the items by the
 * sort order of matching raster values. It then draws a heading and one GreetingItemView per item,
 * and each tile passes its own item data back through onSelect. The highlight comes only from each
 * item's isSelected flag, so callers must recompose with updated items for a new selection to
 * show.
 */
package com.zalrolix.ucd.view

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.RasterValue

/**
 * A non-null value makes this a 60dp image tile; otherwise it is a 40dp-high text chip that shows
 * the item's label.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun <T> GreetingItemView(modifier:Modifier=Modifier, itemData:SpinnerItemData<T>, onClick:(SpinnerItemData<T>)->Unit,
                         value:RasterValue?=null){
    if(value!=null){
        Column {
            // A selected tile gets the theme color border and any other tile a light gray one, so
            // the border alone marks the selection.
            val borderColor:Color= if(itemData.isSelected) colorResource(R.color.ucd_theme) else Color.fromHex("D3D3D3")
            Box(modifier = modifier.border(1.dp, borderColor).padding(5.dp).size(60.dp)
                .clickable { onClick(itemData) }.fillMaxSize()){
                GlideImage(model = value.imageUrl, contentDescription = "overlay", contentScale = ContentScale.Crop)
            }
        }
    }else {
        // Order in this chain matters: clickable comes first, so the selected item's 4dp padding
        // stays inside the tap area and its gray background is inset by it, while an unselected
        // item's 1dp border sits on the outer edge; the final 4dp padding then insets the text.
        Box(modifier = modifier.height(40.dp).clickable { onClick(itemData) }.let {
            if(itemData.isSelected) {
                it.padding(4.dp).background(Color.fromHex("F5F5F5"))
            } else
                it.border(1.dp, Color.fromHex("1A000000"))
        }.padding(4.dp)){
            // The label is a function of the item's rasterObject, so the text depends on that
            // object rather than a fixed string.
            Text(
                text = itemData.label(itemData.rasterObject), modifier = Modifier.align(Alignment.Center)
                    .padding(horizontal = 8.dp),
                fontWeight = if (itemData.isSelected) FontWeight.Bold else FontWeight.Normal,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
@Composable
fun <T>
RasterSelectorView(spinnerItems:List<SpinnerItemData<T>>, onSelect:(SpinnerItemData<T>)->Unit, stockingData: StockingItemData?=null){

    // Items are ordered by the sort order of the raster value whose option id matches the item's id
    val spinnerItems=
        if(stockingData!=null)spinnerItems.sortedWith { first, second ->
            val order1= stockingData.raster?.value?.find { o-> (first.rasterObject as RasterObject).id.toString() == o.optionId}?.sortOrder
            // An item with no raster value whose optionId equals its id gets a null order, and
            // compareValues ranks null before any number, so such items come first.
            val order2= stockingData.raster?.value?.find { o-> (second.rasterObject as RasterObject).id.toString() == o.optionId}?.sortOrder
            compareValues(order1, order2)
        } else spinnerItems

    // remember loads the font asset once for this composable instead of on every recomposition.
    val font = remember {
        Typeface.createFromAsset(AppInfo.application.assets, "fonts/SourceSansPro-Semibold.otf")
    }
    val fontFamily = FontFamily(font)

    Column(modifier = Modifier.padding(top= dimensionResource(R.dimen.dp_10))) {
        // The stocking heading numbers from count plus one, so a count of 0 shows design 1.
        Text(
            text =if(stockingData!=null){"${FPLocalize.getString(R.string.ucd_stocking_design)}${stockingData.count+1} "}
                else FPLocalize.getString(R.string.ucd_greeting),
            modifier = Modifier.padding(horizontal= dimensionResource(R.dimen.dp_15)),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            style = TextStyle(
                fontFamily = fontFamily
            )
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each tile takes its image from the raster value whose option id matches the item's id.
            spinnerItems.forEachIndexed { index:Int,data ->
                GreetingItemView(modifier = Modifier.padding(start=dimensionResource(R.dimen.dp_15),
                    top= dimensionResource(R.dimen.dp_8), bottom= dimensionResource(R.dimen.dp_5), end=0.dp),
                    itemData = data, onClick = onSelect, value = stockingData?.raster?.value?.find { o ->
                        (data.rasterObject as RasterObject).id.toString() == o.optionId })
            }
        }

    }

}
