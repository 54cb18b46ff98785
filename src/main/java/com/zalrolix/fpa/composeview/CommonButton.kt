/*
 * Gives a fixed-size filled button whose taps pass through a time-based debounce, plus two
 * debounce helpers: a Modifier form built on clickable and a composable that returns a wrapped
 * callback. Both helpers keep the time of the last accepted click in remembered state and drop any
 * click that comes within durationMillis of it. CommonButton uses the callback form.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.helper.ComposeSizeUtil

@Composable
fun CommonButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color? = null,
    containerColor: Color? = null,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The device's maximum content width in pixels is converted to dp, and the horizontal theme
    // padding is taken off both sides below.
    val buttonWidth = ComposeSizeUtil.pxToDp(DeviceExtUtil.getMaxContentWidth(context))
    val buttonShape = RoundedCornerShape(6.dp)
    val fillContainerColor = containerColor ?: MaterialTheme.colorScheme.primary
    // The time of the last click is remembered separately from the lambda, so the debounce window
    // carries over even if the lambda is rebuilt.
    val debounceOnClick = debounceClick(onClick = { onClick() })
    Button(
        modifier = modifier
            .width(buttonWidth - FPAThemeConst.horizontalPadding * 2)
            .height(42.dp),
        enabled = enabled,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(containerColor = fillContainerColor),
        onClick = debounceOnClick,
        content = {
            Text(text = text, color = contentColor ?: Color.Unspecified)
        }
    )
}

@Composable
fun Modifier.debounceClick(enabled: Boolean = true, durationMillis: Long = 300L, onClick: () -> Unit): Modifier {
    // 上次點擊的時間
    var lastClickTime by remember { mutableLongStateOf(0L) }

    return this.clickable(
        enabled = enabled,
        onClick = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= durationMillis) {
                // The time is stored only for accepted clicks, so dropped clicks do not push the
                // window further out.
                lastClickTime = currentTime
                onClick()
            }
        }
    )
}

@Composable
fun debounceClick(durationMillis: Long = 300L, onClick: () -> Unit): () -> Unit {
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // The lambda is rebuilt when durationMillis or onClick changes.
    return remember(durationMillis, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= durationMillis) {
                lastClickTime = currentTime
                onClick()
            }
        }
    }
}
