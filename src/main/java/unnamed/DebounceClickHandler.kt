/*
 * Shows one of two dialog bodies, chosen by kind, and wires the same three callbacks into
 * whichever layout is shown. Kind 0 builds a column with a close icon, a title, body text, two
 * example views side by side, a confirm button and a cancel link. Any other kind puts the code
 * conflict card content (codeConflictCardContent) inside a rounded card and passes it the callbacks. The class keeps no
 * state of its own, and each composition reads the constructor values as given.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import codeconflict.ui.CodeConflictButtonContent
import com.zalrolix.calendar.workflow.pages.calendarsize.codeConflictCardContent
import com.zalrolix.photoart.R

/**
 * The callbacks run only from user clicks, never during composition.
 */
class DebounceClickHandler(
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
    val kind: Int
) {

    /**
     * Because this is an invoke operator, an instance is called like a composable function, for
     * example handler().
     */
    @Composable
    operator fun invoke() {
        // kind 0: card-match error dialog content; otherwise: code conflict dialog card
        if (kind == 0) {
            // Children stack from the top and sit at the start edge unless a child sets its own
            // align, as the icon, button and cancel text do.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Aligning to the end puts the icon in the top corner opposite the text start.
                // Tapping it calls onDismiss, which is separate from onCancel.
                Icon(
                    painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                    contentDescription = "close icon",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.End)
                        .clickable(onClick = onDismiss),
                    tint = Color(0xFF5E524D)
                )
                Text(
                    text = stringResource(id = R.string.ai_card_error_title),
                    color = Color(0xFF5E524D),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(id = R.string.ai_card_error_content),
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color(0xFF5E524D),
                    fontSize = 12.sp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Equal weights split the row width in half between the two views, whatever
                    // size their content has.
                    TooCloseUpView(Modifier.weight(1f))
                    MuchBetterView(Modifier.weight(1f))
                }
                // Because of fillMaxWidth, the button spans the full width, so the center
                // alignment has no visible effect.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.ucd_theme)
                    ),
                    content = cardMatchErrorConfirmLabel
                )
                // Padding comes before clickable in the chain, so the 10dp above and below sit
                // outside the tap target.
                Text(
                    text = stringResource(id = R.string.TXT_CANCEL),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 10.dp)
                        .clickable(onClick = onCancel, enabled = true),
                    color = Color(0xFF5E524D),
                    style = TextStyle(fontSize = 14.sp, textDecoration = TextDecoration.Underline, textAlign = TextAlign.Center)
                )
            }
        } else {
            // The Card content lambda runs in a ColumnScope, which is passed as this to the code
            // conflict card content: confirm on the first button, cancel on the second, dismiss
            // on the close icon.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                content = {
                    codeConflictCardContent(
                        onConfirm,
                        onCancel,
                        onDismiss,
                        { Icon(painter = painterResource(id = R.drawable.swb_ic_close_black_48dp), contentDescription = "close icon", tint = Color(0xFF5E524D)) },
                        { CodeConflictButtonContent(true) },
                        { CodeConflictButtonContent(false) }
                    ).invoke(this)
                }
            )
        }
    }
}
