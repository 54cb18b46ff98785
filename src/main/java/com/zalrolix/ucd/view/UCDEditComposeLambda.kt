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
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zalrolix.ucd.model.FoilItem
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
     * Called by the Compose runtime with the composer and the changed-flags int: the branch chosen
     * by kind is composed as a composable lambda, so the runtime decides whether it runs or skips
     * to the group end; each cast relies on captured holding the type its own branch stored there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val content: @Composable () -> Unit = {
            when (kind) {
                0 -> FoilSelectorContent(captured as UCDEditDesignView.BaseMenuViewHolder)
                1 -> ColorSelectorContent(captured as UCDEditDesignView.BaseMenuViewHolder)
                else -> MenuBarContent(captured as StateFlow<MenuBarUIState>)
            }
        }
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }

    /** The front row's foil selector (UCDEditDesignView.kt:655). */
    @Composable
    private fun FoilSelectorContent(holder: UCDEditDesignView.BaseMenuViewHolder) {
        // foilMenuStateFlow may be null, and the two paths keep separate slot groups, so switching
        // between them never reuses the other path's slots. The flow is collected starting from
        // null, so each new emission recomposes this content with the latest list.
        val menuFlow: StateFlow<List<FoilItem>>? = owner.foilMenuStateFlow
        val selectedColors: List<FoilItem>? = if (menuFlow == null) {
            null
        } else {
            val selectedColorState = menuFlow.collectAsState(null)
            selectedColorState.value
        }
        // A missing flow, a null value and an empty list all end in the hidden-layout case below.
        if (selectedColors.isNullOrEmpty()) {
            (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = View.GONE
        } else {
            // A null configuration or a false isHybridFoil both take the plain FoilSelectorView
            // path; only a true value shows the upgrade-info selector.
            val currentConfiguration = owner.ucdFullData?.ucdConfigurations
            if (currentConfiguration?.isHybridFoil == true) {
                // The selector layout is visible only when there is more than one color: a list of
                // size 1 gives GONE, size 2 gives VISIBLE, since a single foil leaves nothing to
                // pick.
                (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = if (selectedColors.size > 1) View.VISIBLE else View.GONE
                // The listener is rebuilt whenever owner differs from the last composition, so
                // events never reach an earlier view; otherwise the remembered instance is reused.
                val hybridFoilOnclickListener: (FoilItem) -> Unit = remember(owner) { EditDesignViewCallback(owner, 6) }
                FoilSelectorWithUpgradeInfoView(
                    foilImages = selectedColors,
                    onClick = hybridFoilOnclickListener,
                )
            } else {
                (holder as UCDEditDesignView.FrontMenuViewHolder).foilSelectorLayout.visibility = if (selectedColors.size > 1) View.VISIBLE else View.GONE
                // Same owner-keyed caching as the hybrid path.
                val onFoilClick: (FoilItem) -> Unit = remember(owner) { EditDesignViewCallback(owner, 7) }
                // This edit callback does not depend on owner, so it is built once on first
                // composition and kept for the life of this slot; the pick itself already went
                // through onFoilClick, so it has nothing left to do.
                val onEditFoilClick: () -> Unit = remember { {} }
                FoilSelectorView(
                    foilImages = selectedColors,
                    onClick = onFoilClick,
                    onDone = onEditFoilClick,
                )
            }
        }
    }

    /** The front row's background colour selector (UCDEditDesignView.kt:674). */
    @Composable
    private fun ColorSelectorContent(holder: UCDEditDesignView.BaseMenuViewHolder) {
        // Finds the sub-template whose id matches owner.subTemplate; if the data, template or
        // match is missing, the result is null and no preset will count as selected.
        val backgroundTextColor = owner.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull {
            it.id == owner.subTemplate?.id
        }?.backgroundColor

        // The same sub-template lookup again, this time for backgroundColors, a single
        // pipe-separated string: "a|b" becomes the list [a, b].
        val backgroundColors = owner.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull {
            it.id == owner.subTemplate?.id
        }?.backgroundColors?.split("|")

        // Pairs each color with whether it equals the current background color: with background b
        // and list [a, b], only the second item is checked.
        val colors = backgroundColors?.map {
            val isSelected = backgroundTextColor == it
            isSelected to ColorItem(it, isSelected, false)
        }

        val currentConfiguration = owner.ucdFullData?.ucdConfigurations
        // Hides the color layout and returns early when there are no colors or the configuration
        // is not a custom-color design.
        if (colors.isNullOrEmpty() || currentConfiguration?.isCustomColorDesign != true) {
            (holder as UCDEditDesignView.FrontMenuViewHolder).colorSelectorLayout.visibility = View.GONE
            return
        }

        (holder as UCDEditDesignView.FrontMenuViewHolder).colorSelectorLayout.visibility = View.VISIBLE
        // Remembered with no key, so the list comes from the first composition only; later
        // template changes do not reset it, and user choices survive recomposition.
        val colorItems: MutableState<List<ColorItem>> = remember {
            mutableStateOf(colors.map { it.second })
        }

        // The custom entry starts checked only when no preset matched, for example background c
        // against [a, b]; a null background gives the entry an empty color string.
        val customColoClick: MutableState<ColorItem> = remember {
            mutableStateOf(
                ColorItem(
                    color = backgroundTextColor ?: "",
                    checked = colors.all { it.first.not() },
                    checkable = true,
                ),
            )
        }

        // Column that hosts the color selector
        Column {
            // Reads both MutableState values here, so a change to either one recomposes this
            // content with the new selection.
            val currentColorItems = colorItems.value
            val currentCustomColor = customColoClick.value
            // The click callback is handed both MutableStates along with owner, so a click can
            // update the preset list and the custom entry, which then come back through the reads
            // above.
            val onColorClick: (ColorItem) -> Unit = remember(owner) {
                EditDesignStateCallback(owner, colorItems, customColoClick, 1)
            }
            DesignColorSelectorView(
                colors = currentColorItems,
                selectedColor = currentCustomColor,
                onColorSelected = onColorClick,
            )
        }
    }

    /** The panel's menu bar (UCDEditDesignView.kt:309). */
    @Composable
    private fun MenuBarContent(menuFlow: StateFlow<MenuBarUIState>) {
        // uiState starts as null and then follows the flow, so MenuBar gets each new
        // MenuBarUIState on recomposition.
        val uiState by menuFlow.collectAsState(null)
        // Four separate remembered actions, each rebuilt when owner changes; they differ only in
        // the index passed to EditDesignViewAction, and their order matches the order of MenuBar's
        // four action parameters.
        val firstMenuAction: () -> Unit = remember(owner) { EditDesignViewAction(owner, 0) }
        val secondMenuAction: () -> Unit = remember(owner) { EditDesignViewAction(owner, 1) }
        val thirdMenuAction: () -> Unit = remember(owner) { EditDesignViewAction(owner, 2) }
        val fourthMenuAction: () -> Unit = remember(owner) { EditDesignViewAction(owner, 3) }
        MenuBar(
            uiState = uiState,
            onUndo = firstMenuAction,
            onRedo = secondMenuAction,
            onAddText = thirdMenuAction,
            onAddLogo = fourthMenuAction,
        )
    }
}
