/*
 * Draws a button row's label as white 18 sp text, choosing between two string resources by the
 * isPersonalise flag.
 */
package com.zalrolix.ucd.exp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R

class PersonaliseButtonLabel(
    private val isPersonalise: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // true picks R.string.personalise and false R.string.personalize; stringResource reads the
        // text from the current configuration on each composition.
        Text(
            text = if (isPersonalise) {
                stringResource(R.string.personalise)
            } else {
                stringResource(R.string.personalize)
            },
            color = Color.White,
            fontSize = 18.sp
        )
    }
}
