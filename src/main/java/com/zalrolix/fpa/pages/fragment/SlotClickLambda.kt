/*
 * One class implements six different two-argument callbacks and composable bodies, chosen by kind,
 * with first and second holding whatever each variant captured. Kinds 0, 1, 2, 4 and 5 treat p1 as
 * a Composer and p2 as an Int change mask and render UI: a zoomable image preview, a bottom bar, a
 * hanging-options screen backed by a view model, a search bar, and an upselling dialog. Kind 3
 * updates the orientation held in a UcdPdpViewModel's PdpConfigInfo and then runs a captured
 * function. Every other kind forwards a PhotoObject and an OverlaySlot's option id to a captured
 * function. A kind paired with captures of the wrong types fails with ClassCastException at its
 * first cast, so callers must keep kind, first and second consistent.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt

import com.bumptech.glide.integration.compose.GlideImageKt
import com.zalrolix.fpa.common.FPATrackHelper
import com.zalrolix.fpa.composeview.aiposter.ZoomableImageKt
import com.zalrolix.fpa.model.OverlaySlot
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.repository.HangingOptionsRepository
import com.zalrolix.fpa.viewmodel.factory.ExtraOptionsViewModelFactory
import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.ucd.fragment.UcdPdpViewModel
import com.zalrolix.ucd.model.PhotoObject

import unnamed.ComposeNodeHelper
import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel
import unnamed.HangingOptionsViewModelKt

// Shared implementation of several composable content and callback lambdas, selected by [kind].
class SlotClickLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function2<Any?, Any?, kotlin.Unit> {

    // Takes the captured values in the opposite order; the flag is not used.
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(kind, first, second)

    /**
     * Dispatches on kind and returns nothing; what p1 and p2 mean depends on the branch, and no
     * branch uses the flag from the secondary constructor because it is never stored.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val c = first as String
                val b = second as DesignerFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                // The second argument is true unless the low two bits of changed equal 2; for
                // example changed = 6 gives 6 and 3 = 2, so false, while changed = 1 or 0 gives
                // true. Only when composer.A returns true is any content built; otherwise the else
                // branch runs.
                if (((changed and 3) != 2 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing is started only while a trace is in progress, and the matching
                        // traceEventEnd below is guarded the same way so start and end stay
                        // paired.
                        ComposerKt.traceEventStart(-1400900567, changed, -1, "com.zalrolix.fpa.pages.fragment.DesignerFragment.onClickAIZoom.<anonymous> (DesignerFragment.kt:1520)")
                    }
                    // A new close callback is built and passed to composer.B only when
                    // composer.changedInstance(b) is true or composer.rememberedValue() yields Composer.Companion.getEmpty(); in every
                    // other run the object from composer.rememberedValue() is reused as the callback.
                    val invalid = composer.changedInstance(b)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                        // The closure holds the fragment b, so closing the zoomed image calls
                        // onClosePreview on that fragment.
                        rememberedValue = { b.onClosePreview() }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The string c is passed straight through as the image argument; no check is
                    // made here for an empty or invalid value.
                    ZoomableImageKt.ZoomableImage(c, rememberedValue as Function0<kotlin.Unit>, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // This is the path taken when composer.A returns false, so no content or
                    // tracing happens in that run.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val state = first as State<*>
                val b = second as DesignerFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (((changed and 3) != 2 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1620854810, changed, -1, "com.zalrolix.fpa.pages.fragment.DesignerFragment.setComposeView.<anonymous>.<anonymous> (DesignerFragment.kt:956)")
                    }
                    // The state is read inside this body, and the cast means a null or non-Boolean
                    // value throws instead of hiding the add-to-cart flag.
                    val showAddtoCart = state.value as Boolean
                    // Same reuse rule as kind 0: the checkout closure is rebuilt only when
                    // composer.changedInstance(b) is true or composer.rememberedValue() yields Composer.Companion.getEmpty().
                    val invalid = composer.changedInstance(b)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                        // Checkout is always started with false from this bar; any other argument
                        // needs a different closure.
                        rememberedValue = { b.checkoutPD(false) }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // BottomView gets the flag read from the state above and the checkout closure
                    // as its action.
                    DesignerPageComposableKt.BottomView(Modifier.Companion.a, showAddtoCart, rememberedValue as Function0<kotlin.Unit>, composer, 6, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val c = first as HangingOptionsFragment
                val b = second as HangingOptionsFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (((changed and 3) != 2 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-178907000, changed, -1, "com.zalrolix.fpa.pages.fragment.HangingOptionsFragment.getFragmentContent.<anonymous>.<anonymous> (HangingOptionsFragment.kt:123)")
                    }
                    var rememberedValue = composer.rememberedValue()
                    // Unlike kinds 0 and 1, no check on the captured fragments guards this, so a
                    // new factory with its own HangingOptionsRepository is built only when
                    // composer.rememberedValue() yields Composer.Companion.getEmpty().
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = ExtraOptionsViewModelFactory(HangingOptionsRepository())
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val factory = rememberedValue as ExtraOptionsViewModelFactory
                    val current = LocalViewModelStoreOwner.getCurrent(composer, 6)
                    // Without a ViewModelStoreOwner in the composition there is nowhere to keep
                    // the view model, so this branch fails with IllegalStateException rather than
                    // building one.
                    if (current == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    // Owners that supply default creation extras pass them on to the factory; any
                    // other owner gets CreationExtras.Empty.
                    val extras = if (current is HasDefaultViewModelProviderFactory) current.defaultViewModelCreationExtras else CreationExtras.Empty
                    // The view model is requested by class HangingOptionsViewModel from the owner
                    // found above with a null key, so the owner's store decides whether an
                    // existing instance is returned or the factory builds one.
                    val viewModel = ViewModelKt.viewModel(
                        HangingOptionsViewModel::class,
                        current,
                        null,
                        factory,
                        extras,
                        composer,
                        3072,
                        0
                    )
                    val vm = viewModel as HangingOptionsViewModel
                    // Both fields are written on every run of this body, so the view model always
                    // follows the fragment c's current product code and upsell name, overwriting
                    // any earlier values.
                    vm.productCode = c.getProductCode()
                    vm.upsellName = c.upsellName
                    // Content inside this provider can read vm through
                    // getLocalHangingOptionsViewModel(), and the content lambda also receives b,
                    // vm and c directly.
                    CompositionLocalKt.CompositionLocalProvider(
                        HangingOptionsViewModelKt.getLocalHangingOptionsViewModel().b(vm),
                        ComposableLambdaKt.rememberComposableLambda(688971080, true, HangingOptionsContentLambda(b, vm, c, 0), composer, 54),
                        composer,
                        56
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val b = first as UcdPdpViewModel
                val currentConfig = second as () -> kotlin.Unit
                // Here p1 is the orientation to apply and p2 is the value passed to tracking; both
                // must be strings or the casts throw.
                val c = p1 as String
                val it = p2 as String
                val liveData = b.pdpConfigInfo
                val config = liveData.value as UcdPdpViewModel.PdpConfigInfo?
                if (config != null) {
                    // The option is tracked on every call with a non-null config, even when the
                    // orientation is already the same.
                    FPATrackHelper.trackOptionSelected(DesignType.Companion.fromValue(b.designTypeName), it, false)
                    // Only replace the config when the orientation actually changes.
                    if (config.orientation != c) {
                        // The value is read again after tracking and copied with only the
                        // orientation replaced, so every other PdpConfigInfo field is kept.
                        val latest = liveData.value as UcdPdpViewModel.PdpConfigInfo?
                        val updated = latest?.copy(orientation = c)
                        // Writing only on a change keeps observers of pdpConfigInfo from being
                        // notified when the same orientation is chosen twice.
                        liveData.value = updated
                    }
                }
                // Runs on every call, whether or not a config existed or the orientation changed.
                currentConfig.invoke()
            }
            4 -> {
                val text = first as String
                val value = second as () -> kotlin.Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (((changed and 3) != 2 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-100645482, changed, -1, "com.zalrolix.fpa.pages.fragment.SearchResultAppBar.<anonymous> (SearchFragment.kt:500)")
                    }
                    val a = Modifier.Companion.a
                    // The bar fills the available width and is fixed at 30 dp high.
                    val sized = SizeKt.height_3ABfNKs(SizeKt.`fillMaxWidth$default`(a, 0.0f, 1, null), Dp.constructor_impl(30f))
                    val f = 5f
                    // 5 dp of horizontal padding is applied before the background, so the rounded
                    // background is inset 5 dp from each side of the bar.
                    val padded = PaddingKt.`padding_VpY3zN4$default`(sized, Dp.constructor_impl(f), 0.0f, 2, null)
                    val colorResource = ColorResources_androidKt.colorResource(com.zalrolix.photoart.R.color.color_f8f7f3, composer, 0)
                    // The same 40 dp value sets the background's corner radius and is also passed
                    // as the second argument of androidx.compose.runtime.m.h.
                    val f1 = 40f
                    val modifier = androidx.compose.runtime.m.h(
                        BackgroundKt.background_bw27NRU(padded, colorResource, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(f1))),
                        f1
                    )
                    // The click closure is rebuilt only when composer.changed(value) is true or
                    // composer.rememberedValue() yields Composer.Companion.getEmpty(), so a new value function gives a
                    // new closure.
                    val i = composer.changed(value)
                    var rememberedValue = composer.rememberedValue()
                    if (i || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = { value.invoke() }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The clickable wraps the whole padded, rounded bar, so a tap anywhere in it
                    // calls value rather than only a tap on the icon or text.
                    val cart = ClickableKt.`clickable_oSLSa3U$default`(modifier, false, null, null, null, rememberedValue as Function0<kotlin.Unit>, 15, null)
                    val policy2 = RowKt.rowMeasurePolicy(Arrangement.e, Alignment.Companion.k, composer, 54)
                    // The composite key hash is narrowed from Long to Int with Long.hashCode
                    // before it is stored on the node.
                    val currentCompositeKeyHashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val current = composer.getCurrentCompositionLocalMap()
                    val cart2 = ComposedModifierKt.materializeModifier(composer, cart)
                    val factory = ComposeUiNode.Companion.b
                    // When composer.getApplier() is null, ComposablesKt.invalidApplier is called before any
                    // node work.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // The icon, spacer and text below are emitted between this composer.startReusableNode() and
                    // the composer.endNode() at the end of the block; moving either call would change
                    // which node they belong to.
                    composer.startReusableNode()
                    // Which of composer.createNode(factory) and composer.useNode() runs depends on composer.getInserting(),
                    // and the Updater calls that follow run after either path.
                    if (composer.getInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val object2 = Updater.constructor_impl(composer)
                    // The row measure policy, the result of composer.getCurrentCompositionLocalMap(), the key hash and the
                    // materialized clickable modifier are each written through the Updater with
                    // their own ComposeUiNode.Companion member.
                    Updater.set_impl(object2, policy2, ComposeUiNode.Companion.f)
                    Updater.set_impl(object2, current, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(object2, currentCompositeKeyHashCode, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(object2, ComposeUiNode.Companion.h)
                    Updater.set_impl(object2, cart2, ComposeUiNode.Companion.d)
                    // The search icon is drawn with a fixed ARGB colour given as a Long literal
                    // rather than a theme colour.
                    IconKt.Icon_ww6aTOc_2(
                        PainterResources_androidKt.painterResource(com.zalrolix.photoart.R.drawable.swb_search2px, composer, 0),
                        "Search",
                        null,
                        ColorKt.Color(4280757301L),
                        composer,
                        Painter.`$stable` or 0xc30,
                        4
                    )
                    // The spacer reuses f, so the gap between icon and text equals the 5 dp
                    // horizontal padding of the bar.
                    SpacerKt.Spacer(
                        SizeKt.width_3ABfNKs(
                            a,
                            Dp.constructor_impl(f)
                        ),
                        composer,
                        6
                    )
                    // The text style is the current LocalTextStyle copied with a theme colour at
                    // alpha 0.3f and a weight from the theme's typography, so the label looks
                    // faded next to normal text.
                    TextKt.Text_Nvy7gAk(
                        text,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        TextStyle.`copy_p1EtxEg$default`(
                            composer.consume(TextKt.getLocalTextStyle()) as TextStyle,
                            Color.`copy_wmQWz5c$default`(MaterialTheme.a(composer, 0).q, 0.3f, 0.0f, 0.0f, 0.0f, 14, null),
                            MaterialTheme.d(composer, 0).k_2.a.b,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            null,
                            16777212,
                            null
                        ),
                        composer,
                        0,
                        24576,
                        114686
                    )
                    // Pairs with the composer.startReusableNode() above and ends the row's children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val b = first as () -> kotlin.Unit
                val c = second as ShoppingCartUpselling
                val composer = p1 as Composer
                val changed = p2 as Int
                if (((changed and 3) != 2 || !composer.skipping)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1622381299, changed, -1, "com.zalrolix.fpa.pages.fragment.UpsellingDialog.<anonymous> (ShoppingCartFragment.kt:377)")
                    }
                    // The outer box uses Alignment.Companion.a without propagating minimum
                    // constraints, and it holds the content column and the close icon.
                    val object2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.a, false)
                    val currentCompositeKeyHashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val current = composer.getCurrentCompositionLocalMap()
                    val a = Modifier.Companion.a
                    val modifier = ComposedModifierKt.materializeModifier(composer, a)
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
                    val object3 = Updater.constructor_impl(composer)
                    val policyUpdate = ComposeUiNode.Companion.f
                    Updater.set_impl(object3, object2, policyUpdate)
                    val localsUpdate = ComposeUiNode.Companion.e
                    Updater.set_impl(object3, current, localsUpdate)
                    val hashUpdate = ComposeUiNode.Companion.g
                    Updater.init_impl_2(object3, currentCompositeKeyHashCode, hashUpdate)
                    val hashReconcile = ComposeUiNode.Companion.h
                    Updater.reconcile_impl(object3, hashReconcile)
                    val modifierUpdate = ComposeUiNode.Companion.d
                    Updater.set_impl(object3, modifier, modifierUpdate)
                    // A second composer.startReusableNode() and composer.endNode() pair nests the column inside the box;
                    // both pairs must stay balanced for the close icon to land in the box.
                    val policy2 = ColumnKt.columnMeasurePolicy(
                        Arrangement.c,
                        Alignment.Companion.m,
                        composer,
                        0
                    )
                    val currentCompositeKeyHashCode2 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val current2 = composer.getCurrentCompositionLocalMap()
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, a)
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // ComposeNodeHelper.updatePolicyAndLocals and updateKeyHash are given the same
                    // ComposeUiNode members used for the box above, so the column node receives
                    // the same kinds of updates.
                    val columnNode = ComposeNodeHelper.updatePolicyAndLocals(composer, policy2, policyUpdate, current2, localsUpdate)
                    ComposeNodeHelper.updateKeyHash(currentCompositeKeyHashCode2, columnNode, hashUpdate, columnNode, hashReconcile)
                    Updater.set_impl(columnNode, modifier2, modifierUpdate)
                    // The thumbnail fills the column width with an aspect ratio of 1.0f, so it is
                    // always square; a 300 dp wide dialog shows a 300 by 300 dp image.
                    GlideImageKt.GlideImage(
                        c.thumbnail,
                        "",
                        AspectRatioKt.`aspectRatio$default`(
                            SizeKt.`fillMaxWidth$default`(
                                a,
                                0.0f,
                                1,
                                null
                            ),
                            1.0f,
                            false,
                            2,
                            null
                        ),
                        null,
                        ContentScale.Companion.a,
                        0.0f,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        25008,
                        1000
                    )
                    // 15 dp is shared by the title's start, top and end padding and by the
                    // subtitle's start and end padding, so both texts line up on the same edges.
                    val f1 = 15f
                    // The title is 16 sp with FontWeight.i, fills the width, and has no bottom
                    // padding because the padding mask leaves the bottom at its default.
                    TextKt.Text_Nvy7gAk(
                        c.title,
                        PaddingKt.`padding_qDBjuR0$default`(
                            SizeKt.`fillMaxWidth$default`(a, 0.0f, 1, null),
                            Dp.constructor_impl(f1),
                            Dp.constructor_impl(f1),
                            Dp.constructor_impl(f1),
                            0.0f,
                            8,
                            null
                        ),
                        0L,
                        null,
                        TextUnitKt.getSp(16),
                        null,
                        FontWeight.i,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597440,
                        0,
                        262060
                    )
                    // The subtitle has 10 dp above and 20 dp below, which puts 20 dp under the
                    // last line of the dialog.
                    TextKt.Text_Nvy7gAk(
                        c.subTitle,
                        PaddingKt.padding_qDBjuR0(
                            a,
                            Dp.constructor_impl(f1),
                            Dp.constructor_impl(10f),
                            Dp.constructor_impl(f1),
                            Dp.constructor_impl(20f)
                        ),
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262140
                    )
                    // Closes the column before the close icon is added, so the icon is a child of
                    // the box and is drawn on top of the image instead of being placed below the
                    // subtitle.
                    composer.endNode()
                    val closeSize = SizeKt.size_3ABfNKs(
                        a,
                        Dp.constructor_impl(25f)
                    )
                    val alignment: BiasAlignment = Alignment.Companion.c
                    // The 25 dp size is applied before alignment, and Alignment.Companion.c then
                    // positions that 25 dp square inside the box.
                    val aligned = BoxScopeInstance.a.a(closeSize, alignment)
                    // The close closure is rebuilt only when composer.changed(b) is true or composer.rememberedValue()
                    // yields Composer.Companion.getEmpty(), so a new dismiss function gives a new closure.
                    val invalid = composer.changed(b)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = { b.invoke() }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // Padding comes after clickable, so the whole 25 dp square takes taps while
                    // the icon draws in the remaining 25 - 2 × 8 = 9 dp.
                    val closeModifier = PaddingKt.padding_3ABfNKs(
                        ClickableKt.`clickable_oSLSa3U$default`(aligned, false, null, null, null, rememberedValue as Function0<kotlin.Unit>, 15, null),
                        Dp.constructor_impl(8f)
                    )
                    IconKt.Icon_ww6aTOc_2(
                        PainterResources_androidKt.painterResource(com.zalrolix.photoart.R.drawable.ic_close_dialog, composer, 0),
                        "Close",
                        closeModifier,
                        0L,
                        composer,
                        Painter.`$stable` or 0x30,
                        8
                    )
                    // Closes the box opened at the start of this branch, pairing with the first
                    // composer.startReusableNode().
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind not matched above lands here, so any value other than 0 to 5 expects
                // a photo-and-string function and an OverlaySlot.
                val c = first as Function2<PhotoObject, String, kotlin.Unit>
                val it = second as OverlaySlot
                // The photo comes from p1 and the string is the slot's optionId; p2 is not used.
                c.invoke(p1 as PhotoObject, it.optionId)
            }
        }
    }
}
