/*
 * Renders one of three Compose contents for the edit design view, chosen by kind: a foil selector
 * and a color selector that live in a front menu view holder, and a menu bar driven by a StateFlow
 * of MenuBarUIState. Each branch of invoke has the same shape. It runs only when the changed flags
 * call for it and otherwise skips to the group end. It wraps its work in trace events while
 * tracing is on, reads owner state, and caches click callbacks in the composer's remembered slots,
 * rebuilding them when owner changes. The foil and color branches also set Android view visibility
 * on the holder's layouts while composing.
 */
package com.zalrolix.ucd.view

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.zalrolix.ucd.model.MenuBarUIState
import kotlinx.coroutines.flow.StateFlow

/**
 * Stores the captured value, the owning view and the kind set by the secondary constructors;
 * invoke casts captured by kind, so the holder constructor must be given 0 or 1, because any other
 * kind sends the holder to the menu-bar branch, whose cast expects a StateFlow.
 */
class UCDEditComposeLambda private constructor(
    val captured: Any,   // BaseMenuViewHolder for kind 0/1, StateFlow<MenuBarUIState> otherwise
    val owner: UCDEditDesignView,
    val kind: Int       // 0 = foil selector, 1 = color selector, otherwise = menu bar
) : Function2<Composer, Int, Unit> {
    /**
     * Takes owner first and holder second, the reverse of the primary constructor, and stores the
     * holder as captured.
     */
    constructor(owner: UCDEditDesignView, holder: UCDEditDesignView.BaseMenuViewHolder, kind: Int) : this(holder, owner, kind)

    /**
     * Fixes kind to 2, which falls through to the menu-bar branch in invoke.
     */
    constructor(captured: StateFlow<*>, owner: UCDEditDesignView) : this(captured, owner, kind = 2)

    /**
     * Called by the Compose runtime with the composer and the changed-flags int; each unchecked
     * cast below relies on captured or a remembered slot holding the type its own branch stored
     * there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        when (kind) {
            0 -> {
                val holder = captured as UCDEditDesignView.BaseMenuViewHolder
                val composer = p1
                val changed = p2
                // When this check fails, the branch goes straight to skipToGroupEnd, and the foil
                // layout keeps whatever visibility it had before.
                if (composer.A(changed and 1, (changed and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1977274402, changed, -1, "com.zalrolix.ucd.view.UCDEditDesignView.MenuAdapter.onBindViewHolder.<anonymous> (UCDEditDesignView.kt:655)")
                    }
                    // foilMenuStateFlow may be null, and the two replace groups give the null path
                    // and the collecting path separate slot groups, so switching between them
                    // never reuses the other path's slots.
                    val menuFlow = owner.foilMenuStateFlow
                    val selectedColorState: State<*>?
                    if (menuFlow == null) {
                        composer.startReplaceGroup(-494700593)
                        composer.endReplaceGroup()
                        selectedColorState = null
                    } else {
                        composer.startReplaceGroup(1785157234)
                        // Subscribes to the flow starting from null, so each new emission
                        // recomposes this content with the latest list.
                        selectedColorState = menuFlow.collectAsState(null, composer, 0, 1)
                        composer.endReplaceGroup()
                    }
                    // A missing flow, a null value and an empty list all end in the hidden-layout
                    // case below.
                    val selectedColors = if (selectedColorState != null) selectedColorState.value as List<SelectedColorFoilModel>? else null
                    if (selectedColors.isNullOrEmpty()) {
                        composer.startReplaceGroup(-494623743)
                        composer.endReplaceGroup()
                        (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = View.GONE

                    } else {
                        // A null configuration or a false isHybridFoil both take the plain
                        // FoilSelectorView path; only a true value shows the upgrade-info
                        // selector.
                        val currentConfiguration = owner.ucdFullData?.ucdConfigurations
                        if (currentConfiguration?.isHybridFoil == true) {
                            // The selector layout is visible only when there is more than one
                            // color: a list of size 1 gives GONE, size 2 gives VISIBLE, since a
                            // single foil leaves nothing to pick.
                            composer.startReplaceGroup(-494457924)
                            (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = if (selectedColors.size > 1) View.VISIBLE else View.GONE
                            // The listener is rebuilt whenever owner differs from the last
                            // composition, so events never reach an earlier view; otherwise the
                            // remembered instance is reused.
                            val ownerChanged = composer.I(owner)
                            var hybridFoilOnclickListener = composer.rememberedValue()
                            if (ownerChanged || hybridFoilOnclickListener === Composer.Empty) {
                                hybridFoilOnclickListener = EditDesignViewCallback(owner, 6)
                                composer.updateRememberedValue(hybridFoilOnclickListener)
                            }
                            FoilSelectorWithUpgradeInfoView(
                                null,
                                selectedColors,
                                hybridFoilOnclickListener as (MenuBarEvent) -> Unit,
                                composer,
                                0,
                                1,
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-494158061)
                            (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = if (selectedColors.size > 1) View.VISIBLE else View.GONE
                            // Same owner-keyed caching as the hybrid path, but the callback is
                            // typed to take a FoilModel rather than a MenuBarEvent.
                            val ownerChanged = composer.I(owner)
                            var foilActionCallback = composer.rememberedValue()
                            if (ownerChanged || foilActionCallback === Composer.Empty) {
                                foilActionCallback = EditDesignViewCallback(owner, 7)
                                composer.updateRememberedValue(foilActionCallback)
                            }
                            val onFoilClick = foilActionCallback as (FoilModel) -> Unit
                            // This edit callback does not depend on owner, so it is built once on
                            // first composition and kept for the life of this slot.
                            var onEditFoilClick = composer.rememberedValue()
                            if (onEditFoilClick === Composer.Empty) {
                                onEditFoilClick = SimpleViewAction(16)
                                composer.updateRememberedValue(onEditFoilClick)
                            }
                            FoilSelectorView(
                                null,
                                selectedColors,
                                onFoilClick,
                                onEditFoilClick as () -> Unit,
                                composer,
                                3072,
                                1,
                            )
                            composer.endReplaceGroup()
                        }

                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val holder = captured as UCDEditDesignView.BaseMenuViewHolder
                val composer = p1
                val changed = p2
                if (composer.A(changed and 1, (changed and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(125394457, changed, -1, "com.zalrolix.ucd.view.UCDEditDesignView.MenuAdapter.onBindViewHolder.<anonymous> (UCDEditDesignView.kt:674)")
                    }
                    // Finds the sub-template whose id matches owner.subTemplate; if the data,
                    // template or match is missing, the result is null and no preset will count as
                    // selected.
                    var backgroundTextColor = owner.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull {
                        it.id == owner.subTemplate?.id
                    }?.backgroundColor

                    // The same sub-template lookup again, this time for backgroundColors, a single
                    // pipe-separated string: "a|b" becomes the list [a, b].
                    val backgroundColors = owner.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull {
                        it.id == owner.subTemplate?.id
                    }?.backgroundColors?.split("|")

                    // Pairs each color with whether it equals the current background color: with
                    // background b and list [a, b], only the second item is checked.
                    val colors = backgroundColors?.map {
                        val isSelected = backgroundTextColor == it
                        isSelected to ColorItem(it, isSelected, false)
                    }

                    val currentConfiguration = owner.ucdFullData?.ucdConfigurations
                    // Hides the color layout and returns early when there are no colors or the
                    // configuration is not a custom-color design; the early return still ends the
                    // trace event so start and end stay balanced.
                    if (colors.isNullOrEmpty() || currentConfiguration?.isCustomColorDesign != true) {
                        (holder as UCDEditDesignView.FrontMenuViewHolder).colorSelectorLayout.visibility = View.GONE
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                        return
                    }

                    (holder as UCDEditDesignView.FrontMenuViewHolder).colorSelectorLayout.visibility = View.VISIBLE
                    // Remembered with no key, so the list comes from the first composition only;
                    // later template changes do not reset it, and user choices survive
                    // recomposition.
                    var rememberedColorItems = composer.rememberedValue()
                    if (rememberedColorItems === Composer.Empty) {
                        rememberedColorItems = mutableStateOf(colors.map {
                            it.second
                        })
                        composer.updateRememberedValue(rememberedColorItems)
                    }
                    val colorItems = rememberedColorItems as MutableState<List<ColorItem>>

                    // The custom entry starts checked only when no preset matched, for example
                    // background c against [a, b]; a null background gives the entry an empty
                    // color string.
                    var rememberedCustomColor = composer.rememberedValue()
                    if (rememberedCustomColor === Composer.Empty) {
                        rememberedCustomColor = mutableStateOf(
                            ColorItem(
                                color = backgroundTextColor ?: "",
                                isChecked = colors.all { it.first.not() },
                                isCustomTextColor = true,
                            ),
                        )
                        composer.updateRememberedValue(rememberedCustomColor)
                    }
                    val customColoClick = rememberedCustomColor as MutableState<ColorItem>

                    // Column layout node that hosts the color selector
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.c, Alignment.Companion.m, composer, 0)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.e()
                    val modifier = ComposedModifierKt.materializeModifier(composer, Modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.w() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.j()
                    if (composer.u()) {
                        composer.K(nodeFactory)
                    } else {
                        composer.f()
                    }
                    // Writes the measure policy, locals, composite key hash and modifier into the
                    // node created or reused just above; these writes must come after that step
                    // and before the child content is emitted.
                    val updater = Updater.constructor_impl(composer)
                    Updater.set_impl(updater, measurePolicy, ComposeUiNode.Companion.f)
                    Updater.set_impl(updater, localMap, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(updater, compositeKeyHash, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(updater, ComposeUiNode.Companion.h)
                    Updater.set_impl(updater, modifier, ComposeUiNode.Companion.d)

                    // Reads both MutableState values here, so a change to either one recomposes
                    // this content with the new selection.
                    val currentColorItems = colorItems.value
                    val currentCustomColor = customColoClick.value
                    // The click callback is handed both MutableStates along with owner, so a click
                    // can update the preset list and the custom entry, which then come back
                    // through the reads above.
                    val ownerChanged = composer.I(owner)
                    var onColorClick = composer.rememberedValue()
                    if (ownerChanged || onColorClick === Composer.Empty) {
                        onColorClick = EditDesignStateCallback(owner, colorItems, customColoClick, 1)
                        composer.updateRememberedValue(onColorClick)
                    }
                    DesignColorSelectorView(
                        null,
                        null,
                        currentColorItems,
                        currentCustomColor,
                        onColorClick as (ColorItem) -> Unit,
                        composer,
                        0,
                        3,
                    )
                    // Closes the column node opened above; this must pair with that node start and
                    // come before the trace event ends.
                    composer.g()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val menuFlow = captured as StateFlow<MenuBarUIState>
                val composer = p1
                val changed = p2
                // Same skip rule as the other branches: when the check fails, the menu bar keeps
                // its last composed output.
                if (composer.A(changed and 1, (changed and 3) != 2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-810371531, changed, -1, "com.zalrolix.ucd.view.UCDEditDesignView.showView.<anonymous> (UCDEditDesignView.kt:309)")
                    }
                    // uiState starts as null and then follows the flow, so MenuBar gets each new
                    // MenuBarUIState on recomposition.
                    val uiState by menuFlow.collectAsState(null, composer, 0, 1)
                    // Four separate remembered actions, each rebuilt when owner changes; they
                    // differ only in the index passed to EditDesignViewAction, and their order
                    // matches the order of MenuBar's four action parameters.
                    val firstChanged = composer.I(owner)
                    var firstMenuAction = composer.rememberedValue()
                    if (firstChanged || firstMenuAction === Composer.Empty) {
                        firstMenuAction = EditDesignViewAction(owner, 0)
                        composer.updateRememberedValue(firstMenuAction)
                    }
                    val secondChanged = composer.I(owner)
                    var secondMenuAction = composer.rememberedValue()
                    if (secondChanged || secondMenuAction === Composer.Empty) {
                        secondMenuAction = EditDesignViewAction(owner, 1)
                        composer.updateRememberedValue(secondMenuAction)
                    }
                    val thirdChanged = composer.I(owner)
                    var thirdMenuAction = composer.rememberedValue()
                    if (thirdChanged || thirdMenuAction === Composer.Empty) {
                        thirdMenuAction = EditDesignViewAction(owner, 2)
                        composer.updateRememberedValue(thirdMenuAction)
                    }
                    val fourthChanged = composer.I(owner)
                    var fourthMenuAction = composer.rememberedValue()
                    if (fourthChanged || fourthMenuAction === Composer.Empty) {
                        fourthMenuAction = EditDesignViewAction(owner, 3)
                        composer.updateRememberedValue(fourthMenuAction)
                    }
                    MenuBarKt.MenuBar(
                        null,
                        uiState,
                        firstMenuAction as () -> Unit,
                        secondMenuAction as () -> Unit,
                        thirdMenuAction as () -> Unit,
                        fourthMenuAction as () -> Unit,
                        composer,
                        0,
                        1,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
