package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.view.composeView.QtySelector

/**
 * One size of a size-with-quantity row: its caption, its price and a quantity stepper under them.
 * Each step of the stepper is told to [onQuantityChanged].
 */
@Composable
fun SizeSelectionCard(
    sizeCaption: String,
    sizeValue: String,
    quantity: Int,
    modifier: Modifier = Modifier,
    onQuantityChanged: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = sizeCaption,
            modifier = Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp),
            color = colorResource(R.color.color_34),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
        Text(
            text = sizeValue,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Gray
        )
        Spacer(modifier = Modifier.height(15.dp))
        QtySelector(
            quantity = quantity,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xFFEFEFEF), shape = RoundedCornerShape(5.dp)),
            onQuantityChanged = onQuantityChanged
        )
    }
}
