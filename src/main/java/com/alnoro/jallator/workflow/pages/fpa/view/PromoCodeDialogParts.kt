package com.alnoro.jallator.workflow.pages.fpa.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R
import kotlinx.coroutines.CoroutineScope

/**
 * The button labels of the promo code dialogs and of the API error dialog, as the Java content
 * classes (DialogButtonContent) hand them to their buttons.
 */
object PromoCodeDialogTexts {
    /** RemovePromoCodeDialog's confirm label. */
    @JvmField
    val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("Yes") }

    /** RemovePromoCodeDialog's dismiss label. */
    @JvmField
    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("No") }

    /** ApiErrorDialog's confirm label (OK). */
    @JvmField
    val apiErrorConfirmButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.ok)) }
}

/** The title of the remove-promo-code dialog: 18sp, centred, 30dp high. */
@Composable
fun PromoCodeTitleText(text: String) {
    Text(text, Modifier.height(30.dp), fontSize = 18.sp, textAlign = TextAlign.Center)
}

/** The message of the API error dialog, at 16sp. */
@Composable
fun ApiErrorMessageText(text: String) {
    Text(text, fontSize = 16.sp)
}

/** The white card with 8dp rounded corners the promo code dialog's content sits on. */
@Composable
fun PromoCodeSurface(content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(8.dp), color = Color.White, content = content)
}

/** What the promo code dialog's Cancel runs once the keyboard is hidden: [action]. */
fun promoCodeDismissBlock(action: () -> Unit): suspend CoroutineScope.() -> Unit = { action() }

/**
 * What the promo code dialog's Apply runs once the keyboard is hidden: the code typed by then
 * ([textState], read at that moment) goes to [onTextSubmit].
 */
fun promoCodeSubmitBlock(onTextSubmit: (String) -> Unit, textState: MutableState<String?>): suspend CoroutineScope.() -> Unit = {
    onTextSubmit(textState.value ?: "")
}
