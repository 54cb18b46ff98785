package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zalrolix.photoart.R

/**
 * A round checkbox: a circle filled with [checkedColor] and a [checkmarkColor] tick when
 * [checked], an empty circle outlined in [uncheckedColor] otherwise. With a null
 * [onCheckedChange] it only shows the state; otherwise a tap reports the opposite state.
 */
@Composable
@JvmName("CircularCheckbox")
fun CircularCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    checkedColor: Color = colorResource(id = R.color.primary_color),
    uncheckedColor: Color = Color.Gray,
    checkmarkColor: Color = Color.White,
) {
    val toggleModifier = if (onCheckedChange != null) {
        Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange)
    } else {
        Modifier
    }
    Canvas(
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(if (checked) checkedColor else Color.Transparent, CircleShape)
            .border(1.5.dp, if (checked) checkedColor else uncheckedColor, CircleShape)
            .then(toggleModifier)
    ) {
        if (checked) {
            val w = size.width
            val h = size.height
            val tick = Path().apply {
                moveTo(w * 0.27f, h * 0.52f)
                lineTo(w * 0.44f, h * 0.68f)
                lineTo(w * 0.74f, h * 0.36f)
            }
            drawPath(tick, checkmarkColor, style = Stroke(width = w * 0.1f, cap = StrokeCap.Round))
        }
    }
}
