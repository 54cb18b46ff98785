/*
 * Draws the cart's bottom area as one column padded by the theme spacing: a subtotal row, a
 * checkout button, and up to two optional outlined buttons beneath it. The class holds no state of
 * its own, so each recomposition rebuilds the layout from the cart data, visibility flags and
 * callbacks given to the constructor.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.photoart.R

/**
 * The checkout and skip callbacks take a Unit argument, so their buttons wrap them in lambdas that
 * pass Unit. The secondary callback takes no argument and is handed straight to onClick.
 */
class CartBottomButtonsLambda(
    val onCheckoutClick: (Unit) -> Unit,
    val showOutlinedButton: Boolean,
    val onOutlinedButtonClick: (Unit) -> Unit,
    val showSecondaryButton: Boolean,
    val onSecondaryButtonClick: () -> Unit,
    val shoppingCart: ShoppingCartResponse,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(horizontal = FPAThemeConst.sizeTheme.spacing),
        ) {
            // The top gap uses the same theme spacing as the side padding.
            Spacer(
                modifier = Modifier
                    .height(FPAThemeConst.sizeTheme.spacing)
                    .fillMaxWidth(),
            )
            // SpaceBetween pushes the label to the left edge and the amount to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.subtotal),
                    fontWeight = FontWeight.SemiBold,
                )
                // subtotalDesc is parsed as HTML, so any markup in it is rendered as styled text
                // rather than shown literally.
                Text(
                    text = AnnotatedString.fromHtml(shoppingCart.subtotalDesc),
                    color = Color.Red,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(
                modifier = Modifier
                    .height(10.dp)
                    .fillMaxWidth(),
            )
            CommonButton(
                text = stringResource(R.string.shopping_cart_checkout),
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = { onCheckoutClick(Unit) },
            )
            // When the flag is false, the skip button is left out of the layout entirely rather
            // than hidden, so the column shrinks.
            if (showOutlinedButton) {
                OutlinedButton(
                    onClick = { onOutlinedButtonClick(Unit) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.outlinedButtonColors(Color.Transparent, FPAThemeConst.colors.buttonContent),
                    border = null,
                ) {
                    Text(
                        text = stringResource(R.string.skip),
                    )
                }
            }
            // Both optional buttons can appear together; the skip button is always placed above
            // the continue-shopping button.
            if (showSecondaryButton) {
                // It uses the same shape, colors and missing border as the skip button, so the two
                // look alike.
                OutlinedButton(
                    onClick = onSecondaryButtonClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.outlinedButtonColors(Color.Transparent, FPAThemeConst.colors.buttonContent),
                    border = null,
                ) {
                    Text(
                        text = stringResource(R.string.continue_shopping),
                    )
                }
            }
        }
    }
}
