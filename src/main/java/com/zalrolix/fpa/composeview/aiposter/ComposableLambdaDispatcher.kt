/*
 * Supplies one shared two-argument function whose behaviour is fixed by the index given at
 * construction. Most indices draw a fixed icon, image, text or progress spinner through the
 * private compose helper, many return Unit and do nothing, and index 21 reads a name from an
 * upsell item. For drawing entries the first argument must be a Composer and the second the
 * changed flags as an Int, which invoke forwards untouched to compose.
 */
package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils

/**
 * Two-argument lambdas shared by several screens, selected by [index].
 *
 * Composable entries receive a [Composer] and the changed flags; the other
 * entries are no-op callbacks, except index 21 which maps an upsell item to its name.
 */
class ComposableLambdaDispatcher(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Any index without its own branch, including negative ones or those above 28, reaches else
     * and returns Unit; the Any? result lets both Unit and a String come back.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (index) {
        // Every compose branch returns Unit, so invoke yields Unit for all drawing entries.
        0 -> compose(p0, p1) {
            Icon(Icons.Filled.Close, "Close", tint = Color.Black)
        }
        // Entries 1 to 3 and 18 to 28, apart from 21, ignore both arguments entirely.
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> compose(p0, p1) {
            Image(painterResource(R.drawable.ic_filter), "Filter")
        }
        5 -> compose(p0, p1) {
            Image(painterResource(R.drawable.ic_filter), "Filter")
        }
        6 -> compose(p0, p1) {
            // The tint is the current theme's onSurface colour at 30% opacity, unlike entry 13,
            // which uses a fixed colour.
            Icon(
                painterResource(R.drawable.swb_search2px),
                "Search",
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
            )
        }
        7 -> compose(p0, p1) {
            Icon(painterResource(R.drawable.ic_close_dialog), "Clear")
        }
        // Entries 8 and 17 still cast and forward both arguments but emit no content.
        8 -> compose(p0, p1) {
        }
        9 -> compose(p0, p1) {
            Icon(painterResource(R.drawable.upsell_left_arrow), "", Modifier.size(12.dp))
        }
        10 -> compose(p0, p1) {
            Icon(painterResource(R.drawable.upsell_right_arrow), "", Modifier.size(12.dp))
        }
        11 -> compose(p0, p1) {
            Icon(painterResource(R.drawable.ic_action_arrow_left), "", Modifier.size(24.dp), Color.White)
        }
        12 -> compose(p0, p1) {
            // ic_help_livechat is chosen only when AppInfo.isSAApp() and
            // ChatUtils.useLiveChatHelpIcon() both return false; if either is true, live_chat_help
            // is shown.
            Icon(
                painterResource(
                    if (!AppInfo.isSAApp() && !ChatUtils.useLiveChatHelpIcon()) R.drawable.ic_help_livechat
                    else R.drawable.live_chat_help
                ),
                "",
                Modifier.size(24.dp),
                Color.White
            )
        }
        13 -> compose(p0, p1) {
            Icon(painterResource(R.drawable.swb_search2px), "Search", tint = Color(0xFF272C35))
        }
        14 -> compose(p0, p1) {
            Text(stringResource(R.string.DLG_TITLE_CART_ERROR))
        }
        15 -> compose(p0, p1) {
            Text(stringResource(R.string.TXT_CART_REMOVE_MSG), fontSize = 16.sp)
        }
        16 -> compose(p0, p1) {
            // The Box fills the available space so the 30 dp spinner can be centred within it.
            Box(Modifier.fillMaxSize()) {
                CircularProgressIndicator(Modifier.size(30.dp).align(Alignment.Center))
            }
        }
        17 -> compose(p0, p1) {
        }
        18 -> Unit
        19 -> Unit
        20 -> Unit
        // The first argument is ignored; the second must be a CommonUpsellItem or the cast throws
        // ClassCastException.
        21 -> (p1 as CommonUpsellItem).upsellName
        22 -> Unit
        23 -> Unit
        24 -> Unit
        25 -> Unit
        26 -> Unit
        27 -> Unit
        28 -> Unit
        else -> Unit
    }

    // Runs composable content with the Composer and changed flags handed to this lambda.
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
