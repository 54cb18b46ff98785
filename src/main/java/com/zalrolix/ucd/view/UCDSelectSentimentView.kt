/*
 * Sentiment picker of the UCD editor: a titled, sideways-scrolling row of sentiment cards, each
 * showing its title and message. The options come from the state flow, so the row follows every
 * emission; the card at the selected index is framed in the theme colour. A tap only reports the
 * option through onSelect; the caller moves the selection.
 */
package com.zalrolix.ucd.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun UCDSelectSentimentView(
    state: MutableStateFlow<List<UCDSelectLayoutItem.UCDSentimentOption>>,
    selected: Int = -1,
    onSelect: (UCDSelectLayoutItem.UCDSentimentOption) -> Unit
) {
    val options by state.collectAsState()
    if (options.isEmpty()) {
        return
    }
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        options.forEachIndexed { index, option ->
            val shape = RoundedCornerShape(6.dp)
            Column(
                modifier = Modifier
                    .width(160.dp)
                    .height(96.dp)
                    .border(
                        if (index == selected) 2.dp else 1.dp,
                        if (index == selected) colorResource(R.color.ucd_theme) else Color(0xffdddddd),
                        shape
                    )
                    .clickable { onSelect(option) }
                    .padding(8.dp)
            ) {
                UCDSelectSentimentItem(option)
            }
        }
    }
}

/** The title and message of one sentiment option. */
@Composable
fun UCDSelectSentimentItem(option: UCDSelectLayoutItem.UCDSentimentOption) {
    Column {
        Text(
            text = option.title,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = option.msg,
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 12.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}
