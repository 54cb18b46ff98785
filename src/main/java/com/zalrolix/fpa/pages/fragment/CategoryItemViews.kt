package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.ProductItem

/**
 * One product cell of a category or search result grid: its picture, name and price. While
 * [selectable], the cell whose product [selectedState] holds is framed; a tap hands the product to
 * [onItemClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CategoryItemView(
    product: ProductItem,
    selectable: Boolean = false,
    selectedState: MutableState<*>,
    onItemClick: (ProductItem) -> Unit,
) {
    val selected = selectable && selectedState.value == product
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = if (selected) 2.dp else 0.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent,
                shape = RoundedCornerShape(8.dp),
            )
            .clickable { onItemClick(product) },
    ) {
        GlideImage(
            model = product.imgUrl,
            contentDescription = product.productName,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = product.productName,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (product.productPrice.isNotEmpty()) {
            Text(
                text = product.productPrice,
                modifier = Modifier.padding(horizontal = 4.dp),
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/** One option of a filter group as a pill, shown chosen while the option is selected. */
@Composable
fun FilterItemView(
    item: CategoryFilterItem,
    option: CategoryFilterOption,
    onOptionClick: (CategoryFilterItem, CategoryFilterOption) -> Unit,
) {
    FilterMenuItemView(text = option.title, selected = option.isSelected, onClick = { onOptionClick(item, option) })
}
