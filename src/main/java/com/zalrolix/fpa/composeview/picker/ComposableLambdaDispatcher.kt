package com.zalrolix.fpa.composeview.picker

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.SwbBaseFragment
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.ucd.model.CollagePhotoObject
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.view.fromHex

/**
 * Runs one of several lambda bodies, selected by [caseIndex].
 */
class ComposableLambdaDispatcher(val caseIndex: Int) :
    Function3<Any?, Any?, Any?, Any> {

    /**
     * Each caseIndex selects one body, and that body casts p1, p2 and p3 to the types it expects.
     * A caller must pass matching arguments for the index it built this with, or the cast throws
     * ClassCastException. A null passed to a non-null cast also throws. Every branch returns Unit
     * even though the declared return type is Any. Any index outside 0 to 28 falls through to the
     * else branch. The composable bodies take their scope as p1 and the Composer and changed flags
     * as p2 and p3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            // HsvColorPicker.kt:37: an empty column body.
            0 -> {
                p1 as ColumnScope
                compose(p2, p3) {}
            }

            // CategoryFragment.kt:364: a full-width divider with 15dp at start, end and bottom.
            1 -> {
                p1 as LazyGridItemScope
                compose(p2, p3) {
                    HorizontalDivider(Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, bottom = 15.dp))
                }
            }

            // CategoryFragment.kt:779: Cancel at 16sp (the cart's OK and Cancel keep the default
            // size).
            2 -> {
                p1 as RowScope
                compose(p2, p3) { Text(stringResource(R.string.TXT_CANCEL), fontSize = 16.sp) }
            }

            // HangingOptionsFragment.kt:278: a fixed 20dp horizontal gap.
            3 -> {
                p1 as LazyItemScope
                compose(p2, p3) { Spacer(Modifier.width(20.dp)) }
            }

            // SearchFragment.kt:276: the recent searches header, 15dp above and below.
            4 -> {
                p1 as LazyItemScope
                compose(p2, p3) {
                    Text(
                        stringResource(R.string.recent_searches),
                        Modifier.padding(vertical = 15.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }

            // ShoppingCartFragment.kt:105, 601 and 755: OK.
            5, 8, 10 -> {
                p1 as RowScope
                compose(p2, p3) { Text(stringResource(R.string.TXT_OK)) }
            }

            // ShoppingCartFragment.kt:1208: continue shopping, underlined.
            6 -> {
                p1 as RowScope
                compose(p2, p3) { UnderlinedText(stringResource(R.string.continue_shopping)) }
            }

            // ShoppingCartFragment.kt:1232: no thanks, underlined.
            7 -> {
                p1 as RowScope
                compose(p2, p3) { UnderlinedText(stringResource(R.string.no_thanks)) }
            }

            // ShoppingCartFragment.kt:606 and 760: Cancel.
            9, 11 -> {
                p1 as RowScope
                compose(p2, p3) { Text(stringResource(R.string.TXT_CANCEL)) }
            }

            12, 22 -> {
                // All three casts are nullable, so null arguments pass. A non-null argument of
                // another type still throws.
                p1 as UCDSubTemplate?
                p2 as PhotoObject?
                p3 as PhotoObject?
            }

            // ReprintItemsFragment.kt:49: the item picker header (18dp above and below) over a
            // divider.
            13 -> {
                p1 as LazyItemScope
                compose(p2, p3) {
                    Text(
                        stringResource(R.string.ITEM_PICKER_HEADER),
                        Modifier.padding(vertical = 18.dp),
                        color = colorResource(R.color.mybook_nocount_color)
                    )
                    HorizontalDivider()
                }
            }

            // AIFilterScreen.kt:283: the select photo button label.
            14 -> {
                p1 as RowScope
                compose(p2, p3) {
                    Text(
                        "Select Photo",
                        color = colorResource(R.color.ai_filter_add_btn),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // AIFilterScreen.kt:457: the add to order button label, always white.
            15 -> {
                p1 as RowScope
                compose(p2, p3) {
                    Text(
                        stringResource(R.string.ai_filter_add_to_order),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            // CategoryFilterView.kt:191: Clear All.
            18 -> {
                p1 as RowScope
                compose(p2, p3) { Text("Clear All", color = Color(4284769637L)) }
            }

            // CategoryView.kt:741: room for the bottom navigation (a dimension resource).
            19 -> {
                p1 as LazyGridItemScope
                compose(p2, p3) { Spacer(Modifier.height(dimensionResource(R.dimen.gia_bottom_nav_padding))) }
            }

            // UucdMultipleOptions.kt:761: the text field, centred in the whole space.
            21 -> {
                val innerTextField = p1 as Function2<*, *, *>
                compose(p2, p3) {
                    Box(Modifier.fillMaxSize().padding(0.dp), contentAlignment = Alignment.Center) {
                        innerTextField(innerTextField)
                    }
                }
            }

            // CustomColorSelectorView.kt:129: the text field centred in a 126x40dp box with a 1dp
            // border of 20% black.
            23 -> {
                val innerTextField = p1 as Function2<*, *, *>
                compose(p2, p3) {
                    Box(
                        Modifier.width(126.dp).height(40.dp).border(1.dp, Color.fromHex("33000000")),
                        contentAlignment = Alignment.Center
                    ) {
                        innerTextField(innerTextField)
                    }
                }
            }

            24, 25 -> {
                // itemBean may be null, but a null isSelected or itemIndex throws on its non-null
                // cast.
                p1 as PhotoObject?
                p2 as Boolean
                p3 as Int
            }

            26 -> {
                p1 as CollagePhotoObject?
                p2 as Boolean
                p3 as Int
            }

            // SimpleTextInputView.kt:218: the text field at the start of a full-width box.
            27 -> {
                val innerTextField = p1 as Function2<*, *, *>
                compose(p2, p3) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        innerTextField(innerTextField)
                    }
                }
            }

            28 -> {
                // The Map<*, *> cast checks only that p1 is a Map, not its key or value types.
                // text and partnerName may be null.
                p1 as Map<*, *>
                p2 as String?
                p3 as String?
            }

            else -> {
                // Cases 16, 17, 20 and every index not listed above. All three casts are non-null,
                // so a null argument throws.
                p1 as ProductItem
                p2 as String
                p3 as SwbBaseFragment
            }
        }
        return Unit
    }

    /** A text underlined over its whole length. */
    @Composable
    private fun UnderlinedText(label: String) {
        Text(
            buildAnnotatedString {
                append(label)
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), 0, label.length)
            }
        )
    }

    /** Emits the text field a decoration box was handed (a composable of no arguments). */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun innerTextField(field: Function2<*, *, *>) {
        (field as @Composable () -> Unit).invoke()
    }

    // Runs composable content with the Composer and changed flags handed to this lambda.
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
