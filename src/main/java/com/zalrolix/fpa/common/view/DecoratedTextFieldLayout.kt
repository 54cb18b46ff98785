/*
 * Lays out a text field's decoration in one vertically centered row: an optional leading icon with
 * an 8 dp gap, a box holding a faded placeholder and the inner field, and an optional trailing
 * icon. The class is itself a composable function that takes the inner field, so an instance can
 * be passed wherever such a lambda is expected. All layout inputs are fixed at construction.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

class DecoratedTextFieldLayout(
    val modifier: Modifier,
    val leadingIcon: @Composable (() -> Unit)?,
    val alignment: Alignment,
    val trailingIcon: @Composable (() -> Unit)?,
    val text: String,
    val placeholder: String,
    val fontSize: TextUnit
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leadingIcon != null) {
                leadingIcon()
                Spacer(Modifier.width(8.dp))
            }

            // Weight 1 gives this box all the width left after the icons, which keep their natural
            // size. The alignment argument places the placeholder and the field inside it.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = alignment
            ) {
                // 文本为空时手动绘制提示词
                if (text.isEmpty()) {
                    // The placeholder uses onSurface at 30% alpha and the given font size. It is
                    // drawn before innerTextField, so the field renders over it.
                    Text(
                        text = placeholder,
                        style = LocalTextStyle.current.copy(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                            fontSize = fontSize
                        )
                    )
                }
                // 这里一定要放置 innerTextField()，它负责真正的文字输入交互
                innerTextField()
            }
            if (trailingIcon != null) {
                trailingIcon()
            }

        }
    }
}
