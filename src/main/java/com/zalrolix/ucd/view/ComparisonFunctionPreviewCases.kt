/*
 * Dispatches a two-argument call on a kind code fixed at construction, so one instance always
 * takes the same branch. Most kinds ignore both arguments and return Unit, and kind 2 reads
 * zOrderValue from a UCDZOrder. Kind 6 and kinds 24 and above treat p1 as a Composer and p2 as an
 * Int flag word and emit Compose UI. Those composable kinds share one shape: test the flag bits
 * through A, optionally bracket the body with trace events, and otherwise call only k. Kinds 24,
 * 26 and 28 lay out padded columns of LoopPagerIndicator rows, while 25, 27 and the fallback put
 * fields a, c and e of ComposableSingletons$LoopPagerIndicatorKt inside a Surface.
 */
package com.zalrolix.ucd.view

// Kept out of the build (not in any include list): kinds 24-28 and the fallback of
// ComparisonFunction.invoke, moved here unchanged. They are the @Preview lambdas of
// views/composeview/LoopPagerIndicator.kt (ComposableSingletons$LoopPagerIndicatorKt, lines
// 281-352), which the first commit does not hold; no file constructs ComparisonFunction with a kind
// above 23, and the bodies call LoopPagerIndicator's compiled form (LoopPagerIndicator_aKMesNw).

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.microsoft.clarity.modifiers.clarityMask
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.microsoft.clarity.modifiers.ClarityModifiersKt
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.ucd.model.UCDZOrder
import com.zalrolix.views.composeview.`ComposableSingletons$LoopPagerIndicatorKt`
import com.zalrolix.views.composeview.LoopPagerIndicatorKt
import kotlin.Unit
import kotlin.jvm.functions.Function2

internal fun comparisonFunctionPreviewCases(kind: Int, p1: Any?, p2: Any?): Any? = when (kind) {
        // Lays out three indicators separated by spacers inside one padded column, each indicator
        // holding its own pager state and page-count provider.
        24 -> {
            val composer = p1 as Composer
            val dirty = p2 as Int
            if (composer.A(dirty and 1, dirty and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -204424922,
                        dirty,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$-204424922.<anonymous> (LoopPagerIndicator.kt:282)"
                    )
                }
                // This single 16f value sets the column padding and both spacer heights, so
                // changing it changes all three together.
                val f = 16f
                val modifier2 = PaddingKt.padding_3ABfNKs(
                    Modifier.Companion,
                    Dp.constructor_impl(f)
                )
                // The measure policy is computed before the node setup below and is later written
                // to the node through the updater.
                val measurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.c,
                    Alignment.Companion.m,
                    composer,
                    0
                )
                // The composite key hash is read once and reduced with hashCode before it reaches
                // init_impl_2.
                val compositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                    composer,
                    0
                ).hashCode()
                val currentCompositionLocalMap = composer.e()
                // The padded modifier2 is resolved against this composer first; the resolved
                // modifier, not modifier2 itself, is the last value written through the updater.
                val modifier = ComposedModifierKt.materializeModifier(
                    composer,
                    modifier2
                )
                val factory = ComposeUiNode.Companion.b
                // If w returns null, invalidApplier is called before j or any node call.
                if (composer.w() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.j()
                // u selects between K, which takes the factory, and f; both paths continue into
                // the same sequence of updater writes.
                if (composer.u()) {
                    composer.K(factory)
                } else {
                    composer.f()
                }
                val updater = Updater.constructor_impl(composer)
                // The writes follow a fixed order: measure policy, composition local map, key hash
                // through init_impl_2, then reconcile_impl, and the materialized modifier last.
                Updater.set_impl(
                    updater,
                    measurePolicy,
                    ComposeUiNode.Companion.f
                )
                Updater.set_impl(
                    updater,
                    currentCompositionLocalMap,
                    ComposeUiNode.Companion.e
                )
                Updater.init_impl_2(
                    updater,
                    compositeKeyHashCode,
                    ComposeUiNode.Companion.g
                )
                Updater.reconcile_impl(
                    updater,
                    ComposeUiNode.Companion.h
                )
                Updater.set_impl(
                    updater,
                    modifier,
                    ComposeUiNode.Companion.d
                )
                // G is read first, and only when it returns Composer.Empty is a new
                // LazyDefaultProvider(11) built and handed to B. Otherwise, whatever G returned is
                // reused. Either way the value is cast to () -> Int and becomes the page-count
                // supplier for rememberPagerState.
                var firstPageCount = composer.G()
                if (firstPageCount === Composer.Empty) {
                    firstPageCount = LazyDefaultProvider(11)
                    composer.B(firstPageCount)
                }
                // The first pager starts at page 0 with a zero offset fraction, and the indicator
                // receives 5 as its fifth argument. Its two long arguments are 0L and its four
                // float arguments are 0.0f.
                LoopPagerIndicatorKt.LoopPagerIndicator_aKMesNw(
                    PagerStateKt.rememberPagerState(
                        0,
                        0.0f,
                        firstPageCount as () -> Int,
                        composer,
                        390,
                        2
                    ),
                    0L,
                    0L,
                    null,
                    5,
                    null,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    composer,
                    24576,
                    1006
                )
                // A 16 dp tall spacer separates the first and second indicators.
                SpacerKt.Spacer(
                    SizeKt.height_3ABfNKs(
                        Modifier.Companion,
                        Dp.constructor_impl(f)
                    ),
                    composer,
                    6
                )
                // This is the same G-then-B lookup as for the first indicator, now with
                // LazyDefaultProvider(12). The three lookups run in a fixed order on every
                // composition that reaches this branch.
                var secondPageCount = composer.G()
                if (secondPageCount === Composer.Empty) {
                    secondPageCount = LazyDefaultProvider(12)
                    composer.B(secondPageCount)
                }
                // The second pager starts at page 4, and 7 replaces 5 as the fifth indicator
                // argument.
                LoopPagerIndicatorKt.LoopPagerIndicator_aKMesNw(
                    PagerStateKt.rememberPagerState(
                        4,
                        0.0f,
                        secondPageCount as () -> Int,
                        composer,
                        390,
                        2
                    ),
                    0L,
                    0L,
                    null,
                    7,
                    null,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    composer,
                    24576,
                    1006
                )
                // A second 16 dp spacer sits between the middle and last indicators.
                SpacerKt.Spacer(
                    SizeKt.height_3ABfNKs(
                        Modifier.Companion,
                        Dp.constructor_impl(f)
                    ),
                    composer,
                    6
                )
                // The third lookup creates LazyDefaultProvider(13) only when G returns
                // Composer.Empty.
                var thirdPageCount = composer.G()
                if (thirdPageCount === Composer.Empty) {
                    thirdPageCount = LazyDefaultProvider(13)
                    composer.B(thirdPageCount)
                }
                // The last pager starts at page 2. Unlike the other two, this indicator passes
                // Color.h and Color.e in the two long positions, so its trailing integers are
                // 25008 and 1000 instead of 24576 and 1006.
                LoopPagerIndicatorKt.LoopPagerIndicator_aKMesNw(
                    PagerStateKt.rememberPagerState(
                        2,
                        0.0f,
                        thirdPageCount as () -> Int,
                        composer,
                        390,
                        2
                    ),
                    Color.h,
                    Color.e,
                    null,
                    5,
                    null,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    composer,
                    25008,
                    1000
                )
                // g is called once, after the last indicator and before the trace end, pairing
                // with the j call above.
                composer.g()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // When A returns false, no layout node, pager state or indicator is created on
                // this pass.
                composer.k()
            }
            Unit
        }
        // Hosts field a of ComposableSingletons$LoopPagerIndicatorKt as Surface content, with
        // every other Surface parameter passed as null, 0L or 0.0f.
        25 -> {
            val composer = p1 as Composer
            val dirty = p2 as Int
            if (composer.A(dirty and 1, dirty and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        940244235,
                        dirty,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$940244235.<anonymous> (LoopPagerIndicator.kt:281)"
                    )
                }
                SurfaceKt.Surface_T9BRK9s(
                    null,
                    null,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    `ComposableSingletons$LoopPagerIndicatorKt`.a,
                    composer,
                    12582912,
                    127
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.k()
            }
            Unit
        }
        // Builds a padded column like kind 24's, but with one indicator: its pager starts at page
        // 1, the provider is LazyDefaultProvider(15), and the fifth argument is 7.
        26 -> {
            val composer = p1 as Composer
            val dirty = p2 as Int
            if (composer.A(dirty and 1, dirty and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1316895058,
                        dirty,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$1316895058.<anonymous> (LoopPagerIndicator.kt:330)"
                    )
                }
                // The 16 dp padding is written inline here instead of through a shared variable.
                val modifier = PaddingKt.padding_3ABfNKs(
                    Modifier.Companion,
                    Dp.constructor_impl(16f)
                )
                val measurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.c,
                    Alignment.Companion.m,
                    composer,
                    0
                )
                val compositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                    composer,
                    0
                ).hashCode()
                val currentCompositionLocalMap = composer.e()
                val modifier3 = ComposedModifierKt.materializeModifier(
                    composer,
                    modifier
                )
                // The node setup from w through the modifier write repeats kind 24's exactly, in
                // the same order.
                val factory = ComposeUiNode.Companion.b
                if (composer.w() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.j()
                if (composer.u()) {
                    composer.K(factory)
                } else {
                    composer.f()
                }
                val updater = Updater.constructor_impl(composer)
                Updater.set_impl(
                    updater,
                    measurePolicy,
                    ComposeUiNode.Companion.f
                )
                Updater.set_impl(
                    updater,
                    currentCompositionLocalMap,
                    ComposeUiNode.Companion.e
                )
                Updater.init_impl_2(
                    updater,
                    compositeKeyHashCode,
                    ComposeUiNode.Companion.g
                )
                Updater.reconcile_impl(
                    updater,
                    ComposeUiNode.Companion.h
                )
                Updater.set_impl(
                    updater,
                    modifier3,
                    ComposeUiNode.Companion.d
                )
                // A fresh LazyDefaultProvider(15) is built only when G returns Composer.Empty;
                // otherwise the stored object is reused.
                var pageCount = composer.G()
                if (pageCount === Composer.Empty) {
                    pageCount = LazyDefaultProvider(15)
                    composer.B(pageCount)
                }
                LoopPagerIndicatorKt.LoopPagerIndicator_aKMesNw(
                    PagerStateKt.rememberPagerState(
                        1,
                        0.0f,
                        pageCount as () -> Int,
                        composer,
                        390,
                        2
                    ),
                    0L,
                    0L,
                    null,
                    7,
                    null,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    composer,
                    24576,
                    1006
                )
                // g follows the single indicator; no spacer is emitted in this column.
                composer.g()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.k()
            }
            Unit
        }
        // Puts field c of ComposableSingletons$LoopPagerIndicatorKt inside a Surface whose other
        // arguments are all null or zero.
        27 -> {
            val composer = p1 as Composer
            val dirty = p2 as Int
            if (composer.A(dirty and 1, dirty and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1123862583,
                        dirty,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$1123862583.<anonymous> (LoopPagerIndicator.kt:329)"
                    )
                }
                SurfaceKt.Surface_T9BRK9s(
                    null,
                    null,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    `ComposableSingletons$LoopPagerIndicatorKt`.c,
                    composer,
                    12582912,
                    127
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.k()
            }
            Unit
        }
        // This is the only indicator here with explicit dimensions. Its column setup matches kind
        // 26, but the pager starts at page 2, the provider is LazyDefaultProvider(10), and the
        // fifth argument is 5.
        28 -> {
            val composer = p1 as Composer
            val dirty = p2 as Int
            if (composer.A(dirty and 1, dirty and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -731563139,
                        dirty,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$-731563139.<anonymous> (LoopPagerIndicator.kt:352)"
                    )
                }
                val modifier = PaddingKt.padding_3ABfNKs(
                    Modifier.Companion,
                    Dp.constructor_impl(16f)
                )
                val measurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.c,
                    Alignment.Companion.m,
                    composer,
                    0
                )
                val compositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(
                    composer,
                    0
                ).hashCode()
                val currentCompositionLocalMap = composer.e()
                val modifier3 = ComposedModifierKt.materializeModifier(
                    composer,
                    modifier
                )
                val factory = ComposeUiNode.Companion.b
                if (composer.w() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.j()
                if (composer.u()) {
                    composer.K(factory)
                } else {
                    composer.f()
                }
                val updater = Updater.constructor_impl(composer)
                Updater.set_impl(
                    updater,
                    measurePolicy,
                    ComposeUiNode.Companion.f
                )
                Updater.set_impl(
                    updater,
                    currentCompositionLocalMap,
                    ComposeUiNode.Companion.e
                )
                Updater.init_impl_2(
                    updater,
                    compositeKeyHashCode,
                    ComposeUiNode.Companion.g
                )
                Updater.reconcile_impl(
                    updater,
                    ComposeUiNode.Companion.h
                )
                Updater.set_impl(
                    updater,
                    modifier3,
                    ComposeUiNode.Companion.d
                )
                // The provider for 10 pages is created on the first pass that sees Composer.Empty
                // from G and is handed to B.
                var pageCount = composer.G()
                if (pageCount === Composer.Empty) {
                    pageCount = LazyDefaultProvider(10)
                    composer.B(pageCount)
                }
                val pagerState = PagerStateKt.rememberPagerState(
                    2,
                    0.0f,
                    pageCount as () -> Int,
                    composer,
                    390,
                    2
                )
                // 12f feeds both the second and fourth Dp arguments, so those two always stay
                // equal.
                val f = 12f
                // The last four positions receive 8, 12, 6 and 12 dp instead of 0.0f, and the
                // trailing integers 920150016 and 46 accompany these explicit values.
                LoopPagerIndicatorKt.LoopPagerIndicator_aKMesNw(
                    pagerState,
                    0L,
                    0L,
                    null,
                    5,
                    null,
                    Dp.constructor_impl(8f),
                    Dp.constructor_impl(f),
                    Dp.constructor_impl(6f),
                    Dp.constructor_impl(f),
                    composer,
                    920150016,
                    46
                )
                composer.g()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.k()
            }
            Unit
        }
        else -> {
            // Any kind not matched above, such as 29 or -1, lands here and puts field e of
            // ComposableSingletons$LoopPagerIndicatorKt inside a Surface.
            val composer2 = p1 as Composer
            val dirty2 = p2 as Int
            if (composer2.A(dirty2 and 1, dirty2 and 3 != 2)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -400816520,
                        dirty2,
                        -1,
                        "com.zalrolix.views.composeview.ComposableSingletons\$LoopPagerIndicatorKt.lambda\$-400816520.<anonymous> (LoopPagerIndicator.kt:351)"
                    )
                }
                SurfaceKt.Surface_T9BRK9s(
                    null,
                    null,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    `ComposableSingletons$LoopPagerIndicatorKt`.e,
                    composer2,
                    12582912,
                    127
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Like every composable kind, this path calls only k when A returns false.
                composer2.k()
            }
            Unit
        }
    }
