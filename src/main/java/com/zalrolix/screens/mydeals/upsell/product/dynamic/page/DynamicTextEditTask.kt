/*
 * Runs one step on a DynamicTextEditFragment, chosen by an integer mode. The build step does three
 * things in order. It sizes the fragment's overlay container and fills it with preview pages for
 * the current item, either one scaled page or several positioned template pages. It then builds or
 * resets the caption menu with colors, fonts and emojis. Last, it configures the host activity's
 * done button. The task reads and writes much fragment state (baseWidth, baseHeight, pageViews,
 * mainView, captionMenu, emojiViewModel) and relies on the DynamicPCUManager and
 * DynamicViewManager singletons. Any unrecognised mode posts a new build task to the overlay
 * container, so the build runs on a later pass of that view's message queue.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.common.MDFontCacheManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem
import com.zalrolix.screens.mydeals.upsell.menu.captionmenu.CaptionMenuConfig
import com.zalrolix.screens.mydeals.upsell.menu.captionmenu.MDSentimentViewUtil
import com.zalrolix.screens.mydeals.upsell.menu.captionmenu.WDCaptionMenuManager
import com.zalrolix.screens.mydeals.upsell.menu.emojimenu.MenuEmojiUtil
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicViewManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplateManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.views.pcuview.PCUView
import java.util.stream.Collectors
import kotlin.math.max

/**
 * Runs one step of [DynamicTextEditFragment], chosen by [mode].
 */
class DynamicTextEditTask(private val fragment: DynamicTextEditFragment, private val mode: Int) : Runnable {

    override fun run() {
        // Modes 0–2 run directly. Any other value only queues a MODE_BUILD_PAGES task, so it never
        // builds in the current call.
        when (mode) {
            MODE_BUILD_PAGES -> runBuildPages()
            MODE_REFRESH_TOOLBAR -> fragment.refreshCaptionMenu()
            MODE_SHOW_OVERLAY -> {
                // Checks that the fragment is still attached before casting the activity. The cast
                // throws a ClassCastException if the host is not an MDUpsellTemplateActivity.
                if (fragment.activity != null && fragment.isAdded) {
                    (fragment.activity as MDUpsellTemplateActivity).selectItem(fragment.itemKey)
                }
            }
            else -> fragment.overlayContainer.post(DynamicTextEditTask(fragment, MODE_BUILD_PAGES))
        }
    }

    /**
     * Returns before changing anything if the fragment is detached or has no root view. Later
     * steps assume both exist.
     */
    private fun runBuildPages() {
        val cell = fragment.textCell
        val activity = fragment.activity
        if (activity == null || !fragment.isAdded) return

        val rootView = fragment.rootView
        if (rootView == null) return
        rootView.setPadding(0, 0, 0, 0)
        // The container gets a fixed share of the screen height. For example, a 2200 px screen
        // gives 2200 / 2.2 = 1000 px.
        val containerHeight = (DeviceUtil.getScreenHeight(activity) / 2.2).toInt()
        val heightParams = fragment.overlayContainer.getLayoutParams()
        heightParams.height = containerHeight
        fragment.overlayContainer.setLayoutParams(heightParams)
        // The base size is captured only while it is still zero. Later runs keep the first
        // recorded size, and a width of 0 is retried on the next run.
        if (fragment.baseWidth == 0) fragment.baseWidth = fragment.overlayContainer.getWidth()
        if (fragment.baseHeight == 0) fragment.baseHeight = containerHeight

        DynamicViewManager.getInstance().pageKey = fragment.pageKey
        // The ratio is 1.0 only when both scales exceed 1. Otherwise it is fitRatio if positive,
        // else 0.8. With a 1000×1000 base and 0.8, the target is 800×800, and the margins of 1000
        // × 0.2 / 2 = 100 center it.
        val targetRatio = if (fragment.scaleX > 1.0f && fragment.scaleY > 1.0f) 1.0f else (if (fragment.fitRatio > 0f) fragment.fitRatio else 0.8f)
        var targetWidth = (fragment.baseWidth * targetRatio).toInt()
        var targetHeight = (containerHeight * targetRatio).toInt()
        val pageViews = fragment.pageViews
        var childFrame: ViewGroup.MarginLayoutParams? = null
        // If either target size is not positive, the page rebuild is skipped. The container keeps
        // its old children, but the refresh and menu steps below still run.
        if (targetWidth > 0 && targetHeight > 0) {
            childFrame = fragment.overlayContainer.getLayoutParams() as ViewGroup.MarginLayoutParams
            childFrame!!.width = targetWidth
            childFrame.height = targetHeight
            val factor = 1 - targetRatio
            val offsetY = (fragment.baseHeight * factor / 2f).toInt()
            val offsetX = (fragment.baseWidth * factor / 2f).toInt()
            childFrame.topMargin = offsetY
            childFrame.leftMargin = offsetX
            // Old pages are cleared from both the container and the name map, so repeated builds
            // do not stack pages.
            fragment.overlayContainer.removeAllViews()
            pageViews.clear()

            val item = DynamicItemManager.getInstance().getItem(fragment.itemKey)
            if (item != null) {
                val template = DynamicPCUManager.getInstance().getTemplate(fragment.itemKey)
                val layout = DynamicPCUManager.getInstance().getLayout(item.theme, item.variant)
                if (template != null && layout != null) {
                    val pages = template.pages
                    // A template with no pages gets a single page that fills the target area,
                    // scaled by scaleX and scaleY.
                    if (pages == null || pages.isEmpty()) {
                        // overlayName is non-null only when the cell config has
                        // use_select_template_overlay with show true. Otherwise buildViewParams
                        // gets null.
                        val overlayName = cell?.config
                            ?.optJSONObject("use_select_template_overlay")
                            ?.let { JSONUtil.optBoolean(it, "show", false) }
                            ?.let { if (it) layout.getOverlayName() else null }
                        // A scale of zero or less is treated as 1, so an unset scale leaves the
                        // page at target size.
                        val widthScale = if (fragment.scaleX > 0f) fragment.scaleX else 1.0f
                        val heightScale = if (fragment.scaleY > 0f) fragment.scaleY else 1.0f
                        val scaledWidth = (targetWidth * widthScale).toInt()
                        val scaledHeight = (targetHeight * heightScale).toInt()
                        val frameParams = FrameLayout.LayoutParams(scaledWidth, scaledHeight)
                        val anchorX = if (fragment.anchorX > 0f) fragment.anchorX else 0.5f
                        val anchorY = if (fragment.anchorY > 0f) fragment.anchorY else 0.5f
                        // Each margin works out to anchor × (target − scaled). For example, a
                        // target of 800, a scale of 1.5 (giving 1200) and an anchor of 0.5 give a
                        // margin of −200, so the page overflows equally on both sides. Anchors of
                        // zero or less become 0.5.
                        frameParams.leftMargin = (targetWidth * anchorX - anchorX * scaledWidth).toInt()
                        frameParams.topMargin = (targetHeight * anchorY - anchorY * scaledHeight).toInt()
                        val viewParams = fragment.buildViewParams(fragment.itemKey, scaledWidth, scaledHeight, null, overlayName)
                        val overlayParam = viewParams.get("overlay_layout") as PCUView.ViewParams?
                        val overlays = DynamicViewManager.getOverlays(item.theme, item.variant)
                        val textViews = DynamicViewManager.getTextViews(item.theme, item.variant)
                        // The overlay takes the larger of the two scales.
                        overlayParam?.scale = max(fragment.scaleX, fragment.scaleY)
                        val pageView = fragment.createPageView(viewParams, overlays, textViews, true)
                        fragment.mainView = pageView
                        fragment.overlayContainer.addView(pageView, frameParams)
                        // This requires buildViewParams to return an "overlay_layout" entry.
                        // Otherwise !! throws.
                        fragment.applyPageHeight(overlayParam!!.width)
                    } else {
                        // Each page is sized from its ratios of the target. It is built once to
                        // learn the overlay size that buildViewParams settles on, then built again
                        // at that exact size.
                        var totalWidth = 0
                        var totalHeight = 0
                        for (page in pages) {
                            val pageWidth = (targetWidth * page.widthRatio).toInt()
                            val pageHeight = (targetHeight * page.heightRatio).toInt()
                            val params = fragment.buildViewParams(fragment.itemKey, pageWidth, pageHeight, page, null)
                            val overlay = params.get("overlay_layout") as PCUView.ViewParams
                            // The totals include every page, even one whose view turns out null
                            // and is never added.
                            totalWidth += overlay.width
                            totalHeight += overlay.height
                            val finalParams = fragment.buildViewParams(fragment.itemKey, overlay.width, overlay.height, page, null)
                            val overlays = DynamicViewManager.getOverlays(item.theme, item.variant)
                            val textViews = DynamicViewManager.getTextViews(item.theme, item.variant)
                            val pageView = fragment.createPageView(finalParams, overlays, textViews, page.isMain)
                            if (page.isMain) fragment.mainView = pageView
                            // Only non-null views are stored in the map and join the container.
                            if (pageView != null) {
                                pageViews.put(page.name, pageView)
                                fragment.overlayContainer.addView(pageView, ViewGroup.MarginLayoutParams(overlay.width, overlay.height))
                            }
                        }
                        // Leftover space is split evenly as padding. For example, a target of 800
                        // and a total of 600 give 100 px on each side. If the total exceeds the
                        // target, there is no padding.
                        val gapX = if (totalWidth < targetWidth) targetWidth - totalWidth else 0
                        val gapY = if (totalHeight < targetHeight) targetHeight - totalHeight else 0
                        fragment.overlayContainer.setPadding(gapX / 2, gapY / 2, gapX / 2, gapY / 2)
                        // Each page's margins are its template ratios of the summed sizes. For
                        // example, a total width of 600 and an xRatio of 0.5 give a left margin of
                        // 300.
                        for (key in pageViews.keys) {
                            val pageView = pageViews.get(key)
                            val page = template.getPage(key)
                            (pageView!!.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (totalWidth * page.xRatio).toInt()
                            (pageView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (totalHeight * page.yRatio).toInt()
                        }
                        // The page height is derived from the overlay built at full target size,
                        // doubled, not from the summed page sizes.
                        val overlayParam = fragment.buildViewParams(fragment.itemKey, targetWidth, targetHeight, null, null)
                            .get("overlay_layout") as PCUView.ViewParams
                        fragment.applyPageHeight(overlayParam.width * 2)
                    }
                }
            }
        }

        // This runs whether or not pages were rebuilt above.
        fragment.refreshTemplateViews()
        fragment.refreshToolbar()
        val pcu = DynamicPCUManager.getInstance().currentPcu()
        // A null pcu counts as a non-FG template. FG templates skip the whole caption menu block.
        val isFgTemplate = pcu?.type == DynamicTemplateManager.TemplateType.FGTemplate
        if (!isFgTemplate && (fragment.allowsFont() || fragment.allowsColor() || MDSentimentViewUtil.getSentiments(fragment.itemKey).size > 1)) {
            val template = DynamicPCUManager.getInstance().getTemplate(fragment.itemKey)
            val cell2: DynamicUiCell? = DynamicPCUManager.getInstance().getCell("edit_text")
            val fontMenuParam: DynamicUiCell.ViewParam? = if (cell2 != null) cell2.viewParams.get("font_menu") as DynamicUiCell.ViewParam? else null
            val emojiList: List<MenuEmojiItem> = MenuEmojiUtil.getMenuEmojiList(fragment.itemKey)
            val hasEmojiList = !emojiList.isEmpty()
            // A missing font_menu param counts as enabled. A disabled one also turns off the color
            // menu below.
            val isFontEnabled = fontMenuParam == null || fontMenuParam.enabled
            val allowColorMenu = isFontEnabled && fragment.allowsColor()
            // Beyond the outer check, an emoji list alone is enough to show the menu. Sentiments
            // count here only if the static hasSentiments also holds.
            if (allowColorMenu || DynamicTextEditFragment.hasSentiments() && MDSentimentViewUtil.getSentiments(fragment.itemKey).size > 1 || fragment.allowsFont() || hasEmojiList) {
                // An existing menu is reset and reused. A new one is built only when none exists,
                // so its colors and config are fixed at first creation.
                if (fragment.captionMenu != null) {
                    fragment.captionMenu!!.reset(false, null)
                }
                if (fragment.captionMenu == null) {
                    // Template colors are the default. A background with a non-empty hex list
                    // replaces them entirely, so two hexes give a two-entry array.
                    var pcuColorMenuColors: IntArray? = DynamicPCUManager.getInstance().getColors(template)
                    val item2 = DynamicPCUManager.getInstance().getLayout(fragment.dynamicItem.theme, fragment.dynamicItem.variant)
                    val bkgItem = item2.getBackground(fragment.dynamicItem.backgroundKey)
                    if (bkgItem != null) {
                        val colors = bkgItem.colorHexes
                        if (colors != null && !colors.isEmpty()) {
                            val outcolors = IntArray(colors.size)
                            for (i in outcolors.indices) {
                                outcolors[i] = ColorUtil.colorWithHexString(colors[i])
                            }
                            pcuColorMenuColors = outcolors
                        }
                    }
                    val config = CaptionMenuConfig(fragment.allowsColor(), fragment.allowsFont(), true, hasEmojiList)
                    // With no colors from either source, the menu gets an empty array rather than
                    // null.
                    val colors = pcuColorMenuColors ?: intArrayOf()
                    val menuListener = fragment.CaptionMenuListener()
                    val overlayParam2 = cell?.viewParams?.get("color_new_menu") as DynamicUiCell.ViewParam?
                    val colorSentiment = overlayParam2 != null && overlayParam2.enabled
                    fragment.captionMenu = WDCaptionMenuManager(
                        fragment.activity, colors, menuListener, if (colorSentiment) 1 else 0, config
                    )
                }
                val emojiViewModel = fragment.emojiViewModel
                if (emojiViewModel != null) {
                    val emojiItems = emojiViewModel.emojiItems
                    // The list is replaced in place, so observers of emojiItems see the new
                    // contents.
                    emojiItems.clear()
                    emojiItems.addAll(emojiList)
                    // Preselect the first non-null text of the item.
                    emojiViewModel.selectedValue.value = fragment.dynamicItem?.texts?.values?.firstOrNull { it != null }
                }
                fragment.captionMenu!!.setTabAnimDelayMillis(50)
                val tags = DynamicPCUManager.getInstance().getFontList(template)
                fragment.captionMenu!!.fontMenu.setFontMenuFontList(tags)
                val captionMenuManager = fragment.captionMenu
                val showColorMenu = fragment.allowsColor() && isFontEnabled
                captionMenuManager!!.colorMenu.setSelectable(showColorMenu)
                // The font menu's selectable state follows the font flag.
                captionMenuManager.fontMenu.setSelectable(fragment.allowsFont() && isFontEnabled)
                // Bottom padding of 38 dp is added after the menu is shown, so page content is not
                // hidden behind it.
                fragment.captionMenu!!.show(fragment.activity, null, false, null)
                fragment.rootView.setPadding(0, 0, 0, DeviceUtil.dp2px(38))
                // If any listed font is missing, a callback is installed on the shared cache
                // manager. This replaces any callback already set there.
                val hasAllFonts = MDFontCacheManager.getInstance().hasAllFonts(tags.stream().map { it.fontName }.collect(Collectors.toList()))
                if (!hasAllFonts) {
                    MDFontCacheManager.getInstance().callback = FontCacheCallback(fragment, tags)
                }
            }
        }
        if (fragment.activity != null && fragment.isAdded) {
            val tabTitleIndicatorView: Button? = (fragment.activity as MDUpsellTemplateActivity).doneButton
            if (tabTitleIndicatorView != null) {
                tabTitleIndicatorView.setText(R.string.TXT_DONE)
                // The listener is a DoneClickListener with code 2. The button is re-enabled and
                // made visible on every build.
                tabTitleIndicatorView.setOnClickListener(DoneClickListener(fragment, 2))
                tabTitleIndicatorView.isEnabled = true
                val overlayParam3 = DynamicPCUManager.getInstance().getCell("designer")
                // The designer cell's text color is used only when pcu allows it and the color is
                // non-empty. Otherwise -1 is used, which as an ARGB int is opaque white.
                if (pcu != null && pcu.useDesignerColor && !TextUtils.isEmpty(overlayParam3.style.textColor)) {
                    tabTitleIndicatorView.setTextColor(ColorUtil.colorWithHexString(overlayParam3.style.textColor!!))
                } else {
                    tabTitleIndicatorView.setTextColor(-1)
                }
                tabTitleIndicatorView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Only these three values have their own behavior. Any other mode acts as a deferred
         * build.
         */
        const val MODE_BUILD_PAGES = 0
        const val MODE_REFRESH_TOOLBAR = 1
        const val MODE_SHOW_OVERLAY = 2
    }
}
