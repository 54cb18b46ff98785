/*
 * Renders one white 15sp text label inside a button row, choosing between two string resources
 * from a single flag.
 */
package codeconflict.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R

/**
 * Label of a code-conflict dialog button: "use new code" when [useNewCode], else "keep current code".
 */
@Composable
fun RowScope.CodeConflictButtonContent(useNewCode: Boolean) {
    // Both branches share color and size, so only the resource id differs; a styling change must
    // be made in both Text calls.
    if (useNewCode) {
        Text(
            text = stringResource(R.string.pc_use_new_code),
            color = Color.White,
            fontSize = 15.sp
        )
    } else {
        Text(
            text = stringResource(R.string.pc_keep_current_code),
            color = Color.White,
            fontSize = 15.sp
        )
    }
}
