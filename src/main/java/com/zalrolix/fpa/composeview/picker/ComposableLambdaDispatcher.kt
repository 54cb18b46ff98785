package com.zalrolix.fpa.composeview.picker

import androidx.camera.video.k
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.m
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.SwbBaseFragment
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.ucd.model.CollagePhotoObject
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.view.DesignColorSelectorViewKt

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
     * else branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                // A null p3 throws here, because the cast is to non-null Int.
                val default = p3 as Int
                // The second argument is false only when bit 4 of default is set and bit 0 is
                // clear. For example, 16 and 16 + 32 = 48 both give 16, which is false. A value of
                // 17 gives 17 and 0 gives 0, both true. The same test repeats in every composer
                // branch below.
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    // traceEventStart and traceEventEnd are each guarded by isTraceInProgress and
                    // must stay paired. An early return between them would leave the section open.
                    // The numeric key equals the number after "lambda$" in the label string, so
                    // change both together.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -715410721, default, -1,
                            "com.zalrolix.fpa.composeview.picker.ComposableSingletons\$HsvColorPickerKt.lambda\$-715410721.<anonymous> (HsvColorPicker.kt:37)"
                        )
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1075656001, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$CategoryFragmentKt.lambda\$1075656001.<anonymous> (CategoryFragment.kt:364)"
                        )
                    }
                    // The trailing mask 1 leaves the fraction at its default, so the width fills
                    // the full available width.
                    val modifier = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
                    val horizontal = 15f
                    // The trailing mask 2 marks the second value, top, as defaulted, so the 0.0f
                    // passed for it is not used. Start, end and bottom each get 15dp from
                    // horizontal. horizontal is therefore also the bottom inset.
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        PaddingKt.`padding_qDBjuR0$default`(
                            modifier,
                            Dp.constructor_impl(horizontal),
                            0.0f,
                            Dp.constructor_impl(horizontal),
                            Dp.constructor_impl(horizontal),
                            2,
                            null
                        ),
                        0.0f, 0L, composer, 6, 6
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1541833199, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$CategoryFragmentKt.lambda\$1541833199.<anonymous> (CategoryFragment.kt:779)"
                        )
                    }
                    // The font size is fixed at 16sp, unlike the OK and Cancel texts in the cart
                    // cases, which keep the default size.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_CANCEL, composer, 0),
                        null, 0L, null, TextUnitKt.getSp(16), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -362758550, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$HangingOptionsFragmentKt.lambda\$-362758550.<anonymous> (HangingOptionsFragment.kt:278)"
                        )
                    }
                    // This is a fixed 20dp horizontal gap. It does not depend on the item's
                    // contents.
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier, Dp.constructor_impl(20f)), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -195590908, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$SearchFragmentKt.lambda\$-195590908.<anonymous> (SearchFragment.kt:276)"
                        )
                    }
                    val s = StringResources_androidKt.stringResource(R.string.recent_searches, composer, 0)
                    val weight = FontWeight.k
                    val sp = TextUnitKt.getSp(16)
                    // Mask 1 leaves the horizontal padding at its default, so only 15dp above and
                    // 15dp below the text is applied.
                    TextKt.Text_Nvy7gAk(
                        s,
                        PaddingKt.`padding_VpY3zN4$default`(Modifier, 0.0f, Dp.constructor_impl(15f), 1, null),
                        0L, null, sp, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1597488, 0, 262060
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            133697192, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$133697192.<anonymous> (ShoppingCartFragment.kt:105)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_OK, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1009840292, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$1009840292.<anonymous> (ShoppingCartFragment.kt:1208)"
                        )
                    }
                    // Keep composer.startReplaceGroup(...) and the composer.endReplaceGroup() below on the same path, with the
                    // builder work between them. Moving either call out of this branch breaks the
                    // pairing.
                    composer.startReplaceGroup(-206085976)
                    val builder = AnnotatedString.Builder()
                    // The label resource is read twice: once for the text and once for the end of
                    // the underline range. A 9-character label gives the range 0 until 9. If one
                    // resource id changes, change the other too, or the span end will not match
                    // the text length.
                    builder.c(StringResources_androidKt.stringResource(R.string.continue_shopping, composer, 0))
                    // Underline the whole label
                    builder.a(
                        SpanStyle(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                            TextDecoration.d, null, 61439
                        ),
                        0,
                        StringResources_androidKt.stringResource(R.string.continue_shopping, composer, 0).length
                    )
                    val string = builder.f()
                    composer.endReplaceGroup()
                    TextKt.Text_Z58ophY(
                        string, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, null, composer, 0, 0, 524286
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            747693659, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$747693659.<anonymous> (ShoppingCartFragment.kt:1232)"
                        )
                    }
                    composer.startReplaceGroup(1274070159)
                    val builder = AnnotatedString.Builder()
                    // The same rule as the continue_shopping case applies here. The no_thanks id
                    // appears twice, and both must name the same resource so the span covers
                    // exactly the appended text.
                    builder.c(StringResources_androidKt.stringResource(R.string.no_thanks, composer, 0))
                    // Underline the whole label
                    builder.a(
                        SpanStyle(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                            TextDecoration.d, null, 61439
                        ),
                        0,
                        StringResources_androidKt.stringResource(R.string.no_thanks, composer, 0).length
                    )
                    val string = builder.f()
                    composer.endReplaceGroup()
                    TextKt.Text_Z58ophY(
                        string, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, null, composer, 0, 0, 524286
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            504936690, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$504936690.<anonymous> (ShoppingCartFragment.kt:601)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_OK, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            915547056, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$915547056.<anonymous> (ShoppingCartFragment.kt:606)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_CANCEL, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            150958626, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$150958626.<anonymous> (ShoppingCartFragment.kt:755)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_OK, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -118206752, default, -1,
                            "com.zalrolix.fpa.pages.fragment.ComposableSingletons\$ShoppingCartFragmentKt.lambda\$-118206752.<anonymous> (ShoppingCartFragment.kt:760)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.TXT_CANCEL, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                // All three casts are nullable, so null arguments pass. A non-null argument of
                // another type still throws.
                val uCDSubTemplate = p1 as UCDSubTemplate?
                val startObj = p2 as PhotoObject?
                val finalObj = p3 as PhotoObject?
                return Unit
            }

            13 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -327857129, default, -1,
                            "com.zalrolix.myorders.orderdetail.reprint.ComposableSingletons\$ReprintItemsFragmentKt.lambda\$-327857129.<anonymous> (ReprintItemsFragment.kt:49)"
                        )
                    }
                    val s = StringResources_androidKt.stringResource(R.string.ITEM_PICKER_HEADER, composer, 0)
                    val colorResource = ColorResources_androidKt.colorResource(R.color.mybook_nocount_color, composer, 0)
                    // Mask 1 leaves horizontal at its default, so the header gets 18dp of vertical
                    // padding on top and bottom only.
                    TextKt.Text_Nvy7gAk(
                        s,
                        PaddingKt.`padding_VpY3zN4$default`(Modifier, 0.0f, Dp.constructor_impl(18f), 1, null),
                        colorResource, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 48, 0, 262136
                    )
                    // The final 7 sets bits 0 to 2, leaving modifier, thickness and color all at
                    // their defaults. Compare the HorizontalDivider call in case 1, which passes 6
                    // and so keeps its own modifier.
                    DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1923733031, default, -1,
                            "com.zalrolix.screens.mydeals.upsell.product.aifilter.ComposableSingletons\$AIFilterScreenKt.lambda\$1923733031.<anonymous> (AIFilterScreen.kt:283)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        "Select Photo", null,
                        ColorResources_androidKt.colorResource(R.color.ai_filter_add_btn, composer, 0),
                        null, TextUnitKt.getSp(16), null, FontWeight.i, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 1597446, 0, 262058
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2135611923, default, -1,
                            "com.zalrolix.screens.mydeals.upsell.product.aifilter.ComposableSingletons\$AIFilterScreenKt.lambda\$2135611923.<anonymous> (AIFilterScreen.kt:457)"
                        )
                    }
                    val s = StringResources_androidKt.stringResource(R.string.ai_filter_add_to_order, composer, 0)
                    val sp = TextUnitKt.getSp(16)
                    val weight = FontWeight.j
                    // The color is fixed at Color.g, not taken from a resource, so it will not
                    // follow resource overrides.
                    TextKt.Text_Nvy7gAk(
                        s, null, Color.g, null, sp, null, weight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 1597824, 0, 262058
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val productItem = p1 as ProductItem
                // menuType and fragment are cast to non-null types, so a null in either throws.
                val menuType = p2 as String
                val fragment = p3 as SwbBaseFragment
                return Unit
            }

            17 -> {
                val productItem = p1 as ProductItem
                val menuType = p2 as String
                val fragment = p3 as SwbBaseFragment
                return Unit
            }

            18 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            745381284, default, -1,
                            "com.zalrolix.swbusiness.components.categories.views.ComposableSingletons\$CategoryFilterViewKt.lambda\$745381284.<anonymous> (CategoryFilterView.kt:191)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        "Clear All", null, ColorKt.Color(4284769637L), null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 262138
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val default = p3 as Int
                if (((default and 0x11) != 16 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            725643008, default, -1,
                            "com.zalrolix.swbusiness.components.categories.views.ComposableSingletons\$CategoryViewKt.lambda\$725643008.<anonymous> (CategoryView.kt:741)"
                        )
                    }
                    // The spacer height comes from a dimension resource, so it is resolved again
                    // when the configuration changes the resource value.
                    SpacerKt.Spacer(
                        SizeKt.height_3ABfNKs(
                            Modifier,
                            PrimitiveResources_androidKt.dimensionResource(R.dimen.gia_bottom_nav_padding, composer, 0)
                        ),
                        composer, 0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                val productItem = p1 as ProductItem
                val menuType = p2 as String
                val fragment = p3 as SwbBaseFragment
                return Unit
            }

            21 -> {
                // This cast cannot check the type arguments of Function2, because of erasure. A
                // null p1 throws.
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as Composer
                var dirty = p3 as Int
                // This fills bits 1 and 2 only when the caller left both clear. Afterwards exactly
                // one of 4 or 2 is set, depending on composer.changedInstance(innerTextField). For example,
                // dirty = 16 becomes 20 or 18. Bits the caller already set are never overwritten.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                // Here the mask is 0x13 (bits 0, 1 and 4) compared with 18 (bits 1 and 4), so the
                // second argument is false only when bits 1 and 4 are set and bit 0 is clear. For
                // example, dirty = 18 gives 18 and 19 = 18, which is false. A dirty of 20 (4 or
                // 16) gives 16, which is true.
                if (((dirty and 0x13) != 18 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -311173346, dirty, -1,
                            "com.zalrolix.ucd.exp.ComposableSingletons\$UucdMultipleOptionsKt.lambda\$-311173346.<anonymous> (UucdMultipleOptions.kt:761)"
                        )
                    }
                    // The 0dp padding is applied after fillMaxSize, and at 0dp it adds no inset on
                    // any side.
                    val modifier = PaddingKt.padding_3ABfNKs(
                        SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null),
                        Dp.constructor_impl(0f)
                    )
                    // Passing false means the box does not pass its minimum constraints down to
                    // its children.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.e, false)
                    // If the composite key is a Long, hashCode folds it to an Int as the high 32
                    // bits xor the low 32 bits. For example, 0x1_00000002 becomes 1 xor 2 = 3. An
                    // Int key is returned unchanged. Two different keys can therefore share one
                    // folded value.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val map = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // This null check runs before any node work, so a missing applier stops the
                    // body before the node is created or updated.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These updater writes follow the node branch just above, so they act on the
                    // node created or reused there. Keep them after that branch.
                    val updater = Updater.constructor_impl(composer)
                    Updater.set_impl(updater, policy, ComposeUiNode.Companion.f)
                    Updater.set_impl(updater, map, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(updater, hashCode, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(updater, ComposeUiNode.Companion.h)
                    Updater.set_impl(updater, materialized, ComposeUiNode.Companion.d)
                    // Only bits 1 to 3 of dirty are passed on. For example, dirty = 22 (16 + 4 +
                    // 2) passes 6, and bit 4 is dropped.
                    if (k.B(innerTextField, composer, dirty and 0xe)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                val uCDSubTemplate = p1 as UCDSubTemplate?
                val startObj = p2 as PhotoObject?
                val finalObj = p3 as PhotoObject?
                return Unit
            }

            23 -> {
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as Composer
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                if (((dirty and 0x13) != 18 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -280842670, dirty, -1,
                            "com.zalrolix.ucd.view.ComposableSingletons\$CustomColorSelectorViewKt.lambda\$-280842670.<anonymous> (CustomColorSelectorView.kt:129)"
                        )
                    }
                    // The width of 126dp is set before the height of 40dp. Both are fixed sizes
                    // applied beneath the modifier built by m.g.
                    val modifier = m.g(
                        4,
                        SizeKt.height_3ABfNKs(
                            SizeKt.width_3ABfNKs(Modifier, Dp.constructor_impl(126f)),
                            Dp.constructor_impl(40f)
                        ),
                        Dp.constructor_impl(1f),
                        DesignColorSelectorViewKt.fromHex(Color.b, "33000000")
                    )
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.e, false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val map = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    Updater.set_impl(updater, policy, ComposeUiNode.Companion.f)
                    Updater.set_impl(updater, map, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(updater, hashCode, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(updater, ComposeUiNode.Companion.h)
                    Updater.set_impl(updater, materialized, ComposeUiNode.Companion.d)
                    if (k.B(innerTextField, composer, dirty and 0xe)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                // itemBean may be null, but a null isSelected or itemIndex throws on its non-null
                // cast.
                val itemBean = p1 as PhotoObject?
                val isSelected = p2 as Boolean
                val itemIndex = p3 as Int
                return Unit
            }

            25 -> {
                val itemBean = p1 as PhotoObject?
                val isSelected = p2 as Boolean
                val itemIndex = p3 as Int
                return Unit
            }

            26 -> {
                val itemBean = p1 as CollagePhotoObject?
                val isSelected = p2 as Boolean
                val itemIndex = p3 as Int
                return Unit
            }

            27 -> {
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as Composer
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                if (((dirty and 0x13) != 18 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -978810951, dirty, -1,
                            "com.zalrolix.ucd.view.mduucd.ComposableSingletons\$SimpleTextInputViewKt.lambda\$-978810951.<anonymous> (SimpleTextInputView.kt:218)"
                        )
                    }
                    val modifier = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
                    // The alignment here differs from cases 21 and 23. The box is also
                    // width-filling only, not size-filling.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.d, false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val map = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    Updater.set_impl(updater, policy, ComposeUiNode.Companion.f)
                    Updater.set_impl(updater, map, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(updater, hashCode, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(updater, ComposeUiNode.Companion.h)
                    Updater.set_impl(updater, materialized, ComposeUiNode.Companion.d)
                    if (k.B(innerTextField, composer, dirty and 0xe)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            28 -> {
                // The Map<*, *> cast checks only that p1 is a Map, not its key or value types.
                // text and partnerName may be null.
                val s = p1 as Map<*, *>
                val text = p2 as String?
                val partnerName = p3 as String?
                return Unit
            }

            else -> {
                // This branch catches every index not listed above. All three casts are non-null,
                // so a null argument throws.
                val item = p1 as ProductItem
                val menuType = p2 as String
                val fragment = p3 as SwbBaseFragment
                return Unit
            }
        }
    }
}
