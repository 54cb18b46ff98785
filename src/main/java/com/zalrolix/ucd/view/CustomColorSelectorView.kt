/*
 * Builds a Compose color picker with two layouts chosen by `enabled`. When `enabled` is true it
 * shows a title and a wrap-around row of swatches; each tap reports the swatch and then dismisses.
 * Otherwise it shows recommended swatches, a hex text field, a saturation/value area and a
 * vertical hue bar. The field, area and bar share one remembered HSVColor and one remembered hex
 * string, so an edit in any of them updates the others and is reported through `onColorChange`.
 * `keyboardAsState` measures the window on each layout pass to decide whether the soft keyboard is
 * open, and the recommended swatches are hidden while it is.
 */
package com.zalrolix.ucd.view

import android.graphics.Color
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import androidx.compose.ui.graphics.Color as ComposeColor

@Composable
fun CustomColorSelectorView(
    enabled: Boolean = false,
    modifier: Modifier = Modifier,
    recommendColors: List<ColorItem>,
    customColor: ColorItem,
    onClick: (ColorItem) -> Unit,
    onColorChange: (ColorItem) -> Unit,
    onDismiss: (() -> Unit)? = {},
    title: String? = null,
    showTitle: Boolean = true
) {
    // Starts as all zeros. If `customColor.color` is not valid hex, the catch below leaves hue,
    // saturation and value at 0, which is black. For example, "FF0000" becomes hue 0, saturation
    // 1, value 1.
    val colorHSV = FloatArray(3)
    try {
        Color.colorToHSV(Color.parseColor("#${customColor.color}"), colorHSV)
    } catch (_: Exception) {}
    if (enabled) {
        var textTitle = title
        if (textTitle == null) {
            // Falls back to a localized string, which is why the `!!` further down cannot meet a
            // null title.
            textTitle = FPLocalize.getString(R.string.ucd_text_color)
        }
        Column(
            modifier = modifier
                .padding(
                    horizontal = 14.dp,
                    vertical = 8.dp
                )
        ) {
            Text(
                text = textTitle!!,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontWeight = FontWeight.Bold
            )
            // `showTitle` does not control the title here; it only decides whether the custom
            // color is added after the recommended colors as a checkable swatch.
            var updatedColors: List<ColorItem> = recommendColors
            if (showTitle) {
                val newItem = ColorItem(
                    color = customColor.color,
                    checked = customColor.checked,
                    checkable = true
                )
                updatedColors = recommendColors + newItem
            }
            FlowRow(
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // Each tap reports the swatch first and then calls `onDismiss` if it is not null.
                updatedColors.forEach { color ->
                    ChooseColorItem(
                        modifier = Modifier.padding(end = 8.dp),
                        item = color,
                        onClick = {
                            onClick(color)
                            onDismiss?.invoke()
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    } else {
        // Reading this delegated state makes the column recompose whenever the keyboard opens or
        // closes.
        val keyboardState by keyboardAsState()
        val focusManager = LocalFocusManager.current
        Column(
            modifier = modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
        ) {
            // The recommendations are hidden while the keyboard is open, which leaves room for the
            // hex field and pickers during typing.
            if (recommendColors.isNotEmpty() && (keyboardState == Keyboard.Closed)) {
                Text(text = FPLocalize.getString(R.string.ucd_recommend), fontWeight = FontWeight.Bold)
                FlowRow(
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    // Clearing focus before reporting takes focus away from the hex field, so the
                    // keyboard can close once a recommended swatch is picked.
                    recommendColors.forEach { color ->
                        ChooseColorItem(
                            modifier = Modifier.padding(end = 8.dp),
                            item = color,
                            onClick = {
                                focusManager.clearFocus()
                                onClick(color)
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
            }

            // `remember` has no keys, so the HSV value is seeded from `customColor` on the first
            // composition. A later `customColor` that differs from the last color shown here
            // reseeds it, and the same is true of `colorEnableValue`.
            var color by remember { mutableStateOf(HSVColor(hue = colorHSV[0], saturation = colorHSV[1], value = colorHSV[2])) }
            val checkable = customColor.checkable
            val colorT = customColor.color
            // This preview swatch is rebuilt from `customColor` on every composition. It therefore
            // shows whatever the parent passes back after `onColorChange`, not the local HSV
            // state.
            val chosenColor = ColorItem(colorT, checkable, true)
            val keyboardController = LocalSoftwareKeyboardController.current
            var colorEnableValue by remember { mutableStateOf("#${colorT.uppercase()}") }
            val syncedColor = remember { arrayOf(colorT) }
            if (!colorT.equals(syncedColor[0], ignoreCase = true)) {
                syncedColor[0] = colorT
                color = HSVColor(hue = colorHSV[0], saturation = colorHSV[1], value = colorHSV[2])
                colorEnableValue = "#${colorT.uppercase()}"
            }

            val choose = FPLocalize.getString(R.string.ucd_choose)
            Text(text = choose, fontWeight = FontWeight.Bold)
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                ChooseColorItem(
                    modifier = Modifier.padding(end = 8.dp),
                    item = chosenColor,
                    onClick = {})
                // Every keystroke is stored, even when the text is incomplete. `Color.parseColor`
                // throws on partial input such as "#FF0", and the catch then leaves the HSV state
                // and the parent unchanged. Only parseable text moves the pickers and is reported,
                // with the "#" removed. Pressing Done hides the keyboard and clears focus.
                BasicTextField(
                    value = colorEnableValue,
                    onValueChange = { text ->
                        colorEnableValue = text
                        try {
                            val hsv = FloatArray(3)
                            Color.colorToHSV(Color.parseColor(text), hsv)
                            color = HSVColor(hue = hsv[0], saturation = hsv[1], value = hsv[2])
                            syncedColor[0] = text.removePrefix("#")
                            onColorChange(ColorItem(text.removePrefix("#"), chosenColor.checkable, true))
                        } catch (_: Exception) {}
                    },
                    modifier = Modifier,
                    textStyle = LocalTextStyle.current.copy(
                        color = ComposeColor.fromHex("272C35"),
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }),
                    decorationBox = { innerTextField -> innerTextField() }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .height(120.dp)
            ) {
                // Dragging in the area changes saturation and value and keeps the hue. Masking
                // with 0xFFFFFF drops the alpha byte, and `%06X` pads the result to six uppercase
                // digits. For example, hue 0, saturation 1 and value 1 give 0xFFFF0000, which
                // becomes "FF0000". The text field gets the value with "#", while the callback
                // gets it without.
                HSVColorArea(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    color = color,
                    onColorChange = { saturation, value ->
                        color = HSVColor(hue = color.hue, saturation = saturation, value = value)
                        val hex = "%06X".format(0xFFFFFF and Color.HSVToColor(floatArrayOf(color.hue, saturation, value)))
                        syncedColor[0] = hex
                        colorEnableValue = "#$hex"
                        onColorChange(ColorItem(hex, chosenColor.checkable, true))
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Works like the area callback but changes only the hue, keeping saturation and
                // value. The hex text and the parent therefore stay in sync with the bar.
                VerticalHueSelector(
                    modifier = Modifier
                        .width(16.dp)
                        .fillMaxHeight(),
                    hue = color.hue,
                    onHueChange = { hue ->
                        color = HSVColor(hue = hue, saturation = color.saturation, value = color.value)
                        val hex = "%06X".format(0xFFFFFF and Color.HSVToColor(floatArrayOf(hue, color.saturation, color.value)))
                        syncedColor[0] = hex
                        colorEnableValue = "#$hex"
                        onColorChange(ColorItem(hex, chosenColor.checkable, true))
                    }
                )
            }
            // With no recommendations, this extra space takes up some of the height the hidden
            // swatch section would otherwise fill.
            if (recommendColors.isEmpty()) {
                Spacer(modifier = Modifier.height(55.dp))
            }
        }
    }
}

/**
 * Registers a global layout listener on the current view, so the check runs after every layout
 * pass, including those caused by the keyboard resizing the window. The effect is keyed on the
 * view, so the listener is removed and added again if the view changes, and removed when the
 * composable leaves composition.
 */
@Composable
fun keyboardAsState(): State<Keyboard> {
    val isImeVisible = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // The keypad height is the part of the root view below the visible frame. For example,
            // with a root height of 2000 px and a visible bottom of 1400 px, 600 is more than 300,
            // so the keyboard counts as Opened.
            val keypadHeight = screenHeight - rect.bottom

            // The keyboard counts as open once it covers more than 15% of the screen
            isImeVisible.value = if (keypadHeight > screenHeight * 0.15) Keyboard.Opened else Keyboard.Closed
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            // Removing the listener here stops the callback from running once the composable has
            // left composition.
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }

    // Returned as State so that readers recompose on each change. The value stays Closed until the
    // first layout pass runs the listener.
    return isImeVisible
}
