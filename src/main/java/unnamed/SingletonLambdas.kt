package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.pages.fragment.runComposable
import com.zalrolix.photoart.R

/**
 * The bodies of the composable lambdas that capture nothing and are therefore created once
 * (composableLambdaInstance) by the pages' ComposableSingletons objects; kind picks the body. Each
 * is a scoped content lambda (scope, composer, changed); the scope itself is not read.
 *
 * - 13: the my-photo-art page's empty list text (its_lonely_in_here, 20 sp bold), the content of
 *   the centring Box (BoxScope).
 * - 14: the line under each row of the my-photo-art list (LazyItemScope).
 * - 15, 16, 17 (RowScope): the order summary's TextButton labels: add a new address, OK, change the address.
 */
class SingletonLambdas(val kind: Int) : (Any?, Composer, Int) -> Unit {

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            13 -> runComposable(composer, changed) {
                Text(
                    text = stringResource(R.string.its_lonely_in_here),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            14 -> runComposable(composer, changed) { HorizontalDivider() }
            15 -> runComposable(composer, changed) { Text(stringResource(R.string.TXT_ADD_NEW_ADDRESS)) }
            16 -> runComposable(composer, changed) { Text(stringResource(R.string.TXT_OK)) }
            17 -> runComposable(composer, changed) { Text(stringResource(R.string.CONTACT_US_CHANGE_ADDRESS)) }
        }
    }
}
